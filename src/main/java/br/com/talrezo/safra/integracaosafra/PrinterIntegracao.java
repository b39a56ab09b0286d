/*
 * Builds a receipt as a vertical stack of 384-pixel-wide bitmaps and passes it to Gerenciador for
 * printing. Text lines are drawn into bitmaps with StaticLayout and bundled monospace fonts, then
 * added to a buffer along with a running total height. print takes a copy of the buffer and clears
 * it. A worker thread then draws every line onto one white bitmap, asks Gerenciador to cancel any
 * current print and waits up to 15 seconds, then sends the bitmap.
 */
package br.com.talrezo.safra.integracaosafra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.ConditionVariable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import br.com.talrezo.safra.integracaosafra.listeners.PrinterListener;
import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextAlignment;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextSize;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextStyle;

import java.util.ArrayList;
import java.util.List;

public class PrinterIntegracao {
    private final Gerenciador gerenciador;
    private final Context context;
    /**
     * Receipt width in pixels: text wraps at this width, and narrower bitmaps are aligned within
     * it.
     */
    private final int RECEIPT_MAX_WIDTH = 384;
    private final List<BitmapLine> lineList = new ArrayList<>();
    /**
     * Sum of the heights of the buffered bitmaps, used as the height of the final bitmap; it is
     * reset together with lineList.
     */
    private int height = 0;

    PrinterIntegracao(Gerenciador gerenciador, Context context) {
        this.gerenciador = gerenciador;
        this.context = context;
    }

    public void addStringLine(String line, PrinterTextSize size, PrinterTextStyle style, PrinterTextAlignment alignment,
                              boolean inverted) {
        // Bold and bold-italic load the bold font file and every other style loads the regular
        // one; the style code is then applied, so ITALIC gets the regular file set to italic. The
        // size code is used as the text size in pixels.
        Typeface tf;
        if (style != PrinterTextStyle.BOLD && style != PrinterTextStyle.BOLD_ITALIC)
            tf = Typeface.createFromAsset(context.getAssets(), UBUNTU_REGULAR_PATH);
        else
            tf = Typeface.createFromAsset(context.getAssets(), UBUNTU_BOLD_PATH);
        tf = Typeface.create(tf, style.getCode());
        addStringLine(line, tf, size.getCode(), alignment, inverted);
    }

