/*
 * Exposes a rectangle of a greyscale frame to ZXing without copying the frame up front. Rows and
 * the whole matrix are copied out on demand, using offsets into the shared array. The rectangle is
 * fixed at construction, and crop adds a further rectangle on top of it.
 */
package com.braberio.comdelivery.camerascan;

import com.google.zxing.LuminanceSource;

public final class CropLuminanceSource extends LuminanceSource {  
     private final byte[] data;  
     private final int dataWidth;  
     private final int dataHeight;  
     private final int left;  
     private final int top;  
   
     public CropLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top,  
                                int width, int height) {  
         super(width, height);  
   
         // Only the right and bottom edges are checked against the frame.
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
     public byte[] getMatrix() {  
         int width = getWidth();  
         int height = getHeight();  
         int area = width * height;  
         // Offset of the crop's top-left byte. With dataWidth 1080, left 100 and top 200 it is
         // 216100, and each following row starts 1080 bytes later.
         int inputOffset = top * dataWidth + left;  
   
         if (width == dataWidth && height == dataHeight) {  
             // An uncropped source returns the backing frame array itself rather than a copy.
             return data;  
         }  
   
         byte[] matrix = new byte[area];  
         byte[] yuv = data;  
         if (width == dataWidth) {  
             // If the width matches the full width of the underlying data, perform a single copy.  
             System.arraycopy(yuv, inputOffset, matrix, 0, area);  
             return matrix;  
         }  
   
         // Otherwise copy one cropped row at a time.  
         for (int y = 0; y < height; y++) {  
             int outputOffset = y * width;  
             System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);  
             inputOffset += dataWidth;  
         }  
         return matrix;  
     }  
   
     @Override  
     public byte[] getRow(int y, byte[] row) {  
         if (y < 0 || y >= getHeight()) {  
             throw new IllegalArgumentException("Requested row is outside the image: " + y);  
         }     
         int width = getWidth();  
         // The caller's buffer is reused when it is large enough; otherwise a new one is
         // allocated.
         if (row == null || row.length < width) {  
             row = new byte[width];  
         }  
         int offset = (y + top) * dataWidth + left;  
        
         System.arraycopy(data, offset, row, 0, width);  
         return row;  
     }  
   
     @Override  
     public boolean isCropSupported() {  
         return true;  
     }  

     @Override
     public LuminanceSource crop(int left, int top, int width, int height) {
         // The offsets are relative to this crop, so they are added to the current left and top.
         return new CropLuminanceSource(data, dataWidth, dataHeight, this.left + left, this.top + top,
                 width, height);
     }
}
