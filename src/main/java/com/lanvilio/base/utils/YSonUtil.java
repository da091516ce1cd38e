/*
 * Converts between JSON and Java objects through one shared Gson instance, set up so that String
 * values never come out as null. A registered adapter factory reads JSON null as "" and writes
 * null Strings as "". Parse failures are either rethrown as JsonSyntaxException or, in the list
 * variant, returned as null.
 */
package com.lanvilio.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lanvilio.base.debug.YLog;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson工具类
 */
public class YSonUtil {
    public final static String TAG = "YSonUtil";
    /**
     * Complex map keys are written as arrays of entries, and nulls in non-String fields are
     * written out. Output is indented, and setVersion(1.0) leaves out members annotated for later
     * versions.
     */
    public final static Gson gson = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .serializeNulls()
            .setPrettyPrinting()
            .setVersion(1.0)
            .create();

    public static <T> T convertJson2Model(String jsonString, Class<T> classOfT) throws JsonSyntaxException {
        try {
            // Any failure is logged with the input text and rethrown as JsonSyntaxException with
            // the original message.
            return gson.fromJson(jsonString, classOfT);
        } catch (Exception e) {
            YLog.e(TAG, "json covert error:" + jsonString);
            throw new JsonSyntaxException("convert error," + e.getMessage());
        }
    }


    public static <T> T convertJson2List(String jsonString, Type type) throws JsonSyntaxException {
        try {
            // Unlike convertJson2Model, errors are swallowed and give null, so callers cannot tell
            // bad input from a JSON null.
            return gson.fromJson(jsonString, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String convertModel2Json(Object object) throws JsonSyntaxException {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            // Logs the object's class name and the cause. The rethrown exception does not include
            // the original message.
            YLog.e(TAG, "json covert error:" + object.getClass().getSimpleName() + ",exception:" + e.getMessage());
            throw new JsonSyntaxException("convert error");
        }
    }

    static class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null for non-String types lets Gson fall back to its other adapters, so
            // only String values are affected.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    static class StringNullAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            // The JSON null is consumed so the reader moves past it, and "" is returned in its
            // place.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        public void write(JsonWriter writer, String value) throws IOException {
            // A null String is written as "", so serializeNulls never produces null for a String.
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value);
        }
    }
}
