package br.com.talrezo.safra.integracaosafra.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Atributo objeto, cujo texto (toString) é um objeto JSON, com o nome do parâmetro JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonObject {
    /** Nome do parâmetro JSON. */
    String value();
}
