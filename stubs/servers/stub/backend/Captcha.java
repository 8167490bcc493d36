/*
 * Part of the station backend stand-in (see BackendServer): draws the picture code that
 * mail.gp_in_devicecode/get_code hands out as a PNG, with seven-segment digits, so no font or AWT
 * is needed. Plain JDK code.
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Captcha {

    // segments a..g of each digit, as in a seven-segment display
    private static final int[] SEGMENTS = {
            0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F
    };
    private static final int DIGIT_W = 14, DIGIT_H = 24, GAP = 6, PAD = 6, BAR = 3;

    private Captcha() {
    }

    /** A grey-scale PNG showing the digits of code (other characters are left blank). */
    static byte[] png(String code) {
        int w = PAD * 2 + code.length() * (DIGIT_W + GAP) - GAP;
        int h = PAD * 2 + DIGIT_H;
        byte[][] px = new byte[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // light noise background
                px[y][x] = (byte) (((x * 7 + y * 13) % 11 == 0) ? 0xC0 : 0xF0);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c < '0' || c > '9') continue;
            int seg = SEGMENTS[c - '0'];
            int x0 = PAD + i * (DIGIT_W + GAP);
            int y0 = PAD;
            int mid = y0 + DIGIT_H / 2 - BAR / 2;
            if ((seg & 0x01) != 0) fill(px, x0, y0, DIGIT_W, BAR);                         // a
            if ((seg & 0x02) != 0) fill(px, x0 + DIGIT_W - BAR, y0, BAR, DIGIT_H / 2);     // b
            if ((seg & 0x04) != 0) fill(px, x0 + DIGIT_W - BAR, mid, BAR, DIGIT_H / 2);    // c
            if ((seg & 0x08) != 0) fill(px, x0, y0 + DIGIT_H - BAR, DIGIT_W, BAR);         // d
            if ((seg & 0x10) != 0) fill(px, x0, mid, BAR, DIGIT_H / 2);                    // e
            if ((seg & 0x20) != 0) fill(px, x0, y0, BAR, DIGIT_H / 2);                     // f
            if ((seg & 0x40) != 0) fill(px, x0, mid, DIGIT_W, BAR);                        // g
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                z.write(px[y]);
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 0, 0, 0, 0}); // 8 bit grey, deflate, no filter set, no interlace
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(byte[][] px, int x, int y, int w, int h) {
        for (int j = y; j < y + h && j < px.length; j++) {
            for (int i = x; i < x + w && i < px[j].length; i++) {
                px[j][i] = 0x20;
            }
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
