package br.com.talrezo.safra.integracaosafra.listeners;

import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;

/**
 * The Interface PrinterListener.
 *
 */
public interface PrinterListener {

    /**
     * Evento saida.
     *
     * @param printerStatus the printer status
     */
    public void eventoSaida(PrinterStatus printerStatus);

    /**
     * Evento exception.
     *
     * @param e the e
     */
    public void eventoException(Exception e);
}
