package app.converter;

import app.fragment.FragmentResultUtils;
import app.http.Converter;
import app.http.Retrofit;
import app.scalars.CharacterConverter;
import app.scalars.DoubleConverter;
import app.scalars.FloatConverter;
import app.scalars.IntegerConverter;
import app.scalars.LongConverter;
import app.scalars.ShortConverter;
import app.support.ParcelAndColorUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

/**
 * Maps String and the primitive and boxed scalar types to converters. Any other type gets null.
 */
public final class ScalarConverterFactory extends Converter.Factory {
    @Override
    @Nullable
    public final Converter findScalarConverter(Type type) {
        // Types are matched by identity on Class objects, so parameterized or wildcard Types never
        // match. Every scalar goes out as plain text, e.g. Integer 42 becomes "42".
        if (type == String.class || type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE || type == Byte.class || type == Character.TYPE || type == Character.class || type == Double.TYPE || type == Double.class || type == Float.TYPE || type == Float.class || type == Integer.TYPE || type == Integer.class || type == Long.TYPE || type == Long.class || type == Short.TYPE || type == Short.class) {
            return PlainTextConverter.INSTANCE;
        }
        return null;
    }

    @Override
    @Nullable
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        Converter<ResponseBody, ?> converter;
        // The primitive and boxed forms of a type share one converter.
        if (type == String.class) {
            converter = RawBodyConverter.DEFAULT_INSTANCE;
        } else if (type == Boolean.class || type == Boolean.TYPE) {
            converter = ParcelAndColorUtils.secondaryInstance;
        } else if (type == Byte.class || type == Byte.TYPE) {
            converter = FragmentResultUtils.BYTE_CONVERTER;
        } else if (type == Character.class || type == Character.TYPE) {
            converter = CharacterConverter.INSTANCE;
        } else if (type == Double.class || type == Double.TYPE) {
            converter = DoubleConverter.INSTANCE;
        } else if (type == Float.class || type == Float.TYPE) {
            converter = FloatConverter.INSTANCE;
        } else if (type == Integer.class || type == Integer.TYPE) {
            converter = IntegerConverter.INSTANCE;
        } else if (type == Long.class || type == Long.TYPE) {
            converter = LongConverter.INSTANCE;
        } else if (type != Short.class && type != Short.TYPE) {
            return null;
        } else {
            converter = ShortConverter.INSTANCE;
        }
        return converter;
    }
}
