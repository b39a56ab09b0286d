package br.com.talrezo.safra.integracaosafra.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Classe de entidade cujo objeto fica aninhado na mensagem sob a chave {@link #value()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonClass {
    /** Chave sob a qual o objeto fica na mensagem. */
    String value();
}
