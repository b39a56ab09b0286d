package br.com.talrezo.safra.integracaosafra.entidades;

/**
 * Tipo que armazena os eventos possíveis do módulo de Integracao Safra.
 *
 */
public enum Eventos {

  /** Tipo de operaçăo OPERACAO_MENU (int)1. */
  @Deprecated
  OPERACAO_MENU(1),
  
  /** Tipo de operaçăo OPERACAO_ATALHO (int)2. */
  @Deprecated
  OPERACAO_ATALHO(2),
  
  /** Tipo de operaçăo OPERACAO_INSERCAO (int)3. */
  @Deprecated
  OPERACAO_INSERCAO(3),
  
  /** Tipo de operaçăo OPERACAO_MAGNETICO (int)4. */
  @Deprecated
  OPERACAO_MAGNETICO(4),
  
  /** Tipo de operaçăo OPERACAO_CTLS (int)5. */
  @Deprecated
  OPERACAO_CTLS(5),
  
  /** Tipo de operaçăo OPERACAO_NONE (int)6. */
  @Deprecated
  OPERACAO_NONE(6),
  
  /**
   * REQUEST_TRANSACT is the only code from 1 to 9 that is not deprecated.
   */
  REQUEST_TRANSACT(7),
  
  @Deprecated
  REQUEST_EVENTS(8),
  
  @Deprecated
  REQUEST_VERSION(9),
  
  /** eventos de emissăo de recibos. */
  PRINT_RECEIPT(10),
  
  /** eventos de requisiçăo exclusiva de venda. */
  REQUEST_EXCLUSIVE_SALE(11),
  
  /** eventos de leituras de tags NFC MIFARE */
  READ_NFC_MIFARE_CARD(12),
  
  /** eventos de escrita em tags NFC MIFARE */
  WRITE_NFC_MIFARE_CARD(13),
  
  /** eventos de cancelar impressăo de recibos */
  CANCEL_PRINT(14);

  /** atributo que guarda o valor inteiro do enum. */
  private final int value;

  /**
   * Construtor de Eventos.
   *
   * @param evento the new value to
   */
  private Eventos(int evento) {
    value = evento;
  }

  /**
   * Retorna o Eventos do parâmetro desejado.
   *
   * @param value o valor a ser utilizado para consultar o Eventos
   * @return o Eventos desejado
   */
  public static Eventos valueOf(int value) {
    // Linear search over the constants. An unknown code such as 99 returns null, so callers must
    // check. This int overload is separate from the generated valueOf(String).
    for (Eventos o : values()) {
      if (o.value == value) {
        return o;
      }
    }
    return null;
  }
}
