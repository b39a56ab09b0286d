/*
 * Runs one credit sale through Gerenciador, prints its merchant copy and saves the printed image
 * as a PNG, all inside one Robolectric test. The SafraPayStandIn receiver must be registered
 * before any request is sent. Each asynchronous answer is parked in an AtomicReference that
 * aguarda polls while it idles the main looper. Printing depends on the sale, since the receipt
 * lines come from the returned SaidaTransacao. The PNG can only be written after the printer
 * status has arrived.
 */
package exemplo;

import android.app.Application;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import br.com.talrezo.safra.integracaosafra.Gerenciador;
import br.com.talrezo.safra.integracaosafra.PrinterIntegracao;
import br.com.talrezo.safra.integracaosafra.entidades.DadosAutomacao;
import br.com.talrezo.safra.integracaosafra.entidades.EntradaTransacao;
import br.com.talrezo.safra.integracaosafra.entidades.Operacoes;
import br.com.talrezo.safra.integracaosafra.entidades.RequestApi;
import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;
import br.com.talrezo.safra.integracaosafra.listeners.PrinterListener;
import br.com.talrezo.safra.integracaosafra.listeners.TransacaoListenerCallback;
import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextAlignment;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextSize;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import safrapay.SafraPayStandIn;

/**
 * Example: what a shop's app does with the library. A credit sale of the amount (cents) and
 * installments given, then its merchant receipt printed. Robolectric is Android here and
 * SafraPayStandIn the terminal's payment app. Run (see README):
 * mvn -q test -Dtest=ExemploVenda -Dvalor=2590 -Dparcelas=3
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExemploVenda {

    @Test
    public void vendaEComprovante() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the payment app listens for the library's requests.
        SafraPayStandIn safraPay = new SafraPayStandIn();
        // Registered before realizaTransacao so the request broadcast has a listener; otherwise
        // aguarda would poll until its limit with no answer.
        app.registerReceiver(safraPay, new IntentFilter("StartServiceApi"));

        Gerenciador gerenciador = new Gerenciador(app, new DadosAutomacao());
        // valor and parcelas come from -D system properties, defaulting to 2590 cents (R$ 25,90)
        // in 3 installments; pedido-1 comes back as the automation identifier of the sale.
        EntradaTransacao entrada = new EntradaTransacao(Long.getLong("valor", 2590),
                Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, Integer.getInteger("parcelas", 3), "pedido-1");
        // One slot serves either callback: a SaidaTransacao on success or the Exception, which
        // aguarda rethrows.
        AtomicReference<Object> venda = new AtomicReference<>();
        gerenciador.realizaTransacao(new RequestApi(entrada), new TransacaoListenerCallback() {
            @Override
            public void transacaoFinalizada(SaidaTransacao resultados) {
                venda.set(resultados);
            }

            @Override
            public void transacaoException(Exception e) {
                venda.set(e);
            }
        });
        SaidaTransacao saida = (SaidaTransacao) aguarda(venda);
        System.out.println("Venda: " + saida);

        PrinterIntegracao printer = gerenciador.getPrinterIntegracao();
        // Each merchant-copy line becomes one medium (20 px), normal, left-aligned line, in
        // receipt order.
        for (String linha : saida.obtemComprovanteViaLojista()) {
            printer.addStringLine(linha, PrinterTextSize.MEDIUM, PrinterTextStyle.NORMAL, PrinterTextAlignment.LEFT, false);
        }
        AtomicReference<Object> status = new AtomicReference<>();
        printer.print(new PrinterListener() {
            @Override
            public void eventoSaida(PrinterStatus printerStatus) {
                status.set(printerStatus);
            }

            @Override
            public void eventoException(Exception e) {
                status.set(e);
            }
        });
        // Waiting for the status first means the receiver has already stored printedImage before
        // it is read below.
        System.out.println("Impressora: " + aguarda(status));

        File png = new File("target/comprovante.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            safraPay.printedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Comprovante impresso: " + png.getPath());
    }

    /** Android delivers the answers on the main looper, which the example runs meanwhile. */
    private static Object aguarda(AtomicReference<Object> resposta) throws Exception {
        // At most 4000 rounds of 5 ms sleep, roughly 20 seconds plus idling time; on timeout the
        // null is returned as it is.
        for (int i = 0; resposta.get() == null && i < 4000; i++) {
            // Broadcasts and callbacks are queued on the main looper, which Robolectric runs only
            // when it is idled here.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (resposta.get() instanceof Exception) {
            throw (Exception) resposta.get();
        }
        return resposta.get();
    }
}
