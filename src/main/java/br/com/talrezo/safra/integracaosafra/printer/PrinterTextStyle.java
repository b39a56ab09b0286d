package br.com.talrezo.safra.integracaosafra.printer;

import android.graphics.Typeface;

/**
 * Define o estilo do texto impresso; o código é o estilo do {@link Typeface}.
 */
public enum PrinterTextStyle {
    /**
     * Texto normal
     */
    NORMAL(Typeface.NORMAL),

    /**
     * Texto em negrito
     */
    BOLD(Typeface.BOLD),

    /**
     * Texto em itálico
     */
    ITALIC(Typeface.ITALIC),

    /**
     * Texto em negrito e itálico
     */
    BOLD_ITALIC(Typeface.BOLD_ITALIC);

    final int code;

    PrinterTextStyle(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }
}
