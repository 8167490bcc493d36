/*
 * Stand-in for Yunda's servers (韵达 韵镖侠 "YBX"), which no test machine can reach: the signed
 * gateway (POST /gateway/interface, told apart by "action"), the picture upload host
 * (uploadAduplicate/V1/), the PDA XML endpoint (ws/ws.jsp) and the OSS bucket holding the intercept
 * list (GET /tmm_<site>_<time>_1.zip). It checks each request's sign as YBXUserRepository computes
 * it (md5 hex of the sorted key+value text, or md5 of data alone), reads 3DES payloads with the
 * session key agreed in microSession.create.secretkey (RSA/ECB/PKCS1Padding, the server half sent
 * back encrypted with the private key) and answers those actions 3DES-encrypted too.
 * Envelope: {"success":bool,"errorcode":..,"msg":..,"isCipher":..,"res_time":..,"body":..};
 * errorcode "401" = token invalid or expired.
 */
package stub.carriers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class YundaServer extends CarrierServer {
    public static final String USER = "1000001";
    public static final String PASSWORD = "123456";
    public static final String MOBILE = "13800000003";
    public static final String SITE = "201000";
    public static final String TOKEN = "ybx-";

    private final KeyPair rsa;
    private final Map<String, String> desded = new ConcurrentHashMap<>(); // token -> 24-char 3DES key
    private final Map<String, String> picCodes = new ConcurrentHashMap<>(); // mobile -> picture code
    private final Map<String, String> ossKeys = new ConcurrentHashMap<>(); // accessKeyId -> "secret\nsecurityToken"
    private final Map<String, List<String>> intercepts = new ConcurrentHashMap<>(); // site -> lines

    public YundaServer() {
        addAccount(USER, PASSWORD, MOBILE, SITE, "韵达测试员");
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsa = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture code last drawn for this mobile. */
    public String getPictureCode(String mobile) {
        return picCodes.get(mobile);
    }

    /** The 3DES session key agreed for this token. */
    public String getSessionKey(String token) {
        return desded.get(token);
    }

    /** One intercept-list line for a site, as the app reads it: waybill,reason,0,detail. */
    public void addIntercept(String site, String waybill, String reason, String detail) {
        if (!intercepts.containsKey(site)) {
            intercepts.put(site, new CopyOnWriteArrayList<String>());
        }
        intercepts.get(site).add(waybill + "," + reason + ",0," + detail);
    }

    @Override
    protected void route(HttpExchange ex, String path, byte[] body) throws Exception {
        if (path.equals("gateway/interface")) {
            gateway(ex, parseObject(body));
        } else if (path.startsWith("uploadAduplicate/V1")) {
            JsonObject req = parseObject(body);
            String waybill = str(req, "waybill");
            if (getAccount(str(req, "user")) == null) {
                json(ex, 200, envelope(false, "401", "用户不存在", null, false));
            } else if (isBad(waybill)) {
                json(ex, 200, envelope(false, "500", "单号" + waybill + "图片上传失败", null, false));
            } else {
                String image = str(req, "imagecode");
                images.put(String.valueOf(waybill), image == null ? new byte[0] : Base64.getMimeDecoder().decode(image));
                store("uploadPicture", Collections.singletonList(String.valueOf(waybill)), GSON.toJson(req));
                json(ex, 200, envelope(true, "0000", "上传成功", null, false));
            }
        } else if (path.equals("ws/ws.jsp")) {
            String xml = new String(body, StandardCharsets.UTF_8);
            List<String> waybills = new ArrayList<>();
            Matcher m = Pattern.compile("<(mailno|txm|billcode|waybill|waybillno)>([^<]+)</", Pattern.CASE_INSENSITIVE).matcher(xml);
            while (m.find()) {
                waybills.add(m.group(2).trim());
            }
            String bad = firstBad(waybills);
            if (bad == null) {
                store("uploadPDAData", waybills, xml);
            }
            String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>" + (bad == null)
                    + "</result><remark>" + (bad == null ? "上传成功" : "单号" + bad + "上传失败") + "</remark></response>";
            send(ex, 200, "application/xml; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(ex.getRequestMethod())) {
            interceptZip(ex, path);
        } else {
            notFound(ex, path);
        }
    }

    private static JsonObject envelope(boolean success, String errorcode, String msg, JsonElement body, boolean cipher) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("errorcode", errorcode);
        o.addProperty("msg", msg);
        o.addProperty("isCipher", String.valueOf(cipher));
        o.addProperty("res_time", String.valueOf(System.currentTimeMillis()));
        o.add("body", body);
        return o;
    }

    /** YBXBaseBody: {result, code, remark}. */
    private static JsonObject result(boolean ok, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        o.addProperty("code", ok ? "0000" : "9999");
        o.addProperty("remark", remark);
        return o;
    }

    /** The sign is md5 hex of key+value pairs in key order, without or with token, or of data alone. */
    private static boolean signOk(JsonObject req) {
        String sign = str(req, "sign");
        Map<String, String> p = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            JsonElement v = e.getValue();
            p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : GSON.toJson(v));
        }
        String token = p.remove("token");
        String data = p.get("data");
        p.remove("sign");
        for (String k : new String[]{"action", "appid", "appver", "data", "req_time", "sign_method", "version"}) {
            if (!p.containsKey(k)) {
                p.put(k, "null");
            }
        }
        String without = join(p);
        p.put("token", String.valueOf(token));
        return sign != null && (sign.equals(md5Hex(without)) || sign.equals(md5Hex(join(p))) || sign.equals(md5Hex(String.valueOf(data))));
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        return sb.toString();
    }

    private void gateway(HttpExchange ex, JsonObject req) throws Exception {
        String action = String.valueOf(str(req, "action"));
        if (!signOk(req)) {
            json(ex, 200, envelope(false, "sign_error", "签名错误", null, false));
            return;
        }
        JsonObject data = req.get("data") != null && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : null;
        switch (action) {
            case "xgmhUserAggregation.user.login":
                login(ex, data);
                return;
            case "xgmhUserAggregation.verify.getPic":
                String code = digits(4);
                picCodes.put(String.valueOf(str(data, "mobile")), code);
                send(ex, 200, "image/png", png(code));
                return;
            case "xgmhUserAggregation.verify.getSmsCode":
                String mobile = str(data, "mobile");
                String expected = mobile == null ? null : picCodes.get(mobile);
                if (expected == null || !expected.equals(str(data, "code"))) {
                    json(ex, 200, envelope(true, "0000", "", result(false, "图形验证码错误"), false));
                } else {
                    picCodes.remove(mobile);
                    issueCode(mobile);
                    json(ex, 200, envelope(true, "0000", "", result(true, "短信发送成功"), false));
                }
                return;
            default:
                break;
        }
        String token = str(req, "token");
        if (userOf(token, TOKEN) == null) {
            json(ex, 200, envelope(false, "401", "token已失效,请重新登录", null, false));
            return;
        }
        if (action.equals("microSession.create.secretkey")) {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            String random = new String(c.doFinal(Base64.getMimeDecoder().decode(str(req, "data"))), StandardCharsets.UTF_8);
            String serverPart = digits(24 - random.length());
            c.init(Cipher.ENCRYPT_MODE, rsa.getPrivate());
            desded.put(token, random + serverPart);
            JsonObject b = result(true, "");
            b.addProperty("serverPart", Base64.getEncoder().encodeToString(c.doFinal(serverPart.getBytes(StandardCharsets.UTF_8))));
            json(ex, 200, envelope(true, "0000", "", b, false));
            return;
        }
        String key = desded.get(token);
        if (key == null) {
            json(ex, 200, envelope(false, "401", "会话密钥不存在,请重新登录", null, false));
            return;
        }
        JsonObject in = parseObject(des(Cipher.DECRYPT_MODE, str(req, "data"), key));
        JsonObject out;
        String msg = "成功";
        switch (action) {
            case "xgmhUserAggregation.device.generatorDevice":
                out = result(true, "");
                JsonObject dev = new JsonObject();
                dev.addProperty("devsn", "YBX" + digits(12));
                out.add("data", dev);
                break;
            case "xgmhUserAggregation.device.bindDevice":
                Account a = getAccount(str(in, "mobile"));
                if (a != null && takeCode(a.mobile, str(in, "verifyNo"))) {
                    a.device = str(in, "deviceNo");
                    out = result(true, "绑定成功");
                } else {
                    out = result(false, "短信验证码错误");
                }
                break;
            case "ybxDispatch.sign.getSignLists":
                out = result(true, "");
                out.add("data", new JsonArray());
                break;
            case "ybxSignTeamBusinessMsvr.realTime.getUpdata":
                String mailno = str(in, "mailno");
                out = isBad(mailno) ? result(false, "单号" + mailno + "不可配载") : result(true, "");
                msg = out.get("remark").getAsString();
                break;
            case "ybxBaseTools.aliyunStsToken.getaliyunststoken":
                JsonObject sts = new JsonObject();
                String id = "STS." + digits(12);
                String secret = digits(16);
                String security = "sec" + digits(16);
                ossKeys.put(id, secret + "\n" + security);
                sts.addProperty("accessKeyId", id);
                sts.addProperty("accessKeySecret", secret);
                sts.addProperty("securityToken", security);
                sts.addProperty("expiration", String.valueOf(System.currentTimeMillis() + 3600_000L));
                out = result(true, "");
                out.add("data", sts);
                break;
            case "ybxUpload.upload.batchUploadScan":
                List<String> waybills = waybillsIn(in);
                JsonArray failed = new JsonArray();
                for (String w : waybills) {
                    if (isBad(w)) {
                        failed.add(w);
                    }
                }
                if (failed.size() > 0) {
                    out = result(false, "单号" + failed.get(0).getAsString() + "上传失败");
                } else {
                    store(action, waybills, GSON.toJson(in));
                    out = result(true, "上传成功");
                }
                out.add("data", failed);
                break;
            default:
                json(ex, 200, envelope(false, "404", "未知action:" + action, null, false));
                return;
        }
        json(ex, 200, envelope(true, "0000", msg, new JsonPrimitive(des(Cipher.ENCRYPT_MODE, GSON.toJson(out), key)), true));
    }

    /** data {appId, deviceNo, mobile, password = md5(sha1(md5(clear)))} -> YBXLoginBody. */
    private void login(HttpExchange ex, JsonObject data) throws Exception {
        Account a = getAccount(str(data, "mobile"));
        if (a == null || !md5Hex(sha1Hex(md5Hex(a.password))).equals(str(data, "password"))) {
            json(ex, 200, envelope(true, "0000", "", result(false, "账号或密码错误"), false));
            return;
        }
        boolean deviceOk = a.device == null || a.device.equals(str(data, "deviceNo"));
        JsonObject b = result(true, deviceOk ? "登录成功" : "设备码不匹配,请验证绑定设备");
        b.addProperty("token", newToken(TOKEN, a.user));
        b.addProperty("publicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
        b.addProperty("openid", "openid-" + a.user);
        JsonObject user = new JsonObject();
        user.addProperty("userNo", a.user);
        user.addProperty("userName", a.name);
        user.addProperty("companyNo", a.site);
        user.addProperty("mobile", a.mobile);
        user.addProperty("barCodePass", "bcp" + a.user);
        user.addProperty("superiorNo", a.site + "000");
        user.addProperty("siteName", "网点" + a.site);
        user.addProperty("status", 1);
        b.add("data", user);
        json(ex, 200, envelope(true, "0000", "", b, false));
    }

    /** 3DES (DESede/ECB/PKCS5Padding) with Base64 text, as TripleDesUtils does. */
    private static String des(int mode, String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("DESede");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(c.doFinal(Base64.getMimeDecoder().decode(String.valueOf(text))), StandardCharsets.UTF_8);
    }

    /** GET tmm_<site>_<yyyyMMddHHmmss>_1.zip signed as YBXInterceptorRepository signs it. */
    private void interceptZip(HttpExchange ex, String name) throws Exception {
        String auth = String.valueOf(header(ex, "Authorization"));
        String security = header(ex, "x-oss-security-token");
        String toSign = "GET\n\napplication/json;charset=utf-8\n" + header(ex, "Date") + "\nx-oss-security-token:" + security + "\n/ydtmm/" + name;
        boolean ok = false;
        // Keys issued by getaliyunststoken are matched here without checking their expiration or
        // the Date header, so an expired security token or a stale Date still passes this check;
        // Alibaba Cloud OSS rejects both, an expired token and a Date more than about 15 minutes
        // from server time (RequestTimeTooSkewed).
        for (Map.Entry<String, String> e : ossKeys.entrySet()) {
            String[] secret = e.getValue().split("\n");
            ok |= secret[1].equals(security) && auth.equals("OSS " + e.getKey() + ":" + hmacSha1Base64(toSign, secret[0]));
        }
        Matcher m = Pattern.compile("tmm_(.+)_\\d{14}_1\\.zip").matcher(name);
        if (!ok || !m.matches()) {
            send(ex, ok ? 404 : 403, "application/xml", ("<Error><Code>" + (ok ? "NoSuchKey" : "SignatureDoesNotMatch") + "</Code></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("tmm_" + m.group(1) + ".txt"));
        List<String> lines = intercepts.get(m.group(1));
        for (String line : lines == null ? Collections.<String>emptyList() : lines) {
            zip.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
        zip.closeEntry();
        zip.close();
        send(ex, 200, "application/zip", bytes.toByteArray());
    }

    // 5x7 digit glyphs, one row per int (low 5 bits)
    private static final int[] GLYPHS = {
            0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E, 0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E,
            0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F, 0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E,
            0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02, 0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E,
            0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E, 0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08,
            0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E, 0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C};

    /** The picture captcha: the digits drawn black on white, a grayscale PNG. */
    private static byte[] png(String code) throws Exception {
        int scale = 4, w = (code.length() * 6 + 2) * scale, h = 11 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int cx = x / scale - 1, cy = y / scale - 2, ch = cx / 6, col = cx % 6;
                boolean ink = cx >= 0 && ch < code.length() && col < 5 && cy >= 0 && cy < 7
                        && (GLYPHS[(code.charAt(ch) - '0') * 7 + cy] >> (4 - col) & 1) == 1;
                raw.write(ink ? 0 : 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 0, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4(crc.getValue()));
    }

    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
