/*
 * Stand-in for ZTO's servers (中通), which no test machine can reach: the 掌中通 (zzt) OAuth
 * sign-in with SMS double verification, initMobileApp and the form-posted /appInterface, and the
 * PDA API (User/pdaLogin, dataUpload). Paths are matched by their ending, since the app's base URL
 * for ZTO may carry a path of its own. OAuth errors come with HTTP 400, as the app's
 * ResponseInterceptor expects.
 */
package stub.carriers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZtoServer extends CarrierServer {
    public static final String USER = "zto001";
    public static final String PASSWORD = "123456";
    public static final String MOBILE = "13800000002";
    public static final String SITE = "02100";
    /** Token prefixes: OAuth access token, its refresh token, initMobileApp app token, PDA token. */
    public static final String ACCESS = "zzt-access-", REFRESH = "zzt-refresh-", APP = "zzt-app-", PDA = "zto-pda-";

    public ZtoServer() {
        addAccount(USER, PASSWORD, MOBILE, SITE, "中通测试员");
    }

    @Override
    protected void route(HttpExchange ex, String path, byte[] body) throws Exception {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        if (path.endsWith("oauth2/authorize")) {
            authorize(ex);
        } else if (path.endsWith("oauth2/sending-verify-code")) {
            Account a = getAccount(query.get("username"));
            String mobile = query.get("mobile_phone");
            if (a == null || !a.mobile.equals(mobile)) {
                json(ex, 400, error("invalid_mobile", "账号与手机号不匹配"));
            } else {
                issueCode(mobile);
                JsonObject o = new JsonObject();
                o.addProperty("status", "success");
                o.addProperty("message", "验证码已发送");
                json(ex, 200, o);
            }
        } else if (path.endsWith("initMobileApp")) {
            initMobileApp(ex, parseObject(body));
        } else if (path.endsWith("appInterface")) {
            appInterface(ex, form(new String(body, StandardCharsets.UTF_8)));
        } else if (path.endsWith("User/pdaLogin")) {
            JsonObject req = parseObject(body);
            Account a = getAccount(str(req, "loginName"));
            if (!passwordOk(a, str(req, "password"))) {
                json(ex, 200, pda(false, "LOGIN_FAILED", "用户名或密码错误", null));
                return;
            }
            JsonObject r = new JsonObject();
            r.addProperty("userId", Math.abs(a.user.hashCode() % 100000));
            r.addProperty("userCode", a.user);
            r.addProperty("userName", a.name);
            r.addProperty("realName", a.name);
            r.addProperty("siteCode", a.site);
            r.addProperty("siteName", "网点" + a.site);
            r.addProperty("token", newToken(PDA, a.user));
            r.addProperty("key", digits(16));
            r.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
            json(ex, 200, pda(true, "200", "登录成功", r));
        } else if (path.endsWith("zto/pdaApi/v1/dataUpload")) {
            if (userOf(tokenIn(ex, null), PDA) == null) {
                json(ex, 200, pda(false, "401", "token已失效,请重新登录", null));
                return;
            }
            store("dataUpload", Collections.<String>emptyList(), new String(body, StandardCharsets.UTF_8));
            json(ex, 200, pda(true, "200", "上传成功", null));
        } else {
            notFound(ex, path);
        }
    }

    private static JsonObject error(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.addProperty("message", description);
        o.addProperty("request_id", Long.toHexString(System.nanoTime()));
        return o;
    }

    /** PDALoginResp / ZztAppBaseResp shape: {status:bool, statusCode, message, result}. */
    private static JsonObject pda(boolean status, String statusCode, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusCode", statusCode);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    /**
     * GET oauth2/authorize: credentials as Authorization Basic user:password (or headers
     * username/password), device id as header did/deviceId, SMS code as header verify_code/code.
     * A device other than the account's (when it has one) needs the SMS code, which then trusts it.
     */
    private void authorize(HttpExchange ex) throws Exception {
        String user = header(ex, "username", "userName", "user_name");
        String password = header(ex, "password", "pwd");
        String basic = header(ex, "Authorization");
        if (basic != null && basic.startsWith("Basic ")) {
            String pair = new String(Base64.getMimeDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            user = pair.substring(0, Math.max(0, pair.indexOf(':')));
            password = pair.substring(pair.indexOf(':') + 1);
        }
        Account a = getAccount(user);
        String did = header(ex, "did", "deviceId", "device_id", "x-device-id", "X-Did");
        String code = header(ex, "verify_code", "verifyCode", "x-verify-code", "sms_code", "smsCode", "code");
        if (!passwordOk(a, password)) {
            json(ex, 400, error("invalid_grant", "用户名或密码错误"));
            return;
        }
        if (a.device != null && !a.device.equals(did)) {
            if (code == null) {
                json(ex, 400, error("multiple_factor_verify_required", "新设备登录,需要进行双重验证"));
                return;
            }
            if (!takeCode(a.mobile, code)) {
                json(ex, 400, error("invalid_verify_code", "验证码错误"));
                return;
            }
            a.device = did;
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", newToken(ACCESS, a.user));
        o.addProperty("refresh_token", newToken(REFRESH, a.user));
        o.addProperty("expires_in", 7200);
        o.addProperty("scope", "userinfo,usercert,usercontact,user_id,node_id");
        o.addProperty("openid", a.user);
        o.addProperty("request_id", Long.toHexString(System.nanoTime()));
        json(ex, 200, o);
    }

    /** POST initMobileApp {app, dev, did}, access token in a header (or token field) -> app token. */
    private void initMobileApp(HttpExchange ex, JsonObject req) throws Exception {
        String token = tokenIn(ex, null);
        String user = userOf(token != null ? token : str(req, "token", "access_token"), ACCESS);
        JsonObject result = new JsonObject();
        JsonObject o = new JsonObject();
        if (user == null) {
            result.addProperty("errorCode", 401);
            result.addProperty("errorMessage", "access_token无效或已过期");
            o.addProperty("status", "fail");
        } else {
            result.addProperty("errorCode", 0);
            result.addProperty("token", newToken(APP, user));
            result.addProperty("did", str(req, "did"));
            result.addProperty("tyId", "ty" + digits(10));
            result.addProperty("tySecretKey", digits(16));
            result.addProperty("enabled", 1);
            o.addProperty("status", "success");
        }
        o.add("result", result);
        json(ex, 200, o);
    }

    /**
     * POST /appInterface (form). Told apart by content: a field holding scanData JSON is a scan
     * upload; a field named like img/image/pic is a signature picture (base64) for field
     * billCode; otherwise billCode(s) fields ask for waybill status.
     */
    private void appInterface(HttpExchange ex, Map<String, String> fields) throws Exception {
        String token = tokenIn(ex, fields);
        if (userOf(token, APP) == null && userOf(token, ACCESS) == null) {
            json(ex, 200, pda(false, "401", "token已失效,请重新登录", null));
            return;
        }
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (f.getValue().contains("scanData")) {
                List<String> waybills = waybillsIn(parseObject(f.getValue()));
                JsonArray failed = new JsonArray();
                for (String w : waybills) {
                    if (isBad(w)) {
                        failed.add(w);
                    }
                }
                if (failed.size() > 0) {
                    json(ex, 200, pda(false, "BILL_ERROR", "单号" + failed.get(0).getAsString() + "上传失败", failed));
                } else {
                    store("appInterface", waybills, f.getValue());
                    json(ex, 200, pda(true, "0", "上传成功", failed));
                }
                return;
            }
        }
        String billCode = fields.get("billCode");
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String key = f.getKey().toLowerCase();
            if (key.contains("img") || key.contains("image") || key.contains("pic")) {
                if (isBad(billCode)) {
                    json(ex, 200, pda(false, "BILL_ERROR", "单号" + billCode + "图片上传失败", null));
                    return;
                }
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(f.getValue());
                } catch (IllegalArgumentException e) {
                    bytes = f.getValue().getBytes(StandardCharsets.UTF_8);
                }
                images.put(billCode != null ? billCode : f.getKey(), bytes);
                store("appInterface/image", billCode == null ? Collections.<String>emptyList() : Collections.singletonList(billCode), GSON.toJson(fields));
                json(ex, 200, pda(true, "0", "上传成功", null));
                return;
            }
        }
        List<String> bills = new ArrayList<>();
        for (String key : new String[]{"billCode", "billCodes", "billcodes", "bills"}) {
            if (fields.get(key) != null) {
                for (String b : fields.get(key).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    if (!b.isEmpty()) {
                        bills.add(b);
                    }
                }
            }
        }
        JsonArray result = new JsonArray();
        for (String b : bills) {
            JsonObject r = new JsonObject();
            r.addProperty("billCode", b);
            r.addProperty("status", isBad(b) ? "问题件" : "正常");
            result.add(r);
        }
        json(ex, 200, pda(true, "0", "查询成功", result));
    }
}
