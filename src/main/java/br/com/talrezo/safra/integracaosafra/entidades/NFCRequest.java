package br.com.talrezo.safra.integracaosafra.entidades;

import java.util.List;

/**
 * Requisição de leitura ou escrita de blocos de um cartão Mifare. Enviada como JSON do Gson.
 */
public class NFCRequest {
    private List<MifareBlockData> blocks;

    public NFCRequest(List<MifareBlockData> blocks) {
        this.blocks = blocks;
    }

    public List<MifareBlockData> getBlocks() {
        return blocks;
    }
}
