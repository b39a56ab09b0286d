package br.com.talrezo.safra.integracaosafra.entidades;

/**
 * Define o modo de impressão da aplicação lojista
 */
public enum ModoImpressaoAutomatico {
    /**
     * Permite ao usuário escolher entre ver a via lojista e a via cliente
     */
    USUARIO_ESCOLHE(0),

    /**
     * Imprime a via lojista automaticamente e solicita a via cliente
     */
    VIA_LOJISTA_AUTOMATICAMENTE_SOLICITA_VIA_CLIENTE(1),

    /**
     * Imprime a via lojista automaticamente e não imprime a via cliente
     */
    VIA_LOJISTA_AUTOMATICAMENTE_NAO_IMPRIME_VIA_CLIENTE(2),

    /**
     * Não imprime a via lojista e solicita a via cliente
     */
    NAO_IMPRIME_LOJISTA_SOLICITA_VIA_CLIENTE(3),

    /**
     * Imprime apenas a via cliente automaticamente
     */
    NAO_IMPRIME_LOJISTA_VIA_CLIENTE_AUTOMATICAMENTE(4),

    /**
     * Imprime a via lojista e cliente automaticamente
     */
    AMBAS_VIAS_IMPRIME_AUTOMATICAMENTE(5),

    /**
     * Não imprime nenhuma das vias
     */
    NENHUMA_VIA_IMPRESSA(6);

    /**
     * The numeric code for each mode. Codes 0 to 6 must stay unique because fromCode returns the
     * first match.
     */
    private final int code;

    ModoImpressaoAutomatico(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ModoImpressaoAutomatico fromCode(int code) {
        for (ModoImpressaoAutomatico value : values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        // Unknown codes such as 7 or -1 fall back to USUARIO_ESCOLHE instead of failing.
        return USUARIO_ESCOLHE;
    }
}
