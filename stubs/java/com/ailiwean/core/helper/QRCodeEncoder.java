// Stand-in for NBZxing-Scan (com.ailiwean.core, a JitPack-only library not served here), backed by zxing core:
// draws text as a QR code bitmap (zxing's QRCodeWriter, error correction H, white background).
package com.ailiwean.core.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {
    /** As below, with the logo (when given) drawn in the middle at a fifth of the size. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, Bitmap logo) {
        Bitmap bitmap = syncEncodeQRCode(content, size, foregroundColor);
        if (bitmap != null && logo != null) {
            int side = size / 5;
            new android.graphics.Canvas(bitmap).drawBitmap(logo, null,
                    new android.graphics.Rect((size - side) / 2, (size - side) / 2, (size + side) / 2, (size + side) / 2), null);
        }
        return bitmap;
    }

    /** A size x size bitmap of the code in the given colour, or null when it cannot be made. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) pixels[y * size + x] = m.get(x, y) ? foregroundColor : Color.WHITE;
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
