package br.com.talrezo.safra.integracaosafra.parser;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This module contains the {@link InputParser} class, responsible for the parsing process, where ready-to-send JSON messages
 * are built from entity objects. The strategy adopted involves the use of annotations, which allow to define JSON parameters'
 * names - because for convention, names in code have camelcase naming, differently from JSON parameters, that usually follow
 * snakecase naming. Another advantage it's because annotations provide an unbound solution to use the parser for any entity class
 * whose attributes have the necessary annotations.
 */
public class InputParser {

    /**
     * Entries build up across add and addObject calls. A JsonEmpClass object replaces the whole
     * root and drops any earlier entries.
     */
    private JSONObject rootJson;

    /**
     * Creates a new {@link JSONObject} to be used as root node for the message.
     */
    public InputParser() {
        this.rootJson = new JSONObject();
    }

    /**
     * Puts a new primitive value into {@link #rootJson}
     *
     * @param key parameter name
     * @param value parameter value
     * @throws ParseException if some error occurs while adding a new entry to {@link #rootJson}
     */
    public void add(String key, String value) throws ParseException {
        try {
            // With org.json, a null value removes the key instead of storing null.
            this.rootJson.put(key, value);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Reflection method that scans all object's attributes, searching for the fields annotations. These annotations may be:<br>
     *  <b>JsonClass</b><br>
     *  <b>JsonEmpClass</b><br>
     *  <b>JsonPrimitiveFieldName</b><br>
     *  <b>JsonEnumFieldName</b><br>
     *  <b>JsonArrayFieldName</b><br>
     *  <b>JsonObject</b><br>
     * as long as the parameter 'object' is a JSON valid object.
     *
     * @param object JSON object
     * @throws ParseException whenever: <bl>
     * <li> <b>object</b> isn't a valid JSON object: must have a at least <b>JsonClass</b> or <b>JsonEmpClass</b> annotation;
     * <li> there's a problem accessing an attribute's value
     * <li> while placing a new field in {@link #rootJson}
     * </bl>
     */
    public void addObject(Object object) throws ParseException {
        // If a class carries both annotations, JsonEmpClass wins, as the end of this method shows.
        JsonClass rootClassNameAnnotation = object.getClass().getAnnotation(JsonClass.class);
        JsonEmpClass empClassAnnotation = object.getClass().getAnnotation(JsonEmpClass.class);

        if (rootClassNameAnnotation == null && empClassAnnotation == null) {
            throw new ParseException("Objeto não é um JSON!", new IllegalArgumentException());
        }

        JSONObject json = new JSONObject();
        // Only fields declared on the object's own class are read, so inherited fields are never
        // serialized.
        for (Field field : object.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                throw new ParseException(e);
            }

            String fieldName;
            if (field.isAnnotationPresent(JsonPrimitiveFieldName.class)) {
                JsonPrimitiveFieldName annotation = field.getAnnotation(JsonPrimitiveFieldName.class);
                fieldName = annotation.value();
            } else if (field.isAnnotationPresent(JsonEnumFieldName.class)) {
                JsonEnumFieldName  annotation = field.getAnnotation(JsonEnumFieldName.class);
                fieldName = annotation.name();
                // TYPE_NAME and any other type leave the enum object as it is. The ordinal and
                // value conversions need a non-null field; a null one throws NullPointerException
                // rather than ParseException.
                switch (annotation.type()) {
                    case EnumType.TYPE_ORDINAL:
                        value = ((Enum<?>) value).ordinal();
                        break;
                    case EnumType.TYPE_VALUE:
                        try {
                            // The enum must declare a field named exactly value. The lookup uses
                            // the runtime class of the constant.
                            Field internalField = value.getClass().getDeclaredField("value");
                            internalField.setAccessible(true);
                            value = internalField.get(value);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            throw new ParseException(e);
                        }
                        break;
                }
            } else if (field.isAnnotationPresent(JsonArrayFieldName.class)) {
                JsonArrayFieldName annotation = field.getAnnotation(JsonArrayFieldName.class);
                fieldName = annotation.value();
                JSONArray jArray;
                try {
                    // A value that is not an ArrayList fails this cast, and the field is skipped
                    // without any error.
                    jArray = new JSONArray((ArrayList<?>) value);
                } catch (Exception e) {
                    continue;
                }
                ArrayList<String> stringArray = new ArrayList<>();
                // Elements are copied until the first one getString rejects; that element and all
                // later ones are dropped.
                for (int i = 0 ; i < jArray.length() ; i++) {
                    try {
                        stringArray.add(jArray.getString(i));
                    } catch (JSONException e) {
                        break;
                    }
                }
                value = stringArray;
            } else if(field.isAnnotationPresent(JsonObject.class)){
                JsonObject annotation = field.getAnnotation(JsonObject.class);
                fieldName = annotation.value();
                try {
                    // The field's toString must be JSON object text. Text that does not parse
                    // skips the field, and a null field throws NullPointerException.
                    value = new JSONObject(value.toString());

                } catch (JSONException e) {
                    continue;
                }
            } else {
                // Fields without a parser annotation are left out of the message.
                field.setAccessible(false);
                continue;
            }

            try {
                // A null value never appears in the message, because put removes the key.
                json.put(fieldName, value);
            } catch (JSONException e) {
                throw new ParseException(e);
            }
            field.setAccessible(false);
        }
        try {
            if (empClassAnnotation != null) {
                // The object becomes the whole message, e.g. {"a":1} rather than {"x":{"a":1}},
                // and anything added before is discarded.
                this.rootJson = json;
            } else {
                // The object is nested under the JsonClass value: a class annotated "x" with field
                // "a"=1 gives {"x":{"a":1}}. An object with a different name adds a sibling key.
                this.rootJson.put(rootClassNameAnnotation.value(), json);
            }

        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Method that outputs, for instance, a JSON-like string, which holds a JSON message ready to send to the backend.
     *
     * @return a string with a JSON-like format, built based on an entity class' object, delivered to {@link #addObject(Object)} method.
     */
    @Override
    public String toString() {
        return rootJson.toString();
    }

}
