package br.com.talrezo.safra.integracaosafra.printer;

/**
 * Define o tamanho do texto impresso, em pixels, no comprovante de 384 pixels de largura.
 */
public enum PrinterTextSize {
    /**
     * Texto pequeno
     */
    SMALL(16),

    /**
     * Texto médio
     */
    MEDIUM(20),

    /**
     * Texto grande
     */
    LARGE(28);

    final int code;

    PrinterTextSize(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }
}
