/*
 * Compresses a string, encoded as UTF-8, into a gzip byte array held entirely in memory.
 */
package com.braberio.comdelivery.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩
 */
public class GzipUtil {

    /**
     * 文本按 UTF-8 压缩成 gzip 字节
     */
    public static byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(Charset.forName("UTF-8")));
            // close() finishes the gzip stream and writes its trailer; reading out before this
            // would give an incomplete stream. A null text throws NullPointerException before this
            // point.
            gzip.close();
        } catch (IOException e) {
            // 写内存不会出错
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
