/*
 * Wraps android.util.Base64 for byte arrays, UTF-8 strings, files and images. Every encoder here
 * leads into encodeBytesToBase64WithFlags, and the decoders use DEFAULT flags. Malformed input
 * makes the decoders print the stack trace and return null, while file read errors propagate as
 * IOException.
 */
package com.braberio.library.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Base64 编解码(android.util.Base64)。
 * 不带 flags 的编码方法都用 NO_WRAP：结果是一行，可直接放进 HTTP 头或表单参数。
 */
public final class Base64Utils {

    /**
     * Charset.forName is used rather than StandardCharsets, which older Android API levels lack;
     * UTF-8 is looked up once and shared by encoding and decoding.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Base64Utils() {
    }

    /**
     * 字节数组编码为单行 Base64
     */
    public static String bytesToBase64(byte[] data) {
        return encodeBytesToBase64WithFlags(data, Base64.NO_WRAP);
    }

    /**
     * 字节数组按给定的 {@link Base64} flags 编码，例如 0(DEFAULT，每 76 字符换行)或 NO_WRAP
     */
    public static String encodeBytesToBase64WithFlags(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    /**
     * 字符串按 UTF-8 编码为单行 Base64
     */
    public static String encodeStringToBase64(String text) {
        return bytesToBase64(text.getBytes(UTF_8));
    }

    /**
     * Base64 解码为 UTF-8 字符串；空文本返回 ""，不是合法 Base64 时返回 null
     */
    public static String decodeBase64(String base64) {
        if (StringUtils.isEmpty(base64)) {
            // An empty byte array encodes to an empty string, so returning "" here is what
            // decoding would give; null is left to mean malformed input.
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Null lets callers tell malformed input apart from an empty payload, which yields "".
            return null;
        }
    }

    /**
     * 读取整个文件并编码为单行 Base64
     */
    public static String filePathToBase64(String filePath) throws IOException {
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The whole file is buffered in memory before encoding, and the Base64 text is about
            // 4/3 of its size.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return bytesToBase64(baos.toByteArray());
        } finally {
            // Runs even when opening or reading throws, so the stream is released on every path.
            IoUtil.closeInput(is);
        }
    }

    /**
     * Base64 图片解码为 Bitmap，允许带 "data:image/png;base64," 前缀。
     *
     * @return 无法解码时返回 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (StringUtils.isBlank(base64)) {
            return null;
        }
        String data = base64;
        // Despite its name, comma is the index where the marker starts; skipping the marker's
        // length lands just past the comma, so "data:image/png;base64,AAAA" leaves "AAAA". Text
        // without the marker is decoded whole.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text; text that decodes
            // but is not an image reaches bytesToBitmap and yields null from there.
            return BitmapUtils.bytesToBitmap(Base64.decode(data, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
