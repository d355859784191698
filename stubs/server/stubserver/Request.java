// Stand-in for the app's backend: one parsed request (path, query, urlencoded form and multipart
// fields and files), as the app's HTTP client sends them.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    /** An uploaded file part. */
    record Upload(String filename, String contentType, byte[] data) {}

    final String method;
    /** Path without leading/trailing slashes, repeated slashes collapsed ("users/activate"). */
    final String path;
    final String userAgent;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();

    private Request(String method, String path, String userAgent) {
        this.method = method;
        this.path = path;
        this.userAgent = userAgent;
    }

    static Request parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        // "//tutorials/" arrives as a network-path reference: its first segment reads as authority.
        if (uri.getScheme() == null && uri.getRawAuthority() != null) raw = "/" + uri.getRawAuthority() + raw;
        String path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8)
                .replaceAll("/+", "/").replaceAll("^/|/$", "");
        List<String> agents = ex.getRequestHeaders().get("User-Agent");
        Request r = new Request(ex.getRequestMethod().toUpperCase(), path,
                agents == null ? "" : String.join(" ", agents));
        r.form(uri.getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                r.form(new String(body, StandardCharsets.UTF_8));
            } else if (lower.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) r.multipart(body, m.group(1));
            }
        }
        return r;
    }

    private void form(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private void multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String disposition = "", contentType = "";
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String header = line.substring(0, colon).trim().toLowerCase();
                if (header.equals("content-disposition")) disposition = line.substring(colon + 1);
                if (header.equals("content-type")) contentType = line.substring(colon + 1).trim();
            }
            int dataStart = headerEnd + 4;
            int end = indexOf(body, next, dataStart);
            if (end < 0) end = body.length;
            byte[] data = Arrays.copyOfRange(body, dataStart, end);
            Matcher name = NAME.matcher(disposition);
            if (name.find()) {
                Matcher file = FILENAME.matcher(disposition);
                if (file.find()) {
                    if (data.length > 0) files.put(name.group(1), new Upload(
                            URLDecoder.decode(file.group(1).replace("+", "%2B"), StandardCharsets.UTF_8), contentType, data));
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
            if (end >= body.length) break;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The field's value, or "" when the field was not sent. */
    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isBlank();
    }

    /** The field as an int, or {@code fallback} when absent or not a plain (optionally signed) number. */
    int num(String name, int fallback) {
        String v = str(name).trim();
        if (!v.matches("-?\\d{1,9}")) return fallback;
        return Integer.parseInt(v);
    }

    /** The field as a number, or null when absent, unparsable, or 0.0 (the app's "no fix"). */
    Double coordinate(String name) {
        try {
            double d = Double.parseDouble(str(name).trim());
            return d == 0.0 || Double.isNaN(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
