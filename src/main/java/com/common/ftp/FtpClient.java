package com.common.ftp;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Wraps one FTPClient whose settings are fixed when the Builder builds it. Connect, make
 * directories, upload, then disconnect on the same object.
 */
public class FtpClient {
    private final FTPClient client;
    private final String encoding;
    private final String host;
    private final String password;
    private final int port;
    private final String username;

    /**
     * Buffer size, timeout and encoding are handed to the client here, before any connection is
     * opened.
     */
    FtpClient(FtpClient.Builder builder) {
        this.host = builder.host;
        this.port = builder.port;
        this.username = builder.username;
        this.password = builder.password;
        this.encoding = builder.encoding;
        this.client = new FTPClient();
        this.client.setBufferSize(builder.bufferSize);
        this.client.setDefaultTimeout(builder.timeout);
        this.client.setControlEncoding(this.encoding);
    }

    public boolean testConnection() {
        try {
            // Any IOException counts as a failed test. It is printed and false is returned instead
            // of throwing.
            boolean ex = this.client.sendNoOp();
            return ex;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean connect() throws IOException {
        this.client.connect(this.host, this.port);
        boolean login = this.client.login(this.username, this.password);
        int reply = this.client.getReplyCode();
        // Success needs both an accepted login and a final reply code that FTPReply.isPositiveCompletion accepts.
        return login && FTPReply.isPositiveCompletion(reply);
    }

    public void disconnect() {
        try {
            // Errors while closing are only printed, so the caller never learns that disconnect
            // failed.
            try {
                this.client.logout();
            } finally {
                this.client.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes into each part of the given path, creating directories that do not exist yet.
     */
    public boolean makeDirs(@NonNull String remoteDir) {
        if (TextUtils.isEmpty(remoteDir)) {
            return false;
        } else {
            // Empty parts are skipped. For example, "/a//b/" splits into "", "a", "", "b", and
            // only "a" and "b" are used.
            String[] dirs = remoteDir.split("/");
            int count = dirs.length;

            for (int i = 0; i < count; ++i) {
                String dir = dirs[i];
                if (dir != null && !"".equals(dir.trim())) {
                    try {
                        // When changing into it fails, it is made and then changed into again. A second failure or any
                        // IOException stops the walk, and earlier parts stay processed.
                        if (!this.client.changeWorkingDirectory(dir)) {
                            this.client.makeDirectory(dir);
                            if (!this.client.changeWorkingDirectory(dir)) {
                                return false;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }

            // A path made only of slashes or blanks reaches here without any client call and still
            // returns true.
            return true;
        }
    }

    public boolean upload(@NonNull File file, @Nullable String saveFileName) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("not found local file");
        } else {
            // A null or empty saveFileName falls back to the local file's own name.
            String fileName = !TextUtils.isEmpty(saveFileName)?saveFileName:file.getName();
            this.client.setFileType(FTP.BINARY_FILE_TYPE);
            this.client.enterLocalPassiveMode();
            // The local stream is closed even if storeFile throws.
            try (FileInputStream inputStream = new FileInputStream(file)) {
                return this.client.storeFile(fileName, inputStream);
            }
        }
    }

    public boolean uploadFile(@NonNull String localFile, @NonNull String saveName) throws IOException {
        return this.upload(new File(localFile), saveName);
    }

    public static final class Builder {
        /**
         * Defaults are GBK encoding, a timeout of 20000 and a buffer of 8192. There is no setter
         * for bufferSize.
         */
        private String encoding = "GBK";
        private String host;
        private String password;
        private int port;
        private int timeout = 20000;
        private String username;
        private int bufferSize = 8192;

        public Builder(@NonNull String host, @IntRange(from = 1L, to = 99999L) int port) {
            this.host = host;
            this.port = port;
        }

        public FtpClient build() {
            // Missing credentials become empty strings, so login always receives non-null values.
            if (this.username == null) {
                this.username = "";
            }

            if (this.password == null) {
                this.password = "";
            }

            return new FtpClient(this);
        }

        public FtpClient.Builder timeout(@IntRange(from = 1000L, to = 120000L) int val) {
            this.timeout = val;
            return this;
        }

        public FtpClient.Builder password(@NonNull String val) {
            this.password = val;
            return this;
        }

        public FtpClient.Builder username(@NonNull String val) {
            this.username = val;
            return this;
        }


    }
}
