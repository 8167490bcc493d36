/*
 * Stand-in for the sorter device of an automatic line (the host ApiClient.bindPort is pointed at),
 * which no registry we reach serves. A small HTTP server on 127.0.0.1 that keeps the grid-to-package
 * bindings it is sent and answers as the app's PortBindingResponse reads: {"code":200,"msg":...}.
 *
 *  POST api/pack/PortBinding   JSON body GridBindingPackageEntity (expcom, packageNum, outlet,
 *                              operatorId, operatorName, o_id, pipeline, saveDate); header
 *                              Authorization = md5(o_id + today yyyy-MM-dd), as util/SignHelper
 *                              signs it. A wrong sign gets 401, a missing grid, package or
 *                              pipeline 400; a grid of a pipeline bound again takes the new package.
 */
package stub.sorter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SorterServer {

    private final List<JsonObject> bindings = new ArrayList<>();
    private HttpServer server;

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** e.g. "http://127.0.0.1:PORT/", what AppSettings.setSorterHost takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Copies of the bindings the sorter holds, oldest first. */
    public synchronized List<JsonObject> bindings() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bindings) out.add(b.deepCopy());
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/api/pack/PortBinding")) {
                reply = answer(404, "接口不存在");
            } else {
                JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
                reply = bind(body, exchange.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            reply = answer(400, "数据格式错误");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject bind(JsonObject body, String sign) {
        String site = str(body, "o_id");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (sign == null || !md5(site + today).equals(sign)) return answer(401, "签名错误");
        String outlet = str(body, "outlet");
        String pkg = str(body, "packageNum");
        String pipeline = str(body, "pipeline");
        if (outlet.isEmpty() || pkg.isEmpty() || pipeline.isEmpty()) return answer(400, "格口号、大包号和自动线不能为空");
        for (Iterator<JsonObject> it = bindings.iterator(); it.hasNext(); ) {
            JsonObject b = it.next();
            if (str(b, "pipeline").equals(pipeline) && str(b, "outlet").equals(outlet)) it.remove();
        }
        bindings.add(body.deepCopy());
        return answer(200, "绑定成功");
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
