package br.com.talrezo.safra.integracaosafra.entidades;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Classe com informações sobre o resultado da transação realizada dentro da
 * aplicação SAFRA.
 *
 */
public abstract class TransacaoSafra {

	/**
	 * Valor da transação enviado para a SAFRA.
	 */
	@SerializedName("amount")
	protected long valorTransacao;

	/**
	 * Registra se a SAFRA permite desfazimento para a transação.
	 */
	@SerializedName("allow_reversal")
	protected boolean permiteDesfazimento;

	/**
	 * Código inteiro da operação enviada para a SAFRA.
	 */
	@SerializedName("operation")
	protected int operacaoInt;

	/**
	 * Enum com o código de operação da transação SAFRA.
	 */
	@SerializedName("operation_enum")
	protected Operacoes operacaoRealizada;
	/**
	 * Código do resultado da transação no momento em que retornou para o APP
	 * SAFRA.
	 */
	@SerializedName("transaction_result")
	protected int resultadoTransacao;

	/**
	 * Valor efetivamente autorizado.
	 */
	@SerializedName("authorized_amount")
	protected long valorAutorizado;

	/**
	 * Número de parcelas da transação em caso de recebimento.
	 */
	@SerializedName("installments")
	protected int numeroParcelas;

	/**
	 * Registra se a assinatura do portador precisa ser coletada.
	 */
	@SerializedName("cvm_signature")
	protected boolean coletaAssinatura;

	/**
	 * Identificador da transação na automação.
	 */
	@SerializedName("id")
	protected String identificadorTransacaoAutomacao;

	/**
	 * Número do EC utilizado para realizar a transação
	 */
	@SerializedName("merchant_id")
	protected String numeroEc;

	/**
	 * Número de CPF/CNPJ utilizado para realizar a transação
	 */
	@SerializedName("tax_id")
	protected String cpfcnpjEc;

	/**
	 * NSU da transação realizada.
	 */
	@SerializedName("authorization_reference")
	protected String nsuTransacao;

	/**
	 * Resposta do código da transação
	 */
	@SerializedName("authorization_response_code")
	protected String codigoRespostaTransacao;

	/**
	 * Linhas do comprovante da via lojista. Cada índice é uma nova
	 * linha de impressão.
	 */
	@SerializedName("merchant_receipt")
	protected List<String> comprovanteViaLojista;

	/**
	 * Linhas do comprovante da via portador. Cada índice é uma nova
	 * linha de impressão.
	 */
	@SerializedName("cardholder_receipt")
	protected List<String> comprovanteViaPortador;

	/**
	 * Bandeira do cartão do portador.
	 */
	@SerializedName("card_brand")
	protected String bandeira;

	/**
	 * Número do Doc gerado pelo Host para esta transação.
	 */
	@SerializedName("doc")
	protected String doc;

	/**
	 * Número da Autorização gerado pelo Host para esta transação.
	 */
	@SerializedName("aut")
	protected String aut;

	/**
	 * Número do Terminal que realizou a transação.
	 */
	@SerializedName("terminal")
	protected String terminal;

	/**
	 * Número do Cartão Mascarado por segurança, da transação realizada.
	 */
	@SerializedName("masked_card")
	protected String cartaoMascarado;

	/**
	 * Data da transação.
	 */
	@SerializedName("date")
	protected String data;

	/**
	 * Horário da transação.
	 */
	@SerializedName("hour")
	protected String hora;

	/**
	 * campo preenchido nas transações de realiza relatório de vendas ou reimprimir transações
	 */
	@SerializedName("date_initial")
	protected long dataInicialRelatorioOuReimpressao;

	/**
	 * campo preenchido nas transações realiza relatório de vendas ou reimprimir transações
	 */
	@SerializedName("date_final")
	protected long dataFinalRelatorioOuReimpressao;

	/**
	 * Preenchimento da senha, campo utilizado nas transações de cancelamentos SAFRA.
	 */
	@SerializedName("senha")
	protected String senha;

	@SerializedName("pid")
	protected String pid;

	@SerializedName("qrid")
	protected String qrId;

	public boolean permiteDesfazimento() {
		return permiteDesfazimento;
	}

