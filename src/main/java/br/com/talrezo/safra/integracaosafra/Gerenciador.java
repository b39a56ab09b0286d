/*
 * Links the app to a separate service: calls go out through ServiceImpl, and replies come back
 * through one shared BroadcastReceiver. Each request (transaction, Mifare read or write, print,
 * print cancel) follows the same steps. It stores its callback in a field, registers the receiver
 * for its reply action ("response", "responseMifare" or "responsePrinter"), then calls the
 * service. If that call throws, it clears the field, unregisters the receiver and reports the
 * error. When the reply arrives, onReceive parses the extras, unregisters the receiver and hands
 * the result to the stored callback. Because each kind of request has a single callback field, a
 * new request replaces the listener of one still pending.
 */
package br.com.talrezo.safra.integracaosafra;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import br.com.talrezo.safra.integracaosafra.entidades.DadosAutomacao;
import br.com.talrezo.safra.integracaosafra.entidades.MifareBlockData;
import br.com.talrezo.safra.integracaosafra.entidades.NFCRequest;
import br.com.talrezo.safra.integracaosafra.entidades.RequestApi;
import br.com.talrezo.safra.integracaosafra.entidades.ResponseIntegration;
import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;
import br.com.talrezo.safra.integracaosafra.listeners.MifareNFCCallback;
import br.com.talrezo.safra.integracaosafra.listeners.PrinterListener;
import br.com.talrezo.safra.integracaosafra.listeners.TransacaoListenerCallback;
import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;
import br.com.talrezo.safra.integracaosafra.servico.ServiceImpl;
import br.com.talrezo.safra.integracaosafra.util.ReturnCodes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

/**
 * Responsável por realizar a integração entre as aplicações
 */
public class Gerenciador {
    private final static String TAG = Gerenciador.class.getSimpleName();
    private final Context contextTr;
    private final ServiceImpl serviceImpl;
    private final PrinterIntegracao printerIntegracao;
    /**
     * Callback of the pending transaction; it is set before the service call and cleared once
     * "response" is handled or the call throws.
     */
    private TransacaoListenerCallback transacaoListener;
    private MifareNFCCallback mifareNFCCallback;
    /**
     * Kept so a Mifare reply with an empty "blocks" extra can be answered with the blocks of the
     * original request.
     */
    private NFCRequest mifareNFCRequest;
    /**
     * Shared by printing and cancelPrint; whichever call ran last owns the next "responsePrinter"
     * reply.
     */
    private PrinterListener printerListener;

    /**
     * Runs on the caller's thread. It saves the bitmap as a PNG with a random UUID name in the
     * public Pictures folder and passes its absolute path to the service. A null bitmap sends a
     * null path. The listener hears back through the "responsePrinter" broadcast or through
     * eventoException.
     */
    void sendBitmapToPrinter(Bitmap finalBmp, PrinterListener listener, int grayLevel) {
        String imagemPath = null;
        if (finalBmp != null) {
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The uncompressed byte count only sizes the buffer; PNG is lossless, so the quality
            // value 100 does not change the output.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(finalBmp.getByteCount());
            finalBmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            File file = new File(root, UUID.randomUUID().toString());

            // If the write fails, the method returns before the receiver is registered, so the
            // listener gets only the exception.
            try (FileOutputStream fo = new FileOutputStream(file)) {
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                Log.e(TAG, "Error print Receipt", e);
                listener.eventoException(e);
                return;
            }

            imagemPath = file.getAbsolutePath();
        }
        // The listener is stored before registering so a reply that arrives straight away finds
        // it.
        printerListener = listener;
        final IntentFilter filter = new IntentFilter();
        filter.addAction("responsePrinter");
        contextTr.registerReceiver(broadcastReceiver, filter);
        try {
            serviceImpl.printReceiptEvent(imagemPath, grayLevel);
        } catch (Exception e) {
            Log.e(TAG, "Error print Receipt", e);
            // Undoes the registration so a later broadcast is not handed to this failed request.
            printerListener = null;
            contextTr.unregisterReceiver(broadcastReceiver);
            listener.eventoException(e);
        }
    }

    /**
     * Starts a new unpooled thread on each call; callbacks raised in the catch blocks run on that
     * thread.
     */
    private void runOnNewThread(Runnable codeToRun) {
        new Thread(codeToRun).start();
    }

