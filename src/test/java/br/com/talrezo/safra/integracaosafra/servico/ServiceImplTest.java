/*
 * Robolectric tests of ServiceImpl and the JSON parsers. The transaction test reads back the
 * "Data" JSON that realizaTransacao sent, taken from the broadcasts Robolectric recorded for the
 * application. The other two tests check that InputParser rejects a class without @JsonClass and
 * that OutputParser maps an ordinal to an enum constant.
 */
package br.com.talrezo.safra.integracaosafra.servico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import br.com.talrezo.safra.integracaosafra.entidades.EntradaTransacao;
import br.com.talrezo.safra.integracaosafra.entidades.Eventos;
import br.com.talrezo.safra.integracaosafra.entidades.Operacoes;
import br.com.talrezo.safra.integracaosafra.entidades.RequestApi;
import br.com.talrezo.safra.integracaosafra.parser.EnumType;
import br.com.talrezo.safra.integracaosafra.parser.InputParser;
import br.com.talrezo.safra.integracaosafra.parser.JsonClass;
import br.com.talrezo.safra.integracaosafra.parser.JsonEnumFieldName;
import br.com.talrezo.safra.integracaosafra.parser.OutputParser;
import br.com.talrezo.safra.integracaosafra.parser.ParseException;
import br.com.talrezo.safra.integracaosafra.printer.PrinterTextAlignment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceImpl service = new ServiceImpl(app);

    @Test
    public void vendaECancelamentoViaNsuViramAMensagemDaTransacao() throws Exception {
        service.realizaTransacao(new RequestApi(new EntradaTransacao(1500, Operacoes.VENDA_CREDITO_PARC_SEM_JUROS, 3, "pedido-1")));
        // The sale is expected to carry operation 22 for VENDA_CREDITO_PARC_SEM_JUROS and no
        // authorization_reference key at all.
        JSONObject venda = ultimaMensagem().getJSONObject("transaction");
        assertEquals(1500, venda.getLong("amount"));
        assertEquals(22, venda.getInt("operation"));
        assertEquals("pedido-1", venda.getString("id"));
        assertEquals(3, venda.getInt("installments"));
        assertFalse(venda.has("authorization_reference"));

        // This constructor takes the NSU in place of an amount.
        service.realizaTransacao(new RequestApi(new EntradaTransacao("000123", Operacoes.CANCELAMENTO_VIA_NSU, "pedido-2")));
        JSONObject cancelamento = ultimaMensagem().getJSONObject("transaction");
        assertEquals("000123", cancelamento.getString("authorization_reference"));
        assertEquals(952, cancelamento.getInt("operation"));
        // getLong would throw if the key were missing, so the cancellation carries amount as a key
        // with value 0.
        assertEquals(0, cancelamento.getLong("amount"));
    }

    @Test
    public void objetoSemAnotacaoDeClasseNaoViraJson() {
        // String has no @JsonClass annotation, so addObject fails with ParseException.
        assertThrows(ParseException.class, () -> new InputParser().addObject("texto"));
    }

    @Test
    public void enumPorOrdinalELidoDeVolta() throws Exception {
        // The root key "linha" matches @JsonClass on Linha, and the test expects ordinal 2 to give
        // RIGHT.
        Linha linha = new OutputParser("{\"linha\": {\"alinhamento\": 2}}").getObject(Linha.class);
        assertEquals(PrinterTextAlignment.RIGHT, linha.alinhamento);
    }

    @JsonClass("linha")
    public static class Linha {
        @JsonEnumFieldName(name = "alinhamento", type = EnumType.TYPE_ORDINAL)
        PrinterTextAlignment alinhamento;
    }

    /**
     * Takes the last broadcast sent, so it must be called right after the request under test. It
     * checks the action and the Evento in the "Bundle" extra before parsing "Data" as JSON.
     */
    private JSONObject ultimaMensagem() throws Exception {
        List<Intent> enviados = shadowOf(app).getBroadcastIntents();
        Intent intent = enviados.get(enviados.size() - 1);
        assertEquals("StartServiceApi", intent.getAction());
        Bundle bundle = intent.getBundleExtra("Bundle");
        assertEquals(Eventos.REQUEST_TRANSACT, bundle.getSerializable("Evento"));
        return new JSONObject(bundle.getString("Data"));
    }
}
