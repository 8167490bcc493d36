/*
 * Extracts a zip archive entry by entry: directory entries become folders under the target, file
 * entries are streamed through an 8 KB buffer to the same relative path, and only the written file
 * paths are returned, in archive order. On an IOException the archive is still closed, files
 * already written stay on disk, and no list is returned.
 */
package com.braberio.comdelivery.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip 解压
 */
public class ZipUtils {

    /**
     * 把 zipPath 的每个文件解到 destDir 下(保留目录结构), 返回解出的文件路径
     */
    public static List<String> unzip(String zipPath, String destDir) throws IOException {
        List<String> files = new ArrayList<>();
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are relative paths with '/' separators, so img/a.png is written to
                // destDir/img/a.png.
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives need not contain directory entries, or may list a file before its
                // directory, so the parent is created here for every file.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
                // Directory entries skip this line through continue, so the list holds files only.
                files.add(out.getPath());
            }
        } finally {
            zipFile.close();
        }
        return files;
    }
}
