/*
 * Exercises IntegrationActivity as the bridge between the library and the payment app. The
 * activity is started with a Bundle holding "Data" and "Evento". It is expected to forward that
 * data with action "br.com.safra.integration" for a result, then route the returned Intent by its
 * action to the matching static listener before finishing. Tests register all six listeners, which
 * record what they receive into eventos, then start the activity, feed back a result and read the
 * recorded events. Static state on IntegrationActivity and the default uncaught-exception handler
 * are reset after each test.
 */
package br.com.talrezo.safra.integracaosafra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import br.com.talrezo.safra.integracaosafra.entidades.DadosTerminal;
import br.com.talrezo.safra.integracaosafra.entidades.EntradaTransacao;
import br.com.talrezo.safra.integracaosafra.entidades.Eventos;
import br.com.talrezo.safra.integracaosafra.entidades.MifareBlockData;
import br.com.talrezo.safra.integracaosafra.entidades.NFCRequest;
import br.com.talrezo.safra.integracaosafra.entidades.Operacoes;
import br.com.talrezo.safra.integracaosafra.entidades.RequestApi;
import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;
import br.com.talrezo.safra.integracaosafra.listeners.DadosTerminalCallback;
import br.com.talrezo.safra.integracaosafra.listeners.MifareNFCCallback;
import br.com.talrezo.safra.integracaosafra.listeners.PrinterListener;
import br.com.talrezo.safra.integracaosafra.listeners.TransacaoListenerCallback;
import br.com.talrezo.safra.integracaosafra.listeners.TransactionSearchCallback;
import br.com.talrezo.safra.integracaosafra.listeners.UpdateVersionCallback;
import br.com.talrezo.safra.integracaosafra.parser.InputParser;
import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;
import br.com.talrezo.safra.integracaosafra.util.ReturnCodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import safrapay.SafraPayStandIn;