	public Operacoes obtemOperacaoRealizada() {
		return operacaoRealizada;
	}

	public int obtemResultadoTransacao() {
		return resultadoTransacao;
	}

	public long obtemValorAutorizado() {
		return valorAutorizado;
	}

	public int obtemNumeroParcelas() {
		return numeroParcelas;
	}

	public boolean coletaAssinatura() {
		return coletaAssinatura;
	}

	public String obtemIdentificadorTransacaoAutomacao() {
		return identificadorTransacaoAutomacao;
	}

	/**
	 * texto de identificação da transação
	 * @param identificadorTransacaoAutomacao texto de identificação da transação
	 */
	public void defineIdentificadorTransacaoAutomacao(String identificadorTransacaoAutomacao) {
		this.identificadorTransacaoAutomacao = identificadorTransacaoAutomacao;
	}

	public String obtemNumeroEc() {
		return numeroEc;
	}

	public String obtemCpfCnpjEc() {
		return cpfcnpjEc;
	}

	public String obtemNsuTransacao() {
		return nsuTransacao;
	}

	public String obtemCodigoRespostaTransacao() {
		return codigoRespostaTransacao;
	}

	@Deprecated
	public List<String> obtemComprovanteViaLojista() {
		return comprovanteViaLojista;
	}

	@Deprecated
	public List<String> obtemComprovanteViaPortador() {
		return comprovanteViaPortador;
	}

	/**
	 * Falls back to the authorized amount when no transaction amount is set. For example,
	 * valorTransacao 0 with valorAutorizado 1500 returns 1500. A real zero amount cannot be told
	 * apart from an unset one.
	 */
	public long obtemValorTransacao() {
		if(valorTransacao != 0L){
			return valorTransacao;
		}
		return obtemValorAutorizado();
	}

	public String obtemBandeira() {
		return bandeira;
	}

	public String obtemDoc() {
		return doc;
	}

	public String obtemAut() {
		return aut;
	}

	public String obtemTerminal() {
		return terminal;
	}

	public String obtemCartaoMascarado() {
		return cartaoMascarado;
	}

	public String obtemData() {
		return data;
	}

	public String obtemHora() {
		return hora;
	}

	/**
	 * usado em transações de relatorio, contém a data inicial do intervalo
	 */
	public Date obtemDataInicialRelatorioOuReimpressao() {
		// 0 means unset, so the epoch instant itself reads back as null.
		if(dataInicialRelatorioOuReimpressao == 0L) return null;
		return new Date(dataInicialRelatorioOuReimpressao);
	}

	/**
	 * usado em transações de relatorio, contém a data final do intervalo
	 */
	public Date obtemDataFinalRelatorioOuReimpressao() {
		// Same rule as the initial date: a stored 0 returns null.
		if(dataFinalRelatorioOuReimpressao == 0L) return null;
		return new Date(dataFinalRelatorioOuReimpressao);
	}

	/**
	 * usado em transações de relatorio, contém a data inicial do intervalo
	 */
	public void defineDataInicialRelatorioOuReimpressao(Date dataInicial) {
		// Stores epoch milliseconds and throws NullPointerException on a null date. Defining new
		// Date(0) stores 0, which then reads back as null.
		this.dataInicialRelatorioOuReimpressao = dataInicial.getTime();
	}

	/**
	 * usado em transações de relatorio, contém a data final do intervalo
	 */
	public void defineDataFinalRelatorioOuReimpressao(Date dataFinal) {
		// Same storage and null rule as defineDataInicialRelatorioOuReimpressao.
		this.dataFinalRelatorioOuReimpressao = dataFinal.getTime();
	}

	public String obtemSenhaSafraCancelamento() {
		return senha;
	}

	public void defineSenhaSafraCancelamento(String senha) {
		this.senha = senha;
	}

	public void setPermiteDesfazimento(boolean permiteDesfazimento) {
		this.permiteDesfazimento = permiteDesfazimento;
	}

	/**
	 * Keeps operacaoInt in step with the enum, because converteOperacaoRealizadaEnum rebuilds the
	 * enum from that integer. A null argument throws NullPointerException.
	 */
	public void setOperacaoRealizada(Operacoes operacaoRealizada) {
		this.operacaoRealizada = operacaoRealizada;
		this.operacaoInt = operacaoRealizada.getValue();
	}

