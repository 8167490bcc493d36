/*
 * Stand-in for YTO's servers (圆通): the 行者 (xz) courier API, the 尊者 (zz) PDA API, the SSO
 * gateway (ulp-auth-server) and the OSS image bucket, which no test machine can reach. The paths
 * do not collide, so one server answers for every YTO host the app names.
 * Envelope of every reply (the app's YtoBaseResponse / XzBaseResp):
 * {"code":"200"|"400"|"401"|"1300","success":bool,"message":..,"data":..}; code "401" = token
 * invalid or expired (log in again).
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
import java.util.concurrent.ConcurrentHashMap;

public class YtoServer extends CarrierServer {
    public static final String USER = "01234567";
    public static final String PASSWORD = "123456";
    public static final String MOBILE = "13800000001";
    public static final String ORG = "350009";
    /** Token prefixes: SSO access token, SSO refresh token, PDA (courier/login and zz login) token. */
    public static final String ACCESS = "yto-sso-", REFRESH = "yto-refresh-", PDA = "yto-pda-";

    private final Map<String, String[]> ossKeys = new ConcurrentHashMap<>(); // accessKeyId -> {secret, securityToken}
    private final Map<String, String> accessOf = new ConcurrentHashMap<>(); // refresh token -> its access token
    private String bucket = "yto-img";
    private String endPoint = "oss-cn-shanghai.aliyuncs.com";

    public YtoServer() {
        addAccount(USER, PASSWORD, MOBILE, ORG, "圆通测试员");
    }

    /** Where the OSS grant sends the picture: PUT http://bucket.endPoint/object. */
    public void setOssTarget(String bucket, String endPoint) {
        this.bucket = bucket;
        this.endPoint = endPoint;
    }

    @Override
    protected void route(HttpExchange ex, String path, byte[] body) throws Exception {
        if ("PUT".equals(ex.getRequestMethod())) {
            ossPut(ex, path, body);
            return;
        }
        JsonObject req = parseObject(body);
        switch (path) {
            case "ulp-auth-server/oauth/getSmsCodeByUserCodeAndMobile":
                sendSms(ex, req);
                return;
            case "ulp-auth-server/oauth/token":
                oauthToken(ex, req);
                return;
            case "ulp-auth-server/xz/sdk/check":
            case "ulp-auth-server/xz/sdk/deviceStatus":
                checkAccess(ex, path, req);
                return;
            case "pdaUpload/courier/login":
                xzLogin(ex, req);
                return;
            case "pdaCheck/login":
                zzLogin(ex, req);
                return;
            case "appManager/interface/appUpdate/latestVersion":
                JsonObject version = new JsonObject();
                version.addProperty("softwareVersion", "1.0.0");
                version.addProperty("softwareVersionNo", "1");
                version.addProperty("upgradeMode", "0");
                JsonObject reply = reply("200", true, "成功", version);
                reply.addProperty("success", 1);
                json(ex, 200, reply);
                return;
            case "nabs-image-up-api/image/ossAuthorizeToken":
                ossGrant(ex, req);
                return;
            default:
                break;
        }
        // everything else needs the PDA token in header "token"
        String user = userOf(header(ex, "token"), PDA);
        if (user == null) {
            json(ex, 200, reply("401", false, "token已失效,请重新登录", null));
            return;
        }
        List<String> waybills = waybillsIn(req);
        String bad = firstBad(waybills);
        switch (path) {
            case "courierAppApi/delivery/signConfig":
                json(ex, 200, reply("200", true, "成功", null));
                return;
            case "opXZApp/deliveryDetail":
                json(ex, 200, bad != null ? reply("400", false, "运单" + bad + "不存在", null) : detail(str(req, "expressNo")));
                return;
            case "pdaCheck/xing/check/handonCheck":
            case "pdaCheck/xing/check/normalSignatureCheck":
            case "pdaUpload/xing/check/abnormalSignatureCheck":
            case "pdaCheck/check/handonCheck":
                JsonObject check = new JsonObject();
                check.addProperty("lastEmpCode", user);
                json(ex, 200, bad != null ? reply("400", false, "运单" + bad + "校验不通过", null) : reply("200", true, "校验通过", check));
                return;
            case "pdaUpload/xing/op/handonUpload":
            case "pdaUpload/op/normalSignature":
            case "pdaUpload/op/abnormalSignature":
            case "pdaUpload/op/container/inboundUnload":
            case "pdaUpload/op/handon":
                JsonArray failed = new JsonArray();
                for (String w : waybills) {
                    if (isBad(w)) {
                        failed.add(w);
                    }
                }
                if (failed.size() > 0) {
                    json(ex, 200, reply("400", false, "运单" + bad + "上传失败", failed));
                } else {
                    store(path, waybills, GSON.toJson(req));
                    json(ex, 200, reply("200", true, "上传成功", failed));
                }
                return;
            default:
                notFound(ex, path);
        }
    }

    private static JsonObject reply(String code, boolean success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private boolean clientOk(HttpExchange ex) {
        String auth = header(ex, "Authorization");
        return auth != null && auth.startsWith("Basic ")
                && new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).contains(":");
    }

    /** {mobile, userCode} -> a code sent to the account's mobile. */
    private void sendSms(HttpExchange ex, JsonObject req) throws Exception {
        Account a = getAccount(str(req, "userCode"));
        if (!clientOk(ex)) {
            json(ex, 200, reply("401", false, "客户端认证失败", null));
        } else if (a == null || !a.mobile.equals(str(req, "mobile"))) {
            json(ex, 200, reply("400", false, "工号与手机号不匹配", null));
        } else {
            issueCode(a.mobile);
            json(ex, 200, reply("200", true, "短信发送成功", null));
        }
    }

    /** Either {code, grant_type, mobile, userCode} (SMS login) or {grant_type:refresh_token, refresh_token}. */
    private void oauthToken(HttpExchange ex, JsonObject req) throws Exception {
        if (!clientOk(ex)) {
            json(ex, 200, reply("401", false, "客户端认证失败", null));
            return;
        }
        String user;
        String refresh = str(req, "refresh_token");
        if (refresh != null || "refresh_token".equals(str(req, "grant_type"))) {
            user = userOf(refresh, REFRESH);
            if (user == null) {
                json(ex, 200, reply("401", false, "refresh_token无效或已过期", null));
                return;
            }
            // the old pair stops working
            tokens.remove(refresh);
            tokens.remove(accessOf.remove(refresh));
        } else {
            Account a = getAccount(str(req, "userCode"));
            String mobile = str(req, "mobile");
            if (a == null || !a.mobile.equals(mobile) || !takeCode(mobile, str(req, "code"))) {
                json(ex, 200, reply("400", false, "验证码错误或已失效", null));
                return;
            }
            user = a.user;
        }
        String access = newToken(ACCESS, user);
        String newRefresh = newToken(REFRESH, user);
        accessOf.put(newRefresh, access);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", access);
        data.addProperty("refresh_token", newRefresh);
        data.addProperty("token_type", "bearer");
        data.addProperty("expires_in", 7200);
        data.addProperty("scope", "all");
        data.addProperty("userCode", user);
        json(ex, 200, reply("200", true, "成功", data));
    }

    /** check: {token|accessToken} -> {active,userCode}; deviceStatus: {deviceId, token} -> {active,deviceId}. */
    private void checkAccess(HttpExchange ex, String path, JsonObject req) throws Exception {
        String token = str(req, "token", "accessToken", "access_token", "unifiedToken");
        String user = userOf(token, ACCESS);
        JsonObject data = new JsonObject();
        data.addProperty("active", user != null);
        data.addProperty("userCode", user);
        data.addProperty("deviceId", str(req, "deviceId"));
        if (!clientOk(ex)) {
            json(ex, 200, reply("401", false, "客户端认证失败", null));
        } else if (path.endsWith("check") && user == null) {
            json(ex, 200, reply("401", false, "token无效或已过期", data));
        } else {
            json(ex, 200, reply("200", true, "成功", data));
        }
    }

    /** XzLoginReq {userCode, unifiedToken, refreshUnifiedToken, smsValCode, reLogin...} -> YtoXzLoginData. */
    private void xzLogin(HttpExchange ex, JsonObject req) throws Exception {
        Account a = getAccount(str(req, "userCode"));
        String user = userOf(str(req, "unifiedToken"), ACCESS);
        if (a == null || !a.user.equals(user)) {
            JsonObject data = new JsonObject();
            data.addProperty("needValCode", true);
            json(ex, 200, reply("401", false, "统一认证已失效,请验证短信后重新登录", data));
            return;
        }
        json(ex, 200, reply("200", true, "登录成功", loginData(a)));
    }

    /** ZzLoginRequest: user under userCode/empCode/loginUserCode/userName, password under password/pwd/passWord. */
    private void zzLogin(HttpExchange ex, JsonObject req) throws Exception {
        String userCode = str(req, "userCode", "empCode", "loginUserCode", "userName", "jobNo");
        Account a = getAccount(userCode != null ? userCode : header(ex, "loginUserCode"));
        if (!passwordOk(a, str(req, "password", "pwd", "passWord", "passwd"))) {
            json(ex, 200, reply("400", false, "用户名或密码错误", null));
            return;
        }
        json(ex, 200, reply("200", true, "登录成功", loginData(a)));
    }

    private JsonObject loginData(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(PDA, a.user));
        data.addProperty("userCode", a.user);
        data.addProperty("userName", a.name);
        data.addProperty("nickName", a.name);
        data.addProperty("orgCode", a.site);
        data.addProperty("orgName", "网点" + a.site);
        data.addProperty("phone", a.mobile);
        data.addProperty("needValCode", false);
        return data;
    }

    private JsonObject detail(String mailNo) {
        JsonObject d = new JsonObject();
        d.addProperty("id", mailNo);
        d.addProperty("mailNo", mailNo);
        d.addProperty("receiverName", "收件人");
        d.addProperty("receiverPhone", "13900000000");
        d.addProperty("receiverAddress", "测试地址1号");
        d.addProperty("aggregationAddr", "测试地址");
        d.addProperty("paymentType", 0);
        return reply("200", true, "成功", d);
    }

    /** XzOssRequest {appId, sessionName, sign} -> an STS grant (code "1300"). */
    private void ossGrant(HttpExchange ex, JsonObject req) throws Exception {
        String id = "STS." + digits(12);
        String secret = digits(16);
        String security = "sec" + digits(16);
        ossKeys.put(id, new String[]{secret, security});
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", id);
        data.addProperty("secretAccessKey", secret);
        data.addProperty("securityToken", security);
        data.addProperty("bucketName", bucket);
        data.addProperty("endPoint", endPoint);
        data.addProperty("expirationTime", String.valueOf(System.currentTimeMillis() + 3600_000L));
        data.addProperty("sessionName", str(req, "sessionName"));
        json(ex, 200, reply("1300", true, "成功", data));
    }

    /**
     * The picture PUT the way OSS checks it: Authorization is "OSS " + accessKeyId + ":" +
     * base64(HmacSHA1(string-to-sign, secret)), the string to sign holding the Content-Type sent.
     */
    private void ossPut(HttpExchange ex, String object, byte[] body) throws Exception {
        String auth = String.valueOf(header(ex, "Authorization")).trim();
        String callback = header(ex, "x-oss-callback");
        String callbackVar = header(ex, "x-oss-callback-var");
        String security = header(ex, "x-oss-security-token");
        // Unlike OSS, which signs the Content-MD5 that was sent and only the x-oss- headers
        // actually present, this string always leaves the Content-MD5 line empty and always holds
        // exactly these three headers. A header that was not sent shows up as "null", and any
        // other x-oss- header is left out, so a signature OSS accepts can fail here, and the other
        // way round.
        String toSign = "PUT\n\n" + header(ex, "Content-Type") + "\n" + header(ex, "Date") + "\nx-oss-callback:" + callback
                + "\nx-oss-callback-var:" + callbackVar + "\nx-oss-security-token:" + security + "\n/" + bucket + "/" + object;
        boolean ok = false;
        // This stub never checks a grant against its expirationTime and never drops one, so a key
        // from any earlier grant keeps working here. OSS rejects a request once its STS security
        // token has expired.
        for (Map.Entry<String, String[]> e : ossKeys.entrySet()) {
            if (auth.equals("OSS " + e.getKey() + ":" + hmacSha1Base64(toSign, e.getValue()[0])) && e.getValue()[1].equals(security)) {
                ok = true;
            }
        }
        if (!ok) {
            send(ex, 403, "application/xml", "<Error><Code>SignatureDoesNotMatch</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject var = parseObject(new String(Base64.getMimeDecoder().decode(callbackVar), StandardCharsets.UTF_8));
        String waybill = str(var, "x:waybillNo");
        Map<String, byte[]> parts = multipart(ex, body);
        images.put(waybill != null ? waybill : object, parts.isEmpty() ? body : parts.values().iterator().next());
        store("oss", waybill == null ? Collections.<String>emptyList() : new ArrayList<>(Collections.singletonList(waybill)), GSON.toJson(var));
        // Given an x-oss-callback header, OSS posts to that callback URL after storing the object
        // and returns the callback's reply to the client. This stub never calls the callback and
        // always answers with its own JSON.
        json(ex, 200, reply("200", true, "上传成功", null));
    }
}
