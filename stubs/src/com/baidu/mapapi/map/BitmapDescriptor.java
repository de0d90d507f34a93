// Stand-in for the Baidu map SDK's BitmapDescriptor (not served; see README).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An overlay image: either a resource id (decoded by whoever draws it) or a ready bitmap. */
public final class BitmapDescriptor {
    final int resId;
    Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
