/*
 * Drives Gerenciador's Mifare read and write calls against a SafraPayStandIn receiver registered
 * for "StartServiceApi". The tests check round trips, a missing card, rejected arguments and a
 * failed broadcast. The resposta helper turns each asynchronous call into one value: the block
 * list from onSuccess or the Integer error code from onError, waited for through Aguardar.
 */
package br.com.talrezo.safra.integracaosafra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import br.com.talrezo.safra.integracaosafra.entidades.DadosAutomacao;
import br.com.talrezo.safra.integracaosafra.entidades.MifareBlockData;
import br.com.talrezo.safra.integracaosafra.entidades.NFCRequest;
import br.com.talrezo.safra.integracaosafra.listeners.MifareNFCCallback;
import br.com.talrezo.safra.integracaosafra.util.ReturnCodes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import safrapay.SafraPayStandIn;

@RunWith(RobolectricTestRunner.class)
public class GerenciadorMifareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new receiver per test instance, so card contents written in one test do not leak into
     * another.
     */
    private final SafraPayStandIn safraPay = new SafraPayStandIn();
    private Gerenciador gerenciador;

    @Before
    public void setUp() {
        app.registerReceiver(safraPay, new IntentFilter("StartServiceApi"));
        gerenciador = new Gerenciador(app, new DadosAutomacao());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void blocosGravadosSaoLidosDoCartao() throws Exception {
        NFCRequest gravacao = new NFCRequest(Arrays.asList(new MifareBlockData(4, "00112233445566778899AABBCCDDEEFF"),
                new MifareBlockData(5, "FFEEDDCCBBAA99887766554433221100")));
        // Writing blocks 4 and 5 is expected to answer with a list equal to the one written, and
        // the receiver's card map keyed by block number then holds the new data.
        assertEquals(gravacao.getBlocks(), resposta(gerenciador::writeMifareNFCBlocks, gravacao));
        assertEquals("FFEEDDCCBBAA99887766554433221100", safraPay.card.get(5));

        // Blocks are requested in the order 5 then 4 with no data; the asserts below expect
        // answers in that same order, each with the data written above.
        NFCRequest leitura = new NFCRequest(Arrays.asList(new MifareBlockData(5, null), new MifareBlockData(4, null)));
        List<MifareBlockData> lidos = (List<MifareBlockData>) resposta(gerenciador::readMifareNFCBlocks, leitura);
        assertEquals(2, lidos.size());
        assertEquals(5, lidos.get(0).getBlock());
        assertEquals("FFEEDDCCBBAA99887766554433221100", lidos.get(0).getData());
        assertEquals("00112233445566778899AABBCCDDEEFF", lidos.get(1).getData());
    }

    @Test
    public void semCartaoDaErroDeLeitura() throws Exception {
        // With noCard set, the read is expected to end in onError with BSFERR_ERRO_LEITURA rather
        // than in an exception.
        safraPay.noCard = true;
        NFCRequest leitura = new NFCRequest(Collections.singletonList(new MifareBlockData(4, null)));
        assertEquals(ReturnCodes.BSFERR_ERRO_LEITURA, resposta(gerenciador::readMifareNFCBlocks, leitura));
    }

    @Test
    public void listaVaziaOuCallbackNuloSaoRecusados() {
        // An empty block list, a null request or a null callback must throw
        // IllegalArgumentException at once, for both read and write, so no answer is ever awaited.
        NFCRequest vazia = new NFCRequest(Collections.emptyList());
        NFCRequest umBloco = new NFCRequest(Collections.singletonList(new MifareBlockData(4, "00")));
        assertThrows(IllegalArgumentException.class, () -> gerenciador.readMifareNFCBlocks(vazia, semResposta()));
        assertThrows(IllegalArgumentException.class, () -> gerenciador.writeMifareNFCBlocks(null, semResposta()));
        assertThrows(IllegalArgumentException.class, () -> gerenciador.readMifareNFCBlocks(umBloco, null));
        assertThrows(IllegalArgumentException.class, () -> gerenciador.writeMifareNFCBlocks(umBloco, null));
    }

    @Test
    public void pedidoQueNaoChegaAoPagamentoDaErroGenerico() throws Exception {
        // A context whose sendBroadcast throws SecurityException. Both calls must still answer
        // through onError with BSFERR_ERRO_GENERICO, and no "responseMifare" receiver may stay
        // registered afterwards.
        gerenciador = new Gerenciador(new ContextWrapper(app) {
            @Override
            public void sendBroadcast(Intent intent) {
                throw new SecurityException("StartServiceApi recusado");
            }
        }, new DadosAutomacao());
        NFCRequest umBloco = new NFCRequest(Collections.singletonList(new MifareBlockData(4, "00")));
        assertEquals(ReturnCodes.BSFERR_ERRO_GENERICO, resposta(gerenciador::readMifareNFCBlocks, umBloco));
        assertEquals(ReturnCodes.BSFERR_ERRO_GENERICO, resposta(gerenciador::writeMifareNFCBlocks, umBloco));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("responseMifare")));
    }

    /**
     * Callback for calls expected to throw before answering; whatever it receives is discarded.
     */
    private static MifareNFCCallback semResposta() {
        return callback(new AtomicReference<>());
    }

    private static MifareNFCCallback callback(AtomicReference<Object> resposta) {
        return new MifareNFCCallback() {
            @Override
            public void onSuccess(List<MifareBlockData> blocos) {
                resposta.set(blocos);
            }

            @Override
            public void onError(int errorCode) {
                resposta.set(errorCode);
            }
        };
    }

    /**
     * Takes the read or write method reference, so both operations share the same wait and unwrap.
     */
    private static Object resposta(BiConsumer<NFCRequest, MifareNFCCallback> chamada, NFCRequest request)
            throws InterruptedException {
        AtomicReference<Object> resposta = new AtomicReference<>();
        chamada.accept(request, callback(resposta));
        return Aguardar.resposta(resposta);
    }
}
