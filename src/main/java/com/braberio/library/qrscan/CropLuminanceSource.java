/*
 * ZXing luminance source that exposes a rectangle of a row-major greyscale byte array, one byte
 * per pixel with a stride of dataWidth, and copies nothing when built. Rows and the matrix are
 * copied out only on request. crop builds another view over the same array, with its offsets added
 * to this one's.
 */
package com.braberio.library.qrscan;

import com.google.zxing.LuminanceSource;

/**
 * 描 述: 用于矩阵型解码，实现的局部解码
 */

public final class CropLuminanceSource extends LuminanceSource {

    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public CropLuminanceSource(
            byte[] data, int dataWidth, int dataHeight,
            int left, int top, int width, int height) {
        super(width, height);

        // The rectangle must end inside the frame on both axes, or construction fails.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Example: with dataWidth 640, left 50, top 100 and y 2, the offset is 102*640+50 = 65330.
        // The caller's row array is reused only when it is long enough.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();

        // If the caller asks for the entire underlying image, return the original data without copying.
        if (width == dataWidth && height == dataHeight) {
            // The array returned here is the shared frame, so callers must not write to it.
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;

        // If the width matches the full width of the underlying data, perform a single copy.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise copy one cropped row at a time.
        byte[] yuv = data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }


    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // Offsets passed to crop are relative to this crop, so they are added to the current left
        // and top.
        return new CropLuminanceSource(data, dataWidth, dataHeight, this.left + left, this.top + top,
                width, height);
    }
}
