/*
 * Static, path-based helpers for the external-storage root, existence checks, creating
 * directories, deleting, trimming file names, and UTF-8 text or stream I/O. Text reads and writes
 * share one UTF_8 charset. Both writers open files through openOutput, which first creates missing
 * parent directories. delete, deleteDir and clearDir share the depth-first deleteRecursively,
 * while deleteFiles removes only the direct child files. Streams are closed through IoUtil in
 * finally blocks, so an IOException still reaches the caller after cleanup. Blank paths make the
 * checks return false and make most removals count as already done.
 */
package com.braberio.library.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * 文件操作工具类。文本按 UTF-8 读写。
 */
public final class FileUtil {

    /**
     * One instance is shared by readString and writeFile, so text written here is read back with
     * the same encoding.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 路径分隔符
     */
    public static final String SEPARATOR = File.separator;

    /**
     * 外部存储(SD卡)根目录，以分隔符结尾，例如 "/storage/emulated/0/"
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + SEPARATOR;

    private FileUtil() {
    }

    /**
     * SD卡是否已挂载可读写
     */
    public static boolean isSdCardAvailable() {
        // Only the MEDIA_MOUNTED state counts; a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 文件或目录是否存在，空路径返回 false
     */
    public static boolean exists(String path) {
        // The blank check short-circuits, so no File is built from an empty path.
        return !StringUtils.isBlank(path) && new File(path).exists();
    }

    /**
     * 是否存在且为普通文件(不是目录)
     */
    public static boolean isFileExists(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * 创建目录本身(含缺失的上级目录)
     *
     * @return 目录最终是否存在
     */
    public static boolean makeDirs(String dirPath) {
        if (StringUtils.isBlank(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing directory returns true without calling mkdirs, which would return false for
        // it; if a plain file sits at the path, mkdirs fails and the result is false.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }

    /**
     * 同 {@link #makeDirs(String)}
     */
    public static boolean createDir(String dirPath) {
        return makeDirs(dirPath);
    }

    /**
     * 同 {@link #makeDirs(String)}
     */
    public static boolean createDirectory(String dirPath) {
        return makeDirs(dirPath);
    }

    /**
     * 创建文件所在的目录：取最后一个分隔符之前的部分。
     * 例如 "/a/b/c.txt" 创建 "/a/b"，"/a/b/" 创建 "/a/b"。
     *
     * @return 目录最终是否存在；路径中没有上级目录时返回 false
     */
    public static boolean mkdirs(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return false;
        }
        // Uses the platform separator; "/c.txt" (index 0) and "c.txt" (no separator) both return
        // false because there is no parent part to create.
        int index = filePath.lastIndexOf(SEPARATOR);
        if (index <= 0) {
            return false;
        }
        return makeDirs(filePath.substring(0, index));
    }

    /**
     * 创建空文件，上级目录不存在时一并创建
     *
     * @return 文件是否为新建
     */
    public static boolean createFile(String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the parent still does not exist, createNewFile
            // throws an IOException.
            parent.mkdirs();
        }
        // Returns false when the file already exists, and that file is left untouched.
        return file.createNewFile();
    }

    /**
     * 删除一个文件；空路径或文件不存在时视为成功
     *
     * @return 调用后文件是否已不存在
     */
    public static boolean deleteFile(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        // A directory at the path counts as a failure and is not removed; delete and deleteDir
        // handle directories.
        if (file.isDirectory()) {
            return false;
        }
        return file.delete();
    }

    /**
     * 删除文件，或删除目录及其下所有内容
     *
     * @return 调用后路径是否已不存在
     */
    public static boolean delete(String path) {
        if (StringUtils.isBlank(path)) {
            return true;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * 删除目录及其下所有文件和子目录(目录本身也删除)
     *
     * @return 调用后目录是否已不存在
     */
    public static boolean deleteDir(String dirPath) {
        if (StringUtils.isBlank(dirPath)) {
            return true;
        }
        File dir = new File(dirPath);
        // A plain file at the path returns false and is kept; a missing path goes on to
        // deleteRecursively, which reports true.
        if (dir.exists() && !dir.isDirectory()) {
            return false;
        }
        return deleteRecursively(dir);
    }

    /**
     * 清空目录：删除其下所有文件和子目录，保留目录本身
     */
    public static void clearDir(String dirPath) {
        if (StringUtils.isBlank(dirPath)) {
            return;
        }
        // listFiles returns null for a missing path or a non-directory, so in both cases nothing
        // happens.
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child's result is ignored, so entries that cannot be deleted stay without any
            // report.
            deleteRecursively(child);
        }
    }

    /**
     * 删除目录下直接包含的所有文件，子目录及目录本身保留
     */
    public static void deleteAllFiles(String dirPath) {
        deleteFiles(dirPath, null);
    }

    /**
     * 删除目录下直接包含的、被过滤器接受的文件(不进入子目录)；filter 为 null 时删除全部文件
     */
    public static void deleteFiles(String dirPath, FilenameFilter filter) {
        if (StringUtils.isBlank(dirPath)) {
            return;
        }
        // The filter also sees subdirectory names; the isFile check below keeps subdirectories in
        // place.
        File[] files = new File(dirPath).listFiles(filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                // The delete result is ignored, so files that cannot be removed stay silently.
                file.delete();
            }
        }
    }

    /**
     * 取不含目录和扩展名的文件名，例如 "/log/2020-01-02.txt" 得到 "2020-01-02"，"a.b.jpg" 得到 "a.b"
     */
    public static String getFileNameWithoutExtension(String fileName) {
        // Null returns null and "" returns "".
        if (StringUtils.isEmpty(fileName)) {
            return fileName;
        }
        int sepIndex = fileName.lastIndexOf(SEPARATOR);
        String name = sepIndex >= 0 ? fileName.substring(sepIndex + 1) : fileName;
        int dotIndex = name.lastIndexOf('.');
        // dotIndex > 0 keeps names that start with a dot whole: ".nomedia" has its only dot at
        // index 0 and is returned unchanged.
        return dotIndex > 0 ? name.substring(0, dotIndex) : name;
    }

    /**
     * 同 {@link #getFileNameWithoutExtension(String)}
     */
    public static String getFileNameNoExtension(String fileName) {
        return getFileNameWithoutExtension(fileName);
    }

    /**
     * 同 {@link #getFileNameWithoutExtension(String)}
     */
    public static String getNameWithoutExtension(String fileName) {
        return getFileNameWithoutExtension(fileName);
    }

    /**
     * 读取整个文本文件
     */
    public static String readString(String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            // A missing file throws FileNotFoundException from here; the text is read in 1024-char
            // chunks until read returns -1.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), UTF_8));
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[1024];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } finally {
            IoUtil.close(reader);
        }
    }

    /**
     * 写入文本，上级目录不存在时一并创建
     *
     * @param append true 追加到末尾，false 覆盖
     */
    public static void writeFile(String filePath, String content, boolean append) throws IOException {
        Writer writer = null;
        try {
            // With append false, the file is truncated when opened, so null content leaves an
            // empty file instead of the old text.
            writer = new OutputStreamWriter(openOutput(filePath, append), UTF_8);
            if (content != null) {
                writer.write(content);
            }
            writer.flush();
        } finally {
            IoUtil.close(writer);
        }
    }

    /**
     * 同 {@link #writeFile(String, String, boolean)}
     */
    public static void writeString(String filePath, String content, boolean append) throws IOException {
        writeFile(filePath, content, append);
    }

    /**
     * 把输入流全部写入文件，上级目录不存在时一并创建。输入流由调用方关闭。
     *
     * @param append true 追加到末尾，false 覆盖
     */
    public static void writeStream(String filePath, InputStream is, boolean append) throws IOException {
        FileOutputStream os = null;
        try {
            os = openOutput(filePath, append);
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB at a time until the end of the stream; this method never closes the
            // input stream.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            // closeOutput flushes before closing, and any error there is only printed.
            IoUtil.closeOutput(os);
        }
    }

    private static FileOutputStream openOutput(String filePath, boolean append) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the parent is still missing, the
            // FileOutputStream constructor throws FileNotFoundException.
            parent.mkdirs();
        }
        return new FileOutputStream(file, append);
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; if any child survives,
     * the final delete returns false.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }
}
