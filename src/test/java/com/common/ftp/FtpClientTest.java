/*
 * Exercises FtpClient against a FakeFtpServer that is started fresh for each test on a free local
 * port. The server has one user, whose home is /home/gp in an in-memory Unix file system. The
 * upload test connects, makes a nested directory and uploads two temp files, then reads their
 * content straight from that file system after disconnecting. The other test checks that a wrong
 * password makes connect return false and that uploading a missing local file throws
 * FileNotFoundException.
 */
package com.common.ftp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * FtpClient as a caller uses it, against an FTP server on 127.0.0.1 (MockFtpServer's FakeFtpServer).
 */
public class FtpClientTest {

    private FakeFtpServer server;
    private UnixFakeFileSystem fileSystem;

    @Before
    public void startServer() throws Exception {
        fileSystem = new UnixFakeFileSystem();
        fileSystem.add(new DirectoryEntry("/home/gp"));
        server = new FakeFtpServer();
        // Port 0 lets the server take any free port, and client() reads back the port it got.
        server.setServerControlPort(0);
        server.addUserAccount(new UserAccount("gp", "ftp-pw", "/home/gp"));
        server.setFileSystem(fileSystem);
        server.start();
        // The server starts on its own thread, so this waits up to five seconds, checking every 10
        // ms, until it reports started.
        long end = System.currentTimeMillis() + 5000;
        while (!server.isStarted() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Every client targets the same user and a 5-second timeout, so only the password differs
     * between calls.
     */
    private FtpClient client(String password) {
        return new FtpClient.Builder("127.0.0.1", server.getServerControlPort())
                .username("gp").password(password).timeout(5000).build();
    }

    private static File localFile(String name, String text) throws Exception {
        File file = File.createTempFile(name, ".txt");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private String remote(String path) throws Exception {
        // Reads the uploaded bytes straight from the fake file system, bypassing FtpClient, and
        // decodes them as UTF-8.
        FileEntry entry = (FileEntry) fileSystem.getEntry(path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = entry.createInputStream()) {
            int b;
            while ((b = in.read()) != -1) bytes.write(b);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void uploadsFilesIntoTheDirectoriesItMakes() throws Exception {
        File log = localFile("log", "2024-05-01 upload ok\n");
        File db = localFile("bizdb", "biz rows");
        FtpClient ftp = client("ftp-pw");
        assertTrue(ftp.connect());
        assertTrue(ftp.testConnection());

        // Doubled and trailing slashes are accepted. The uploads that follow land in
        // /home/gp/pda/GP001, so the path is taken under the user's home and the client is left
        // working in the new directory.
        assertTrue(ftp.makeDirs("/pda//GP001/"));
        assertTrue(ftp.upload(log, "20240501.txt"));
        assertTrue(ftp.uploadFile(db.getPath(), ""));
        ftp.disconnect();

        assertEquals("2024-05-01 upload ok\n", remote("/home/gp/pda/GP001/20240501.txt"));
        // no save name: the local file's own name
        assertEquals("biz rows", remote("/home/gp/pda/GP001/" + db.getName()));
    }

    @Test
    public void aRefusedLoginOrAMissingLocalFileIsReported() throws Exception {
        // A refused login is reported as false rather than thrown.
        assertFalse(client("wrong").connect());

        FtpClient ftp = client("ftp-pw");
        assertTrue(ftp.connect());
        try {
            // A missing local file throws FileNotFoundException rather than returning false, and
            // reaching fail() would mean nothing was thrown.
            ftp.upload(new File("/no/such/file.txt"), "x.txt");
            fail();
        } catch (FileNotFoundException expected) {
        }
        ftp.disconnect();
    }
}
