/*
 * Polls a condition until it holds or 20 seconds pass, idling Robolectric's main looper between 5
 * ms sleeps so queued broadcasts and callbacks can run. resposta fails the test with "sem
 * resposta" if the reference is still null when time runs out.
 */
package br.com.talrezo.safra.integracaosafra;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Waits for an answer that a worker thread or a broadcast delivers, idling the main looper meanwhile.
 */
final class Aguardar {
    private Aguardar() {
    }

    static <T> T resposta(AtomicReference<T> resposta) throws InterruptedException {
        ate(() -> resposta.get() != null);
        assertNotNull("sem resposta", resposta.get());
        return resposta.get();
    }

    static void ate(BooleanSupplier condicao) throws InterruptedException {
        long fim = System.currentTimeMillis() + 20000;
        while (!condicao.getAsBoolean() && System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
