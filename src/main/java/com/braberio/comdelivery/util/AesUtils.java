/*
 * Encrypts a string with AES/ECB/PKCS5Padding, using the key's raw bytes as the key. It returns
 * Base64 text without line breaks, or null on a bad key or any error.
 */
package com.braberio.comdelivery.util;

import android.util.Base64;

import com.braberio.library.util.Base64Utils;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String encrypt(String content, String key) {
        byte[] encryptedBytes = null;
        try {
            // The key must be exactly 16 chars. With single-byte characters that makes a 128-bit
            // key; multibyte characters give more bytes, cipher init fails, and the catch returns
            // null.
            if (key==null||key.length() != 16)
            {
                return null;
            }
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            // Uses the platform default charset. A null content throws inside the try, so null is
            // returned.
            byte[] byteContent = content.getBytes();
            encryptedBytes = cipher.doFinal(byteContent);

            return Base64Utils.encodeBytesToBase64WithFlags(encryptedBytes, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
