package br.com.talrezo.safra.integracaosafra.parser;

/**
 * Erro na conversão entre objetos de entidade e mensagens JSON.
 */
public class ParseException extends Exception {

    public ParseException(Throwable cause) {
        super(cause);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