@RunWith(RobolectricTestRunner.class)
public class IntegrationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because callbacks may be delivered from worker threads while the test thread
     * reads the list.
     */
    private final List<Object> eventos = Collections.synchronizedList(new ArrayList<>());
    private IntegrationActivity activity;
    private Intent enviado;

    @After
    public void tearDown() {
        // Both settings are static or process-wide, so they are cleared to keep one test's
        // settings out of the next.
        IntegrationActivity.setComponentNameToCallAfterTransactionIsFinished(null);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void transacaoPassaPeloPagamentoEVoltaAoListener() throws Exception {
        InputParser mensagem = new InputParser();
        // InputParser turns the RequestApi into the message text sent as "Data".
        mensagem.addObject(new RequestApi(new EntradaTransacao(4200, Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, 2, "pedido-5")));
        registraTodos();
        inicia(mensagem.toString(), Eventos.REQUEST_TRANSACT);
        // The reply is built by SafraPayStandIn.answer from the Bundle the activity actually
        // forwarded, so the sale reflects what the activity sent.
        devolve(Activity.RESULT_OK, new SafraPayStandIn().answer(enviado.getBundleExtra("Bundle")));

        // Only the transaction listener fires here, so the first event is the sale.
        SaidaTransacao venda = (SaidaTransacao) eventos.get(0);
        assertEquals(ReturnCodes.RESULT_APROVADA, venda.obtemResultadoTransacao());
        assertEquals(Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, venda.obtemOperacaoRealizada());
        assertEquals(4200, venda.obtemValorTransacao());
        assertEquals(2, venda.obtemNumeroParcelas());
        assertEquals("pedido-5", venda.obtemIdentificadorTransacaoAutomacao());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void respostasDeSucessoChegamAoCallbackDeCadaPedido() throws Exception {
        // The pending Mifare request is set statically; the empty "blocks" answer below is
        // expected to come back as this request's block 9 with data CD.
        IntegrationActivity.setMifareNFCRequest(new NFCRequest(Arrays.asList(new MifareBlockData(9, "CD"))));
        // printerStatus 0 is expected to map to PrinterStatus.OK, and 2 further down to
        // ERROR_NO_PAPER.
        assertEquals(PrinterStatus.OK, responde(new Intent("responsePrinter").putExtra("printerStatus", 0)));
        assertEquals("4=AB", responde(new Intent("responseMifare").putExtra("blocks", "[{\"block\":4,\"data\":\"AB\"}]")));
        assertEquals("serie 123", responde(new Intent("responseDadosTerminal").putExtra("dadosTerminal", "{\"numSerie\":\"123\"}")));
        assertEquals("9=CD", responde(new Intent("responseMifare").putExtra("blocks", "")));
        // Operation code 1 in "ret" is expected to be read as VENDA_DEBITO, and
        // authorization_reference as the NSU.
        assertEquals("VENDA_DEBITO 000042", responde(new Intent("responseTransactionId")
                .putExtra("ret", "{\"operation\":1,\"authorization_reference\":\"000042\"}")));
        // result 0 is expected to mean onUpdating and -2032 onVersionAlreadyUpdated; -2033 in the
        // next test goes to onError.
        assertEquals("atualizando", responde(new Intent("responseUpdateVersion").putExtra("result", 0)));
        assertEquals("atualizada", responde(new Intent("responseUpdateVersion").putExtra("result", -2032)));
    }

    @Test
    public void codigosDeErroChegamAoOnErrorDeCadaPedido() throws Exception {
        assertEquals(PrinterStatus.ERROR_NO_PAPER, responde(new Intent("responsePrinter").putExtra("printerStatus", 2)));
        // Each errorCode extra is expected to reach onError unchanged, tagged by the listener that
        // received it.
        assertEquals("mifare -2007", responde(new Intent("responseMifare").putExtra("errorCode", -2007)));
        assertEquals("dados -2029", responde(new Intent("responseDadosTerminal").putExtra("errorCode", -2029)));
        assertEquals("busca -2068", responde(new Intent("responseTransactionId").putExtra("errorCode", -2068)));
        assertEquals("atualizacao -2033", responde(new Intent("responseUpdateVersion").putExtra("result", -2033)));
    }

    @Test
    public void resultadoSemDadosFalhaTodosOsPedidosPendentes() throws Exception {
        registraTodos();
        inicia("", Eventos.REQUEST_TRANSACT);
        // A canceled result with no data fails all six pending listeners. The two exception
        // listeners get the message "Erro interno [0]" and the other four get code -2035. A set is
        // compared because the order across listeners is not fixed.
        devolve(Activity.RESULT_CANCELED, null);
        Aguardar.ate(() -> eventos.size() == 6);
        assertEquals(new HashSet<>(Arrays.asList("transacao Erro interno [0]", "printer Erro interno [0]",
                "mifare -2035", "dados -2035", "busca -2035", "atualizacao -2035")), new HashSet<>(eventos));

        // No listeners are registered for these runs, and a canceled and then an OK result must
        // add no event. The handler below would record any uncaught exception on another thread,
        // so the count staying at 6 shows the first failure left no listener behind.
        inicia("", Eventos.REQUEST_TRANSACT);
        shadowOf(activity).receiveResult(enviado, Activity.RESULT_CANCELED, null);
        Thread.setDefaultUncaughtExceptionHandler((thread, erro) -> eventos.add(erro));
        inicia("", Eventos.REQUEST_TRANSACT);
        shadowOf(activity).receiveResult(enviado, Activity.RESULT_OK, new Intent("responseUpdateVersion").putExtra("result", 0));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(6, eventos.size());
    }

    @Test
    public void componenteIndicadoVemParaAFrenteDepoisDaResposta() throws Exception {
        // After an answer the activity is expected to start this component with
        // FLAG_ACTIVITY_REORDER_TO_FRONT set, so the caller's screen returns.
        ComponentName caixa = new ComponentName(app, "br.com.loja.CaixaActivity");
        IntegrationActivity.setComponentNameToCallAfterTransactionIsFinished(caixa);
        responde(new Intent("responsePrinter").putExtra("printerStatus", 0));
        Intent aberta = shadowOf(activity).getNextStartedActivity();
        assertEquals(caixa, aberta.getComponent());
        assertTrue((aberta.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    /** Starts the activity as ServiceImpl.callSafraPay builds its Bundle and takes the Intent it forwards. */
    private void inicia(String data, Eventos evento) {
        Bundle bundle = new Bundle();
        bundle.putString("Data", data);
        bundle.putSerializable("Evento", evento);
        Intent intent = new Intent(app, IntegrationActivity.class).putExtra("Bundle", bundle);
        // setup drives the activity through its start-up lifecycle, after which it must have
        // started the forwarded activity for a result.
        activity = Robolectric.buildActivity(IntegrationActivity.class, intent).setup().get();
        enviado = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The forwarded Intent keeps the incoming "Data" unchanged.
        assertEquals("br.com.safra.integration", enviado.getAction());
        assertEquals(data, enviado.getBundleExtra("Bundle").getString("Data"));
    }

    private void devolve(int resultCode, Intent resposta) throws InterruptedException {
        // Counting before delivery lets the wait end on the first event this result causes, not on
        // an earlier one.
        int antes = eventos.size();
        shadowOf(activity).receiveResult(enviado, resultCode, resposta);
        Aguardar.ate(() -> eventos.size() > antes);
        assertTrue(activity.isFinishing());
    }

    /** Answers of one kind are not sent back to back: the worker of the last one clears its slot after the callback. */
    private Object responde(Intent resposta) throws InterruptedException {
        registraTodos();
        inicia("", Eventos.REQUEST_TRANSACT);
        devolve(Activity.RESULT_OK, resposta);
        // devolve waited for at least one new event, so the last entry belongs to this response.
        return eventos.get(eventos.size() - 1);
    }

    /**
     * Each listener records the object itself or a string tagged with its kind, so asserts can
     * tell which callback fired and with what.
     */
    private void registraTodos() {
        IntegrationActivity.setTransacaoListener(new TransacaoListenerCallback() {
            @Override
            public void transacaoFinalizada(SaidaTransacao resultados) {
                eventos.add(resultados);
            }

            @Override
            public void transacaoException(Exception e) {
                eventos.add("transacao " + e.getMessage());
            }
        });
        IntegrationActivity.setPrinterListener(new PrinterListener() {
            @Override
            public void eventoSaida(PrinterStatus printerStatus) {
                eventos.add(printerStatus);
            }

            @Override
            public void eventoException(Exception e) {
                eventos.add("printer " + e.getMessage());
            }
        });
        IntegrationActivity.setMifareNFCCallback(new MifareNFCCallback() {
            @Override
            public void onSuccess(List<MifareBlockData> blocos) {
                // Only the first block is recorded, as block=data.
                eventos.add(blocos.get(0).getBlock() + "=" + blocos.get(0).getData());
            }

            @Override
            public void onError(int errorCode) {
                eventos.add("mifare " + errorCode);
            }
        });
        IntegrationActivity.setDadosTerminalCallback(new DadosTerminalCallback() {
            @Override
            public void onSuccess(DadosTerminal terminal) {
                eventos.add("serie " + terminal.getNumSerie());
            }

            @Override
            public void onError(int errorCode) {
                eventos.add("dados " + errorCode);
            }
        });
        IntegrationActivity.setTransactionSearchCallback(new TransactionSearchCallback() {
            @Override
            public void onSuccess(SaidaTransacao saidaTransacao) {
                eventos.add(saidaTransacao.obtemOperacaoRealizada() + " " + saidaTransacao.obtemNsuTransacao());
            }

            @Override
            public void onError(int errorCode) {
                eventos.add("busca " + errorCode);
            }
        });
        IntegrationActivity.setUpdateVersionCallback(new UpdateVersionCallback() {
            @Override
            public void onUpdating() {
                eventos.add("atualizando");
            }

            @Override
            public void onVersionAlreadyUpdated() {
                eventos.add("atualizada");
            }

            @Override
            public void onError(int resultado) {
                eventos.add("atualizacao " + resultado);
            }
        });
    }
}
