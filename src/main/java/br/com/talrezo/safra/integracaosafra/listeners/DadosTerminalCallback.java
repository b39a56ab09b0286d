package br.com.talrezo.safra.integracaosafra.listeners;

import br.com.talrezo.safra.integracaosafra.entidades.DadosTerminal;

/**
 * Receives the result of fetching terminal data: the DadosTerminal on success, otherwise an
 * integer error code.
 */
public interface DadosTerminalCallback {
    /**
     * Sucesso ao obter os dados do terminal
     *
     * @param terminal {@link DadosTerminal}
     */
    void onSuccess(DadosTerminal terminal);

    /**
     * Erro ao obter os dados do terminal
     *
     * @param errorCode codigo do erro
     */
    void onError(int errorCode);
}
