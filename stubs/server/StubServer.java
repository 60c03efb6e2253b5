// Stand-in for the app's backend qmjs_FEP (in-process HTTP server on 127.0.0.1 for runs and tests).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 后台 qmjs_FEP 的替身：每个 action 答 {"header":{"retStatus":0,"retMessage":""},"body":…}，
 * 并记下收到的每个请求（action、表单参数、上传文件）供测试读取。
 */
public class StubServer {

    /** 收到的一个请求 */
    public static class Request {
        public final String action;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Request(String action, Map<String, String> params, Map<String, byte[]> files) {
            this.action = action;
            this.params = Collections.unmodifiableMap(params);
            this.files = Collections.unmodifiableMap(files);
        }
    }

    private static final String PREFIX = "/qmjs_FEP/";

    private final HttpServer http;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String[]> errors = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** 启动；dataFile 为 JSON 对象 {"user/login.action": {...body...}, ...}，可为 null */
    public static StubServer start(String dataFileOrNull) {
        try {
            StubServer s = new StubServer();
            if (dataFileOrNull != null) {
                String text = new String(Files.readAllBytes(Paths.get(dataFileOrNull)), StandardCharsets.UTF_8);
                JsonObject data = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                    s.bodies.put(e.getKey(), e.getValue().toString());
                }
            }
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void answer(String action, String bodyJson) {
        errors.remove(action);
        bodies.put(action, bodyJson);
    }

    public void error(String action, int retStatus, String retMessage) {
        errors.put(action, new String[]{String.valueOf(retStatus), retMessage});
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public Request last(String action) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).action.equals(action)) return requests.get(i);
            }
        }
        return null;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String action = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] in = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(in, type, params, files);
        } else {
            parseForm(new String(in, StandardCharsets.UTF_8), params);
        }
        requests.add(new Request(action, params, files));

        JsonObject header = new JsonObject();
        String[] err = errors.get(action);
        header.addProperty("retStatus", err == null ? 0 : Integer.parseInt(err[0]));
        header.addProperty("retMessage", err == null ? "" : err[1]);
        String body = bodies.containsKey(action) ? bodies.get(action) : "{}";
        byte[] out = ("{\"header\":" + header + ",\"body\":" + body + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = is.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> params) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data：文本字段进 params，文件字段按字段名进 files */
    private static void parseMultipart(byte[] in, String type, Map<String, String> params, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < in.length && in[start] == '-' && in[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(in, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(in, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) files.put(name, content);
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
