package br.com.talrezo.safra.integracaosafra.entidades;

/**
 * Tipo que armazena os tipos de operaçőes aceita pelo módulo da Safra.
 */
public enum Operacoes {
	
	/** Tipo de operaçăo VENDA_DEBITO (int) 1. */
	VENDA_DEBITO(1),
	VENDA_DEBITO_A_VISTA(11),
	VENDA_DEBITO_FATURA(12),
	
	/** Tipo de operaçăo VENDA_CREDITO (int) 2. */
	VENDA_CREDITO(2),
	VENDA_CREDITO_A_VISTA(21),
	VENDA_CREDITO_PARC_SEM_JUROS(22),	
	VENDA_CREDITO_PARC_COM_JUROS(23),
	
	/** Tipo de operaçăo VENDA_VOUCHER (int) 3. */
	VENDA_VOUCHER(3),
	
	/** Tipo de operaçăo VENDA_QRCODE (int) 4. */
	VENDA_QRCODE(4),
	
	PRE_AUTORIZACAO(6),
	PRE_AUTORIZACAO_SOLICITA(61),	
	PRE_AUTORIZACAO_CONFIRM(62),	
	PRE_AUTORIZACAO_CANCEL(63),
	CANCELAMENTO(95),
	/**
	 * 952 is a separate code from CANCELAMENTO (95). Every value must stay unique, because valueOf
	 * returns the first constant that matches.
	 */
	CANCELAMENTO_VIA_NSU(952),
	DEVOLUCAO_PIX(96),
	OUTROS(9),
	REIMPRESSAO(961),
	/** Tipo de operaçăo NONE (int) 0. */
	NONE(0);

	/** atributo que guarda o valor inteiro do enum. */
  private final int value;

  /**
   * Construtor de Operacoes.
   *
   * @param operacao the new value to
   */
  private Operacoes(int operacao) {
    value = operacao;
  }

  /**
   * Retorna o Operacoes do parâmetro desejado.
   *
   * @param value o valor a ser utilizado para consultar o Operacoes
   * @return o Operacoes desejado
   */
  public static Operacoes valueOf(int value) {
    // Scans the constants in declaration order. valueOf(0) yields NONE, but a code with no
    // constant, such as 5, yields null rather than NONE.
    for (Operacoes o : values()) {
      if (o.value == value) {
        return o;
      }
    }
    return null;
  }
  
  /**
   * Retorna o atributo value do tipo Operacoes.
   *
   * @return o inteiro do Operacoes
   */
  public int getValue() {
    return value;
  }
}
