/*
 * Close helpers that accept null and only print an IOException, so they can run in finally blocks
 * without replacing the caller's own exception; closeInput and closeOutput both end in close.
 */
package com.braberio.library.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO 流工具类
 */
public final class IoUtil {

    private IoUtil() {
    }

    /**
     * 安静地关闭流，null 时不做任何事，关闭出错只打印
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭输入流
     */
    public static void closeInput(InputStream is) {
        close(is);
    }

    /**
     * 先刷新再关闭输出流，刷新失败时仍然关闭
     */
    public static void closeOutput(OutputStream os) {
        if (os == null) {
            return;
        }
        try {
            // Flushing first pushes out buffered bytes while the stream is still open.
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        close(os);
    }
}
