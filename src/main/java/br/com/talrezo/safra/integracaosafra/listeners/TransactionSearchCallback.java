package br.com.talrezo.safra.integracaosafra.listeners;

import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;

/**
 * Receives the result of a transaction search: the SaidaTransacao found on success, otherwise an
 * integer error code.
 */
public interface TransactionSearchCallback {
    /**
     * Sucesso ao buscar a transacao
     *
     * @param saidaTransacao {@link SaidaTransacao}
     */
    void onSuccess(SaidaTransacao saidaTransacao);

    /**
     * Erro ao buscar a transacao
     *
     * @param errorCode codigo do erro
     */
    void onError(int errorCode);
}
