/*
 * Refreshes a local table of waybill records from a zip stored in an Aliyun OSS bucket. The public
 * downloadInterceptor drops expired rows, finds the bound account and its stored user, and fetches
 * temporary storage credentials through a signed API call. The private overload then downloads the
 * time-stamped zip with a hand-built OSS signature, checks the entry paths, unzips it and passes
 * each file to readFileAndInsert, which saves rows in batches through the shared DAO. Failures are
 * reported as a failed ExpComResult rather than thrown.
 */
package com.braberio.comdelivery.network.exp.yunda;

import android.util.Base64;

import com.braberio.comdelivery.util.TripleDesUtils;
import com.braberio.comdelivery.util.ZipUtils;
import com.braberio.comdelivery.data.db.res.ExpComInterceptBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.dao.ExpComInterceptDao;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.Sha1Utils;
import com.braberio.library.util.SignUtils;
import com.braberio.library.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class YBXInterceptorRepository extends YunDaBaseRepository {

    /**
     * One DAO instance is shared by the prune, insert and count steps.
     */
    private ExpComInterceptDao interceptDao = new ExpComInterceptDao();

    /**
     * Downloads the zip for one site, overwrites any earlier intercept.zip in the cache download
     * folder, unzips into that same folder and inserts every extracted file. The object name is
     * "tmm_", the site, "_", the rounded time stamp and "_1.zip". Any exception, including a
     * rejected zip entry, becomes a failed result. The boolean from readFileAndInsert is ignored,
     * so the result reflects only thrown exceptions.
     */
    private ExpComResult downloadInterceptor(YBXYunTokenBody.DataBean tokenData, String site) {
        try {
            String downloadFileName = "tmm_" + site + "_" + getRequestTime() + "_1.zip";
            Map<String, String> headers = getDownloadInterceptHeader(tokenData, downloadFileName);
            // Goes straight to the bucket host; the signature in the headers covers the object
            // path under /ydtmm/.
            YunDaApiService apiService = getRetrofit("http://ydtmm.oss-cn-shanghai.aliyuncs.com/").create(YunDaApiService.class);
            // The whole download is held in memory as one byte array before it is written to disk.
            byte[] buffer = execute(apiService.downloadIntercept(downloadFileName, headers)).bytes();
            String downloadPath = BaseApplication.CACHE_DIR + "GpApp" + "/Download";
            FileUtil.createDir(downloadPath);
            downloadPath += "/intercept.zip";
            // Removes a zip left by an earlier run before writing the new one.
            if (FileUtil.exists(downloadPath)) {
                FileUtil.delete(downloadPath);
            }
            InputStream is = new ByteArrayInputStream(buffer);
            FileUtil.writeStream(downloadPath, is, false);

            String unzipDir = BaseApplication.CACHE_DIR + "GpApp" + "/Download";
            // Runs before unzip, so an entry whose name leads out of the target folder, such as
            // ../x, aborts the download before anything is extracted.
            checkZipEntries(downloadPath, unzipDir);
            List<String> files = ZipUtils.unzip(downloadPath, unzipDir);
            for (String file : files) {
                // readFileAndInsert deletes each extracted file once it has been read.
                readFileAndInsert(file);
            }

            // The row count is only logged; the returned result does not carry it.
            int count = (int) interceptDao.count2();

            Logger.info("下载拦截件:" + count);
        } catch (Exception e) {
            e.printStackTrace();
            return new ExpComResult(getExpComCode(), false, ExpComUploadBase.getErrorMessage(e));
        }
        return new ExpComResult(getExpComCode(), true);
    }

    /**
     * Resolves every entry name against the canonical target folder and throws if the result is
     * neither the folder itself nor inside it. The separator suffix stops a sibling folder such as
     * Download2 from passing a plain prefix test against Download.
     */
    private void checkZipEntries(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir).getCanonicalFile();
        String destPath = dest.getPath();
        String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        // Closed in finally whether or not an entry is rejected.
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = new File(dest, entry.getName()).getCanonicalPath();
                if (!path.equals(destPath) && !path.startsWith(destPrefix)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Builds the OSS string to sign, one item per line: method, empty Content-MD5, content type,
     * date, the security-token header and the bucket-qualified object path. It HMAC-SHA1s that
     * string with the secret and Base64-encodes the result without line breaks into the
     * Authorization value. The Date header must carry the same dateStr, or the signature will not
     * match.
     */
    private Map<String, String> getDownloadInterceptHeader(YBXYunTokenBody.DataBean tokenData, String name) {

        //获取阿里云时间
        Calendar calendar = Calendar.getInstance();
        // Setting UTC on the calendar does not change getTime. The eight-hour shift, formatted in
        // the device zone, gives true UTC text only on a UTC+8 device; for example, 18:00 local
        // prints as 10:00:00 GMT.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.HOUR, -8);
        Date date = calendar.getTime();
        String pattern = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);//RFC822标准
        String dateStr = DateUtils.formatDateWith(date, sdf);

        String signContent = "GET\n" +
                "\n" +
                "application/json;charset=utf-8\n" +
                dateStr + "\n" +
                "x-oss-security-token:" + tokenData.getSecurityToken() + "\n" +
                "/ydtmm/" + name;
        byte[] sha1 = Sha1Utils.hmacSha1(signContent, tokenData.getAccessKeySecret());
        String signature = Base64Utils.encodeBytesToBase64WithFlags(sha1, Base64.NO_WRAP);
        String authorization = "OSS " + tokenData.getAccessKeyId() + ":" + signature;

        String model = DeviceInfo.getBrand();
        String osVersion = DeviceInfo.getOsVersion();
        // Uses the device brand, whereas the interceptor's deviceType header uses the model.
        String s = "aliyun-sdk-android/2.9.4(Linux/Android" + osVersion + "/" + model + ")";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Host", "ydtmm.oss-cn-shanghai.aliyuncs.com");
        headers.put("User-Agent", s);
        headers.put("Date", dateStr);
        headers.put("x-oss-security-token", tokenData.getSecurityToken());
        headers.put("Authorization", authorization);
        return headers;
    }

    private String getRequestTime() {
        // Ten minutes ago, rounded down to a five-minute mark; the first five minutes of an hour fall back to the previous hour's :55
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.MINUTE, -10);
        int minute = calendar.get(Calendar.MINUTE);
        int i = minute / 5;
        // Examples: 10:47 becomes 10:37 after the shift and is floored to 10:35. 10:12 becomes
        // 10:02, so i is 0 and the time moves back 2+5 = 7 minutes to 09:55.
        if (i == 0) {
            minute += 5;
            calendar.add(Calendar.MINUTE, -minute);
        } else {
            calendar.set(Calendar.MINUTE, i * 5);
        }
        Date date = calendar.getTime();
        // Fourteen digits in the device zone; 10:35 produces a stamp ending in 103500.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = DateUtils.formatDateWith(date, sdf);
        return time;
    }

    /**
     * Requests temporary storage credentials with the stored user token and key, and
     * executeForYBXBodyString parses the reply with that same key. A failed reply throws with its
     * remark, and a successful one without data also throws, so a null is never returned.
     */
    private YBXYunTokenBody.DataBean getYunToken(ExpComUserBean userBean) throws Exception {
        YBXRequest<String> yunTokenRequest = getYunTokenRequest(userBean.getToken(), userBean.getYbxDesded());
        YBXYunTokenBody body = executeForYBXBodyString(getYBXApiService().getYunToken(yunTokenRequest), userBean.getYbxDesded(), YBXYunTokenBody.class);
        if (body.isSuccess()) {
            YBXYunTokenBody.DataBean data = body.getData();
            if (data == null) {
                throw new NetworkException("接口返回无Token");
            }
            return data;
        }
        throw new NetworkException(body.getRemark());
    }

    /**
     * Encrypts an empty JSON object with the user's key as the data field. It then puts eight
     * request fields, with req_time as decimal text, into a map, joins them with
     * SignUtils.buildSortedParams and MD5-hashes the result into sign. sign is left out of its own
     * input, and changing any signed field afterwards would leave sign stale.
     */
    private YBXRequest<String> getYunTokenRequest(String token, String desKey) {
        YBXRequest<String> request = new YBXRequest<>(token, "ybxBaseTools.aliyunStsToken.getaliyunststoken");
        request.setData(TripleDesUtils.encryptToBase64("{}", desKey));
        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        params.put("data", request.getData());
        params.put("req_time", request.getReq_time() + "");
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        params.put("token", request.getToken());
        String signString = SignUtils.buildSortedParams(params);
        String sign = SignUtils.md5Hex(signString);
        request.setSign(sign);
        return request;
    }

    /**
     * Prunes expired rows first, so they are gone even when the later steps fail. It then needs a
     * binding for the fixed company code and account type, plus a stored user for that binding's
     * mobile. Without a binding it returns a failure with no message; without a user it returns a
     * failure asking the user to sign in again.
     */
    public ExpComResult downloadInterceptor() {

        interceptDao.deleteExpiredDownloads();

        UserBindingDao dao = UserBindingDao.getInstance();
        UserBindingModel bindingModel = dao.findByExpcomCodeAndAccountType("yunda", "YBX");
        if (bindingModel == null) {
            return new ExpComResult(getExpComCode(), false);
        }
        ExpComUserDao userDao = ExpComUserDao.getInstance();
        ExpComUserBean userBean = userDao.findUser(bindingModel.getExpcom_code(), bindingModel.getAccount_type(), bindingModel.getSalesman_mobile());
        if (userBean == null) {
            return new ExpComResult(getExpComCode(), false, "请重新登陆韵镖侠账号");
        }
        try {
            YBXYunTokenBody.DataBean yunToken = getYunToken(userBean);

            ExpComResult result = downloadInterceptor(yunToken, userBean.getSite());

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ExpComResult(getExpComCode(), false, ExpComUploadBase.getErrorMessage(e));
        }
    }

    /**
     * Reads one comma-separated text file line by line. Each line with at least four fields
     * becomes a record: field 0 is the waybill, and fields 1 and 3 joined by '#' form the info;
     * every record is stamped with one time taken at the start. Rows are saved in batches, so a
     * failure part way through leaves earlier batches saved and returns false. The file is deleted
     * in every case.
     */
    public boolean readFileAndInsert(String path) {
        File file = new File(path);
        RandomAccessFile raf = null;
        long count = 0;
        try {
            raf = new RandomAccessFile(file, "r");
            String line;
            List<ExpComInterceptBean> beans = new ArrayList<>();
            String time = DateUtils.formatDateTime(new Date());
            while ((line = raf.readLine()) != null) {
                // RandomAccessFile.readLine maps each byte to one char, so re-encoding as
                // ISO-8859-1 recovers the raw bytes and decoding them as UTF-8 restores multi-byte
                // text.
                line = new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (StringUtils.isBlank(line)) {
                    continue;
                }

                // "A1,x,y,z,w" gives waybill A1 and info x#z; field 2 and anything past index 3
                // are dropped. split discards trailing empty strings, so "A1,x,y," has length 3
                // and is skipped.
                String[] split = line.split("\\,");
                if (split.length < 4) {
                    continue;
                }
                String wayBill = split[0];
                String info = split[1] + "#" + split[3];
                ExpComInterceptBean bean = new ExpComInterceptBean(wayBill, "yunda", info, time);

                beans.add(bean);
                count++;
                // The batch size drops from 5000 to 3000 once the running count passes 100000, so
                // smaller batches are saved from then on.
                int x = count > 100000 ? 3000 : 5000;
                if (beans.size() >= x) {
                    interceptDao.saveAll(beans);
                    beans.clear();
                }
            }
            // Saves the final partial batch, so a 7000-row file is saved as 5000 rows, then 2000.
            if (beans.size() > 0) {
                interceptDao.saveAll(beans);
                beans.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            file.delete();
        }
        return true;
    }
}
