/*
 * Wraps RSA with PKCS#1 v1.5 padding for the session key exchange, using only public keys. encrypt
 * takes and returns Base64 strings, while decrypt works on raw bytes. Each call does one doFinal,
 * so the input must fit one RSA block: under this padding, a 2048-bit key can encrypt at most 245
 * bytes of plain text.
 */
package com.braberio.comdelivery.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA(RSA/ECB/PKCS1Padding)公钥加解密, 韵镖侠协商会话密钥用: 公钥为 X.509 编码
 */
public class RsaUtil {

    /**
     * The bytes must be an X.509 public key; any other form makes generatePublic throw.
     */
    private static PublicKey toPublicKey(byte[] publicKey) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
    }

    /**
     * 用 Base64 的公钥加密 UTF-8 文本, 返回单行 Base64
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // NO_WRAP is used both ways, so the key must be a single unbroken line of Base64 and the
        // cipher text comes out without line breaks.
        cipher.init(Cipher.ENCRYPT_MODE, toPublicKey(Base64.decode(publicKey, Base64.NO_WRAP)));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 用公钥解开对方私钥加密的数据
     */
    public static byte[] decrypt(byte[] data, byte[] publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Decrypting with a public key recovers data the other side produced with its private key,
        // and the input must be exactly one RSA block long.
        cipher.init(Cipher.DECRYPT_MODE, toPublicKey(publicKey));
        return cipher.doFinal(data);
    }
}
