// Stand-in for the real-name check service that app.ads.ApiClient talks to (token, then id-card
// check). A small HTTP server on this machine's loopback:
//   POST /token  {"grant_type":"client_credentials","app_secret":<app id>,"scope":"alarm"}
//                -> {"data":{"access_token":<token>}}, 400 when the grant is not that.
//   GET  /idcard/verify?cardNo=<18-char id>&realName=<name>  (Authorization: Bearer <token>)
//                -> {"data":{"valid":true|false}}, 401 without a token it issued.
// An id is valid when it has 17 digits and a check character by ISO 7064 MOD 11-2, a region
// digit 1-8 and a real birth date not in the future; a name when it is 2-30 Chinese characters
// (parts joined by a middle dot allowed). The app reaches it through PolicyHosts.authUrl().
package stubs.policy;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Runs a loopback HTTP server with two handlers. /token issues a random UUID token for a POST
 * whose JSON has grant_type client_credentials and a non-empty app_secret. /idcard/verify accepts
 * a request only with a Bearer token this server issued; it then decodes cardNo and realName from
 * the query, records each check in checks, and answers 200 with valid true or false. Issued tokens
 * are kept until the server stops, so each stays usable for the server's whole life. A
 * JSONException inside either handler is rethrown as IOException.
 */
public final class RealNameServer {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";
    private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");

    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Each id-card check received: cardNo, realName, valid. */
    public final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();

    private RealNameServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public static RealNameServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RealNameServer stub = new RealNameServer(http);
        http.createContext("/token", exchange -> {
            try {
                stub.token(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        http.createContext("/idcard/verify", exchange -> {
            try {
                stub.verify(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        http.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException, JSONException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, new JSONObject().put("error", "method"));
            return;
        }
        JSONObject request;
        try {
            request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 400, new JSONObject().put("error", "bad json"));
            return;
        }
        if (!"client_credentials".equals(request.optString("grant_type"))
                || request.optString("app_secret").isEmpty()) {
            send(exchange, 400, new JSONObject().put("error", "invalid_grant"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        send(exchange, 200, new JSONObject().put("data", new JSONObject().put("access_token", token)));
    }

    private void verify(HttpExchange exchange) throws IOException, JSONException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            send(exchange, 401, new JSONObject().put("error", "unauthorized"));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String cardNo = query.getOrDefault("cardNo", "");
        String realName = query.getOrDefault("realName", "");
        boolean valid = isValidIdCard(cardNo) && isValidName(realName);
        Map<String, String> check = new HashMap<>();
        check.put("cardNo", cardNo);
        check.put("realName", realName);
        check.put("valid", String.valueOf(valid));
        checks.add(check);
        send(exchange, 200, new JSONObject().put("data", new JSONObject().put("valid", valid)));
    }

    static boolean isValidName(String name) {
        return name.length() >= 2 && name.length() <= 30 && NAME.matcher(name).matches();
    }

    static boolean isValidIdCard(String id) {
        if (id.length() != 18) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') return false;
            sum += (c - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(id.charAt(17)) != CHECK_CHARS.charAt(sum % 11)) return false;
        if (id.charAt(0) < '1' || id.charAt(0) > '8') return false;
        try {
            LocalDate birth = LocalDate.of(Integer.parseInt(id.substring(6, 10)),
                    Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)));
            return birth.getYear() >= 1900 && !birth.isAfter(LocalDate.now());
        } catch (DateTimeException e) {
            return false;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            map.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18792;
        System.out.println("real-name server at " + start(port).url());
    }
}
