// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk; the served 4.3.9.9 is too old for the app's calls):
// makes marker images.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(null, assetName, 0);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, null, 0);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, null, resId);
    }
}