    /**
     * @param context       contexto da aplicação
     * @param dadosAutomacao dados da automação
     */
    public Gerenciador(Context context, DadosAutomacao dadosAutomacao) {
        this.contextTr = context;
        // PrinterIntegracao gets this instance so its print jobs return through
        // sendBitmapToPrinter and cancelPrint.
        this.printerIntegracao = new PrinterIntegracao(this, contextTr);
        this.serviceImpl = new ServiceImpl(context);
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread. It dispatches on the
     * intent action, and actions it does not handle are ignored.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("ReceiverSaida", "response");
                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        // The "ret" extra holds the JSON of a ResponseIntegration; its
                        // SaidaTransacao is converted with converteOperacaoRealizadaEnum before
                        // delivery. A null callback drops the result.
                        case "response":
                            Log.d(TAG, "Broadcast response");
                            bringAppToFront(context);
                            String retorno = intent.getStringExtra("ret");
                            SaidaTransacao saidaTransacao = new Gson().fromJson(retorno, ResponseIntegration.class).getSaidaTransacao();
                            saidaTransacao.converteOperacaoRealizadaEnum();
                            contextTr.unregisterReceiver(broadcastReceiver);
                            if (transacaoListener != null)
                                transacaoListener.transacaoFinalizada(saidaTransacao);
                            transacaoListener = null;
                            break;
                        case "responsePrinter":
                            // The field is copied and cleared before the callback runs, so a
                            // callback that starts another print keeps its new listener. A missing
                            // "printerStatus" extra gives code 0, and the receiver is only
                            // unregistered when a listener was waiting.
                            PrinterListener listener = printerListener;
                            printerListener = null;
                            if (listener != null) {
                                int printerStatusCode = intent.getIntExtra("printerStatus", 0);
                                PrinterStatus result = PrinterStatus.fromCode(printerStatusCode);
                                contextTr.unregisterReceiver(broadcastReceiver);
                                listener.eventoSaida(result);
                            }
                            break;
                        // An errorCode of 0 means success. An empty "blocks" string returns the
                        // stored request's blocks; otherwise the JSON list is parsed. A nonzero
                        // code goes to onError unchanged, and the callback is cleared in every
                        // case.
                        case "responseMifare":
                            if (mifareNFCCallback != null) {
                                String serializedBlocks = intent.getStringExtra("blocks");
                                int errorCode = intent.getIntExtra("errorCode", 0);
                                bringAppToFront(context);
                                if (errorCode == 0) {
                                    if (serializedBlocks.equals("")) {
                                        mifareNFCCallback.onSuccess(mifareNFCRequest.getBlocks());
                                    } else {
                                        Gson gson = new Gson();
                                        // The anonymous TypeToken subclass keeps the element type
                                        // of List<MifareBlockData>, which Gson needs to build
                                        // MifareBlockData objects instead of maps.
                                        Type listType = new TypeToken<List<MifareBlockData>>() {
                                        }.getType();
                                        List<MifareBlockData> blocks = gson.fromJson(serializedBlocks, listType);
                                        mifareNFCCallback.onSuccess(blocks);
                                    }
                                } else {
                                    mifareNFCCallback.onError(errorCode);
                                }
                                contextTr.unregisterReceiver(broadcastReceiver);
                            }
                            mifareNFCCallback = null;
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Only the first pending callback, checked in the order transaction, Mifare,
                // printer, is told of the failure; the fields are left as they were.
                Log.e(TAG, "onReceive: ", e);
                if (transacaoListener != null)
                    transacaoListener.transacaoException(e);
                else if (mifareNFCCallback != null)
                    mifareNFCCallback.onError(ReturnCodes.BSFERR_ERRO_GENERICO);
                else if (printerListener != null)
                    printerListener.eventoException(e);
            }
        }
    };

    /**
     * Moves the first of this app's tasks to the front so the app is visible again after the
     * service replies; if there are no tasks, nothing happens.
     */
    private void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
        Log.d(TAG, "appTasks size = " + appTasks.size());
        if (!appTasks.isEmpty()) {
            Log.d(TAG, "task 0 id: " + appTasks.get(0).getTaskInfo().id);
            appTasks.get(0).moveToFront();
            Log.d(TAG, "moved to front");
        }
    }

    /**
     * Returns at once. The service call runs on a new thread, and the result arrives later through
     * the "response" broadcast.
     */
    public void realizaTransacao(RequestApi entradaTransacao, final TransacaoListenerCallback callback) {
        runOnNewThread(() -> {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("response");
            contextTr.registerReceiver(broadcastReceiver, filter);
            transacaoListener = callback;
            try {
                serviceImpl.realizaTransacao(entradaTransacao);
            } catch (Exception e) {
                Log.e(TAG, "realizaTransacao: ", e);
                transacaoListener = null;
                contextTr.unregisterReceiver(broadcastReceiver);
                if (callback != null)
                    callback.transacaoException(e);
            }
        });
    }

    /**
     * Solicita modo de venda exclusiva
     *
     * @param isActive Status
     */
    public void requestExclusiveSale(boolean isActive) {
        // Sends this app's package name with the flag so the service can tell which app asked for
        // exclusive sale mode.
        serviceImpl.exclusiveSaleEvent(contextTr.getPackageName(), isActive);
    }

    public PrinterIntegracao getPrinterIntegracao() {
        return printerIntegracao;
    }

    /**
     * Executa a leitura do bloco cadastrado no request.
     */
    public void readMifareNFCBlocks(final NFCRequest nfcRequest, MifareNFCCallback callback) throws IllegalArgumentException {
        // Validation runs on the caller's thread before the worker starts, so these exceptions
        // reach the caller directly; later failures arrive only through the callback.
        if (nfcRequest == null || nfcRequest.getBlocks() == null || nfcRequest.getBlocks().isEmpty())
            throw new IllegalArgumentException("Lista não pode ser vazia!");

        if (callback == null)
            throw new IllegalArgumentException("Callback é obrigatório!");

        runOnNewThread(() -> {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("responseMifare");
            contextTr.registerReceiver(broadcastReceiver, filter);
            mifareNFCCallback = callback;
            mifareNFCRequest = nfcRequest;
            try {
                serviceImpl.readMifareNFCBLocks(nfcRequest);
            } catch (Exception e) {
                Log.e(TAG, "readMifareNFCBlocks: ", e);
                mifareNFCCallback = null;
                contextTr.unregisterReceiver(broadcastReceiver);
                // Any exception from the service reaches the callback as BSFERR_ERRO_GENERICO, not
                // as the exception itself.
                callback.onError(ReturnCodes.BSFERR_ERRO_GENERICO);
            }
        });
    }

    /**
     * Escreve dados no bloco cadastrado
     *
     * @param nfcRequest {@link NFCRequest}
     * @param callback   {@link MifareNFCCallback#onError(int)} Caso ocorra algum problema na gravação.
     *                   {@link MifareNFCCallback#onSuccess(List)} Returna caso a gravação ocorra com sucesso
     */
    public void writeMifareNFCBlocks(NFCRequest nfcRequest, MifareNFCCallback callback) throws IllegalArgumentException {
        // Same checks and flow as readMifareNFCBlocks, but the service is asked to write the
        // request's blocks.
        if (nfcRequest == null || nfcRequest.getBlocks() == null || nfcRequest.getBlocks().isEmpty())
            throw new IllegalArgumentException("Lista não pode ser vazia!");

        if (callback == null)
            throw new IllegalArgumentException("Callback é obrigatório!");

        runOnNewThread(() -> {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("responseMifare");
            contextTr.registerReceiver(broadcastReceiver, filter);
            mifareNFCCallback = callback;
            mifareNFCRequest = nfcRequest;
            try {
                serviceImpl.writeMifareNFCBLocks(nfcRequest);
            } catch (Exception e) {
                Log.e(TAG, "writeMifareNFCBlocks: ", e);
                mifareNFCCallback = null;
                contextTr.unregisterReceiver(broadcastReceiver);
                callback.onError(ReturnCodes.BSFERR_ERRO_GENERICO);
            }
        });
    }

    /**
     * Asks the service to stop the current print on a new thread and reports the "responsePrinter"
     * reply to the given listener. Both print, before sending a new receipt, and clearBuffer use
     * it.
     */
    void cancelPrint(PrinterListener printerListener) {
        runOnNewThread(() -> {
            this.printerListener = printerListener;
            final IntentFilter filter = new IntentFilter();
            filter.addAction("responsePrinter");
            contextTr.registerReceiver(broadcastReceiver, filter);
            try {
                Log.d(TAG, "cancelPrint: chamando");
                serviceImpl.cancelPrint();
            } catch (Exception e) {
                Log.e(TAG, "cancelPrint: ", e);
                this.printerListener = null;
                contextTr.unregisterReceiver(broadcastReceiver);
                if (printerListener != null)
                    printerListener.eventoException(e);
            }
        });
    }
}
