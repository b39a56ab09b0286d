/*
 * A BroadcastReceiver that answers the library's request Bundles in-process. answer switches on
 * the Evento and fills or reads state held in public fields, and onReceive rebroadcasts each
 * non-null answer except "responseOtherMethods". Transactions get sequential six-digit NSUs, and
 * approved sales are kept by NSU so a cancellation can find and move them or reject the request.
 * print decodes the image file named in "Data" and records it with its gray level unless
 * outOfPaper is set.
 */
package safrapay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import br.com.talrezo.safra.integracaosafra.entidades.Eventos;
import br.com.talrezo.safra.integracaosafra.entidades.MifareBlockData;
import br.com.talrezo.safra.integracaosafra.entidades.NFCRequest;
import br.com.talrezo.safra.integracaosafra.entidades.Operacoes;
import br.com.talrezo.safra.integracaosafra.printer.PrinterStatus;
import br.com.talrezo.safra.integracaosafra.util.ReturnCodes;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the terminal's payment app, which can't be had here. It is not that app: it answers
 * each request of the library from what the request carries, as the payment app would, for the
 * tests and the example. Registered for action "StartServiceApi" it answers by broadcast;
 * {@link #answer(Bundle)} gives the answer Intent for IntegrationActivity's activity result.
 */
public class SafraPayStandIn extends BroadcastReceiver {
    /** Set only by a test: the printer has no paper. */
    public boolean outOfPaper;
    /** Set only by a test: no Mifare card at the reader. */
    public boolean noCard;

    public String exclusiveSalePackage;
    public boolean exclusiveSaleActive;
    public Bitmap printedImage;
    public int printedGrayLevel;
    /** The Mifare card: block number to data. */
    public final Map<Integer, String> card = new HashMap<>();

    /** Approved sales by NSU; a cancelled one is removed into {@link #cancelled}. */
    private final Map<String, JSONObject> sales = new HashMap<>();
    private final Map<String, JSONObject> cancelled = new HashMap<>();
    private int lastNsu;
    private final Gson gson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent answer = answer(intent.getBundleExtra("Bundle"));
        if (answer != null && !"responseOtherMethods".equals(answer.getAction())) {
            context.sendBroadcast(answer);
        }
    }

    /** Turns a request Bundle ("Data", "Evento", "grayLevel", "isActive") into the answer Intent. */
    public Intent answer(Bundle request) {
        String data = request.getString("Data");
        Eventos evento = (Eventos) request.getSerializable("Evento");
        switch (evento) {
            case REQUEST_TRANSACT:
                return new Intent("response").putExtra("ret", transact(data));
            case REQUEST_EXCLUSIVE_SALE:
                exclusiveSalePackage = data;
                exclusiveSaleActive = request.getBoolean("isActive");
                return new Intent("responseOtherMethods");
            case PRINT_RECEIPT:
                return printerAnswer(print(data, request.getInt("grayLevel")));
            case CANCEL_PRINT:
                return printerAnswer(PrinterStatus.OK);
            case READ_NFC_MIFARE_CARD:
            case WRITE_NFC_MIFARE_CARD:
                Intent mifare = new Intent("responseMifare");
                if (noCard) {
                    return mifare.putExtra("errorCode", ReturnCodes.BSFERR_ERRO_LEITURA);
                }
                List<MifareBlockData> blocks = new ArrayList<>();
                for (MifareBlockData block : gson.fromJson(data, NFCRequest.class).getBlocks()) {
                    if (evento == Eventos.WRITE_NFC_MIFARE_CARD) {
                        card.put(block.getBlock(), block.getData());
                    } else {
                        blocks.add(new MifareBlockData(block.getBlock(), card.get(block.getBlock())));
                    }
                }
                return mifare.putExtra("blocks", blocks.isEmpty() ? "" : gson.toJson(blocks));
            default:
                return null;
        }
    }

    private static Intent printerAnswer(PrinterStatus status) {
        return new Intent("responsePrinter").putExtra("printerStatus", status.getCode());
    }

    private PrinterStatus print(String path, int grayLevel) {
        if (path == null) {
            return PrinterStatus.ERROR_GENERIC;
        }
        Bitmap image;
        try (InputStream file = new FileInputStream(path)) {
            image = BitmapFactory.decodeStream(file);
        } catch (IOException e) {
            return PrinterStatus.ERROR_GENERIC;
        }
        if (image == null) {
            return PrinterStatus.ERROR_GENERIC;
        }
        if (outOfPaper) {
            return PrinterStatus.ERROR_NO_PAPER;
        }
        printedImage = image;
        printedGrayLevel = grayLevel;
        return PrinterStatus.OK;
    }

    private String transact(String data) {
        try {
            JSONObject asked = new JSONObject(data).getJSONObject("transaction");
            long amount = asked.optLong("amount");
            int operation = asked.optInt("operation");
            JSONObject answer = new JSONObject()
                    .put("id", asked.optString("id"))
                    .put("operation", operation)
                    .put("installments", asked.optInt("installments"));
            if (operation == Operacoes.CANCELAMENTO_VIA_NSU.getValue()) {
                String nsu = asked.optString("authorization_reference");
                JSONObject sale = sales.remove(nsu);
                if (sale == null) {
                    answer.put("transaction_result", cancelled.containsKey(nsu)
                            ? ReturnCodes.BSFERR_JA_CANC : ReturnCodes.BSFERR_SEM_TRNS_CANCEL);
                } else {
                    cancelled.put(nsu, sale);
                    approve(answer, ReturnCodes.RESULT_ESTORNADA, nsu, sale.getLong("amount"), operation);
                }
            } else if (amount <= 0) {
                answer.put("transaction_result", ReturnCodes.BSFERR_VALOR_INVALIDO);
            } else {
                String nsu = String.format(Locale.ROOT, "%06d", ++lastNsu);
                sales.put(nsu, approve(answer, ReturnCodes.RESULT_APROVADA, nsu, amount, operation));
            }
            return new JSONObject().put("transaction", answer).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad transaction request: " + data, e);
        }
    }

    private static JSONObject approve(JSONObject answer, int result, String nsu, long amount, int operation)
            throws JSONException {
        Date now = new Date();
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(now);
        String hour = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now);
        answer.put("transaction_result", result)
                .put("authorization_reference", nsu)
                .put("amount", amount)
                .put("authorized_amount", amount)
                .put("date", date)
                .put("hour", hour);
        for (String via : new String[]{"merchant", "cardholder"}) {
            JSONArray lines = new JSONArray()
                    .put(via.equals("merchant") ? "VIA LOJISTA" : "VIA CLIENTE")
                    .put(String.valueOf(Operacoes.valueOf(operation)))
                    .put(String.format(Locale.ROOT, "VALOR: R$ %d,%02d", amount / 100, amount % 100))
                    .put("PARCELAS: " + answer.getInt("installments"))
                    .put("NSU: " + nsu)
                    .put(date + " " + hour);
            answer.put(via + "_receipt", lines);
        }
        return answer;
    }
}
