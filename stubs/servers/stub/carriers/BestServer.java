/*
 * Stand-in for Best Express's servers (百世), which no test machine can reach. The app's Best API
 * interface is not in the tree, so the paths are this stand-in's own (matched by their ending):
 *   POST user/login, sms/send, sms/validate, device/add (JSON), POST scan/upload/{Arrive|Dispatch|
 *   Send|Sign|Problem} (multipart, parts gzip-compressed), POST image/uploadurl -> a URL, PUT there.
 * Old-style replies (login, upload) use {issuccess, errorcode, errormessage, ...}; the verification
 * calls answer {success, errorCode, errorMessage, data}. errorcode 401 = token invalid or expired.
 */
package stub.carriers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BestServer extends CarrierServer {
    public static final String USER = "best001";
    public static final String PASSWORD = "123456";
    public static final String MOBILE = "13800000004";
    public static final String SITE = "0210001";
    /** Token prefixes: session token, device-binding token (login from a new device), verify token. */
    public static final String TOKEN = "best-", BIND = "bestbind-", VERIFY = "bestverify-";

    private final Map<String, String> bindDevice = new ConcurrentHashMap<>(); // binding token -> device id
    private final Map<String, String> imageSlots = new ConcurrentHashMap<>(); // upload slot -> billcode

    public BestServer() {
        addAccount(USER, PASSWORD, MOBILE, SITE, "百世测试员");
    }

    @Override
    protected void route(HttpExchange ex, String path, byte[] body) throws Exception {
        if ("PUT".equals(ex.getRequestMethod()) && path.contains("image/put/")) {
            String slot = path.substring(path.lastIndexOf('/') + 1);
            String billcode = imageSlots.remove(slot);
            if (billcode == null) {
                send(ex, 404, "text/plain", "no such upload slot".getBytes(StandardCharsets.UTF_8));
                return;
            }
            images.put(billcode, body);
            send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject req = parseObject(body);
        if (path.endsWith("user/login")) {
            login(ex, req);
        } else if (path.endsWith("sms/send")) {
            Account a = getAccount(userOf(str(req, "token"), BIND));
            if (a == null) {
                json(ex, 200, reply(false, "401", "验证会话已失效,请重新登录", null));
            } else {
                issueCode(a.mobile);
                json(ex, 200, reply(true, null, null, null));
            }
        } else if (path.endsWith("sms/validate")) {
            Account a = getAccount(userOf(str(req, "token"), BIND));
            if (a == null || !takeCode(a.mobile, str(req, "authcode", "code", "verifycode", "verifyCode"))) {
                json(ex, 200, reply(false, "400", "验证码错误", null));
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("verifyToken", newToken(VERIFY, a.user));
                json(ex, 200, reply(true, null, null, data));
            }
        } else if (path.endsWith("device/add")) {
            String bind = str(req, "token");
            String verify = str(req, "verifyToken", "verifytoken");
            Account a = getAccount(userOf(bind, BIND));
            if (a == null || !a.user.equals(userOf(verify, VERIFY))) {
                json(ex, 200, reply(false, "401", "验证已失效,请重新获取验证码", null));
                return;
            }
            a.device = bindDevice.containsKey(bind) ? bindDevice.remove(bind) : deviceOf(req);
            tokens.remove(bind);
            tokens.remove(verify);
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", newToken(TOKEN, a.user));
            data.addProperty("tel", a.mobile);
            data.addProperty("userCode", a.user);
            data.addProperty("userName", a.name);
            json(ex, 200, reply(true, null, null, data));
        } else if (path.contains("scan/upload/")) {
            upload(ex, path.substring(path.lastIndexOf('/') + 1), multipart(ex, body));
        } else if (path.endsWith("image/uploadurl")) {
            if (userOf(tokenIn(ex, null), TOKEN) == null) {
                send(ex, 401, "text/plain", new byte[0]);
                return;
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement e = JsonParser.parseString(text);
            JsonObject pic = parseObject(e.isJsonPrimitive() ? e.getAsString() : text);
            String slot = digits(12);
            imageSlots.put(slot, String.valueOf(str(pic, "billcode")));
            send(ex, 200, "text/plain; charset=utf-8", (getBaseUrl() + "image/put/" + slot).getBytes(StandardCharsets.UTF_8));
        } else {
            notFound(ex, path);
        }
    }

    private static JsonObject reply(boolean success, String errorCode, String errorMessage, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("errorCode", errorCode);
        o.addProperty("errorMessage", errorMessage);
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("issuccess", false);
        o.addProperty("errorcode", code);
        o.addProperty("errormessage", message);
        o.addProperty("message", message);
        o.addProperty("exceptiontype", code == 401 ? "AuthenticationException" : "BusinessException");
        return o;
    }

    private static String deviceOf(JsonObject req) {
        JsonElement info = req.get("safedeviceinfo");
        if (info == null || info.isJsonNull()) {
            return null;
        }
        if (info.isJsonObject()) {
            String id = str(info.getAsJsonObject(), "deviceid", "deviceId", "devicecode", "deviceCode", "imei", "sn", "uuid", "id");
            if (id != null) {
                return id;
            }
        }
        return info.isJsonPrimitive() ? info.getAsString() : GSON.toJson(info);
    }

    /**
     * BestExpLoginRequest {teloraccount, pwd, safedeviceinfo, ...} -> BestExpUserInfoResponse. A
     * device other than the account's (when it has one) gets needtwovalidation and a binding token.
     */
    private void login(HttpExchange ex, JsonObject req) throws Exception {
        Account a = getAccount(str(req, "teloraccount"));
        if (!passwordOk(a, str(req, "pwd"))) {
            json(ex, 200, error(1001, "用户名或密码错误"));
            return;
        }
        String device = deviceOf(req);
        JsonObject o = new JsonObject();
        if (a.device != null && !a.device.equals(device)) {
            String bind = newToken(BIND, a.user);
            if (device != null) {
                bindDevice.put(bind, device);
            }
            o.addProperty("issuccess", false);
            o.addProperty("needtwovalidation", true);
            o.addProperty("validationmessage", "新设备登录,需要短信验证");
            o.addProperty("errormessage", "新设备登录,需要短信验证");
            o.addProperty("token", bind);
            o.addProperty("tel", a.mobile);
            json(ex, 200, o);
            return;
        }
        o.addProperty("issuccess", true);
        o.addProperty("errorcode", 0);
        o.addProperty("needtwovalidation", false);
        o.addProperty("token", newToken(TOKEN, a.user));
        o.addProperty("userid", Math.abs(a.user.hashCode() % 100000));
        o.addProperty("usercode", a.user);
        o.addProperty("username", a.name);
        o.addProperty("sitecode", a.site);
        o.addProperty("sitename", "网点" + a.site);
        o.addProperty("tel", a.mobile);
        o.addProperty("phone", a.mobile);
        o.addProperty("deviceCode", device);
        json(ex, 200, o);
    }

    /** Parts xDeviceInfo, xLocation, userName, siteCode, clientTime, scanDataList -> handled cids. */
    private void upload(HttpExchange ex, String type, Map<String, byte[]> parts) throws Exception {
        if (userOf(tokenIn(ex, null), TOKEN) == null) {
            json(ex, 200, error(401, "token已失效,请重新登录"));
            return;
        }
        byte[] list = parts.get("scanDataList");
        if (list == null) {
            json(ex, 200, error(400, "缺少scanDataList"));
            return;
        }
        String text = new String(list, StandardCharsets.UTF_8);
        JsonElement scans = JsonParser.parseString(text);
        JsonArray items = scans.isJsonArray() ? scans.getAsJsonArray() : new JsonArray();
        if (scans.isJsonObject()) {
            items.add(scans);
        }
        JsonArray handled = new JsonArray();
        JsonArray unhandled = new JsonArray();
        for (JsonElement item : items) {
            JsonObject scan = item.getAsJsonObject();
            String bill = str(scan, "billcode", "billCode");
            int cid = scan.has("cid") ? scan.get("cid").getAsInt() : 0;
            if (isBad(bill)) {
                unhandled.add("单号" + bill + "校验失败");
            } else {
                handled.add(cid);
                store("scan/" + type, bill == null ? Collections.<String>emptyList() : Collections.singletonList(bill), GSON.toJson(scan));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("issuccess", true);
        o.addProperty("errorcode", 0);
        o.add("handledscanidlist", handled);
        o.add("unhandledscan", unhandled);
        json(ex, 200, o);
    }
}
