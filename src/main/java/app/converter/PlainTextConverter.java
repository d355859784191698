/*
 * Wraps any value as a UTF-8 text/plain request body, using String.valueOf to make the text.
 */
package app.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class PlainTextConverter<T> implements Converter<T, RequestBody> {
    public static final PlainTextConverter<Object> INSTANCE = new PlainTextConverter<>();
    public static final MediaType MEDIA_TYPE = MediaType.Companion.get("text/plain; charset=UTF-8");

    @Override // retrofit2.Converter
    public final RequestBody convert(T obj) {
        MediaType mediaType = MEDIA_TYPE;
        // A null value is sent as the four letters null rather than being rejected.
        String text = String.valueOf(obj);
        return RequestBody.Companion.create(text, mediaType);
    }
}
