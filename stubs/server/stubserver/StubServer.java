// Stand-in for the app's backend: an HTTP server on the loopback interface that answers every
// endpoint the app calls (its API, the RSS feed at POST /, the web pages and the uploaded media)
// from in-memory state. Plain JDK (com.sun.net.httpserver); start(), baseUrl(), close().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer implements AutoCloseable {
    /** One endpoint: returns a wire text (String, sent as text/plain) or a {@link Wire.Reply}. */
    interface Route {
        Object handle(Request request);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Settings settings = new Settings();
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes answering every path below a prefix ("media/", "rss/", "apps/"). */
    private final Map<String, Route> prefixRoutes = new HashMap<>();

    /** Starts on a free loopback port. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts on the given loopback port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(baseUrl);
        Seed.load(state);
        new StartupApi(state, settings).register(this);
        new AccountApi(state, settings).register(this);
        new PeopleApi(state, settings).register(this);
        new PointApi(state, settings).register(this);
        new MessageApi(state, settings).register(this);
        new ContentApi(state, settings).register(this);
        pool = Executors.newVirtualThreadPerTaskExecutor();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", with the trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public Settings settings() {
        return settings;
    }

    public State state() {
        return state;
    }

    @Override
    public void close() {
        http.stop(0);
        pool.shutdownNow();
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            Wire.Reply reply;
            String path = "?";
            try {
                Request request = Request.parse(ex);
                path = request.path;
                Route route = routes.get(request.method + " " + path);
                if (route == null) route = routes.get(path);
                if (route == null) {
                    int slash = path.indexOf('/');
                    if (slash > 0) route = prefixRoutes.get(path.substring(0, slash + 1));
                }
                Object out;
                if (route == null) {
                    out = new Wire.Reply(404, Wire.TEXT, Wire.failed("not found: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    synchronized (state) {
                        out = route.handle(request);
                    }
                }
                if (out instanceof String text && settings.replies.containsKey(path)) out = settings.replies.get(path).apply(text);
                reply = out instanceof Wire.Reply r ? r : Wire.Reply.of(Wire.TEXT, (String) out);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                reply = Wire.Reply.of(Wire.TEXT, Wire.failed("サーバーエラーが発生しました", "ERROR"));
            }
            if (settings.log) {
                System.err.println("[stub] " + ex.getRequestMethod() + " /" + path + " -> " + reply.status() + " "
                        + (reply.type().startsWith("text/plain") ? new String(reply.body(), StandardCharsets.UTF_8)
                        .replace("\t", "|").replace("\n", " / ") : reply.type() + " " + reply.body().length + "B"));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            byte[] body = ex.getRequestMethod().equalsIgnoreCase("HEAD") ? new byte[0] : reply.body();
            ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        } catch (IOException e) {
            // the client went away; nothing to answer
        }
    }

    /** Starts the server on the port given as the first argument (or a free one) and prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.settings().log = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
