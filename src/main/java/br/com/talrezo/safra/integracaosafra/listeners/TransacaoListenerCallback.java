package br.com.talrezo.safra.integracaosafra.listeners;

import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;

/**
 * Implementaçăo da Interface TransacaoListenerCallback.
 * Callback para notificaçăo da camada superior
 * 
 */
public interface TransacaoListenerCallback {
  
  /**
   * transacaoFinalizada.
   *
   * @param resultados dos resultados da transaçăo desejada
   */
  public void transacaoFinalizada(SaidaTransacao resultados);
  
  /**
   * transacaoException.
   * 
   * Captura Exceptions
   *
   * @param e the e
   */
  public void transacaoException(Exception e);
  
}
