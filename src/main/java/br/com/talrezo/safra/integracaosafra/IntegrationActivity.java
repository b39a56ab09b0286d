/*
 * Acts as a short-lived bridge that forwards a request Bundle to another app through the
 * br.com.safra.integration action and turns that app's result into callbacks. Callers first store
 * listeners in static slots through the setters, then start this activity with a Bundle extra.
 * onCreate launches the request, and handleActivityResult receives the answer. processResponse
 * then raises the caller's app to the front and, on a new thread, dispatches on the answer's
 * action. The transaction, printer, Mifare, terminal-data and search handlers clear their slot
 * after use, so those listeners must be set again for each request. The activity finishes as soon
 * as dispatching starts.
 */
package br.com.talrezo.safra.integracaosafra;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import br.com.talrezo.safra.integracaosafra.entidades.DadosTerminal;
import br.com.talrezo.safra.integracaosafra.entidades.MifareBlockData;
import br.com.talrezo.safra.integracaosafra.entidades.NFCRequest;
import br.com.talrezo.safra.integracaosafra.entidades.ResponseIntegration;
import br.com.talrezo.safra.integracaosafra.entidades.SaidaTransacao;
import br.com.talrezo.safra.integracaosafra.listeners.DadosTerminalCallback;
import br.com.talrezo.safra.integracaosafra.listeners.MifareNFCCallback;
import br.com.talrezo.safra.integracaosafra.listeners.PrinterListener;
import br.com.talrezo.safra.integracaosafra.listeners.TransacaoListenerCallback;
import br.com.talrezo.safra.integracaosafra.listeners.TransactionSearchCallback;
import br.com.talrezo.safra.integracaosafra.listeners.UpdateVersionCallback;
import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;
import br.com.talrezo.safra.integracaosafra.util.ReturnCodes;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;

public class IntegrationActivity extends AppCompatActivity {

    private static final String TAG = "IntegrationActivity";

