package br.com.talrezo.safra.integracaosafra.parser;

/**
 * Classe que define os três tipos de {@link Enum}.
 */
public class EnumType {
    /**
     * Compile-time int constants, so the parsers can use them directly as switch case labels.
     */
    public static final int TYPE_ORDINAL = 1;
    /**
     * TYPE_NAME has no case in either parser, so such values pass through unchanged.
     */
    public static final int TYPE_NAME = 2;
    public static final int TYPE_VALUE = 3;
}
