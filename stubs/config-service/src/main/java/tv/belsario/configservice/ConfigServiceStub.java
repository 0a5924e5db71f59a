// Stands in for the config service: serves stored app and applet configs, the caller's IP and the IPv6 lookup header on 127.0.0.1.
package tv.belsario.configservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small HTTP server on 127.0.0.1 that answers the requests the config client sends, under any
 * base path (e.g. /api/api-test/v1). Query strings are ignored.
 * <ul>
 * <li>GET .../apps/&lt;appletId&gt;/applet/firetv: &lt;dataDir&gt;/applets/&lt;appletId&gt;.json, or 404</li>
 * <li>GET .../apps/&lt;appId&gt;/&lt;role&gt;/&lt;platform&gt;: &lt;dataDir&gt;/apps/&lt;appId&gt;.json with
 * "externalIpAddress" set to the caller's address, or 404</li>
 * <li>GET .../ip: {"externalIpAddress": caller's address}</li>
 * <li>any other GET: an empty 200 with the X-Vzb-Client-Ip header (the IPv6 lookup)</li>
 * </ul>
 */
public class ConfigServiceStub {

    private static final Pattern APPS_PATH = Pattern.compile(".*/apps/([\\w.-]+)/([^/]+)/([^/]+)/?");

    private final File dataDir;
    private final List<String> requestPaths = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile CountDownLatch answerGate;

    public ConfigServiceStub(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Binds 127.0.0.1 on the port (0 picks a free one) and returns the bound port.
     */
    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        // one thread per request, so a held request does not keep the others from being seen
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
        }
    }

    /**
     * The path of each request served so far, in order.
     */
    public List<String> getRequestPaths() {
        return requestPaths;
    }

    /**
     * Requests are recorded but not answered until the gate opens, so a request can be kept under way.
     */
    public void holdAnswersUntil(CountDownLatch gate) {
        answerGate = gate;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            String path = exchange.getRequestURI().getPath();
            requestPaths.add(path);
            CountDownLatch gate = answerGate;
            if (gate != null) {
                gate.await();
            }
            Matcher apps = APPS_PATH.matcher(path);
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "method not allowed");
            } else if (apps.matches() && "applet".equals(apps.group(2)) && "firetv".equals(apps.group(3))) {
                File file = new File(dataDir, "applets/" + apps.group(1) + ".json");
                if (file.isFile()) {
                    send(exchange, 200, read(file));
                } else {
                    sendError(exchange, 404, "applet not found");
                }
            } else if (apps.matches()) {
                File file = new File(dataDir, "apps/" + apps.group(1) + ".json");
                if (file.isFile()) {
                    JSONObject config = new JSONObject(read(file));
                    config.put("externalIpAddress", caller);
                    // Android's org.json writes every '/' as "\/"; undo that so URLs read as stored
                    send(exchange, 200, config.toString(2).replace("\\/", "/"));
                } else {
                    sendError(exchange, 404, "app not found");
                }
            } else if (path.endsWith("/ip")) {
                send(exchange, 200, new JSONObject().put("externalIpAddress", caller).toString());
            } else {
                // The IPv6 lookup's contract: the client reads only this header
                exchange.getResponseHeaders().set("X-Vzb-Client-Ip", caller);
                exchange.sendResponseHeaders(200, -1);
            }
        } catch (IOException | RuntimeException | JSONException | InterruptedException e) {
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        try {
            JSONObject error = new JSONObject().put("code", code).put("message", message);
            send(exchange, code, new JSONObject().put("error", error).toString());
        } catch (JSONException e) {
            exchange.sendResponseHeaders(code, -1);
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Args: data folder (default stubs/config-service/data) and port (default 0, a free one).
     * Prints the URL it serves on and runs until killed.
     */
    public static void main(String[] args) {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/config-service/data");
        int port = new ConfigServiceStub(dataDir).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Config service stand-in serving " + dataDir.getAbsolutePath()
                + " on http://127.0.0.1:" + port + "/");
    }
}
