package br.com.talrezo.safra.integracaosafra.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Atributo {@link Enum}, com o nome do parâmetro JSON e o tipo de conversão.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonEnumFieldName {
    /** Nome do parâmetro JSON. */
    String name();

    /** Como o enum é convertido: um dos tipos de {@link EnumType}. */
    int type();
}
