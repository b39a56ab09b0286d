package br.com.talrezo.safra.integracaosafra.entidades;

import br.com.talrezo.safra.integracaosafra.parser.JsonClass;

import java.util.List;

/**
 * SaidaTransacao - Classe que representa o objeto de cada pagamento.
 * 
 */
@JsonClass("transaction")
public class SaidaTransacao extends TransacaoSafra {

  /**
   * Permite desfazimento.
   *
   * @return true, se a transação permitir desfazimento
   */
  public boolean permiteDesfazimento() {
    // The fields are inherited from TransacaoSafra and filled by Gson through its @SerializedName
    // keys. Any key absent from the response leaves the Java default: false, 0 or null.
    return permiteDesfazimento;
  }

  /**
   * Operaçăo realizada.
   *
   * @return the Operacoes
   */
  public Operacoes obtemOperacaoRealizada() {
    // null if the response carried no "operation" or carried a code that Operacoes.valueOf does
    // not know.
    return operacaoRealizada;
  }

  /**
   * Resultado da transaçăo do pagamento.
   *
   * @return the int
   */
  public int obtemResultadoTransacao() {
    // Raw result code with no mapping in this class. 0 may mean either a returned 0 or an absent
    // key.
    return resultadoTransacao;
  }

  /**
   * Valor autorizado.
   *
   * @return the long
   */
  public long obtemValorAutorizado() {
    return valorAutorizado;
  }

  /**
   * Número de parcelas do pagamento.
   *
   * @return the int
   */
  public int obtemNumeroParcelas() {
    return numeroParcelas;
  }

  /**
   * Coleta de assinatura do pagamento
   *
   * @return true, se a coleta de assinatura for necessária
   */
  public boolean coletaAssinatura() {
    return coletaAssinatura;
  }

  /**
   * Returna o identificador da transaçăo enviado na requisiçăo do pagamento
   *
   * @return the string
   */
  public String obtemIdentificadorTransacaoAutomacao() {
    // Read from the same "id" key that EntradaTransacao sends, so it can be matched against the
    // request's identifier.
    return identificadorTransacaoAutomacao;
  }

  /**
   * Returna o identificador (número) ec
   *
   * @return the string
   */
  public String obtemNumeroEc() {
    return numeroEc;
  }

  /**
   * Returna o CPF/CNPJ representado por essa EC.
   *
   * @return the string
   */
  public String obtemCpfCnpjEc() {
    return cpfcnpjEc;
  }

  /**
   * Returna o nsu da transação
   *
   * @return the string
   */
  public String obtemNsuTransacao() {
    // Uses the same "authorization_reference" key as EntradaTransacao, so the value can feed the
    // NSU cancellation constructor.
    return nsuTransacao;
  }

  /**
   * Returna o código resposta de autorizaçăo (ARC)
   *
   * @return the string
   */
  public String obtemCodigoRespostaTransacao() {
    return codigoRespostaTransacao;
  }

  /**
   * Via de comprovante do lojista.
   *
   * @return a lista de linhas do comprovante
   */
  public List<String> obtemComprovanteViaLojista() {
    // Returns the stored list itself, not a copy. Changes made by the caller alter this object,
    // and the list is null unless the response populated it.
    return comprovanteViaLojista;
  }

  /**
   * Via de comprovante para impressăo/publicaçăo ao portador.
   *
   * @return a lista de linhas do comprovante
   */
  public List<String> obtemComprovanteViaPortador() {
    return comprovanteViaPortador;
  }

  /**
   * Valor da transaçăo do pagamento.
   *
   * Se o atributo contiver 0 (zero), retorna o valor autorizado.
   *
   * @see #obtemValorAutorizado()
   * @return the long
   */
  public long obtemValorTransacao() {
    // A zero amount falls back to the authorized amount. For example, amount 0 with
    // authorized_amount 1500 returns 1500, while amount 1000 returns 1000 whatever was authorized.
    // A true zero amount cannot be told apart from an absent one, and both zero returns 0.
    return (valorTransacao != 0) ? valorTransacao : obtemValorAutorizado();
  }

  /**
   * Retorna a bandeira da transaçăo.
   *
   * @return the string
   */
  public String obtemBandeira() {
    return bandeira;
  }

  /**
   * Retorna o número do documento da transaçăo.
   *
   * @return the string
   */
  public String obtemDoc() {
    return doc;
  }

  /**
   * Retorna o código de autorizaçăo da transaçăo.
   *
   * @return the string
   */
  public String obtemAut() {
    return aut;
  }

  /**
   * Retorna o terminal da transação.
   *
   * @return the string
   */
  public String obtemTerminal() {
    return terminal;
  }

  /**
   * Retorna o a informaçăo do cartăo mascarada.
   *
   * @return the string
   */
  public String obtemCartaoMascarado() {
    return cartaoMascarado;
  }

  /**
   * Retorna a data de realizaçăo da transaçăo.
   *
   * @return the string
   */
  public String obtemData() {
    return data;
  }

  /**
   * Retorna o horário de realizaçăo da transaçăo.
   *
   * @return the string
   */
  public String obtemHora() {
    return hora;
  }
}
