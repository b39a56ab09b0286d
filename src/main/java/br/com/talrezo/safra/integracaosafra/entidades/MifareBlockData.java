package br.com.talrezo.safra.integracaosafra.entidades;

/**
 * Um bloco de um cartão Mifare: o número do bloco e os seus dados. Escrito e lido pelo Gson.
 */
public class MifareBlockData {
    private int block;

    private String data;

    public MifareBlockData(int block, String data) {
        this.block = block;
        this.data = data;
    }

    public int getBlock() {
        return block;
    }

    public String getData() {
        return data;
    }
}
