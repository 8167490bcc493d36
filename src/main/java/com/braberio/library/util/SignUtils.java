/*
 * Builds request signatures and digests. buildSortedParams joins each key and value in ascending
 * key order with no separators. hmacMd5 puts prefix before that string, computes HmacMD5 keyed by
 * sign's bytes, and hex-encodes the result, giving "" on failure. md5Hex returns 32 lowercase hex
 * characters or null; md5Bytes returns the raw digest or null.
 */
package com.braberio.library.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具类
 */
public final class SignUtils {

    private static String toHex(byte buffer[]) {
        StringBuffer sb = new StringBuffer(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            // Masking yields 0 to 255; values under 16 get a leading zero so each byte is two
            // characters.
            int bt = buffer[i] & 0xff;
            if (bt < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString();
    }

    /**
     * 组装参数 字母顺序
     */
    public static String buildSortedParams(Map<String, String> params) {
        // TreeMap orders by String.compareTo, so uppercase keys sort before lowercase; example:
        // {b=2, a=1} gives "a1b2". A null key makes putAll throw.
        SortedMap<String, String> sortedParams = new TreeMap();
        sortedParams.putAll(params);
        StringBuffer pValue = new StringBuffer();
        Set entrys = sortedParams.entrySet();
        Iterator it = entrys.iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // A null value is appended as the text "null".
            pValue.append(key).append(value);
        }
        return pValue.toString();
    }

    public static String hmacMd5(Map<String, String> params, String sign, String prefix) {
        String newpValue = prefix + SignUtils.buildSortedParams(params);
        Logger.info(newpValue);
        byte plainText[] = newpValue.getBytes();
        // sign is the HMAC secret, not a signature to compare against.
        SecretKey key = new SecretKeySpec(sign.getBytes(), "HmacMD5");
        String result = "";
        try {
            Mac e = Mac.getInstance(key.getAlgorithm());
            e.init(key);
            byte signByte[] = e.doFinal(plainText);
            result = SignUtils.toHex(signByte);
        } catch (Exception ex) {
            // On failure result stays "" and is returned as such.
            Logger.logThrowable("HmacMD5\u7b97\u6cd5\u52a0\u5bc6\u5931\u8d25", ex);
        }
        return result;
    }

    public static String md5Hex(String string) {
        byte[] data = string.getBytes();
        char[] chs = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] res = md.digest();
            char str[] = new char[16 * 2];
            for (int i = 0, k = 0; i < 16; i++) {
                byte bt = res[i];
                // >>> binds tighter than &, so this is (bt >>> 4) & 0xf; example: bt -1
                // sign-extends to int -1, the shift gives 0x0FFFFFFF, and the mask leaves 15,
                // which is 'f'.
                str[k++] = chs[bt >>> 4 & 0xf];
                str[k++] = chs[bt & 0xf];
            }
            md5 = new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static byte[] md5Bytes(final String str) {
        byte[] result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            result = md5.digest();
        } catch (Exception e) {
        }
        // Null if MD5 is unavailable or str is null, since the exception is swallowed.
        return result;
    }
}
