/*
 * Computes SHA-1 digests. sha1Hex hashes the string's default-charset bytes and returns 40
 * lowercase hex characters, or "" if SHA-1 is unavailable. hmacSha1 returns the raw MAC bytes
 * keyed by key, or null on any exception. toHex pads each byte to two digits.
 */
package com.braberio.library.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Sha1Utils {

    //1. 使用sha1加密
    public static String sha1Hex(String data) {
        MessageDigest sha1 = null;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so non-ASCII input hashes differently
            // across charsets.
            sha1.update(data.getBytes());
            return toHex(sha1.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    //2. 使用HmacSHA1算法
    public static byte[] hmacSha1(String data, String key) {
        try {
            String HMAC_SHA1_ALGORITHM = "HmacSHA1";
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
            mac.init(secret);
            byte[] digest = mac.doFinal(data.getBytes());
            return digest;
        } catch (Exception e) {
            System.out.println("Error HmacSHA1 ===========" + e.getMessage());
        }
        // Reached on any exception, a null key or data included, so callers must handle null.
        return null;
    }

    //3. 将byte[]转换成16进制数
    private static String toHex(byte[] hash) {
        String result = "";
        for (int i = 0; i < hash.length; ++i) {
            // & 0xFF maps the signed byte to 0 to 255: byte -1 gives "ff", byte 10 gives "a",
            // which is padded to "0a".
            String hex = Integer.toHexString(hash[i] & 0xFF);
            if (hex.length() == 1) {
                result = result + "0" + hex;
            } else {
                result = result + hex;
            }
        }
        return result.toString();
    }
}
