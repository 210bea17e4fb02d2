// Replacement for the order verification server the purchase code names (billing.example): it
// reads each request (the "sign" field, in PayCrypto's wire form), records the order it carries
// and, as a billing stand-in, refuses every order (unpaid); told to, it first answers a number of
// submissions "still verifying" (code 100 with a request token) and refuses at the result query.
// The code reaches it through the setting billing.server (see app.ads.HttpHelper).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.PayCrypto;

public final class BillingVerifyServer {
    /** The answer code for a refused order. */
    public static final int REFUSED = 402;

    /** One request: its path and the order JSON it carried. */
    public static final class Received {
        public final String path;
        public final JSONObject order;

        Received(String path, JSONObject order) {
            this.path = path;
            this.order = order;
        }
    }

    private final HttpServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger pending = new AtomicInteger();

    public BillingVerifyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/iap/", this::verify);
    }

    /** Answers the next n submissions "still verifying", with the request token "req-" + orderId. */
    public BillingVerifyServer pending(int n) {
        pending.set(n);
        return this;
    }

    public BillingVerifyServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base url to put in the setting billing.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void verify(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String answer;
        try {
            JSONObject order = new JSONObject(PayCrypto.decode(new JSONObject(body).getString("sign")));
            String path = exchange.getRequestURI().getPath();
            received.add(new Received(path, order));
            answer = path.endsWith("/submit") && pending.getAndDecrement() > 0
                    ? new JSONObject().put("code", 100).put("data", "req-" + order.getString("orderId")).toString()
                    : new JSONObject().put("code", REFUSED).put("msg", "order not paid").toString();
        } catch (JSONException | IllegalArgumentException e) {
            answer = "{\"code\":400,\"msg\":\"bad request\"}";
        }
        byte[] bytes = PayCrypto.encode(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