    /**
     * These slots are static, so every instance shares them and they outlive this activity. The
     * dispatch thread may read and null them after finish has been called.
     */
    private static TransacaoListenerCallback transacaoListener;
    private static PrinterListener printerListener;
    private static MifareNFCCallback mifareNFCCallback;
    private static DadosTerminalCallback dadosTerminalCallback;
    private static NFCRequest mifareNFCRequest;
    private static TransactionSearchCallback transactionSearchCallback;
    private static UpdateVersionCallback updateVersionCallback;
    private static ComponentName componentNameToCallAfterTransactionIsFinished;
    /**
     * Registration happens in a field initializer, before the activity is started, as AndroidX
     * requires; every result is routed to handleActivityResult.
     */
    ActivityResultLauncher<Intent> activityResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult(result));
    /**
     * Each setter only stores into its static slot. It must be called before this activity starts,
     * because the handler for the matching answer reads the slot when that answer arrives.
     */
    public static void setTransacaoListener(TransacaoListenerCallback transacaoListener) {
        IntegrationActivity.transacaoListener = transacaoListener;
    }

    public static void setPrinterListener(PrinterListener printerListener) {
        IntegrationActivity.printerListener = printerListener;
    }

    public static void setMifareNFCCallback(MifareNFCCallback mifareNFCCallback) {
        IntegrationActivity.mifareNFCCallback = mifareNFCCallback;
    }

    public static void setDadosTerminalCallback(DadosTerminalCallback dadosTerminalCallback) {
        IntegrationActivity.dadosTerminalCallback = dadosTerminalCallback;
    }

    /**
     * This request is read only when a Mifare answer has an empty blocks string; its blocks are
     * then passed back as the result. No handler clears it.
     */
    public static void setMifareNFCRequest(NFCRequest mifareNFCRequest) {
        IntegrationActivity.mifareNFCRequest = mifareNFCRequest;
    }

    public static void setTransactionSearchCallback(TransactionSearchCallback transactionSearchCallback) {
        IntegrationActivity.transactionSearchCallback = transactionSearchCallback;
    }

    public static void setUpdateVersionCallback(UpdateVersionCallback updateVersionCallback) {
        IntegrationActivity.updateVersionCallback = updateVersionCallback;
    }

    /**
     * While this is set, bringAppToFront starts this component instead of moving the app's first
     * task; nothing here clears it.
     */
    public static void setComponentNameToCallAfterTransactionIsFinished(ComponentName componentName) {
        componentNameToCallAfterTransactionIsFinished = componentName;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means Android recreated the activity. Only a fresh creation launches
        // the request, so a recreated instance does not send it a second time.
        if (savedInstanceState!=null){
            Log.d(TAG, "onCreate: tela foi reaberta pelo android, repetindo o ultimo request...");
        }else{
            Log.d(TAG, "onCreate: enviando intent");
            Intent intent = new Intent("br.com.safra.integration");
            // The caller's Bundle extra is copied unchanged under the same key; if the caller sent
            // none, the forwarded extra is null.
            intent.putExtra("Bundle", getIntent().getBundleExtra("Bundle"));
            activityResultLaunch.launch(intent);
        }
    }

    /**
     * Raises the caller's app on the calling thread, then does all parsing and callback work on a
     * new thread, so listeners run off the main thread. An intent with a null action reaches no
     * listener.
     */
    private void processResponse(Activity contextTr, Intent intent) {
        try {
            Gson gson = new Gson();
            Log.d("ReceiverSaida", "response");
            // This is done before dispatch, so the caller's screen is already in front when its
            // listener fires.
            bringAppToFront(contextTr);

            String action = intent.getAction();
            if (action != null) {
                runOnNewThread(() -> {
                    // The switch reads the action again inside the thread; the null check above
                    // keeps a switch on a null string from throwing.
                    switch (intent.getAction()) {
                        case "response":
                            Log.d(TAG, "response transaction");
                            String jsonResponse = intent.getStringExtra("ret");
                            ResponseIntegration response;
                            try {
                                response = gson.fromJson(jsonResponse, ResponseIntegration.class);
                            } catch(JsonParseException parseException){
                                // o JSON pode trazer barras invertidas sem escape: duplica-as e tenta novamente
                                jsonResponse = jsonResponse.replaceAll(Matcher.quoteReplacement("\\"), Matcher.quoteReplacement("\\\\"));
                                // Both arguments go through Matcher.quoteReplacement. As a
                                // pattern, its escaped result is the regex for one literal
                                // backslash; as a replacement, it emits two backslashes. So a\b
                                // becomes a\\b. A second failure is not caught inside this thread.
                                response = gson.fromJson(jsonResponse, ResponseIntegration.class);
                            }
                            SaidaTransacao saidaTransacao = response.getSaidaTransacao();
                            saidaTransacao.converteOperacaoRealizadaEnum();
                            if (transacaoListener != null) {
                                transacaoListener.transacaoFinalizada(saidaTransacao);
                            }
                            // The slot is cleared even when no listener was set, so a later answer
                            // needs a newly set listener.
                            transacaoListener = null;
                            break;
                        case "responsePrinter":
                            if (printerListener != null) {
                                // A missing extra reads as 0 and is still mapped through
                                // PrinterStatus.fromCode.
                                int printerStatusCode = intent.getIntExtra("printerStatus", 0);
                                PrinterStatus printerStatus = PrinterStatus.fromCode(printerStatusCode);
                                printerListener.eventoSaida(printerStatus);
                            }
                            printerListener = null;
                            break;
                        case "responseMifare":
                            if (mifareNFCCallback != null) {
                                String serializedBlocks = intent.getStringExtra("blocks");
                                int errorCode = intent.getIntExtra("errorCode", 0);
                                // An errorCode of 0, which is also the default when the extra is
                                // absent, means success; any other value goes to onError
                                // unchanged.
                                if (errorCode == 0) {
                                    // An empty blocks string makes the blocks of the request
                                    // stored through setMifareNFCRequest the result, so that
                                    // request must have been set.
                                    if (serializedBlocks.equals("")) {
                                        mifareNFCCallback.onSuccess(mifareNFCRequest.getBlocks());
                                    } else {
                                        // The anonymous TypeToken subclass keeps the
                                        // List<MifareBlockData> element type that erasure would
                                        // lose, so Gson builds MifareBlockData items instead of
                                        // generic maps.
                                        Type blockDataType = new TypeToken<List<MifareBlockData>>() {
                                        }.getType();
                                        List<MifareBlockData> lista = gson.fromJson(serializedBlocks, blockDataType);
                                        mifareNFCCallback.onSuccess(lista);
                                    }
                                } else {
                                    mifareNFCCallback.onError(errorCode);
                                }
                            }
                            mifareNFCCallback = null;
                            break;
                        case "responseDadosTerminal":
                            if (dadosTerminalCallback != null) {
                                String dadosTerminalString = intent.getStringExtra("dadosTerminal");
                                int errorCode = intent.getIntExtra("errorCode", 0);
                                // This uses the same convention as the Mifare answer: 0 or an
                                // absent extra parses the terminal JSON, and any other code goes
                                // to onError.
                                if (errorCode == 0) {
                                    DadosTerminal dadosTerminal = gson.fromJson(dadosTerminalString, DadosTerminal.class);
                                    dadosTerminalCallback.onSuccess(dadosTerminal);
                                } else {
                                    dadosTerminalCallback.onError(errorCode);
                                }
                            }
                            dadosTerminalCallback = null;
                            break;
                        case "responseTransactionId":
                            Log.d(TAG, "responseTransactionId");
                            if (transactionSearchCallback != null) {
                                int errorCode = intent.getIntExtra("errorCode", 0);
                                if (errorCode == 0) {
                                    // On success, ret holds bare SaidaTransacao JSON, not the
                                    // ResponseIntegration wrapper that the response branch parses.
                                    String jsonTransacao = intent.getStringExtra("ret");
                                    SaidaTransacao transacaoEncontrada = gson.fromJson(jsonTransacao, SaidaTransacao.class);
                                    transacaoEncontrada.converteOperacaoRealizadaEnum();
                                    transactionSearchCallback.onSuccess(transacaoEncontrada);
                                } else {
                                    transactionSearchCallback.onError(errorCode);
                                }
                            }
                            transactionSearchCallback = null;
                            break;
                        case "responseUpdateVersion":
                            int result = intent.getIntExtra("result", 0);
                            // 0 means the update started. BSFERR_SEM_TELECARGA is reported as
                            // already up to date. Any other value goes to onError. This callback is
                            // not cleared after a normal response, and an answer with none
                            // registered is dropped.
                            if (updateVersionCallback == null) {
                                break;
                            }
                            if (result == 0) {
                                updateVersionCallback.onUpdating();
                            } else if (result == ReturnCodes.BSFERR_SEM_TELECARGA) {
                                updateVersionCallback.onVersionAlreadyUpdated();
                            } else {
                                updateVersionCallback.onError(result);
                            }
                            break;
                        case "responseError":
                            // 1111 marks an absent code and gives the bare message; any other code
                            // is appended. For example, a cancelled result with no data reaches
                            // here from handleActivityResult with code 0 and gives "Erro interno
                            // [0]".
                            int codigo = intent.getIntExtra("code", 1111);
                            String msg = "Erro interno";
                            if (codigo != 1111){
                                msg += " ["+codigo+"]";
                            }
                            // An error response fails every pending request. The transaction and
                            // printer listeners get this exception, the other callbacks get
                            // BSFERR_ERRO_INTERNO, and every slot is cleared.
                            Exception erroInterno = new Exception(msg);
                            if (transacaoListener != null) {
                                transacaoListener.transacaoException(erroInterno);
                                transacaoListener = null;
                            }

                            if (printerListener != null) {
                                printerListener.eventoException(erroInterno);
                                printerListener = null;
                            }

                            if (mifareNFCCallback != null) {
                                mifareNFCCallback.onError(ReturnCodes.BSFERR_ERRO_INTERNO);
                                mifareNFCCallback = null;
                            }

                            if (dadosTerminalCallback != null) {
                                dadosTerminalCallback.onError(ReturnCodes.BSFERR_ERRO_INTERNO);
                                dadosTerminalCallback = null;
                            }

                            if (transactionSearchCallback != null) {
                                transactionSearchCallback.onError(ReturnCodes.BSFERR_ERRO_INTERNO);
                                transactionSearchCallback = null;
                            }

                            if (updateVersionCallback != null) {
                                updateVersionCallback.onError(ReturnCodes.BSFERR_ERRO_INTERNO);
                                updateVersionCallback = null;
                            }
                        // responseError has no break and falls into these labels, which only
                        // break. responseOtherMethods answers touch no slot.
                        case "responseOtherMethods":
                        default:
                            break;
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown before the thread starts, such as from bringAppToFront, land
            // here; failures inside the dispatch lambda happen on the other thread.
            Log.e(TAG, "onReceive: ", e);
            runOnNewThread(() -> {
                // Only the first set slot, in the order transaction, Mifare, printer, is told. No
                // slot is cleared here.
                if (transacaoListener != null) {
                    transacaoListener.transacaoException(e);
                } else if (mifareNFCCallback != null) {
                    mifareNFCCallback.onError(ReturnCodes.BSFERR_ERRO_GENERICO);
                } else if (printerListener != null) {
                    printerListener.eventoException(e);
                }
            });
        }
    }



    /**
     * With a component set, starts it with FLAG_ACTIVITY_REORDER_TO_FRONT, which moves an existing
     * instance of that activity to the top of its task rather than creating another. Otherwise it
     * moves the first of this app's own tasks from getAppTasks to the front, and does nothing when
     * that list is empty.
     */
    private void bringAppToFront(Activity context) {
        if (componentNameToCallAfterTransactionIsFinished!=null){
            Intent intent = new Intent();
            intent.setComponent(componentNameToCallAfterTransactionIsFinished);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            Log.d(TAG, "bringAppToFront: chamou via startActitivity");
        }else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            Log.d(TAG, "appTasks size = " + appTasks.size());
            if (!appTasks.isEmpty()) {
                Log.d(TAG, "task 0 id: " + appTasks.get(0).getTaskInfo().id);
                appTasks.get(0).moveToFront();
                Log.d(TAG, "moved to front");
            }
            Log.d(TAG, "bringAppToFront: chamou via moveToFront");
        }
    }

    /**
     * Each call starts a fresh, unpooled thread. Listeners must switch to the main thread
     * themselves before touching views.
     */
    private void runOnNewThread(Runnable codeToRun) {
        new Thread(codeToRun).start();
    }

    /**
     * Called by the launcher on the main thread. finish runs right after processResponse starts
     * its thread, so callbacks may fire after this activity is gone; they rely only on the static
     * slots.
     */
    private void handleActivityResult(ActivityResult result){
        Log.d(TAG, "onActivityResult: "+result.getResultCode());
        Intent intentResult = result.getData();
        if (intentResult == null){
            // sem dados de retorno: trata como erro, levando o código do resultado
            intentResult = new Intent("responseError");
            intentResult.putExtra("code", result.getResultCode());
        }
        processResponse(this, intentResult);
        finish();
    }
}
