/*
 * Draws a logo over the center of a QR code bitmap and returns a new ARGB_8888 bitmap, leaving the
 * input unchanged.
 */
package com.lanremex.mtwear.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class ScreenshotsUtils {

    /**
     * 在二维码中间画上 logo（边长为二维码宽度的 1/5）
     */
    public static Bitmap addLogoToQRCode(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return qrCode;
        }
        int width = qrCode.getWidth();
        int height = qrCode.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qrCode, 0, 0, null);
        float size = width / 5f;
        // The logo is scaled into a square of width/5 centered on both axes; for 500x500 that is
        // 100 px, from (200,200) to (300,300).
        RectF dst = new RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        canvas.drawBitmap(logo, null, dst, null);
        return result;
    }
}
