package br.com.talrezo.safra.integracaosafra.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This module contains the {@link OutputParser} class, responsible for the parsing process, where received JSON
 * messages are converted back to entity objects. The strategy adopted involves the use of annotations, which allow
 * to define JSON parameters' names - because for convention, names in code have camelcase naming, differently from JSON
 * parameters, that usually follow snakecase naming. Another advantage it's because annotations provide an unbound
 * solution to use the parser for any entity class whose attributes have the necessary annotations.
 */
public class OutputParser {

    /**
     * Parsed once in the constructor and only read afterwards, so one message can fill several
     * classes.
     */
    private JSONObject rootJson;

    /**
     * After received from the backend, JSON message it's directly passed as a String.
     * This constructor creates a new {@link JSONObject} from it.
     *
     * @param json JSON-like string receive from the backend
     * @throws ParseException if the JSON isn't a valid object
     */
    public OutputParser(String json) throws ParseException {
        try {
            // The text must be a JSON object; a top-level array fails here.
            this.rootJson = new JSONObject(json);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Method that returns an object's parameters' values based in the parameter <b>name</b>.
     *
     * @param name parameter's name
     * @return the value associated to <b>name</b>
     * @throws ParseException if <b>name</b> isn't a valid parameter name or its value can't be read from {@link #rootJson}
     */
    public String getString(String name) throws ParseException {
        try {
            return this.rootJson.getString(name);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /**
     * Factory-method for an object of a generic type T, represented by a entity class annotated with <b>JsonClass</b>.
     * It is based in a {@link Class} instance, from which attributes (and their annotations) iterates, assigning the
     * fields values from the {@link #rootJson}.
     *
     * @param objectClass a class instance
     * @param <T> generic type
     * @return a new object of type T, with its' attributes assigned with new values from {@link #rootJson}
     * @throws ParseException whenever:<br>
     *  <li> objectClass isn't annotated, meaning it is a invalid JSON object
     *  <li> there's a problem instantiating the new object
     *  <li> there's a problem attributing values to object's attributes
     */
    public <T> T getObject(Class<T> objectClass) throws ParseException {
        // Only JsonClass is accepted, so JsonEmpClass objects cannot be read back. The data must
        // sit under the annotation's key.
        if (!objectClass.isAnnotationPresent(JsonClass.class)) {
            throw new ParseException("JSON não pode ser convertido!", new IllegalArgumentException());
        }

        JsonClass rootAnnotation = objectClass.getAnnotation(JsonClass.class);
        T obj;
        JSONObject classJson;
        try {
            // The class needs an accessible no-argument constructor.
            obj = objectClass.newInstance();
            // The value under the class key must be a JSON object. Anything else escapes as
            // ClassCastException.
            classJson = (JSONObject) this.rootJson.get(rootAnnotation.value());
        } catch (InstantiationException | IllegalAccessException | JSONException e) {
            throw new ParseException(e);
        }

        for (Field field : objectClass.getDeclaredFields()) {
            field.setAccessible(true);
            Object value;
            if (field.isAnnotationPresent(JsonPrimitiveFieldName.class)) {
                JsonPrimitiveFieldName annotation = field.getAnnotation(JsonPrimitiveFieldName.class);

                try {
                    // A missing key leaves the field at its constructor value. The JSON type must
                    // suit the field: an Integer into an int field works, but a mismatch makes
                    // Field.set throw IllegalArgumentException.
                    value = classJson.get(annotation.value());
                } catch (JSONException e) {
                    continue;
                }
            } else if(field.isAnnotationPresent(JsonEnumFieldName.class)) {
                JsonEnumFieldName annotation  = field.getAnnotation(JsonEnumFieldName.class);
                try {
                    value = classJson.get(annotation.name());
                } catch (JSONException e) {
                    continue;
                }
                // TYPE_NAME has no case here, so the raw JSON value is assigned as it is.
                switch (annotation.type()) {
                    case EnumType.TYPE_ORDINAL:
                        // The JSON holds the ordinal, as InputParser writes it.
                        value = field.getType().getEnumConstants()[(Integer) value];
                        break;
                    case EnumType.TYPE_VALUE:
                        try {
                            // TYPE_VALUE needs a static valueOf(int) on the field's enum type and
                            // an integer JSON value. Any failure becomes ParseException.
                            Method method = field.getType().getDeclaredMethod("valueOf", int.class);
                            method.setAccessible(true);
                            value = method.invoke(null, (Integer) value);
                        } catch (Exception e) {
                            throw new ParseException(e);
                        }
                        break;
                }
            } else if (field.isAnnotationPresent(JsonArrayFieldName.class)) {
                JsonArrayFieldName annotation = field.getAnnotation(JsonArrayFieldName.class);
                JSONArray jArray;
                try {
                    jArray = classJson.getJSONArray(annotation.value());
                } catch (JSONException e) {
                    continue;
                }
                ArrayList<String> stringArray = new ArrayList<>();
                // Elements are kept up to the first one getString rejects.
                for (int i = 0 ; i < jArray.length() ; i++) {
                    try {
                        stringArray.add(jArray.getString(i));
                    } catch (JSONException e) {
                        break;
                    }
                }
                value = stringArray;
            } else {
                field.setAccessible(false);
                continue;
            }

            // A null, such as one returned by valueOf, leaves the field at its default.
            if (value != null) {
                try {
                    field.set(obj, value);
                } catch (IllegalAccessException e) {
                    throw new ParseException(e);
                }
            }
            field.setAccessible(false);
        }
        return obj;
    }

}
