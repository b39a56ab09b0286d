package br.com.talrezo.safra.integracaosafra.espec;

/**
 * Transaction.
 *
 */
public class Transaction {

  /** TRANSACION. */
  public static final String TRANSACION = "transaction";
  
  /**
   * Input.
   *
   */
  public static class Input {

    /** AMOUNT. */
    public static final String AMOUNT = "amount";

    /** OPERATION. */
    public static final String OPERATION = "operation";

    /** ID. */
    public static final String ID = "id";
    
    /** INSTALLMENTS. */
    public static final String INSTALLMENTS = "installments";
    
    /** AUTHORIZATION_REFERENCE. */
    public static final String AUTHORIZATION_REFERENCE = "authorization_reference";
  }
  
  /**
   * Output.
   *
   */
  public static class Output {
    
    /** AUTHORIZED_AMOUNT. */
    public static final String AUTHORIZED_AMOUNT = "authorized_amount";

    /** OPERATION. */
    public static final String OPERATION = "operation";
    
    /** ALLOW_REVERSAL. */
    public static final String ALLOW_REVERSAL = "allow_reversal";
    
    /** TRANSACTION_RESULT. */
    public static final String TRANSACTION_RESULT = "transaction_result";
    
    /** INSTALLMENTS. */
    public static final String INSTALLMENTS = "installments";
    
    /** CVM_SIGNATURE. */
    public static final String CVM_SIGNATURE = "cvm_signature";
    
    /** MERCHANT_ID. */
    public static final String MERCHANT_ID = "merchant_id";
    
    /** TAX_ID. */
    public static final String TAX_ID = "tax_id";
    
    /** AUTHORIZATION_RESPONSE_CODE. */
    public static final String AUTHORIZATION_RESPONSE_CODE = "authorization_response_code";
    
    /** AUTHORIZATION_REFERENCE. */
    public static final String AUTHORIZATION_REFERENCE = "authorization_reference";
    
    /** MERCHANT_RECEIPT. */
    public static final String MERCHANT_RECEIPT = "merchant_receipt";
    
    /** CARDHOLDER_RECEIPT. */
    public static final String CARDHOLDER_RECEIPT = "cardholder_receipt";
    
    /** ID. */
    public static final String ID = "id";
    
    /** AMOUNT. */
    public static final String AMOUNT = "amount";
    
    /** CARD_BRAND. */
    public static final String CARD_BRAND = "card_brand";
    
    /** DOC. */
    public static final String DOC = "doc";
    
    /** AUT. */
    public static final String AUT = "aut";
    
    /** TERMINAL. */
    public static final String TERMINAL = "terminal";
    
    /** MASKED_CARD. */
    public static final String MASKED_CARD = "masked_card";
    
    /** DATE. */
    public static final String DATE = "date";
    
    /** HOUR. */
    public static final String HOUR = "hour";
    
  }
}
