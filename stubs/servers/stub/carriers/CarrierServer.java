/*
 * Stand-in base for the express carriers' servers (YTO, ZTO, Yunda, Best), which no registry or
 * test machine can reach. One JDK HttpServer on 127.0.0.1 per carrier; this class holds what the
 * carriers share: accounts, issued tokens and verification codes, stored uploads and images, and
 * the waybills a test marks bad.
 */
package stub.carriers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public abstract class CarrierServer implements HttpHandler {

    /** A carrier account. Fields are public so a test can change them (device null = any device). */
    public static class Account {
        public final String user;
        public String password, mobile, site, name, device;

        Account(String user, String password, String mobile, String site, String name) {
            this.user = user;
            this.password = password;
            this.mobile = mobile;
            this.site = site;
            this.name = name;
        }
    }

    /** One stored upload: the endpoint it came to, one waybill it names, and the whole payload. */
    public static class Upload {
        public final String endpoint, waybill, payload;

        Upload(String endpoint, String waybill, String payload) {
            this.endpoint = endpoint;
            this.waybill = waybill;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return endpoint + ":" + waybill;
        }
    }

    protected static final Gson GSON = new Gson();
    private static final Set<String> WAYBILL_KEYS = new LinkedHashSet<>(Arrays.asList(
            "waybillNo", "waybill", "mailNo", "mailno", "billCode", "billcode", "expressNo", "scanData"));

    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** token -> account user */
    protected final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** mobile (or other key) -> last verification code sent */
    protected final Map<String, String> codes = new ConcurrentHashMap<>();
    protected final List<Upload> uploads = new CopyOnWriteArrayList<>();
    protected final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Set<String> badWaybills = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private ExecutorService executor;

    // ---------------------------------------------------------------- test API

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Account addAccount(String user, String password, String mobile, String site, String name) {
        Account a = new Account(user, password, mobile, site, name);
        accounts.put(user, a);
        return a;
    }

    /** By user code or by mobile. */
    public Account getAccount(String userOrMobile) {
        if (userOrMobile == null) {
            return null;
        }
        Account a = accounts.get(userOrMobile);
        if (a != null) {
            return a;
        }
        for (Account each : accounts.values()) {
            if (userOrMobile.equals(each.mobile)) {
                return each;
            }
        }
        return null;
    }

    /** Valid tokens, in issue order: token -> account user. */
    public Map<String, String> getTokens() {
        synchronized (tokens) {
            return new LinkedHashMap<>(tokens);
        }
    }

    /** The token last issued to this account with this prefix, or null. */
    public String getLastToken(String user, String prefix) {
        String found = null;
        for (Map.Entry<String, String> e : getTokens().entrySet()) {
            if (e.getValue().equals(user) && e.getKey().startsWith(prefix)) {
                found = e.getKey();
            }
        }
        return found;
    }

    public void expireToken(String token) {
        tokens.remove(token);
    }

    /** The last SMS code sent to this mobile (there is no phone). */
    public String getIssuedCode(String mobile) {
        return codes.get(mobile);
    }

    public void markWaybillBad(String waybill) {
        badWaybills.add(waybill);
    }

    public void clearBadWaybills() {
        badWaybills.clear();
    }

    public List<Upload> getUploads() {
        return new ArrayList<>(uploads);
    }

    public List<String> getUploadedWaybills() {
        Set<String> set = new LinkedHashSet<>();
        for (Upload u : uploads) {
            if (u.waybill != null) {
                set.add(u.waybill);
            }
        }
        return new ArrayList<>(set);
    }

    /** Stored images by waybill (or by object name when the upload names none). */
    public Map<String, byte[]> getImages() {
        return new LinkedHashMap<>(images);
    }

    // ---------------------------------------------------------------- dispatch

    /** path: the request path without its leading slash. */
    protected abstract void route(HttpExchange ex, String path, byte[] body) throws Exception;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            route(ex, ex.getRequestURI().getPath().replaceFirst("^/+", ""), body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    protected void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    protected void json(HttpExchange ex, int status, Object reply) throws IOException {
        String text = reply instanceof JsonElement ? GSON.toJson((JsonElement) reply) : GSON.toJson(reply);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    protected void notFound(HttpExchange ex, String path) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    protected String newToken(String prefix, String user) {
        String token = prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        tokens.put(token, user);
        return token;
    }

    /** The user of a valid token that starts with prefix, or null. */
    protected String userOf(String token, String prefix) {
        return token != null && token.startsWith(prefix) ? tokens.get(token) : null;
    }

    protected String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    protected String issueCode(String mobile) {
        String code = digits(6);
        codes.put(mobile, code);
        return code;
    }

    /** Checks a code sent to this mobile; a right code is used up. */
    protected boolean takeCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** A password matches as sent in clear or as the MD5 hex of the clear one. */
    protected static boolean passwordOk(Account a, String given) {
        return a != null && given != null && (given.equals(a.password) || given.equalsIgnoreCase(md5Hex(a.password)));
    }

    protected boolean isBad(String waybill) {
        return waybill != null && badWaybills.contains(waybill);
    }

    /** The first bad waybill of the list, or null. */
    protected String firstBad(List<String> waybills) {
        for (String w : waybills) {
            if (isBad(w)) {
                return w;
            }
        }
        return null;
    }

    protected void store(String endpoint, List<String> waybills, String payload) {
        if (waybills.isEmpty()) {
            uploads.add(new Upload(endpoint, null, payload));
        }
        for (String w : waybills) {
            uploads.add(new Upload(endpoint, w, payload));
        }
    }

    /** Every waybill-number value in a JSON tree (keys waybillNo, mailNo, billCode, scanData...). */
    protected static List<String> waybillsIn(JsonElement e) {
        List<String> out = new ArrayList<>();
        collectWaybills(e, out);
        return out;
    }

    private static void collectWaybills(JsonElement e, List<String> out) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collectWaybills(item, out);
            }
            return;
        }
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            JsonElement v = entry.getValue();
            if (WAYBILL_KEYS.contains(entry.getKey()) && v.isJsonPrimitive()) {
                if (!v.getAsString().isEmpty() && !out.contains(v.getAsString())) {
                    out.add(v.getAsString());
                }
            } else {
                collectWaybills(v, out);
            }
        }
    }

    protected static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    protected static JsonObject parseObject(byte[] body) {
        return parseObject(new String(body, StandardCharsets.UTF_8));
    }

    /** The first of these keys that holds a non-empty string. */
    protected static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement v = o == null ? null : o.get(k);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                return v.getAsString();
            }
        }
        return null;
    }

    /** The first of these request headers that is present. */
    protected static String header(HttpExchange ex, String... names) {
        for (String n : names) {
            String v = ex.getRequestHeaders().getFirst(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /**
     * A token sent under one of the usual names: Authorization (Bearer), token, X-Token,
     * access_token and the like, as a header or as a form/body field. A valid one wins.
     */
    protected String tokenIn(HttpExchange ex, Map<String, String> fields) {
        List<String> found = new ArrayList<>();
        for (String n : new String[]{"Authorization", "token", "X-Token", "X-Auth-Token", "access_token", "access-token", "X-Access-Token", "accessToken"}) {
            String v = ex.getRequestHeaders().getFirst(n);
            if (v != null) {
                found.add(v.replaceFirst("(?i)^bearer\\s+", "").trim());
            }
            if (fields != null && fields.get(n) != null) {
                found.add(fields.get(n));
            }
        }
        for (String t : found) {
            if (tokens.containsKey(t)) {
                return t;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** Query string or url-encoded form fields. */
    protected static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                out.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
        return out;
    }

    /** Parts of a multipart body by name (unnamed parts as part0, part1...); gzip parts unpacked. */
    protected static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        int n = 0;
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start + 2, next - 2); // after CRLF, before CRLF
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String headers = split < 0 ? "" : new String(part, 0, split, StandardCharsets.UTF_8);
            byte[] content = split < 0 ? part : Arrays.copyOfRange(part, split + 4, part.length);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"?([^\";\r\n]+)\"?").matcher(headers);
            parts.put(m.find() ? m.group(1).trim() : "part" + n, gunzipIfNeeded(content));
            n++;
            pos = next;
        }
        return parts;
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

    protected static byte[] gunzipIfNeeded(byte[] data) throws IOException {
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        return readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    protected static String md5Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String sha1Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String hmacSha1Base64(String data, String key) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return java.util.Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
