/*
 * Gives Retrofit converters for String and for the eight primitive types and their boxes. Requests
 * of any such type go out as plain text through PlainTextConverter. Responses are read by
 * RawBodyConverter for String, by ParcelAndColorUtils.INSTANCE for boolean, and by Retrofit's
 * scalars converters for the rest. Any other type gets null, which Retrofit takes as this factory
 * declining, so it asks the next registered factory.
 */
package app.converter;

import app.support.ParcelAndColorUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ScalarConverterFactory extends Converter.Factory {
    /**
     * Retrofit keeps its scalar response converters package-private; they are reached through it.
     */
    private static final ScalarsConverterFactory SCALARS = ScalarsConverterFactory.create();

    @Override
    @Nullable
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Types are compared by identity with Class objects, so generic or wrapped types such as
        // List<String> never match. Both Integer.TYPE and Integer.class are listed so that
        // primitive and boxed parameters are both accepted.
        if (type == String.class || type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE || type == Byte.class || type == Character.TYPE || type == Character.class || type == Double.TYPE || type == Double.class || type == Float.TYPE || type == Float.class || type == Integer.TYPE || type == Integer.class || type == Long.TYPE || type == Long.class || type == Short.TYPE || type == Short.class) {
            return PlainTextConverter.INSTANCE;
        }
        return null;
    }

    @Override
    @Nullable
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Converter<ResponseBody, ?> converter;
        // Example: a call declared to return int arrives as Integer.TYPE, passes the String and
        // Boolean checks and gets the scalars converter for int.
        if (type == String.class) {
            converter = RawBodyConverter.DEFAULT_INSTANCE;
        } else if (type == Boolean.class || type == Boolean.TYPE) {
            converter = ParcelAndColorUtils.INSTANCE;
        } else if (type == Byte.class || type == Byte.TYPE) {
            converter = SCALARS.responseBodyConverter(type, annotations, retrofit);
        } else if (type == Character.class || type == Character.TYPE) {
            converter = SCALARS.responseBodyConverter(type, annotations, retrofit);
        } else if (type == Double.class || type == Double.TYPE) {
            converter = SCALARS.responseBodyConverter(type, annotations, retrofit);
        } else if (type == Float.class || type == Float.TYPE) {
            converter = SCALARS.responseBodyConverter(type, annotations, retrofit);
        } else if (type == Integer.class || type == Integer.TYPE) {
            converter = SCALARS.responseBodyConverter(type, annotations, retrofit);
        } else if (type == Long.class || type == Long.TYPE) {
            converter = SCALARS.responseBodyConverter(type, annotations, retrofit);
        } else if (type != Short.class && type != Short.TYPE) {
            return null;
        } else {
            converter = SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        return converter;
    }
}