	public void setResultadoTransacao(int resultadoTransacao) {
		this.resultadoTransacao = resultadoTransacao;
	}

	public void setValorAutorizado(long valorAutorizado) {
		this.valorAutorizado = valorAutorizado;
	}

	public void setNumeroParcelas(int numeroParcelas) {
		this.numeroParcelas = numeroParcelas;
	}

	public void setColetaAssinatura(boolean coletaAssinatura) {
		this.coletaAssinatura = coletaAssinatura;
	}

	/**
	 * Same effect as defineIdentificadorTransacaoAutomacao.
	 */
	public void setIdentificadorTransacaoAutomacao(String identificadorTransacaoAutomacao) {
		this.identificadorTransacaoAutomacao = identificadorTransacaoAutomacao;
	}

	public void setNumeroEc(String numeroEc) {
		this.numeroEc = numeroEc;
	}

	public void setCpfcnpjEc(String cpfcnpjEc) {
		this.cpfcnpjEc = cpfcnpjEc;
	}

	public void setNsuTransacao(String nsuTransacao) {
		this.nsuTransacao = nsuTransacao;
	}

	public void setCodigoRespostaTransacao(String codigoRespostaTransacao) {
		this.codigoRespostaTransacao = codigoRespostaTransacao;
	}

	public void setValorTransacao(long valorTransacao) {
		this.valorTransacao = valorTransacao;
	}

	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}

	public void setDoc(String doc) {
		this.doc = doc;
	}

	public void setAut(String aut) {
		this.aut = aut;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setCartaoMascarado(String cartaoMascarado) {
		this.cartaoMascarado = cartaoMascarado;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	/**
	 * Same effect as defineSenhaSafraCancelamento.
	 */
	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getQrId() {
		return qrId;
	}

	public void setQrId(String qrId) {
		this.qrId = qrId;
	}

	/**
	 * Call this after Gson parsing. Gson fills operacaoInt and operacaoRealizada independently,
	 * and this makes the enum follow the integer.
	 */
	public void converteOperacaoRealizadaEnum() {
		this.operacaoRealizada = Operacoes.valueOf(operacaoInt);
	}

	@NonNull
	@Override
	public String toString() {
		// Prints every field, including senha, cpfcnpjEc and the receipt lines. Anything that logs
		// this text writes them too.
		return "TransacaoSafra{" +
				"valorTransacao=" + valorTransacao +
				", permiteDesfazimento=" + permiteDesfazimento +
				", operacaoInt=" + operacaoInt +
				", operacaoRealizada=" + operacaoRealizada +
				", resultadoTransacao=" + resultadoTransacao +
				", valorAutorizado=" + valorAutorizado +
				", numeroParcelas=" + numeroParcelas +
				", coletaAssinatura=" + coletaAssinatura +
				", identificadorTransacaoAutomacao='" + identificadorTransacaoAutomacao + '\'' +
				", numeroEc='" + numeroEc + '\'' +
				", cpfcnpjEc='" + cpfcnpjEc + '\'' +
				", nsuTransacao='" + nsuTransacao + '\'' +
				", codigoRespostaTransacao='" + codigoRespostaTransacao + '\'' +
				", comprovanteViaLojista=" + comprovanteViaLojista +
				", comprovanteViaPortador=" + comprovanteViaPortador +
				", bandeira='" + bandeira + '\'' +
				", doc='" + doc + '\'' +
				", aut='" + aut + '\'' +
				", terminal='" + terminal + '\'' +
				", cartaoMascarado='" + cartaoMascarado + '\'' +
				", data='" + data + '\'' +
				", hora='" + hora + '\'' +
				", dataInicialRelatorioOuReimpressao=" + dataInicialRelatorioOuReimpressao +
				", dataFinalRelatorioOuReimpressao=" + dataFinalRelatorioOuReimpressao +
				", senha='" + senha + '\'' +
				", pid='" + pid + '\'' +
				", qrId='" + qrId + '\'' +
				'}';
	}
}
