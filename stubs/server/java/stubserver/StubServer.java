/*
 * Serves HTTP on loopback through one context, where handle routes each exchange by method and
 * path: POST FileUpload splits the multipart body into form fields and file parts, any other POST
 * reads a URL-encoded form, and both then go through answer. answer checks the sign, looks up the
 * handler, decrypts pParam and runs the handler while holding the store's lock; reply then wraps
 * the code, message and encrypted rows in a JSON envelope. GET and other methods go to Web. The
 * static server, executor and store are shared state that start sets and stop clears; once they
 * are cleared, handle answers 503. Any exception becomes a 500 carrying the exception text, and
 * the finally block closes every exchange.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * A small working replacement for the app's server, on loopback (127.0.0.1).
 *
 * POST /&lt;RequestName&gt; with the form {pParam, pSign}: pSign must equal
 * upper(md5(pParam + salt)); pParam is decrypted (an empty pParam stays empty) and handed to the
 * request's handler (Requests). The reply is {"pParam": "{\"pCode\":..,\"pMsg\":..,\"pRows\":..}"}
 * with pRows encrypted, pCode CX00F on success, another code and a message otherwise.
 * POST /FileUpload (multipart: pParam, pSign, files "file") stores the files and answers [{path}].
 * GET serves stored uploads, product images and Single/&lt;pid&gt; pages (Web).
 *
 * Run: java -cp fastjson.jar:classes -Dstub.port=18080 -Dstub.seed=stubs/server/seed.json stubserver.StubServer
 * Tests: StubServer.start(18080) ... StubServer.stop(); each start loads the seed afresh.
 */
public final class StubServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    private StubServer() {
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("stub.port", 18080);
        start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on 127.0.0.1:port with a fresh store from the seed; does nothing if it runs. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
            store = Store.load(seed, Files.createTempDirectory("stubserver-upfile"));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server and deletes the uploaded files. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        deleteTree(store.uploadDir);
        server = null;
        executor = null;
        store = null;
    }

    /** The running server's store (null when stopped), for tests that check what was stored. */
    public static synchronized Store store() {
        return store;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(1);
            Store s = store();
            if (s == null) {
                send(ex, 503, "text/plain; charset=utf-8", "stopped".getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(ex.getRequestMethod()) && "FileUpload".equals(name)) {
                upload(ex, s);
            } else if ("POST".equals(ex.getRequestMethod())) {
                request(ex, s, name);
            } else {
                Web.get(ex, s, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void request(HttpExchange ex, Store s, String name) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        answer(ex, s, name, form.get("pParam"), form.get("pSign"), null);
    }

    /**
     * Checks the sign, decrypts the parameters and runs the handler, then writes the reply.
     * For an upload, files are the uploaded parts and the handler is FileUpload's.
     */
    private static void answer(HttpExchange ex, Store s, String name, String pParam, String pSign, List<Upload> files) throws IOException {
        pParam = pParam == null ? "" : pParam;
        if (pSign == null || !Protocol.sign(pParam).equals(pSign)) {
            reply(ex, Protocol.WRONG_SIGN, "签名错误", null);
            return;
        }
        Requests.Handler handler = Requests.HANDLERS.get(name);
        if (files == null && handler == null) {
            reply(ex, Protocol.UNKNOWN_REQUEST, "未知请求：" + name, null);
            return;
        }
        Object param;
        try {
            param = pParam.isEmpty() ? new JSONObject() : JSON.parse(Protocol.decryptDES(pParam));
        } catch (RuntimeException e) {
            reply(ex, Protocol.BAD_PARAM, "参数错误", null);
            return;
        }
        Requests.Call call = new Requests.Call(name, param, s, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        try {
            Object rows;
            synchronized (s) {
                rows = files == null ? handler.handle(call) : Uploads.store(call, files);
            }
            reply(ex, Protocol.OK, "操作成功", rows);
        } catch (Requests.Fail f) {
            reply(ex, f.code, f.getMessage(), null);
        }
    }

    private static void reply(HttpExchange ex, String code, String msg, Object rows) throws IOException {
        String pRows = "";
        if (rows != null && !"".equals(rows)) {
            String json = rows instanceof String ? (String) rows
                    : JSON.toJSONString(rows, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
            pRows = Protocol.encryptMode(json);
        }
        JSONObject inner = new JSONObject(true);
        inner.put("pCode", code);
        inner.put("pMsg", msg);
        inner.put("pRows", pRows);
        JSONObject outer = new JSONObject(true);
        outer.put("pParam", inner.toJSONString());
        send(ex, 200, "application/json; charset=utf-8", outer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** One uploaded file part. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static void upload(HttpExchange ex, Store s) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            reply(ex, Protocol.BAD_PARAM, "参数错误", null);
            return;
        }
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> fields = new LinkedHashMap<>();
        List<Upload> files = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String partName = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                files.add(new Upload(fileName, content));
            } else if (partName != null) {
                fields.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        answer(ex, s, "FileUpload", fields.get("pParam"), fields.get("pSign"), files);
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    return piece.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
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

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void deleteTree(Path dir) {
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
