package br.com.talrezo.safra.integracaosafra.printer;

/**
 * Define estados da impressora.
 */
public enum PrinterStatus {
    /**
     * Impressão com sucesso
     */
    OK(0x00),

    /**
     * Erro genérico; também usado para códigos desconhecidos
     */
    ERROR_GENERIC(0x01),

    /**
     * Erro porque não possui papel
     */
    ERROR_NO_PAPER(0x02);

    final int code;

    PrinterStatus(int _code) {
        code = _code;
    }

    /**
     * Linear scan. Any unknown code maps to ERROR_GENERIC, so it cannot be told apart from code
     * 0x01.
     */
    public static PrinterStatus fromCode(int _code) {
        for (PrinterStatus p : values()) {
            if (p.code == _code) {
                return p;
            }
        }
        return ERROR_GENERIC;
    }

    public int getCode() {
        return code;
    }
}
