package br.com.talrezo.safra.integracaosafra.entidades;

import br.com.talrezo.safra.integracaosafra.parser.JsonEmpClass;
import br.com.talrezo.safra.integracaosafra.parser.JsonObject;

/**
 * RequestApi.
 *
 */
@JsonEmpClass
public class RequestApi {

  /** Entrada de dados de transação. */
  @JsonObject(value = "transaction")
  private EntradaTransacao entradaTransacao;

  /**
   * Construtor da classe RequestApi que recebe um token (ignorado) e a entrada de dados
   * de transação.
   *
   * @param token token de acesso a API, ignorado
   * @param entradaTransacao Entidade de entrada de dados de transaçăo
   * @deprecated
   */
  @Deprecated
  public RequestApi(String token, EntradaTransacao entradaTransacao) {
    // The token is discarded, so this constructor builds the same object as the one-argument
    // constructor.
    this(entradaTransacao);
  }

  /**
   * The entry is serialized under the "transaction" key. A null entry is stored as given.
   */
  public RequestApi(EntradaTransacao entradaTransacao) {
    this.entradaTransacao = entradaTransacao;
  }
  
  /**
   * Retorna o valor do token.
   *
   * @return sempre null
   * @deprecated
   */
  @Deprecated
  public String obtemToken() {
    // Always null, because no token is ever stored.
    return null;
  }

  /**
   * Não faz nada; o token não é mais utilizado.
   *
   * @param token token a ser inserido
   * @deprecated
   */
  @Deprecated
  public void insereToken(String token) {
  }
}
