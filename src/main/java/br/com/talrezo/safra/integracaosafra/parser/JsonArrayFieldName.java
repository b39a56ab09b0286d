package br.com.talrezo.safra.integracaosafra.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Atributo lista de textos, com o nome do parâmetro JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonArrayFieldName {
    /** Nome do parâmetro JSON. */
    String value();
}
