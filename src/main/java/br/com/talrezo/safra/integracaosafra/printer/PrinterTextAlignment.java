package br.com.talrezo.safra.integracaosafra.printer;

/**
 * Define o alinhamento de uma linha no comprovante.
 */
public enum PrinterTextAlignment {
    /**
     * Alinhado à esquerda
     */
    LEFT,

    /**
     * Centralizado
     */
    CENTER,

    /**
     * Alinhado à direita
     */
    RIGHT
}
