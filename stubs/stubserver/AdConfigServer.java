// Replacement for the house-ad config server the ad library names (config.example): serves the
// rules file (/apps/{appId}/ads.json), the card configs and the media made for the runs, and
// records each path asked for. The code reaches it through the setting ad.server (see
// app.ads.FileDownloader).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public final class AdConfigServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public AdConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
    }

    public AdConfigServer put(String path, String content) {
        return put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    public AdConfigServer put(String path, byte[] content) {
        files.put(path, content);
        return this;
    }

    public AdConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base url to put in the setting ad.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] content = "GET".equals(exchange.getRequestMethod()) ? files.get(path) : null;
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    /** Runs the server alone, serving the files under a directory by their relative paths. */
    public static void main(String[] args) throws IOException {
        AdConfigServer server = new AdConfigServer();
        Path root = Paths.get(args[0]);
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                server.put("/" + root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        }
        server.start();
        System.out.println("ad.server=" + server.url());
    }
}