    public void addStringLine(String line, Typeface typeface, float pixelTextSize,
                              PrinterTextAlignment alignment, boolean inverted) {
        // LEFT maps to ALIGN_NORMAL and RIGHT to ALIGN_OPPOSITE; any other value, null included,
        // centres the text.
        Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
        if (alignment == PrinterTextAlignment.LEFT) align = Layout.Alignment.ALIGN_NORMAL;
        else if (alignment == PrinterTextAlignment.RIGHT) align = Layout.Alignment.ALIGN_OPPOSITE;

        TextPaint paint = new TextPaint();
        paint.setTextSize(pixelTextSize);
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setColor(inverted ? Color.WHITE : Color.BLACK);
        // Wraps at 384 px with spacing multiplier 1, no extra spacing and no padding; the bitmap
        // is as tall as the layout, so text on three lines gives a bitmap three lines tall.
        StaticLayout staticLayout = new StaticLayout(line, paint, RECEIPT_MAX_WIDTH, align, 1, 0, false);
        Bitmap textBitmap = Bitmap.createBitmap(RECEIPT_MAX_WIDTH, staticLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        textCanvas.drawColor(inverted ? Color.BLACK : Color.WHITE);
        staticLayout.draw(textCanvas);
        // The text bitmap is already full width and aligned inside the layout, so LEFT adds no
        // offset.
        addBitmap(textBitmap, PrinterTextAlignment.LEFT);
    }

    @Deprecated
    public void addBitmap(Bitmap bmp) {
        addBitmap(bmp, PrinterTextAlignment.LEFT);
    }

    /**
     * Width is not checked: a bitmap wider than 384 gets offset 0, and the canvas clips whatever
     * lies past the edge.
     */
    public void addBitmap(Bitmap bmp, PrinterTextAlignment alignment) {
        BitmapLine bitmapLine = new BitmapLine(bmp, alignment);
        lineList.add(bitmapLine);
        height += bmp.getHeight();
    }

    public void print(final PrinterListener printerListener) {
        print(printerListener, 100);
    }

    public void print(final PrinterListener printerListener, int grayLevel) {
        // The receipt holds the lines added so far; lines added after this call go to the next one.
        final List<BitmapLine> lines = new ArrayList<>(lineList);
        final int linesHeight = height;
        clearBufferInternal();
        runOnNewThread(() -> {
            // Gray levels under 50 are raised to 50, so 30 becomes 50; this method sets no upper
            // bound.
            final int grayLevelNormalized = Math.max(grayLevel, 50);
            Bitmap finalBmp = null;
            // With no lines, no bitmap is built and the cancel wait is skipped; the printer gets a
            // null path.
            if (!lines.isEmpty()) {
                finalBmp = Bitmap.createBitmap(RECEIPT_MAX_WIDTH, linesHeight, Bitmap.Config.ARGB_8888);
                finalBmp.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(finalBmp);
                int offset = 0;
                for (BitmapLine line : lines) {
                    Bitmap bmp = line.getBitmap();
                    int offsetX = 0;
                    // For a bitmap 200 px wide, CENTER gives (384 - 200) / 2 = 92 and RIGHT gives
                    // 184.
                    if (bmp.getWidth() < RECEIPT_MAX_WIDTH) {
                        if (line.getAlignment() == PrinterTextAlignment.CENTER) {
                            offsetX = (RECEIPT_MAX_WIDTH - bmp.getWidth()) / 2;
                        } else if (line.getAlignment() == PrinterTextAlignment.RIGHT) {
                            offsetX = RECEIPT_MAX_WIDTH - bmp.getWidth();
                        }
                    }
                    canvas.drawBitmap(bmp, offsetX, offset, null);
                    // The offsets add up to linesHeight, so the last line ends exactly at the
                    // bottom edge.
                    offset += bmp.getHeight();
                }
                // The current print is cancelled first, and either reply opens the condition
                // variable. After 15000 ms with no reply, block returns and the receipt is sent
                // anyway.
                final ConditionVariable semaforo = new ConditionVariable();
                gerenciador.cancelPrint(new PrinterListener() {
                    @Override
                    public void eventoSaida(PrinterStatus printerStatus) {
                        semaforo.open();
                    }

                    @Override
                    public void eventoException(Exception e) {
                        semaforo.open();
                    }
                });
                semaforo.block(15000);
            }
            gerenciador.sendBitmapToPrinter(finalBmp, printerListener, grayLevelNormalized);
        });
    }

    /**
     * Empties the buffer without contacting the printer.
     */
    private void clearBufferInternal() {
        height = 0;
        lineList.clear();
    }

    /**
     * Unlike print, this throws the buffered lines away and also cancels the current print; the
     * outcome is reported to the listener.
     */
    public void clearBuffer(final PrinterListener printerListener) {
        clearBufferInternal();
        gerenciador.cancelPrint(printerListener);
    }

    /**
     * Pairs a buffered bitmap with the alignment used when the receipt is put together.
     */
    private static class BitmapLine {
        private final Bitmap bitmap;
        private final PrinterTextAlignment alignment;

        public BitmapLine(Bitmap bitmap, PrinterTextAlignment alignment) {
            this.bitmap = bitmap;
            this.alignment = alignment;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public PrinterTextAlignment getAlignment() {
            return alignment;
        }
    }

    private void runOnNewThread(Runnable codeToRun) {
        new Thread(codeToRun).start();
    }

    /**
     * File names of the fonts in the app's assets folder.
     */
    private static final String UBUNTU_BOLD_PATH = "UbuntuMono-Bold.ttf";
    private static final String UBUNTU_REGULAR_PATH = "UbuntuMono-Regular.ttf";
}
