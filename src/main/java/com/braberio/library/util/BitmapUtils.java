/*
 * Static Bitmap helpers: decoding from bytes or a path with power-of-two subsampling, scaling the
 * long side down to 1024, rotating, encoding to PNG or saving as JPEG, and drawing a QR code with
 * an optional centered logo. Most methods return null or false on null input or failure;
 * bitmapToPngBytes and createBlackWhiteQrCode throw instead. No method recycles its input, and
 * compressBitmap and rotateBitmap can return the very object passed in, so a caller must not
 * recycle the source while it may also be the result.
 */
package com.braberio.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 图片工具类：解码、压缩、旋转、保存、生成二维码
 */
public final class BitmapUtils {

    /**
     * compressBitmap 之后图片长边的最大像素
     */
    private static final int MAX_SIDE = 1024;

    /**
     * 保存为 JPEG 时的质量
     */
    private static final int JPEG_QUALITY = 90;

    /**
     * loadBitmapFromPath 解码时长边的上限，超过则按 2 的幂缩小采样
     */
    private static final int MAX_LOAD_SIDE = 2048;

    private BitmapUtils() {
    }

    /**
     * dp 转 px，同 {@link DensityUtils#dpToPx(Context, float)}
     */
    public static int dpToPx(Context context, float dpValue) {
        return DensityUtils.dpToPx(context, dpValue);
    }

    /**
     * dp 转 px，同 {@link DensityUtils#dpToPx(Context, float)}
     */
    public static int dp2px(Context context, float dpValue) {
        return DensityUtils.dpToPx(context, dpValue);
    }

    /**
     * 图片字节(JPEG/PNG等)解码为 Bitmap
     *
     * @return 数据为空或无法解码时返回 null
     */
    public static Bitmap bytesToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 按文件路径解码图片，长边超过 2048 时按 2 的幂缩小采样
     *
     * @return 文件不存在或无法解码时返回 null
     */
    public static Bitmap loadBitmapFromPath(String path) {
        if (!FileUtil.isFileExists(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no pixels are allocated; if the file
        // cannot be decoded the size is -1, the sample size stays 1 and the second decode returns
        // null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // For a 5000 px long side: 5000 > 2048 gives 2, 2500 > 2048 gives 4, 1250 stops, so the
        // image decodes at about 1250 px. Integer division makes 4096 stop at 2, since 2048 is not
        // greater than the limit.
        while (longSide / sampleSize > MAX_LOAD_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩图片尺寸：长边大于 1024 像素时等比缩小到 1024，否则原样返回同一个对象。
     * 例如 4000×3000 得到 1024×768。
     *
     * @return 传入 null 时返回 null
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        // For 3000×5000 the scale is 1024 / 5000 = 0.2048, giving 614×1024.
        float scale = (float) MAX_SIDE / longSide;
        // The floor of 1 keeps very thin images from rounding to zero, e.g. 5000×1 would give
        // 0.2048, rounded to 0, and becomes 1.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * 顺时针旋转，返回新的 Bitmap；角度为 360 的倍数时原样返回
     *
     * @return 传入 null 时返回 null
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        // Negative multiples such as -360 also give 0 here; 450 is not a multiple and rotates like
        // 90.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With a matrix, createBitmap sizes the result to the rotated bounds; filter smooths the
        // pixels at angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 顺时针旋转后平移回画布原点，画到一张新的 Bitmap 上。
     * 例如 1280×720 旋转 90° 得到 720×1280。原图不回收。
     *
     * @return 传入 null 时返回 null
     */
    public static Bitmap rotateAndTranslateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // mapRect turns the rectangle into the bounding box of the rotated image, which sets both
        // the shift and the output size.
        matrix.mapRect(bounds);
        // 旋转后的图落在原点的左上方，平移回 (0,0)
        matrix.postTranslate(-bounds.left, -bounds.top);

        // For 1280×720 at 90° the box spans left -720 to 0 and top 0 to 1280, so the shift is +720
        // on x and the result is 720×1280.
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        // getConfig can return null for configurations outside the public enum, so ARGB_8888 is
        // used then.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * 编码为 PNG 字节
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // compress returns false when encoding fails, which is turned into an exception; the
            // quality of 100 has no effect for lossless PNG.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)) {
                throw new IOException("PNG 编码失败");
            }
            return baos.toByteArray();
        } finally {
            baos.close();
        }
    }

    /**
     * 以 JPEG(质量 90)保存到文件，上级目录不存在时一并创建，已有文件被覆盖
     *
     * @return 是否保存成功；bitmap 为 null 或写入出错时返回 false
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null || StringUtils.isBlank(filePath)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            // The mkdirs result is not checked; if the directory is still missing, the
            // FileOutputStream constructor throws FileNotFoundException, an IOException, and false
            // is returned.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            fos = new FileOutputStream(file);
            // The stream has already created or truncated the file, so a false result from
            // compress can leave an empty or partial file at the path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtil.closeOutput(fos);
        }
    }

    /**
     * 同 {@link #saveBitmapToFile(Bitmap, String)}
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        return saveBitmapToFile(bitmap, filePath);
    }

    /**
     * 把图片原始字节写入文件(覆盖)，上级目录不存在时一并创建
     *
     * @return 是否写入成功
     */
    public static boolean saveBytesToFile(byte[] data, String filePath) {
        if (data == null || StringUtils.isBlank(filePath)) {
            return false;
        }
        try {
            // Any IOException from the write is reported as false rather than thrown.
            FileUtil.writeStream(filePath, new ByteArrayInputStream(data), false);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 生成黑白二维码(纠错等级 H，边距 1 个模块)，logo 不为 null 时缩放到边长的 1/5 画在正中
     *
     * @param content 二维码内容，按 UTF-8 编码
     * @param size    边长(px)
     * @param logo    中间的 logo，可为 null
     */
    public static Bitmap createBlackWhiteQrCode(String content, int size, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        // Level H recovers about 30% of the codewords, which is what lets the code still scan with
        // the logo over its center.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

        // Sizes come from the matrix rather than from size, since the writer makes the matrix
        // larger than requested when the code needs more modules than size gives.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major layout: with width 200, the module at (5, 2) goes to index 2 × 200 + 5
                // = 405.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // For size 500 the logo is 100 px square at left 200 and top 200, covering 200..300 on
            // both axes, about 4% of the area.
            int logoSide = Math.min(width, height) / 5;
            int left = (width - logoSide) / 2;
            int top = (height - logoSide) / 2;
            Canvas canvas = new Canvas(bitmap);
            // A null source rectangle draws the whole logo scaled into the square, so a logo that
            // is not square is stretched.
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSide, top + logoSide),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }
}
