// Replacement for the feedback servers the feedback pages name (api.acme.example, cdn.acme.example):
// serves the reasons and tips files made for the runs, issues tokens, checks the bearer token and
// stores each submission (fields and files). The code reaches it through the setting
// feedback.server (see com.ixtafen.feedback.internal.FeedbackHttp).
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedbackServer {
    /** One multipart post received on /feedback. */
    public static final class Submission {
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** File name to content, for the parts that carry a file. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private final HttpServer server;
    private final Map<String, String> appFiles = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<Submission> submissions = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean refuseTokens;

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apps/", this::serveFile);
        server.createContext("/jwt/token", this::issueToken);
        server.createContext("/feedback", this::receive);
    }

    /** Serves content as /apps/{appId}/{name} (feedback.json, feedback_tips.json). */
    public FeedbackServer put(String appId, String name, String content) {
        appFiles.put("/apps/" + appId + "/" + name, content);
        return this;
    }

    public void setRefuseTokens(boolean refuse) {
        refuseTokens = refuse;
    }

    public FeedbackServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base url to put in the setting feedback.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Submission> submissions() {
        synchronized (submissions) {
            return new ArrayList<>(submissions);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String content = appFiles.get(exchange.getRequestURI().getPath());
        if (content == null) {
            reply(exchange, 404, "{}");
        } else {
            reply(exchange, 200, content);
        }
    }

    private void issueToken(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        try {
            JSONObject request = new JSONObject(body);
            boolean valid = "client_credentials".equals(request.optString("grant_type"))
                    && "feedback".equals(request.optString("scope"))
                    && !request.optString("app_secret").isEmpty();
            if (refuseTokens || !valid) {
                reply(exchange, 401, "{\"success\":false,\"message\":\"invalid client\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            reply(exchange, 200, new JSONObject().put("success", true)
                    .put("data", new JSONObject().put("access_token", token)).toString());
        } catch (JSONException e) {
            reply(exchange, 400, "{\"success\":false}");
        }
    }

    private void receive(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            reply(exchange, 401, "{\"success\":false}");
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            reply(exchange, 400, "{\"success\":false}");
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "");
        Submission submission = parse(readAll(exchange.getRequestBody()), boundary);
        if (!submission.fields.containsKey("app_id") || !submission.fields.containsKey("feedback_type_id")) {
            reply(exchange, 400, "{\"success\":false}");
            return;
        }
        submissions.add(submission);
        reply(exchange, 200, "{\"success\":true}");
    }

    private static Submission parse(byte[] body, String boundary) {
        Submission submission = new Submission();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = param(headers, "name");
            String filename = param(headers, "filename");
            if (filename != null) {
                submission.files.put(filename, content);
            } else if (name != null) {
                submission.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return submission;
    }

    private static String param(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: args appId, feedback.json path, feedback_tips.json path. */
    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer();
        server.put(args[0], "feedback.json", read(Paths.get(args[1])));
        if (args.length > 2) {
            server.put(args[0], "feedback_tips.json", read(Paths.get(args[2])));
        }
        server.start();
        System.out.println("feedback.server=" + server.url());
    }

    private static String read(Path path) throws IOException {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }
}
