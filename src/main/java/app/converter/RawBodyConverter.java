/*
 * Reads a whole response body into one String through OkHttp's ResponseBody.string, which buffers
 * the entire body in memory.
 */
package app.converter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class RawBodyConverter implements Converter<ResponseBody, String> {
    public static final RawBodyConverter DEFAULT_INSTANCE = new RawBodyConverter();
    public static final RawBodyConverter INSTANCE = new RawBodyConverter();

    @Override // retrofit2.Converter
    public String convert(ResponseBody responseBody) throws IOException {
        // string() consumes the one-shot body, so it can be read only once.
        return responseBody.string();
    }
}
