/*
 * Triple DES (DESede) encryption and decryption with a 24-byte key. The bare transformation name
 * lets the provider's default mode and padding apply. The string methods convert the text and key
 * as UTF-8, call the byte methods, and Base64-encode or decode without wrapping; they return "" on
 * any failure. The byte methods return null for null input, empty data, a key that is not exactly
 * 24 bytes, or a cipher error.
 */
package com.braberio.comdelivery.util;

import android.util.Base64;

import com.braberio.library.util.Logger;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesUtils {
    //加密数据  
    public static String encryptToBase64(String message, String secretKey) {  
        try {
			byte[] data = message.getBytes("UTF-8");
			// The key must be exactly 24 UTF-8 bytes: 24 ASCII characters, or 8 Chinese characters
			// at 3 bytes each.
			byte[] key = secretKey.getBytes("UTF-8");
  
            // A null result from encrypt makes the encoding throw, and the catch returns "".
            data = encrypt(data, key);  
  
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e1) {
			// Logged through Logger under the label "encryptToString" as well as printed.
			Logger.logThrowable("encryptToString", e1);
            e1.printStackTrace();  
        }  
        return "";  
    }
    public static String decryptBase64(String message, String secretKey) {
		try {
			byte[] b = Base64.decode(message.getBytes("UTF-8"), Base64.NO_WRAP);
			// A null result from decrypt makes new String throw, so "" is returned. The decoding
			// uses the platform default charset, not UTF-8.
			String s = new String(decrypt(b, secretKey.getBytes("UTF-8")));
			return s;
		} catch (Exception e1){
			e1.printStackTrace();
		}
		return "";
	}
	// 解密数据  
	public static byte[] decrypt(byte[] data, byte[] key) {
		if (null != data && null != key) {
			// Keys longer or shorter than 24 bytes are rejected here, before DESedeKeySpec sees
			// them.
			if (data.length > 0 && key.length == 24) {
				try {
					Cipher cipher = Cipher.getInstance("DESede");
					DESedeKeySpec keySpec = new DESedeKeySpec(key);
					SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
					Key generatedKey = keyFactory.generateSecret(keySpec);
					cipher.init(Cipher.DECRYPT_MODE, generatedKey);
					byte[] cipherText = cipher.doFinal(data);
					return cipherText;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return null;
	}
    //加密数据  
    public static byte[] encrypt(byte[] data, byte[] key) {  
        if (null != data && null != key) {  
            // Uses the same guard as decrypt: non-empty data and an exactly 24-byte key, otherwise
            // null.
            if (data.length > 0 && key.length == 24) {  
                try {  
                    Cipher cipher = Cipher.getInstance("DESede");  
                    DESedeKeySpec keySpec = new DESedeKeySpec(key);  
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");  
                    Key generatedKey = keyFactory.generateSecret(keySpec);  
                    // 1 is the value of Cipher.ENCRYPT_MODE.
                    cipher.init(1, generatedKey);  
                    byte[] cipherText = cipher.doFinal(data);  
                    return cipherText;  
                } catch (Exception e1) {  
                    e1.printStackTrace();  
                }  
            }  
        }  
        return null;  
    }
}
