// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk; the served 4.3.9.9 is too old for the app's calls):
// a marker image: a bitmap, or an asset / resource read when the map first draws it.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapDescriptor {
    private Bitmap bitmap;
    private final String asset;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, String asset, int resId) {
        this.bitmap = bitmap;
        this.asset = asset;
        this.resId = resId;
    }

    /** The image, or null when it cannot be read. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && asset != null) {
            try (InputStream in = context.getAssets().open(asset)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // the marker is then drawn as a dot
            }
        } else if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
