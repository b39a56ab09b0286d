package br.com.talrezo.safra.integracaosafra.listeners;

/**
 * Receives the app update outcome: update in progress, version already current, or an integer
 * error code.
 */
public interface UpdateVersionCallback {
    /**
     * Callback called when the app version is being updated
     */
    void onUpdating();

    /**
     * Callback called when app version is up to date
     */
    void onVersionAlreadyUpdated();

    /**
     * Callback called when on error to update the app
     *
     * @param resultado error code
     */
    void onError(final int resultado);
}
