package br.com.talrezo.safra.integracaosafra.servico;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.talrezo.safra.integracaosafra.entidades.Eventos;
import br.com.talrezo.safra.integracaosafra.entidades.NFCRequest;
import br.com.talrezo.safra.integracaosafra.entidades.RequestApi;
import br.com.talrezo.safra.integracaosafra.parser.InputParser;
import br.com.talrezo.safra.integracaosafra.parser.ParseException;

import com.google.gson.Gson;

/**
 * Classe que possui os métodos que se responsaniliza para se comuniar com o SafraPay.
 */
public class ServiceImpl {

	private final Context context;

	public ServiceImpl(Context context) {
		this.context = context;
	}

	/**
	 * A fresh parser for each call, so no entries carry over between messages.
	 */
	private String montaMensagem(Object objeto) throws ParseException {
		InputParser parser = new InputParser();
		parser.addObject(objeto);
		return parser.toString();
	}

    /**
     * Método responsável por enviar o evento solicitando uma transação.
     *
     * @param request Objeto com todos os dados da transação.
     * @throws ParseException se o objeto não puder ser convertido em JSON
     */
    public void realizaTransacao(RequestApi request) throws ParseException {
        this.callSafraPay(montaMensagem(request), 0, Eventos.REQUEST_TRANSACT);
    }

    /**
     * Método responsável por enviar a solicitação para imprimir via serviço o nome do arquivo a ser impresso.
     *
     * @param receiptFileName Nome do arquivo sem extensão
     * @param grayLevel       Fator de impressão
     */
    public void printReceiptEvent(String receiptFileName, int grayLevel) {
        callSafraPay(receiptFileName, grayLevel, Eventos.PRINT_RECEIPT);
    }

    /**
     * Método responsável por enviar o evento de venda exclusiva.
     *
     * @param packageName Nome do pacote do aplicativo
     * @param isActive    indica se a venda exclusiva está ativa
     */
    public void exclusiveSaleEvent(String packageName, boolean isActive) {
        // The flag is sent as 1 or 0 in optional and decoded in callSafraPay by checking optional
        // == 1.
        callSafraPay(packageName, isActive ? 1 : 0, Eventos.REQUEST_EXCLUSIVE_SALE);
    }

    public void readMifareNFCBLocks(NFCRequest request) {
		// Serialized with Gson, so the parser annotations play no part and JSON names follow
		// Gson's field mapping.
		Gson gson = new Gson();
		this.callSafraPay(gson.toJson(request), 0, Eventos.READ_NFC_MIFARE_CARD);
	}

	public void writeMifareNFCBLocks(NFCRequest request) {
		Gson gson = new Gson();
		this.callSafraPay(gson.toJson(request), 0, Eventos.WRITE_NFC_MIFARE_CARD);
	}
    public void cancelPrint() {
		this.callSafraPay("", 0, Eventos.CANCEL_PRINT);
	}

	/**
	 * optional is grayLevel for PRINT_RECEIPT and the 1/0 flag for REQUEST_EXCLUSIVE_SALE; every
	 * other event ignores it.
	 */
	void callSafraPay(String data, int optional, Eventos tipoEvento) {
        // Implicit broadcast: the receiver must match this action string and read the "Bundle"
        // extra holding "Data" and "Evento". Renaming any key breaks the exchange.
        Intent it = new Intent("StartServiceApi");
        Bundle bundle = new Bundle();
        bundle.putString("Data", data);
        bundle.putSerializable("Evento", tipoEvento);

        if(tipoEvento == Eventos.PRINT_RECEIPT)
            bundle.putInt("grayLevel", optional);
        else if (tipoEvento == Eventos.REQUEST_EXCLUSIVE_SALE)
            bundle.putBoolean("isActive", optional == 1);

        it.putExtra("Bundle", bundle);
        // Fire and forget; nothing comes back through this method.
        context.sendBroadcast(it);
    }
}
