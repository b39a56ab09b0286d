package br.com.talrezo.safra.integracaosafra.entidades;

import android.util.Log;

import br.com.talrezo.safra.integracaosafra.parser.EnumType;
import br.com.talrezo.safra.integracaosafra.parser.InputParser;
import br.com.talrezo.safra.integracaosafra.parser.JsonEmpClass;
import br.com.talrezo.safra.integracaosafra.parser.JsonEnumFieldName;
import br.com.talrezo.safra.integracaosafra.parser.JsonPrimitiveFieldName;

/**
 * Representa uma entidade de requisição de operação de pagamento (Espec). 
 *
 */
@JsonEmpClass
public class EntradaTransacao {

  /** Valor da transaçao. */
  @JsonPrimitiveFieldName(value = "amount")
  private long valorTransacao;

  /** Identificador da operaçăo desejada. */
  @JsonEnumFieldName(name = "operation", type = EnumType.TYPE_VALUE)
  private Operacoes operacao;

  /**
   * Identificador do sistema automaçăo gerado para cada transaçăo evitando duplicidade de interaçăo
   * com a mesma.
   */
  @JsonPrimitiveFieldName("id")
  private String identificadorTransacaoAutomacao;
  
  /** Número de parcelas da transacao. */
  @JsonPrimitiveFieldName("installments")
  private int parcelas;
  
  /** NSU da transacao a ser cancelada. */
  @JsonPrimitiveFieldName("authorization_reference")
  private String nsuTransacao;
  
  /**
   * Construtor padrão da classe EntradaTransacao.
   *
   * @param valorTransacao o valor transacao
   * @param operacao a operacao
   * @param identificadorTransacaoAutomacao a identificador transacao automacao
   */
  public EntradaTransacao(long valorTransacao, Operacoes operacao,
      String identificadorTransacaoAutomacao) {
    this.valorTransacao = valorTransacao;
    this.operacao = operacao;
    this.identificadorTransacaoAutomacao = identificadorTransacaoAutomacao;
  }
  
  /**
   * Installment variant: delegates to the three-argument constructor so amount, operation and id
   * are set first, then adds the installment count.
   */
  public EntradaTransacao(long valorTransacao, Operacoes operacao, int parcelas,
	      String identificadorTransacaoAutomacao) {
	    this(valorTransacao, operacao, identificadorTransacaoAutomacao);
	    this.parcelas = parcelas;
	  }

  /**
   * Cancellation by NSU: amount is fixed at 0 and parcelas stays 0. The NSU is sent under the same
   * "authorization_reference" key that SaidaTransacao reads.
   */
  public EntradaTransacao(String nsuTransacao, Operacoes operacao,
	      String identificadorTransacaoAutomacao) {
	    this(0L, operacao, identificadorTransacaoAutomacao); 
	    this.nsuTransacao = nsuTransacao;
	  }
  /**
   * Construtor da classe EntradaTransacao. Utilizado para operações sem valor.
   *
   * @param operacao a operacao
   * @param identificadorTransacaoAutomacao a identificador transacao automacao
   */
  public EntradaTransacao(Operacoes operacao, String identificadorTransacaoAutomacao) {
    // For operations without a value: valorTransacao and parcelas keep their default 0 and
    // nsuTransacao stays null.
    this.operacao = operacao;
    this.identificadorTransacaoAutomacao = identificadorTransacaoAutomacao;
  }

  @Override
  public String toString() {
    InputParser parser = new InputParser();
    try {
      // Serializes this object through its field annotations, so the output keys are the
      // annotation names, not the Java field names.
      parser.addObject(this);
      return parser.toString();
    } catch (Exception e) {
      Log.e(EntradaTransacao.class.getSimpleName(), "Error on parser", e);
      // Hand-built text used only when the parser throws. operacao must be non-null here, or
      // getValue() raises a NullPointerException inside the catch.
      return "{" + "   \"id\":'" + identificadorTransacaoAutomacao + "'," + "\n"
          + "   \"operation\":" + operacao.getValue() + "," 
    		  + "\n" + "   \"installments\":" + parcelas + "," 
    		  + "\n" + "   \"amount\":" + valorTransacao + "\n" + "}";
    }
 }

  /**
   * Retorna o atributo valorTransacao.
   *
   * @return o valorTransacao
   */
  public long getValorTransacao() {
    return valorTransacao;
  }

  /**
   * Retorna o atributo identificador de operacao.
   *
   * @return o atributo operacao
   */
  public Operacoes getOperacao() {
    return operacao;
  }

  /**
   * Retorna o atributo identificadorTransacaoAutomacao.
   *
   * @return o identificadorTransacaoAutomacao
   */
  public String getIdentificadorTransacaoAutomacao() {
    return identificadorTransacaoAutomacao;
  }
  
  /**
   * Retorna o atributo parcelas.
   *
   * @return o parcelas
   */
  public int getParcelas() {
    return parcelas;
  }
  
  /**
   * Retorna o atributo nsu da transacao.
   *
   * @return o nsuTransacao
   */
  public String getNsuTransacao() {
    return nsuTransacao;
  }
}
