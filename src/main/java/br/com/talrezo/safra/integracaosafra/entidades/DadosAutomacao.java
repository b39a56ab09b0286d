package br.com.talrezo.safra.integracaosafra.entidades;

/**
 * Dados da automação comercial, entregues ao {@link br.com.talrezo.safra.integracaosafra.Gerenciador}.
 */
public class DadosAutomacao {
}
