package app.converter;

import app.factory.EmptyLists;
import app.factory.ValueFactory;
import app.http.Converter;
import app.platform.Platform;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public final class RawBodyConverter implements Converter<ResponseBody, String>, ValueFactory {
    public static final RawBodyConverter DEFAULT_INSTANCE = new RawBodyConverter();
    public static final RawBodyConverter INSTANCE = new RawBodyConverter();

    @Override // app.http.Converter
    public String convert(ResponseBody responseBody) throws IOException {
        // Reads the whole body into memory and closes it, so a body can be read only once.
        return responseBody.string();
    }

    @Override // app.factory.ValueFactory
    public Object createValue() {
        List emptyLists = EmptyLists.EMPTY_LIST;
        return Platform.INSTANCE.get().getDefaultValue();
    }
}
