package br.com.talrezo.safra.integracaosafra.entidades;

import com.google.gson.annotations.SerializedName;

/**
 * Resposta de transação do SafraPay, lida pelo Gson do extra "ret": {"transaction": {...}}.
 */
public class ResponseIntegration {

    @SerializedName("transaction")
    private SaidaTransacao saidaTransacao;

    public SaidaTransacao getSaidaTransacao() {
        return saidaTransacao;
    }
}
