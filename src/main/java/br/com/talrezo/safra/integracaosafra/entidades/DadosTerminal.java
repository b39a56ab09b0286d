/*
 * Carries the terminal data that a responseDadosTerminal answer decodes with Gson and passes to
 * DadosTerminalCallback.onSuccess. There are no SerializedName annotations, so Gson fills each
 * field by matching its Java name to a JSON key, and a missing key leaves the field null.
 */
package br.com.talrezo.safra.integracaosafra.entidades;

public class DadosTerminal {
    private String cnpj;

    private String ec;

    private String numSerie;

    private String numeroLogico;

    private String versaoAtual;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getNumSerie() {
        return numSerie;
    }

    public void setNumSerie(String numSerie) {
        this.numSerie = numSerie;
    }

    public String getNumeroLogico() {
        return numeroLogico;
    }

    public void setNumeroLogico(String numeroLogico) {
        this.numeroLogico = numeroLogico;
    }

    public String getVersaoAtual() {
        return versaoAtual;
    }

    public void setVersaoAtual(String versaoAtual) {
        this.versaoAtual = versaoAtual;
    }
}
