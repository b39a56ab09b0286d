/*
 * Robolectric tests of the printer integration built by Gerenciador, answered by SafraPayStandIn
 * registered for the "StartServiceApi" broadcasts. Each test fills the print buffer, calls print
 * or clearBuffer through status, and checks the PrinterStatus delivered to the listener and the
 * image and gray level the receiver recorded. Native graphics mode draws bitmaps for real, so
 * their pixels can be read back.
 */
package br.com.talrezo.safra.integracaosafra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import br.com.talrezo.safra.integracaosafra.entidades.DadosAutomacao;
import br.com.talrezo.safra.integracaosafra.listeners.PrinterListener;
import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextAlignment;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextSize;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import safrapay.SafraPayStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterIntegracaoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SafraPayStandIn safraPay = new SafraPayStandIn();
    private PrinterIntegracao printer;

    @Before
    public void setUp() {
        app.registerReceiver(safraPay, new IntentFilter("StartServiceApi"));
        printer = new Gerenciador(app, new DadosAutomacao()).getPrinterIntegracao();
    }

    @Test
    public void linhasViramUmaImagemQueOPagamentoImprime() throws Exception {
        printer.addStringLine("VIA LOJISTA", PrinterTextSize.LARGE, PrinterTextStyle.BOLD, PrinterTextAlignment.CENTER, true);
        printer.addStringLine("VALOR: R$ 25,90", Typeface.MONOSPACE, 20, PrinterTextAlignment.LEFT, false);
        printer.addBitmap(quadrado(Color.RED), PrinterTextAlignment.RIGHT);

        assertEquals(PrinterStatus.OK, status(listener -> printer.print(listener, 30)));
        Bitmap impresso = safraPay.printedImage;
        assertEquals(384, impresso.getWidth());
        assertTrue(impresso.getHeight() > 40);
        // print was given 30, yet the receiver is expected to record grayLevel 50.
        assertEquals(50, safraPay.printedGrayLevel);
        // Pixel (0,0) lies left of the centered first line, which was added with true as its last
        // argument, and is expected to be black.
        assertEquals(Color.BLACK, impresso.getPixel(0, 0));
        // The right-aligned 40×40 square ends the image and touches its right edge in the bottom
        // row.
        assertEquals(Color.RED, impresso.getPixel(383, impresso.getHeight() - 1));
        // Columns 0 to 343 beside the square (384 − 40 = 344) are expected to be white padding.
        assertEquals(Color.WHITE, impresso.getPixel(0, impresso.getHeight() - 1));
    }

    @Test
    public void limparOBufferDeixaNadaParaImprimir() throws Exception {
        printer.addBitmap(quadrado(Color.RED), PrinterTextAlignment.LEFT);
        assertEquals(PrinterStatus.OK, status(printer::clearBuffer));
        // With the buffer empty, print ends in ERROR_GENERIC and no image reaches the receiver.
        assertEquals(PrinterStatus.ERROR_GENERIC, status(printer::print));
        assertNull(safraPay.printedImage);
    }

    @Test
    public void linhasDepoisDoPrintFicamParaOProximoComprovante() throws Exception {
        printer.addBitmap(Bitmap.createBitmap(384, 4000, Bitmap.Config.ARGB_8888), PrinterTextAlignment.LEFT);
        Bitmap proxima = quadrado(Color.RED);
        assertEquals(PrinterStatus.OK, status(listener -> {
            printer.print(listener);
            // The square is added after print is called but before its answer is awaited.
            printer.addBitmap(proxima, PrinterTextAlignment.LEFT);
        }));
        // The image is exactly 4000 high, so print took the buffer as it was when called and left
        // out the square.
        assertEquals(4000, safraPay.printedImage.getHeight());
        assertEquals(PrinterStatus.OK, status(printer::print));
        // Only the 40-pixel square remains, so the printed content left the buffer and the later
        // addition stayed.
        assertEquals(40, safraPay.printedImage.getHeight());
    }

    @Test
    public void semPapel() throws Exception {
        safraPay.outOfPaper = true;
        printer.addBitmap(quadrado(Color.RED), PrinterTextAlignment.LEFT);
        assertEquals(PrinterStatus.ERROR_NO_PAPER, status(printer::print));
    }

    private static Bitmap quadrado(int cor) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(cor);
        return bitmap;
    }

    /**
     * Passes a listener to the call and returns what it receives, either a PrinterStatus or the
     * Exception, through Aguardar.resposta. Returned as an Object, an exception makes assertEquals
     * fail and show it.
     */
    private static Object status(Consumer<PrinterListener> chamada) throws InterruptedException {
        // AtomicReference makes a value set on another thread visible to the waiting test.
        AtomicReference<Object> resposta = new AtomicReference<>();
        chamada.accept(new PrinterListener() {
            @Override
            public void eventoSaida(PrinterStatus printerStatus) {
                resposta.set(printerStatus);
            }

            @Override
            public void eventoException(Exception e) {
                resposta.set(e);
            }
        });
        return Aguardar.resposta(resposta);
    }
}
