/*
 * Runs transactions through Gerenciador.realizaTransacao against a SafraPayStandIn receiver
 * registered for "StartServiceApi" and checks what each SaidaTransacao carries back. The tests
 * cover sales, a cancellation that reuses a sale's NSU, a zero-value refusal, exclusive-sale
 * toggling and a request without an operation. The resposta helper collects either the
 * SaidaTransacao or the Exception passed to the listener into one reference and waits for it
 * through Aguardar.
 */
package br.com.talrezo.safra.integracaosafra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import br.com.talrezo.safra.integracaosafra.entidades.DadosAutomacao;
import br.com.talrezo.safra.integracaosafra.entidades.EntradaTransacao;
import br.com.talrezo.safra.integracaosafra.entidades.Operacoes;
import br.com.talrezo.safra.integracaosafra.entidades.RequestApi;
import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;
import br.com.talrezo.safra.integracaosafra.listeners.TransacaoListenerCallback;
import br.com.talrezo.safra.integracaosafra.util.ReturnCodes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import safrapay.SafraPayStandIn;

@RunWith(RobolectricTestRunner.class)
public class GerenciadorTransacaoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * New per test instance, so state from one test's transactions does not carry into the next.
     */
    private final SafraPayStandIn safraPay = new SafraPayStandIn();
    private Gerenciador gerenciador;

    @Before
    public void setUp() {
        app.registerReceiver(safraPay, new IntentFilter("StartServiceApi"));
        gerenciador = new Gerenciador(app, new DadosAutomacao());
    }

    @Test
    public void vendaParceladaAprovadaTrazOQueOPagamentoRespondeu() throws Exception {
        // 2590 cents in 3 interest-free installments. The merchant copy is expected to show it as
        // "VALOR: R$ 25,90" and the cardholder copy to carry the returned NSU.
        SaidaTransacao venda = transacao(new EntradaTransacao(2590, Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, 3, "pedido-7"));
        assertEquals(ReturnCodes.RESULT_APROVADA, venda.obtemResultadoTransacao());
        assertEquals(Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, venda.obtemOperacaoRealizada());
        assertEquals(2590, venda.obtemValorTransacao());
        assertEquals(2590, venda.obtemValorAutorizado());
        assertEquals(3, venda.obtemNumeroParcelas());
        assertEquals("pedido-7", venda.obtemIdentificadorTransacaoAutomacao());
        assertNotNull(venda.obtemNsuTransacao());
        assertTrue(venda.obtemComprovanteViaLojista().contains("VALOR: R$ 25,90"));
        assertTrue(venda.obtemComprovanteViaPortador().contains("NSU: " + venda.obtemNsuTransacao()));
    }

    @Test
    public void cancelamentoViaNsuEstornaAVenda() throws Exception {
        SaidaTransacao venda = transacao(new EntradaTransacao(1000, Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, 2, "pedido-8"));
        // The cancellation names the sale only by its NSU, yet it is expected to report the sale's
        // amount of 1000 and the same NSU, with result RESULT_ESTORNADA.
        SaidaTransacao cancelamento = transacao(new EntradaTransacao(venda.obtemNsuTransacao(), Operacoes.CANCELAMENTO_VIA_NSU, "pedido-8c"));
        assertEquals(ReturnCodes.RESULT_ESTORNADA, cancelamento.obtemResultadoTransacao());
        assertEquals(Operacoes.CANCELAMENTO_VIA_NSU, cancelamento.obtemOperacaoRealizada());
        assertEquals(1000, cancelamento.obtemValorTransacao());
        assertEquals(venda.obtemNsuTransacao(), cancelamento.obtemNsuTransacao());
    }

    @Test
    public void vendaSemValorERecusada() throws Exception {
        // A zero amount is refused inside a normal SaidaTransacao with BSFERR_VALOR_INVALIDO, not
        // through transacaoException.
        SaidaTransacao venda = transacao(new EntradaTransacao(0, Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, 1, "pedido-9"));
        assertEquals(ReturnCodes.BSFERR_VALOR_INVALIDO, venda.obtemResultadoTransacao());
    }

    @Test
    public void vendaExclusivaChegaAoPagamentoComOPacoteDoChamador() {
        // requestExclusiveSale takes no callback, so the main looper is idled once to deliver the
        // broadcast before the receiver's fields are read; the package sent is expected to be the
        // app's own.
        gerenciador.requestExclusiveSale(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName(), safraPay.exclusiveSalePackage);
        assertTrue(safraPay.exclusiveSaleActive);

        gerenciador.requestExclusiveSale(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(safraPay.exclusiveSaleActive);
    }

    @Test
    public void pedidoSemOperacaoFalhaNoListener() throws Exception {
        // A null operation is expected to reach transacaoException as a NullPointerException,
        // leaving no receiver for "response" behind.
        Object resposta = resposta(new EntradaTransacao(1000, null, "pedido-10"));
        assertTrue(resposta instanceof NullPointerException);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("response")));
    }

    private SaidaTransacao transacao(EntradaTransacao entrada) throws InterruptedException {
        return (SaidaTransacao) resposta(entrada);
    }

    /**
     * Returns Object because the answer may be a SaidaTransacao or an Exception; transacao casts
     * it for the success cases.
     */
    private Object resposta(EntradaTransacao entrada) throws InterruptedException {
        AtomicReference<Object> resposta = new AtomicReference<>();
        gerenciador.realizaTransacao(new RequestApi(entrada), new TransacaoListenerCallback() {
            @Override
            public void transacaoFinalizada(SaidaTransacao resultados) {
                resposta.set(resultados);
            }

            @Override
            public void transacaoException(Exception e) {
                resposta.set(e);
            }
        });
        return Aguardar.resposta(resposta);
    }
}
