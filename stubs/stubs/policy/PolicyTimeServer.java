// Stand-in for the time server the policy SDK names (it reads only the Date header of a GET).
// A small HTTP server on this machine's loopback that answers every GET with 200 and a Date
// header taken from this machine's clock. The app reaches it through PolicyHosts.timeUrl().
package stubs.policy;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class PolicyTimeServer {
    private final HttpServer server;
    private volatile long lastDate = -1;
    private volatile int requests;

    private PolicyTimeServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public static PolicyTimeServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PolicyTimeServer stub = new PolicyTimeServer(http);
        http.createContext("/", exchange -> {
            // HTTP dates carry whole seconds.
            long now = System.currentTimeMillis() / 1000 * 1000;
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Date", format.format(new Date(now)));
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            stub.lastDate = now;
            stub.requests++;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The time (millis) of the Date header last sent, -1 before the first request. */
    public long lastDate() {
        return lastDate;
    }

    public int requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18791;
        System.out.println("time server at " + start(port).url());
    }
}
