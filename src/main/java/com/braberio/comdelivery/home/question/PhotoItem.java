/*
 * Holds one photo slot's bitmap, and setting null marks the slot empty again.
 */
package com.braberio.comdelivery.home.question;

import android.graphics.Bitmap;

public class PhotoItem {
    private boolean empty = true;
    private Bitmap bitmap = null;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.empty = bitmap == null;
    }
}
