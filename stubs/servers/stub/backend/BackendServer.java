/*
 * Stand-in for the station backend (the service behind AppSettings.getServiceUrl()), which no
 * registry we reach serves. A small HTTP server on 127.0.0.1 that keeps its own data, seeded from
 * seed.json, and answers the calls of the app's ApiClient the way the app reads them: the reply
 * shapes are those of network/response/**, the table rows those of data/db/** beans.
 *
 * Everything goes to pda/interface.php (GET query or form POST), told apart by func and action;
 * envelope {"result":"true"|"false","remark","code",...payload}. Every func but user.login and global.init needs a
 * live sid: an unknown or expired one gets remark "用户未登录" (code 1001), a session pushed out
 * by a login of the same user on another device gets "用户已在其他设备中登录" (code 1002); these
 * are the texts the upload re-login path and ErrorInterceptor look for.
 *
 *  func [/ action]                        ApiClient method(s)          what it does
 *  user.login                             login, loginCall             checks user, md5(password) and
 *                                                                     branch code; new sid; branch
 *                                                                     status "arrear" while balance <= 0
 *  global.init                            initData, initCall           config, patterns, pdavers (update:
 *                                                                     version, apk url served here, size)
 *  global.sync                            syncData, syncDataRx         base tables (branch, user, expcom,
 *                                                                     site, sub_org, parent_org, scantype,
 *                                                                     cause_goback, area, cause_sign)
 *  download.gp_abnormal_list              abnormalList(Rx)             problem reasons with child_list
 *  download.month_gp_dispatch             getMonthDispatch             this month's dispatch scans of the
 *                                                                     user, per company and day
 *  mail.data_push / get_user_salesman     getSalesmanList              station users with their bindings
 *  mail.data_push / get_salesman          getSalesman                  carrier account bindings of the branch
 *  mail.data_push / get_push              getBindExpComSite            bound carrier sites of the branch
 *  mail.data_push / get_sign_salesman     querySalesmanForSign         one binding of a company at a branch
 *  mail.data_push / sensitive             sensitiveReport              refuses text with a sensitive word
 *  mail.data_push / today_gp_dispatch     todayDispatch                dispatch list of a date (seed rows and
 *                                                                     uploaded dispatch scans), with status
 *  mail.data_push / get_marking           getMarking                   device markings of a carrier site
 *  mail.data_push / gp_in_check           inCheck                      dispatched, not yet signed records
 *  mail.gp_in_pass_check_key              gpInPassCheckKey             key of a registered device
 *  user.gp.signer_template / list|add|edit|del   getSignerTemplates, add/edit(update)/deleteSignerTemplate
 *  user.gp.password                       changePassword               checks md5(old), stores newpass
 *  mail.gp_query                          queryMail                    trace of a waybill, base64 html
 *  recharge.gp_order                      recharge(Balance|BySms)      creates an unpaid WeChat order
 *                                                                     (never paid: no billing behind it)
 *  recharge.gp_sms / count                querySmsCount                messages left to the branch, price of
 *                                                                     one (分/条)
 *  recharge.gp_sms / record               smsRechargeRecords           the branch's SMS recharge orders
 *  user.gp.address_book / list|add|edit|del   listAddressBooks, add/edit/deleteAddressBook  the branch's
 *                                                                     storage points (table address_book)
 *  mail.gp_in_devicecode / get_code, get_mobile_code, get_deviceCode, get_zzt_mobileCode,
 *                          get_zzt_deviceCode, get_yzforce_login       picture code (PNG), SMS code (kept
 *                                                                     in the outbox), device code, checks
 *  mail.gp_cksign_expcom / canSignExpcom  canSignExpcom                companies the branch may sign for
 *  request.gp_sync / salesman             syncSalesman                 dispatch codes of a branch, as JSON
 *                                                                     text in remark
 *  mail.gp_back_check                     backCheck                    candidate companies of a waybill with
 *                                                                     its latest scan type as status
 *  mail.gp_in_pass_check                  inPassCheck                  adds or updates a carrier binding
 *  mail.in_gp_Interceptor                 queryInterceptor             intercept type of a waybill
 *  user.pulse                             getUserPulse                 pulse, time, undelivered messages
 *  user.goods                             userGoods                    intercept notices in [c_time,end_time)
 *  mail.gp_direct_check                   directCheck                  609/671/653/200 direct dispatch check
 *  mail.gp_direct_info                    directInfoToStation          stations of a company
 *  update.scan_log / recordLog            recordScanLog                stores an intercept scan log
 *  update.scan_break / index              scanBreak                    stores an intercept handling record
 *  mail.img_upload_push                   uploadPictures               stores img[] (base64), serves them
 *  upload.gpscan                          uploadScan                   stores the scans of base64 JSON data;
 *                                                                     refuses the batch naming error_mailno
 *                                                                     (no company pattern matches, or an
 *                                                                     intercepted waybill dispatched/signed)
 *                                                                     a sign naming a storage point (store)
 *                                                                     and a phone (mobile) sends the pickup
 *                                                                     notice (sms_sent) while the branch has
 *                                                                     messages left (sms_balance)
 *  mail.gp_login_token                    submitParams (postData)      stores a carrier login, token on binding
 *  path cbs/weixin/?c=Pda                 queryExpcomMix               which of the companies owns a waybill
 *  path pda/app/gp_expcom_pipeline.php    queryAutoLine                pipelines of a company (checks sign)
 *  GET  pda/app/download/GpApp_<v>.apk    (UpdateChecker)              the apk bytes
 *  GET  pda/upload/<name>                 (url_arr)                    an uploaded image
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    public static final String DEFAULT_SEED = "stubs/servers/stub/backend/seed.json";
    public static final String NOT_LOGGED_IN = "用户未登录";
    public static final String OTHER_DEVICE = "用户已在其他设备中登录";

    private static final Set<String> DISPATCH = new HashSet<>(Arrays.asList("gp_giveoff_out", "gp_give_out"));
    private static final Set<String> SIGN = new HashSet<>(Arrays.asList("gp_sign_sales"));
    private static final Set<String> GOBACK = new HashSet<>(Arrays.asList("gp_goback_in", "gp_goback_out"));

    private final String seedPath;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();      // path -> bytes served by GET
    private final Map<String, String> captchas = new HashMap<>();   // mobile -> picture code
    private final Map<String, String> smsCodes = new HashMap<>();   // "m:"mobile or "s:"site|salesman -> code
    private final Set<String> delivered = new HashSet<>();          // user|message id
    private JsonObject seed;
    private JsonObject settings;
    private JsonObject update;
    private String startTime;
    private int seq = 1000;
    private HttpServer server;
    private ExecutorService executor;

    private static final class Session {
        final String sid, user, branch, devid;
        boolean expired, kicked;

        Session(String sid, String user, String branch, String devid) {
            this.sid = sid;
            this.user = user;
            this.branch = branch;
            this.devid = devid;
        }
    }

    private static final class Params {
        final Map<String, List<String>> map = new LinkedHashMap<>();

        String get(String key) {
            List<String> v = map.get(key);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
        }

        List<String> all(String key) {
            List<String> v = map.get(key);
            return v == null ? new ArrayList<String>() : v;
        }
    }

    public BackendServer() {
        this(DEFAULT_SEED);
    }

    /** seedPath: the seed file, relative to the working directory (Maven runs tests in basedir). */
    public BackendServer(String seedPath) {
        this.seedPath = seedPath;
        load();
    }

    // ---------------------------------------------------------------- test API

    public synchronized void start() throws IOException {
        start(0);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        putApk();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:PORT/", what AppSettings.setServiceUrl takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * Copies of the rows of a table: the seed's (users, branches, bindings, signer_templates,
     * intercepts, ...) and those the server fills: scans, images, scan_logs, scan_breaks,
     * carrier_logins, orders, sms_sent.
     */
    public synchronized List<JsonObject> records(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    /** Adds a row to a table, e.g. an intercept, a message or a waybill. */
    public synchronized void addRecord(String table, JsonObject row) {
        JsonObject copy = row.deepCopy();
        if ("intercepts".equals(table) && !copy.has("create_time")) copy.addProperty("create_time", now());
        table(table).add(copy);
    }

    /** Bytes served at a url (or path) the server handed out, e.g. an uploaded image; null if none. */
    public synchronized byte[] getFile(String url) {
        String path = url.startsWith("http") ? url.substring(url.indexOf('/', 8)) : url;
        return files.get(path);
    }

    public synchronized String getBalance(String branchCode) {
        return str(find("branches", "code", branchCode), "balance");
    }

    public synchronized void setBalance(String branchCode, double balance) {
        find("branches", "code", branchCode).addProperty("balance", money(balance));
    }

    public synchronized String getPassword(String userCode) {
        return str(find("users", "code", userCode), "password");
    }

    public synchronized boolean isSessionValid(String sid) {
        Session s = sessions.get(sid);
        return s != null && !s.expired && !s.kicked;
    }

    public synchronized void expireSession(String sid) {
        Session s = sessions.get(sid);
        if (s != null) s.expired = true;
    }

    public synchronized void expireAllSessions() {
        for (Session s : sessions.values()) s.expired = true;
    }

    /** As if the user logged in on another device: his sessions get "用户已在其他设备中登录". */
    public synchronized void markLoggedInElsewhere(String userCode) {
        for (Session s : sessions.values()) if (s.user.equals(userCode)) s.kicked = true;
    }

    /** The picture code last drawn for a mobile (get_code). */
    public synchronized String getCaptcha(String mobile) {
        return captchas.get(mobile);
    }

    /** The SMS code last sent to a mobile (get_mobile_code, get_zzt_mobileCode). */
    public synchronized String getSmsCode(String mobile) {
        String code = null;
        for (JsonElement e : table("sms_sent")) {
            if (mobile.equals(str(e.getAsJsonObject(), "mobile"))) code = str(e.getAsJsonObject(), "code");
        }
        return code;
    }

    /** The version global.init reports and the apk bytes served for it. */
    public synchronized void setUpdate(String number, String content, byte[] apk) {
        files.remove(apkPath());
        update.addProperty("number", number);
        update.addProperty("content", content);
        files.put(apkPath(), apk);
    }

    // ---------------------------------------------------------------- data

    private void load() {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(seedPath).toPath()), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + new File(seedPath).getAbsolutePath() + ": " + e, e);
        }
        startTime = now();
        settings = seed.getAsJsonObject("settings");
        update = seed.getAsJsonObject("update");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) tables.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (JsonElement e : table("intercepts")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "create_time").isEmpty()) o.addProperty("create_time", startTime);
        }
        for (JsonElement e : table("dispatch_list")) {
            JsonObject o = e.getAsJsonObject();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -(o.has("days_ago") ? o.get("days_ago").getAsInt() : 0));
            String time = str(o, "time").isEmpty() ? "09:00:00" : str(o, "time");
            o.addProperty("time_insert", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + " " + time);
        }
    }

    private void putApk() {
        if (files.containsKey(apkPath())) return;
        String file = str(update, "file");
        try {
            if (!file.isEmpty()) {
                files.put(apkPath(), Files.readAllBytes(new File(file).toPath()));
                return;
            }
            // no apk given: an apk-shaped zip naming the version
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The zip holds a plain-text manifest and no classes or signature, so Android's
            // package installer will not install it as it would a real release apk. Only its bytes
            // and its size, as reported by global.init, can be checked.
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.braberio.comdelivery\" android:versionName=\""
                    + str(update, "number") + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            files.put(apkPath(), bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String apkPath() {
        return "/pda/app/download/GpApp_" + str(update, "number") + ".apk";
    }

    private JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            t = new JsonArray();
            tables.put(name, t);
        }
        return t;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray list(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    /** Rows of a table that belong to the session's branch (rows without a branch belong to all). */
    private JsonArray branchRows(String table, Session s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            String b = str(o, "branch");
            if (b.isEmpty() || b.equals(s.branch)) out.add(without(o, "branch"));
        }
        return out;
    }

    private JsonObject branch(Session s) {
        return find("branches", "code", s.branch);
    }

    private JsonObject user(Session s) {
        return find("users", "code", s.user);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static long seconds(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime() / 1000;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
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

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "true");
        o.addProperty("remark", "");
        o.addProperty("code", "0");
        return o;
    }

    private static JsonObject fail(String remark, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "false");
        o.addProperty("remark", remark);
        o.addProperty("code", code);
        return o;
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Params p = readParams(ex);
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (this) {
                if (path.endsWith("/pda/interface.php")) {
                    body = gson.toJson(station(p)).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/cbs/weixin")) {
                    body = gson.toJson(expcomMix(p)).getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith("/pda/app/gp_expcom_pipeline.php")) {
                    body = gson.toJson(pipeline(p)).getBytes(StandardCharsets.UTF_8);
                } else if (files.containsKey(path)) {
                    body = files.get(path);
                    type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private static Params readParams(HttpExchange ex) throws IOException {
        Params p = new Params();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
            parseForm(new String(b.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Params p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            List<String> l = p.map.get(k);
            if (l == null) {
                l = new ArrayList<>();
                p.map.put(k, l);
            }
            l.add(v);
        }
    }

    // ---------------------------------------------------------------- pda/interface.php

    private JsonObject station(Params p) {
        String func = p.get("func");
        String action = p.get("action");
        if (func.isEmpty()) return fail("缺少参数func", "400");
        if ("user.login".equals(func)) return login(p);
        // the app loads its config at every start, before anybody logs in
        if ("global.init".equals(func)) return init(null);
        Session s = sessions.get(p.get("sid"));
        if (s == null || s.expired) return fail(NOT_LOGGED_IN, "1001");
        if (s.kicked) return fail(OTHER_DEVICE, "1002");
        String key = action.isEmpty() ? func : func + "/" + action;
        switch (key) {
            case "global.init": return init(s);
            case "global.sync": return sync(p, s);
            case "download.gp_abnormal_list": return abnormalList();
            case "download.month_gp_dispatch": return monthDispatch(s);
            case "mail.data_push/get_user_salesman": return userSalesman(s);
            case "mail.data_push/get_salesman": return bindings(s);
            case "mail.data_push/get_push": return rowsOfBranch("expcom_sites", s);
            case "mail.data_push/get_sign_salesman": return signSalesman(p);
            case "mail.data_push/sensitive": return sensitive(p.get("sensitive"));
            case "mail.data_push/today_gp_dispatch": return todayDispatch(p, s);
            case "mail.data_push/get_marking": return marking(p);
            case "mail.data_push/gp_in_check": return inCheck(p);
            case "mail.gp_in_pass_check_key": return checkKey(p);
            case "user.gp.signer_template/list": return signerTemplates(s);
            case "user.gp.signer_template/add": return addSignerTemplate(p, s);
            case "user.gp.signer_template/edit": return editSignerTemplate(p, s);
            case "user.gp.signer_template/del": return deleteSignerTemplate(p, s);
            case "user.gp.password": return changePassword(p, s);
            case "mail.gp_query": return query(p);
            case "recharge.gp_order": return rechargeOrder(p, s);
            case "recharge.gp_sms/count": return smsCount(s);
            case "recharge.gp_sms/record": return smsRecords(s);
            case "user.gp.address_book/list": return addressBooks(s);
            case "user.gp.address_book/add": return addAddressBook(p, s);
            case "user.gp.address_book/edit": return editAddressBook(p, s);
            case "user.gp.address_book/del": return deleteAddressBook(p, s);
            case "mail.gp_in_devicecode/get_code": return pictureCode(p);
            case "mail.gp_in_devicecode/get_mobile_code": return mobileCode(p);
            case "mail.gp_in_devicecode/get_deviceCode": return deviceCode(p, "m:" + p.get("salesman_mobile"));
            case "mail.gp_in_devicecode/get_zzt_mobileCode": return zztMobileCode(p);
            case "mail.gp_in_devicecode/get_zzt_deviceCode":
                return deviceCode(p, "s:" + p.get("site_number") + "|" + p.get("salesman_code"));
            case "mail.gp_in_devicecode/get_yzforce_login": return yzforceLogin(p, s);
            case "mail.gp_cksign_expcom/canSignExpcom": return canSign(s);
            case "request.gp_sync/salesman": return dispatchCodes(p);
            case "mail.gp_back_check": return backCheck(p);
            case "mail.gp_in_pass_check": return bind(p, s);
            case "mail.in_gp_Interceptor": return interceptor(p);
            case "user.pulse": return pulse(s);
            case "user.goods": return goods(p, s);
            case "mail.gp_direct_check": return directCheck(p, s);
            case "mail.gp_direct_info": return directInfo(p);
            case "update.scan_log/recordLog": return store("scan_logs", p, s);
            case "update.scan_break/index": return store("scan_breaks", p, s);
            case "mail.img_upload_push": return uploadImages(p, s);
            case "upload.gpscan": return uploadScans(p, s);
            case "mail.gp_login_token": return carrierLogin(p, s);
            default: return fail("未知的接口:" + key, "404");
        }
    }

    private JsonObject login(Params p) {
        String user = p.get("user");
        String oCode = p.get("o_code");
        JsonObject u = find("users", "code", user);
        if (u == null || !md5(str(u, "password")).equalsIgnoreCase(p.get("pass"))) {
            return fail("用户名或密码错误", "1003");
        }
        String branchCode = oCode.isEmpty() ? str(u, "branch") : oCode;
        JsonObject b = find("branches", "code", branchCode);
        if (b == null) return fail("机构编码不存在", "1004");
        if (!branchCode.equals(str(u, "branch"))) return fail("该用户不属于机构" + branchCode, "1005");
        String devid = p.get("devid");
        for (Session s : sessions.values()) {
            if (s.user.equals(user) && !s.devid.equals(devid)) s.kicked = true;
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(sid, user, branchCode, devid);
        sessions.put(sid, s);

        double balance = number(str(b, "balance"));
        JsonObject o = ok();
        o.addProperty("sid", sid);
        o.addProperty("datetime", now());
        o.addProperty("weakpass", isWeak(str(u, "password")) ? "1" : "0");
        o.addProperty("site", str(b, "id"));
        o.addProperty("branch_id", str(b, "id"));
        o.addProperty("org_type", str(b, "org_type"));
        o.addProperty("pulse", str(settings, "pulse"));
        o.addProperty("secret_match_exp", "");
        o.addProperty("o_name", str(b, "name"));
        o.addProperty("user_name", str(u, "name"));
        o.addProperty("user_id", str(u, "id"));
        o.addProperty("scan_type", str(b, "scan_type"));
        o.addProperty("o_status", balance > 0 ? "normal" : "arrear");
        o.addProperty("money", money(Double.isNaN(balance) ? 0 : balance));
        o.addProperty("gp_in_check", str(b, "gp_in_check"));
        o.addProperty("interce", interceptCompanies());
        o.add("messages", messagesFor(s));
        o.add("wxpay", seed.get("wxpay"));
        JsonArray arrBranch = new JsonArray();
        JsonObject ab = new JsonObject();
        ab.addProperty("id", str(b, "id"));
        ab.addProperty("code", str(b, "code"));
        ab.addProperty("name", str(b, "name"));
        ab.addProperty("type", str(b, "type"));
        arrBranch.add(ab);
        o.add("arrBranch", arrBranch);
        JsonObject types = seed.getAsJsonObject("account_types");
        o.add("arrYtoAccountType", types.get("yto"));
        o.add("arrZtoAccountType", types.get("zto"));
        o.add("arrYundaAccountType", types.get("yunda"));
        o.add("arrBrand", seed.get("brand"));
        o.addProperty("bestex_currentrevision", str(b, "bestex_currentrevision"));
        o.addProperty("bestex_currentrevisionname", str(b, "bestex_currentrevisionname"));
        return o;
    }

    private boolean isWeak(String password) {
        if (password.length() < 6) return true;
        for (JsonElement w : list(settings, "weak_passwords")) {
            if (w.getAsString().equals(password)) return true;
        }
        return false;
    }

    private String interceptCompanies() {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : table("intercepts")) {
            String c = str(e.getAsJsonObject(), "expcom_code");
            if (!c.isEmpty() && !codes.contains(c)) codes.add(c);
        }
        return String.join(",", codes);
    }

    /** Messages of the session's branch not yet handed to this user. */
    private JsonArray messagesFor(Session s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : branchRows("messages", s)) {
            JsonObject m = e.getAsJsonObject();
            if (delivered.add(s.user + "|" + str(m, "id"))) {
                if (str(m, "time").isEmpty()) m.addProperty("time", startTime);
                out.add(m);
            }
        }
        return out;
    }

    private JsonObject init(Session s) {
        JsonObject b = s == null ? new JsonObject() : branch(s);
        JsonObject o = ok();
        o.addProperty("datetime", now());
        o.addProperty("branch_code", str(b, "code"));
        o.addProperty("branch_type", str(b, "type"));
        o.addProperty("branch_owner", str(b, "owner"));
        for (String k : new String[]{"pulse", "upload_multiple", "upload_interval", "downdb_exceed",
                "signfunc_valid", "mailno_pattern", "store_pattern"}) {
            o.addProperty(k, str(settings, k));
        }
        JsonObject v = new JsonObject();
        v.addProperty("number", str(update, "number"));
        v.addProperty("content", str(update, "content"));
        v.addProperty("download", server == null ? "" : getBaseUrl() + apkPath().substring(1));
        byte[] apk = files.get(apkPath());
        v.addProperty("size", apk == null ? "0" : String.valueOf(apk.length));
        o.add("pdavers", v);
        return o;
    }

    private JsonObject sync(Params p, Session s) {
        Map<String, JsonArray> all = new LinkedHashMap<>();
        JsonArray branches = new JsonArray();
        for (JsonElement e : table("branches")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            for (String k : new String[]{"code", "name", "area_code", "area_name", "fax"}) r.addProperty(k, str(b, k));
            r.addProperty("branch_id", str(b, "id"));
            branches.add(r);
        }
        all.put("branch", branches);
        JsonArray users = new JsonArray();
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "branch").equals(s.branch)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("code", str(u, "code"));
            r.addProperty("name", str(u, "name"));
            users.add(r);
        }
        all.put("user", users);
        all.put("expcom", branchRows("expcoms", s));
        all.put("site", branchRows("sites", s));
        all.put("sub_org", branchRows("sub_orgs", s));
        all.put("parent_org", branchRows("parent_orgs", s));
        all.put("scantype", branchRows("scantypes", s));
        all.put("cause_goback", branchRows("cause_goback", s));
        all.put("area", branchRows("areas", s));
        all.put("cause_sign", branchRows("signers", s));
        List<String> wanted = new ArrayList<>();
        for (String t : p.get("table").split(",")) if (!t.trim().isEmpty()) wanted.add(t.trim());
        JsonObject o = ok();
        for (Map.Entry<String, JsonArray> e : all.entrySet()) {
            if (wanted.isEmpty() || wanted.contains(e.getKey())) o.add(e.getKey(), e.getValue());
        }
        o.addProperty("datetime", now());
        return o;
    }

    private JsonObject abnormalList() {
        JsonObject o = ok();
        o.add("data", table("abnormal").deepCopy());
        return o;
    }

    private JsonObject userSalesman(Session s) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!str(u, "branch").equals(s.branch)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("user_id", str(u, "id"));
            r.addProperty("user_logincode", str(u, "code"));
            r.addProperty("user_name", str(u, "name"));
            JsonArray sales = new JsonArray();
            for (JsonElement b : table("bindings")) {
                if (str(b.getAsJsonObject(), "user_id").equals(str(u, "id"))) sales.add(b.deepCopy());
            }
            r.add("selesman", sales);
            rows.add(r);
        }
        JsonObject o = ok();
        o.add("row", rows);
        return o;
    }

    private JsonObject bindings(Session s) {
        return rowsOfBranch("bindings", s);
    }

    /** Rows whose o_id is the session's branch id, as "row". */
    private JsonObject rowsOfBranch(String table, Session s) {
        String id = str(branch(s), "id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), "o_id").equals(id)) rows.add(e.deepCopy());
        }
        JsonObject o = ok();
        o.add("row", rows);
        return o;
    }

    private JsonObject signSalesman(Params p) {
        JsonObject b = find("branches", "code", p.get("to_branch_code"));
        if (b == null) return fail("机构不存在", "1010");
        for (JsonElement e : table("bindings")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "o_id").equals(str(b, "id")) && str(r, "expcom_code").equals(p.get("expcom_code"))) {
                JsonObject o = ok();
                o.add("row", r.deepCopy());
                return o;
            }
        }
        return fail("没有找到请求的数据", "1011");
    }

    private JsonObject sensitive(String text) {
        for (JsonElement w : list(settings, "sensitive_words")) {
            if (text.contains(w.getAsString())) return fail("内容包含敏感词:" + w.getAsString(), "1012");
        }
        return ok();
    }

    /** Dispatch records: the seed's dispatch_list and the uploaded dispatch scans. */
    private List<JsonObject> dispatchRecords() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table("dispatch_list")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("mailno", str(d, "mailno"));
            r.addProperty("expcom", str(d, "expcom"));
            r.addProperty("time_insert", str(d, "time_insert"));
            r.addProperty("relate_dispatch_id", str(d, "relate_dispatch_id").isEmpty() ? "-1" : str(d, "relate_dispatch_id"));
            r.addProperty("branch", str(d, "branch"));
            String to = str(d, "to_branch_id");
            r.addProperty("to_branch_id", to.isEmpty() ? str(find("branches", "code", str(d, "branch")), "id") : to);
            r.addProperty("mobile", str(d, "mobile"));
            out.add(r);
        }
        for (JsonElement e : table("scans")) {
            JsonObject sc = e.getAsJsonObject();
            if (!DISPATCH.contains(str(sc, "type"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("mailno", str(sc, "mailno"));
            r.addProperty("expcom", str(sc, "expcom"));
            r.addProperty("time_insert", seconds(str(sc, "time")) > 0 ? str(sc, "time") : str(sc, "_received"));
            String rel = str(sc, "dispatch_user_id");
            r.addProperty("relate_dispatch_id", rel.isEmpty() ? "-1" : rel);
            r.addProperty("branch", str(sc, "_branch"));
            String to = str(sc, "dispatch_branch_id");
            r.addProperty("to_branch_id", to.isEmpty() ? str(find("branches", "code", str(sc, "_branch")), "id") : to);
            for (String k : new String[]{"mobile", "store", "marked", "pay", "collect"}) r.addProperty(k, str(sc, k));
            out.add(r);
        }
        return out;
    }

    private List<JsonObject> scansOf(String mailno) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table("scans")) {
            if (mailno.equals(str(e.getAsJsonObject(), "mailno"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** "signed", "goback" or "distribution", from the scans uploaded for the waybill. */
    private String statusOf(String mailno) {
        boolean goback = false;
        for (JsonObject sc : scansOf(mailno)) {
            String t = str(sc, "type");
            String pushed = str(sc, "status");
            if (SIGN.contains(t) || ("gp_give_push".equals(t) && "signed".equals(pushed))) return "signed";
            if (GOBACK.contains(t) || ("gp_give_push".equals(t) && "goback".equals(pushed))) goback = true;
        }
        return goback ? "goback" : "distribution";
    }

    private JsonObject todayDispatch(Params p, Session s) {
        String date = p.get("date");
        JsonArray rows = new JsonArray();
        for (JsonObject d : dispatchRecords()) {
            if (!str(d, "branch").equals(s.branch) || !str(d, "time_insert").startsWith(date)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("mailno", str(d, "mailno"));
            r.addProperty("expcom", str(d, "expcom"));
            r.addProperty("status", statusOf(str(d, "mailno")));
            r.addProperty("time_insert", str(d, "time_insert"));
            r.addProperty("date_insert", date);
            r.addProperty("relate_dispatch_id", str(d, "relate_dispatch_id"));
            rows.add(r);
        }
        JsonObject o = ok();
        o.add("row", rows);
        return o;
    }

    private JsonObject marking(Params p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table("device_markings")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "expcom_code").equals(p.get("expcom_code")) && str(m, "site_number").equals(p.get("site_number"))
                    && (p.get("account_type").isEmpty() || str(m, "account_type").equals(p.get("account_type")))) {
                rows.add(m.deepCopy());
            }
        }
        JsonObject o = ok();
        o.add("row", rows);
        return o;
    }

    private JsonObject checkKey(Params p) {
        for (JsonElement e : table("device_markings")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "expcom_code").equals(p.get("expcom_code")) && str(m, "site_number").equals(p.get("site_number"))
                    && str(m, "device_code").equals(p.get("device_code"))) {
                JsonObject row = new JsonObject();
                row.addProperty("device_code", str(m, "device_code"));
                row.addProperty("device_info", without(m, "key_data", "key_time").toString());
                row.addProperty("key_data", str(m, "key_data"));
                row.addProperty("key_time", str(m, "key_time"));
                JsonObject o = ok();
                o.add("row", row);
                return o;
            }
        }
        return fail("没有找到请求的数据", "1011");
    }

    private JsonObject inCheck(Params p) {
        String mailno = p.get("mailno");
        JsonArray rows = new JsonArray();
        if (!"signed".equals(statusOf(mailno))) {
            for (JsonObject d : dispatchRecords()) {
                if (!mailno.equals(str(d, "mailno"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("mailno", mailno);
                r.addProperty("expcom", str(d, "expcom"));
                r.addProperty("pass", "1");
                for (String k : new String[]{"mobile", "store", "marked", "pay", "collect"}) r.addProperty(k, str(d, k));
                r.addProperty("flag", "0");
                r.addProperty("to_branch_id", str(d, "to_branch_id"));
                rows.add(r);
            }
        }
        JsonObject o = ok();
        o.add("row", rows);
        return o;
    }

    private JsonObject signerTemplates(Session s) {
        JsonObject o = ok();
        o.add("list", branchRows("signer_templates", s));
        return o;
    }

    private JsonObject templateOf(String id, Session s) {
        for (JsonElement e : table("signer_templates")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "id").equals(id) && str(t, "branch").equals(s.branch)) return t;
        }
        return null;
    }

    private boolean templateExists(String desc, Session s) {
        for (JsonElement e : table("signer_templates")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "signer_desc").equals(desc) && str(t, "branch").equals(s.branch)) return true;
        }
        return false;
    }

    private JsonObject addSignerTemplate(Params p, Session s) {
        String desc = p.get("signer_desc").trim();
        if (desc.isEmpty()) return fail("模板内容不能为空", "1020");
        if (templateExists(desc, s)) return fail("模板已存在", "1021");
        int max = 0;
        for (JsonElement e : table("signer_templates")) {
            max = Math.max(max, (int) number(str(e.getAsJsonObject(), "id")));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(max + 1));
        t.addProperty("signer_desc", desc);
        t.addProperty("branch", s.branch);
        table("signer_templates").add(t);
        JsonObject o = ok();
        o.addProperty("remark", "添加成功");
        return o;
    }

    private JsonObject editSignerTemplate(Params p, Session s) {
        JsonObject t = templateOf(p.get("id"), s);
        if (t == null) return fail("模板不存在", "1022");
        String desc = p.get("signer_desc").trim();
        if (desc.isEmpty()) return fail("模板内容不能为空", "1020");
        if (!desc.equals(str(t, "signer_desc")) && templateExists(desc, s)) return fail("模板已存在", "1021");
        t.addProperty("signer_desc", desc);
        return ok();
    }

    private JsonObject deleteSignerTemplate(Params p, Session s) {
        JsonObject t = templateOf(p.get("id"), s);
        if (t == null) return fail("模板不存在", "1022");
        table("signer_templates").remove(t);
        return ok();
    }

    private JsonObject changePassword(Params p, Session s) {
        JsonObject u = user(s);
        if (!md5(str(u, "password")).equalsIgnoreCase(p.get("pass"))) return fail("原密码错误", "1030");
        String newPass = p.get("newpass");
        if (newPass.length() < 6) return fail("新密码长度不能少于6位", "1031");
        u.addProperty("password", newPass);
        JsonObject o = ok();
        o.addProperty("remark", "修改成功");
        return o;
    }

    private String scanTypeName(String code) {
        String name = str(find("scantypes", "code", code), "name");
        return name.isEmpty() ? code : name;
    }

    private JsonObject query(Params p) {
        StringBuilder html = new StringBuilder();
        for (JsonObject sc : scansOf(p.get("mailno"))) {
            String time = str(sc, "time").isEmpty() ? str(sc, "_received") : str(sc, "time");
            html.append(time).append(' ').append(str(find("expcoms", "code", str(sc, "expcom")), "name"))
                    .append(' ').append(scanTypeName(str(sc, "type"))).append(' ').append(str(sc, "_branch"))
                    .append(' ').append(str(sc, "_user")).append("<br>");
        }
        JsonObject o = ok();
        o.addProperty("html", html.length() == 0 ? ""
                : Base64.getEncoder().encodeToString(html.toString().getBytes(StandardCharsets.UTF_8)));
        return o;
    }

    private JsonObject rechargeOrder(Params p, Session s) {
        double amount = number(p.get("money"));
        if (Double.isNaN(amount) || amount <= 0) return fail("充值金额错误", "1040");
        String payType = p.get("pay_type");
        if (!"app".equals(payType) && !"qrcode".equals(payType)) return fail("不支持的支付方式", "1041");
        String orderType = p.get("order_type");
        if (!"balance".equals(orderType) && !"sms".equals(orderType)) return fail("不支持的订单类型", "1042");
        JsonObject b = branch(s);
        String payId = "GP" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (++seq);
        JsonObject order = new JsonObject();
        order.addProperty("pay_id", payId);
        order.addProperty("branch", s.branch);
        order.addProperty("user_id", str(user(s), "id"));
        order.addProperty("money", money(amount));
        order.addProperty("pay_type", payType);
        order.addProperty("order_type", orderType);
        // No code in this server moves an order off NOTPAY or credits balance or sms_balance from
        // it. The notify_url path gets a 404 from handle, so a recharge here never lands as a paid
        // WeChat Pay order would.
        order.addProperty("status", "NOTPAY");
        order.addProperty("create_time", now());
        table("orders").add(order);
        JsonObject o = ok();
        o.addProperty("pay_id", payId);
        o.addProperty("branch_id", (int) number(str(b, "id")));
        o.addProperty("user_id", str(user(s), "id"));
        o.addProperty("notify_url", server == null ? "" : getBaseUrl() + "pda/wxpay/notify.php");
        // This prepay_id and nonce_str are cut from md5 hashes of the pay id. WeChat Pay issues a
        // real prepay_id from its own order call, so the app's payment sheet cannot complete with
        // this one.
        if ("app".equals(payType)) {
            o.addProperty("prepay_id", "wx" + md5(payId).substring(0, 28));
            o.addProperty("nonce_str", md5(payId + random.nextLong()).substring(0, 16));
        } else {
            // WeChat issues native-pay code_url links itself. This one is built locally from the
            // pay id, so scanning it pays nothing.
            o.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + md5(payId).substring(0, 7));
            order.addProperty("code_url", str(o, "code_url"));
        }
        return o;
    }

    private double smsPrice() {
        return number(str(settings, "sms_price"));
    }

    private JsonObject smsCount(Session s) {
        JsonObject o = ok();
        o.addProperty("sms_count", (int) number(str(branch(s), "sms_balance")));
        o.addProperty("price", smsPrice());
        return o;
    }

    private JsonObject smsRecords(Session s) {
        JsonArray rows = new JsonArray();
        List<JsonElement> orders = new ArrayList<>();
        for (JsonElement e : table("orders")) orders.add(e);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (!s.branch.equals(str(order, "branch")) || !"sms".equals(str(order, "order_type"))) continue;
            JsonObject r = new JsonObject();
            for (String k : new String[]{"pay_id", "money", "status", "create_time"}) r.addProperty(k, str(order, k));
            r.addProperty("sms_count", String.valueOf(Math.round(number(str(order, "money")) * 100 / smsPrice())));
            rows.add(r);
        }
        JsonObject o = ok();
        o.add("list", rows);
        return o;
    }

    private JsonObject addressBooks(Session s) {
        JsonObject o = ok();
        o.add("list", branchRows("address_book", s));
        return o;
    }

    private JsonObject addressBookOf(String id, Session s) {
        for (JsonElement e : table("address_book")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "id").equals(id) && str(a, "branch").equals(s.branch)) return a;
        }
        return null;
    }

    /** Why an address book entry is refused, or null. */
    private static String addressRefusal(Params p) {
        if (!p.get("mobile").matches("^1[0-9]{10}$")) return "手机号格式不正确";
        if (p.get("name").trim().isEmpty()) return "暂存点名称不能为空";
        if (p.get("address").trim().isEmpty()) return "地址不能为空";
        return null;
    }

    private JsonObject addAddressBook(Params p, Session s) {
        String why = addressRefusal(p);
        if (why != null) return fail(why, "1100");
        int max = 0;
        for (JsonElement e : table("address_book")) {
            max = Math.max(max, (int) number(str(e.getAsJsonObject(), "id")));
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(max + 1));
        for (String k : new String[]{"name", "mobile", "province_id", "city_id", "area_id", "address", "typeid"}) {
            a.addProperty(k, p.get(k).trim());
        }
        a.addProperty("default", p.get("defaultX"));
        a.addProperty("branch", s.branch);
        table("address_book").add(a);
        JsonObject o = ok();
        o.addProperty("id", str(a, "id"));
        return o;
    }

    private JsonObject editAddressBook(Params p, Session s) {
        JsonObject a = addressBookOf(p.get("id"), s);
        if (a == null) return fail("地址不存在", "1101");
        String why = addressRefusal(p);
        if (why != null) return fail(why, "1100");
        for (String k : new String[]{"name", "mobile", "address"}) a.addProperty(k, p.get(k).trim());
        return ok();
    }

    private JsonObject deleteAddressBook(Params p, Session s) {
        JsonObject a = addressBookOf(p.get("id"), s);
        if (a == null) return fail("地址不存在", "1101");
        table("address_book").remove(a);
        return ok();
    }

    /**
     * The pickup notice of a waybill signed at a storage point of the branch, sent to the phone the
     * sign names while the branch has messages left; each notice takes one.
     */
    private void sendPickupNotice(JsonObject scan, Session s) {
        String mobile = str(scan, "mobile");
        JsonObject point = addressBookOf(str(scan, "store"), s);
        JsonObject b = branch(s);
        int left = (int) number(str(b, "sms_balance"));
        if (mobile.isEmpty() || point == null || left <= 0) return;
        String mailno = str(scan, "mailno");
        String code = mailno.length() > 4 ? mailno.substring(mailno.length() - 4) : mailno;
        String text = str(seed.getAsJsonObject("brand"), "sms_mould")
                .replace("{store}", str(point, "name") + "(" + str(point, "address") + ")(" + str(point, "mobile") + ")")
                .replace("{code}", code);
        // The notice is only appended to sms_sent and costs one unit of sms_balance. No text
        // message reaches the mobile, unlike a real SMS send.
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code", code);
        sms.addProperty("purpose", "notice");
        sms.addProperty("mailno", mailno);
        sms.addProperty("content", text);
        sms.addProperty("time", now());
        table("sms_sent").add(sms);
        b.addProperty("sms_balance", String.valueOf(left - 1));
    }

    private JsonObject pictureCode(Params p) {
        String mobile = p.get("salesman_mobile");
        if (mobile.isEmpty()) return fail("手机号不能为空", "1050");
        String code = digits(4);
        captchas.put(mobile, code);
        JsonObject o = ok();
        o.addProperty("img", Base64.getEncoder().encodeToString(Captcha.png(code)));
        return o;
    }

    private void sendSms(String key, String mobile, String purpose) {
        // The code is only kept in smsCodes and sms_sent. No text message reaches the phone, so a
        // test reads it with getSmsCode rather than from a handset.
        String code = digits(6);
        smsCodes.put(key, code);
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code", code);
        sms.addProperty("purpose", purpose);
        sms.addProperty("time", now());
        table("sms_sent").add(sms);
    }

    private JsonObject mobileCode(Params p) {
        String mobile = p.get("salesman_mobile");
        String expected = captchas.get(mobile);
        if (expected == null || !expected.equals(p.get("img_code"))) return fail("图片验证码错误", "1051");
        if (p.get("site_number").isEmpty() || p.get("salesman_code").isEmpty()) return fail("网点或工号不能为空", "1052");
        captchas.remove(mobile);
        sendSms("m:" + mobile, mobile, "device_code");
        return ok();
    }

    private JsonObject zztMobileCode(Params p) {
        String mobile = p.get("salesman_mobile");
        if (mobile.isEmpty()) return fail("手机号不能为空", "1050");
        if (p.get("site_number").isEmpty() || p.get("salesman_code").isEmpty()) return fail("网点或工号不能为空", "1052");
        sendSms("s:" + p.get("site_number") + "|" + p.get("salesman_code"), mobile, "zzt_device_code");
        return ok();
    }

    private JsonObject deviceCode(Params p, String smsKey) {
        String expected = smsCodes.get(smsKey);
        if (expected == null || !expected.equals(p.get("mobile_code"))) return fail("短信验证码错误", "1053");
        smsCodes.remove(smsKey);
        JsonObject o = ok();
        o.addProperty("deviceCode", "DV" + md5(p.get("site_number") + "|" + p.get("salesman_code")).substring(0, 12).toUpperCase(Locale.US));
        return o;
    }

    private JsonObject yzforceLogin(Params p, Session s) {
        String id = str(branch(s), "id");
        for (JsonElement e : table("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "o_id").equals(id) && "yunda".equals(str(b, "expcom_code"))
                    && str(b, "salesman_code").equals(p.get("salesman_code")) && str(b, "site_number").equals(p.get("site_number"))) {
                return ok();
            }
        }
        return fail("没有找到绑定账号", "1060");
    }

    private JsonObject canSign(Session s) {
        JsonObject o = ok();
        JsonElement list = branch(s).get("sign_expcoms");
        o.add("expcomData", list == null ? new JsonArray() : list.deepCopy());
        return o;
    }

    private JsonObject dispatchCodes(Params p) {
        String code = p.get("branch_code");
        if (find("branches", "code", code) == null) return fail("机构不存在", "1010");
        JsonArray codes = new JsonArray();
        for (JsonElement e : table("dispatch_codes")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "branch").equals(code)) codes.add(without(d, "branch"));
        }
        if (codes.size() == 0) return fail("没有三段码数据", "1011");
        JsonObject o = ok();
        o.addProperty("remark", codes.toString());
        return o;
    }

    /** Company of a waybill: its registry row, else the latest scan naming one; "" if unknown. */
    private String companyOf(String mailno) {
        String c = str(find("waybills", "mailno", mailno), "expcom");
        if (!c.isEmpty()) return c;
        for (JsonObject sc : scansOf(mailno)) if (!str(sc, "expcom").isEmpty()) c = str(sc, "expcom");
        return c;
    }

    private boolean matchesPattern(JsonObject expcom, String mailno) {
        String regx = str(expcom, "mailno_regx");
        try {
            return regx.isEmpty() || mailno.matches(regx);
        } catch (Exception e) {
            return false;
        }
    }

    private List<String> patternCompanies(String mailno) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : table("expcoms")) {
            JsonObject x = e.getAsJsonObject();
            if (!str(x, "mailno_regx").isEmpty() && matchesPattern(x, mailno)) out.add(str(x, "code"));
        }
        return out;
    }

    private JsonObject backCheck(Params p) {
        String mailno = p.get("mailno");
        List<String> candidates = new ArrayList<>();
        String known = companyOf(mailno);
        if (!known.isEmpty()) candidates.add(known);
        else candidates.addAll(patternCompanies(mailno));
        JsonArray rows = new JsonArray();
        for (String c : candidates) {
            String status = "";
            for (JsonObject sc : scansOf(mailno)) if (c.equals(str(sc, "expcom"))) status = str(sc, "type");
            JsonObject r = new JsonObject();
            r.addProperty("mailno", mailno);
            r.addProperty("expcom", c);
            r.addProperty("expcom_name", str(find("expcoms", "code", c), "name"));
            r.addProperty("status", status);
            rows.add(r);
        }
        JsonObject o = ok();
        o.add("row", rows);
        return o;
    }

    private JsonObject bind(Params p, Session s) {
        String expcom = p.get("expcom_code");
        if (find("expcoms", "code", expcom) == null) return fail("快递公司不存在", "1070");
        if (p.get("salesman_code").isEmpty() || p.get("site_number").isEmpty()) return fail("网点编号和业务员工号不能为空", "1071");
        String branchId = str(branch(s), "id");
        JsonObject row = null;
        for (JsonElement e : table("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(b, "o_id").equals(branchId)) continue;
            if (!p.get("sales_id").isEmpty() ? str(b, "sales_id").equals(p.get("sales_id"))
                    : str(b, "expcom_code").equals(expcom) && str(b, "salesman_code").equals(p.get("salesman_code"))
                    && str(b, "account_type").equals(p.get("account_type"))) {
                row = b;
            }
        }
        String userId = str(user(s), "id");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("sales_id", String.valueOf(++seq));
            row.addProperty("branch_type", "2");
            row.addProperty("branch_id", branchId);
            row.addProperty("o_id", branchId);
            row.addProperty("user_id", userId);
            row.addProperty("valid", "1");
            row.addProperty("create_user_id", userId);
            row.addProperty("create_time", now());
            row.addProperty("create_comefrom", "pda");
            row.addProperty("loginInfo", "");
            table("bindings").add(row);
        }
        row.addProperty("expcom_code", expcom);
        for (String k : new String[]{"salesman_code", "pwd_code", "salesman_name", "dispatch_code", "site_number",
                "device_code", "binding", "remark", "brand", "salesman_mobile", "device_code1", "account_type"}) {
            if (p.map.containsKey(k)) row.addProperty(k, p.get(k));
        }
        row.addProperty("update_user_id", userId);
        row.addProperty("update_time", now());
        row.addProperty("update_comefrom", "pda");
        JsonObject o = ok();
        o.addProperty("remark", "绑定成功");
        return o;
    }

    private JsonObject interceptOf(String mailno, String expcom) {
        for (JsonElement e : table("intercepts")) {
            JsonObject i = e.getAsJsonObject();
            if (str(i, "mailno").equals(mailno) && (expcom.isEmpty() || str(i, "expcom_code").isEmpty()
                    || str(i, "expcom_code").equals(expcom))) {
                return i;
            }
        }
        return null;
    }

    private JsonObject interceptor(Params p) {
        JsonObject i = interceptOf(p.get("mailno"), p.get("expcom"));
        if (i == null) return fail("没有找到请求的数据", "1011");
        JsonObject o = ok();
        o.addProperty("mailno", p.get("mailno"));
        o.addProperty("type", str(i, "type"));
        return o;
    }

    private JsonObject pulse(Session s) {
        JsonObject o = ok();
        o.addProperty("pulse", str(settings, "pulse"));
        o.addProperty("datetime", now());
        o.add("messages", messagesFor(s));
        return o;
    }

    private JsonObject goods(Params p, Session s) {
        long from = (long) number(p.get("c_time"));
        long end = (long) number(p.get("end_time"));
        long to = end > 0 ? end : System.currentTimeMillis() / 1000 + 1;
        JsonArray goods = new JsonArray();
        for (JsonElement e : table("intercepts")) {
            JsonObject i = e.getAsJsonObject();
            long t = seconds(str(i, "create_time"));
            if (t >= from && t < to) {
                JsonObject g = new JsonObject();
                g.add("goods_id", i.get("goods_id"));
                for (String k : new String[]{"type", "mailno", "expcom_code", "money", "create_time"}) g.addProperty(k, str(i, k));
                goods.add(g);
            }
        }
        JsonObject o = pulse(s);
        o.addProperty("c_time", to);
        o.add("goods", goods);
        return o;
    }

    private JsonObject directCheck(Params p, Session s) {
        String mailno = p.get("mailno");
        String expcom = p.get("expcom");
        JsonObject o = ok();
        boolean dispatched = false;
        for (JsonObject sc : scansOf(mailno)) if (DISPATCH.contains(str(sc, "type"))) dispatched = true;
        if (dispatched) {
            o.addProperty("check_code", 609);
            o.addProperty("check_msg", "已经派过件，不能再派");
            return o;
        }
        String three = str(find("waybills", "mailno", mailno), "three_code");
        JsonObject data = new JsonObject();
        data.addProperty("wholeThreeCode", three);
        if ("direct_to_town".equals(p.get("dispatch_type"))) {
            if (!"1".equals(str(branch(s), "town_direct"))) {
                o.addProperty("check_code", 653);
                o.addProperty("check_msg", "");
                return o;
            }
            data.addProperty("opType", "town");
            o.addProperty("check_code", 200);
            o.add("check_data", data);
            return o;
        }
        data.addProperty("opType", "station");
        for (JsonElement e : table("stations")) {
            JsonObject st = e.getAsJsonObject();
            if (!str(st, "expcom").equals(expcom) || three.isEmpty()) continue;
            for (JsonElement c : st.getAsJsonArray("wholeThreeCode")) {
                if (c.getAsString().equals(three)) {
                    data.addProperty("stationCode", str(st, "stationCode"));
                    data.addProperty("stationName", str(st, "endCodeName"));
                    data.addProperty("datoubi", str(st, "threeCode"));
                    o.addProperty("check_code", 200);
                    o.add("check_data", data);
                    return o;
                }
            }
        }
        o.addProperty("check_code", 671);
        o.addProperty("check_msg", "运单三段码未匹配到目的驿站且非锁定业务员派件");
        o.add("check_data", data);
        return o;
    }

    private JsonObject directInfo(Params p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table("stations")) {
            if (str(e.getAsJsonObject(), "expcom").equals(p.get("expcom"))) rows.add(without(e.getAsJsonObject(), "expcom"));
        }
        JsonObject o = ok();
        o.add("station_data", rows);
        return o;
    }

    /** Keeps the request's fields (but the session ones) as a row of table. */
    private JsonObject store(String table, Params p, Session s) {
        JsonObject row = new JsonObject();
        for (String k : p.map.keySet()) {
            if (!Arrays.asList("sid", "style", "func", "action").contains(k)) row.addProperty(k, p.get(k));
        }
        row.addProperty("_branch", s.branch);
        row.addProperty("_user", s.user);
        row.addProperty("_received", now());
        table(table).add(row);
        return ok();
    }

    private JsonObject uploadImages(Params p, Session s) {
        String mailno = p.get("mailno");
        if (mailno.isEmpty()) return fail("运单号不能为空", "1080");
        List<String> images = p.all("img[]");
        if (images.isEmpty()) return fail("没有图片数据", "1081");
        List<byte[]> decoded = new ArrayList<>();
        for (String img : images) {
            try {
                byte[] b = Base64.getMimeDecoder().decode(img);
                if (b.length == 0) return fail("图片数据错误", "1082");
                decoded.add(b);
            } catch (IllegalArgumentException e) {
                return fail("图片数据错误", "1082");
            }
        }
        List<String> urls = new ArrayList<>();
        for (byte[] b : decoded) {
            boolean png = b.length > 4 && b[0] == (byte) 0x89 && b[1] == 'P';
            String name = "img_" + (++seq) + (png ? ".png" : ".jpg");
            String path = "/pda/upload/" + name;
            files.put(path, b);
            String url = getBaseUrl() + path.substring(1);
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("url", url);
            row.addProperty("mailno", mailno);
            row.addProperty("expcom", p.get("expcom"));
            row.addProperty("operation", p.get("operation"));
            row.addProperty("time_scan", p.get("time_scan"));
            row.addProperty("size", b.length);
            row.addProperty("_branch", s.branch);
            row.addProperty("_user", s.user);
            table("images").add(row);
            urls.add(url);
        }
        JsonObject o = ok();
        o.add("url_arr", strings(urls));
        return o;
    }

    /** Why a scan is refused, or null when it is taken. */
    private String refusal(JsonObject scan) {
        String mailno = str(scan, "mailno");
        if (mailno.isEmpty()) return "运单号为空";
        String expcom = str(scan, "expcom");
        if (!expcom.isEmpty()) {
            JsonObject x = find("expcoms", "code", expcom);
            if (x == null) return "快递公司" + expcom + "不存在";
            if (!matchesPattern(x, mailno)) return "不符合" + str(x, "name") + "单号规则";
        } else if (patternCompanies(mailno).isEmpty()) {
            return "不符合任何快递公司单号规则";
        }
        String type = str(scan, "type");
        JsonObject i = interceptOf(mailno, expcom);
        if (i != null && "goback".equals(str(i, "type")) && (DISPATCH.contains(type) || SIGN.contains(type))) {
            return "拦截件";
        }
        return null;
    }

    private JsonObject uploadScans(Params p, Session s) {
        JsonArray beans;
        try {
            String json = new String(Base64.getMimeDecoder().decode(p.get("data")), StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) {
                beans = new JsonArray();
                beans.add(e);
            } else {
                beans = e.getAsJsonArray();
            }
        } catch (Exception e) {
            return fail("上传数据格式错误", "1090");
        }
        if (beans.size() == 0) return fail("没有上传数据", "1091");
        List<String> refused = new ArrayList<>();
        List<String> reasons = new ArrayList<>();
        for (JsonElement e : beans) {
            String why = refusal(e.getAsJsonObject());
            if (why != null) {
                refused.add(str(e.getAsJsonObject(), "mailno"));
                reasons.add(str(e.getAsJsonObject(), "mailno") + why);
            }
        }
        if (!refused.isEmpty()) {
            // the batch is refused as a whole: the app marks a batch uploaded only on "true"
            JsonObject o = fail("上传失败:" + String.join(";", reasons), "1092");
            o.addProperty("error_mailno", String.join(",", refused));
            return o;
        }
        Set<String> known = new HashSet<>();
        for (JsonElement e : table("scans")) known.add(scanKey(e.getAsJsonObject()));
        String userId = str(user(s), "id");
        for (JsonElement e : beans) {
            JsonObject scan = e.getAsJsonObject().deepCopy();
            if (!known.add(scanKey(scan))) continue; // a batch sent again after a lost answer
            scan.addProperty("_branch", s.branch);
            scan.addProperty("_user", s.user);
            scan.addProperty("_user_id", userId);
            scan.addProperty("_received", now());
            scan.addProperty("_scan_from", p.get("scan_from"));
            table("scans").add(scan);
            if (SIGN.contains(str(scan, "type"))) sendPickupNotice(scan, s);
        }
        JsonObject o = ok();
        o.addProperty("error_mailno", "");
        return o;
    }

    private static String scanKey(JsonObject scan) {
        return str(scan, "type") + "|" + str(scan, "mailno") + "|" + str(scan, "time") + "|" + str(scan, "user")
                + "|" + str(scan, "push_step");
    }

    private JsonObject monthDispatch(Session s) {
        Calendar c = Calendar.getInstance();
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
        String userId = str(user(s), "id");
        Map<String, int[]> perCompany = new LinkedHashMap<>();
        int[] total = new int[days + 1];
        for (JsonElement e : table("scans")) {
            JsonObject sc = e.getAsJsonObject();
            if (!DISPATCH.contains(str(sc, "type")) || !userId.equals(str(sc, "_user_id"))) continue;
            String time = seconds(str(sc, "time")) > 0 ? str(sc, "time") : str(sc, "_received");
            if (!time.startsWith(month)) continue;
            int day = Integer.parseInt(time.substring(8, 10));
            int[] counts = perCompany.get(str(sc, "expcom"));
            if (counts == null) {
                counts = new int[days + 1];
                perCompany.put(str(sc, "expcom"), counts);
            }
            counts[day]++;
            counts[0]++;
            total[day]++;
            total[0]++;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> e : perCompany.entrySet()) {
            String name = str(find("expcoms", "code", e.getKey()), "name");
            JsonObject r = dayCounts(e.getValue(), days);
            r.addProperty("expcom_name", name.isEmpty() ? e.getKey() : name);
            list.add(r);
        }
        JsonObject row = new JsonObject();
        row.addProperty("days", String.valueOf(days));
        row.add("records_list", list);
        row.add("total", dayCounts(total, days));
        JsonObject o = ok();
        o.add("row", row);
        return o;
    }

    private static JsonObject dayCounts(int[] counts, int days) {
        JsonObject r = new JsonObject();
        r.addProperty("total_number", String.valueOf(counts[0]));
        for (int d = 1; d <= days; d++) if (counts[d] > 0) r.addProperty(String.valueOf(d), String.valueOf(counts[d]));
        return r;
    }

    private JsonObject carrierLogin(Params p, Session s) {
        JsonObject binding = null;
        String salesId = p.get("sales_id");
        for (JsonElement e : table("bindings")) {
            JsonObject b = e.getAsJsonObject();
            boolean match = !salesId.isEmpty() && !"0".equals(salesId) ? str(b, "sales_id").equals(salesId)
                    : str(b, "expcom_code").equals(p.get("expcom_code")) && str(b, "account_type").equals(p.get("account_type"))
                    && (str(b, "salesman_mobile").equals(p.get("account")) || str(b, "salesman_code").equals(p.get("salesman_code")));
            if (match) binding = b;
        }
        if (binding == null) return fail("没有找到绑定账号", "1060");
        binding.addProperty("loginInfo", p.get("token"));
        binding.addProperty("update_time", now());
        return store("carrier_logins", p, s);
    }

    // ---------------------------------------------------------------- other paths

    private JsonObject expcomMix(Params p) {
        JsonObject o = new JsonObject();
        List<String> candidates = Arrays.asList(p.get("expcom").split(","));
        String c = companyOf(p.get("mailno"));
        boolean found = "Pda".equals(p.get("c")) && !c.isEmpty() && candidates.contains(c);
        o.addProperty("mxcode", found ? "success" : "fail");
        o.addProperty("expcom", found ? c : "");
        return o;
    }

    private JsonObject pipeline(Params p) {
        String expcom = p.get("expcom");
        JsonObject o = new JsonObject();
        // signed as ApiClient.queryAutoLine signs it
        if (!md5("SIGN_SALT_PREFIX" + expcom + "SIGN_SALT_SUFFIX").equals(p.get("sign"))) {
            o.addProperty("result", 403);
            o.addProperty("msg", "签名错误");
            return o;
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : table("pipelines")) {
            if (str(e.getAsJsonObject(), "expcom_code").equals(expcom)) rows.add(e.deepCopy());
        }
        o.addProperty("result", 200);
        o.addProperty("msg", "ok");
        o.add("data", rows);
        return o;
    }

    /** Runs the server alone: java stub.backend.BackendServer [port] [seed.json]. */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 1 ? args[1] : DEFAULT_SEED);
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("station backend stand-in at " + s.getBaseUrl());
        Thread.currentThread().join();
    }
}
