// Stand-in for NBZxing-Scan (com.ailiwean.core, a JitPack-only library not served here), backed by zxing core:
// finds and reads a QR or bar code in a bitmap with zxing's MultiFormatReader.
package com.ailiwean.core.helper;

import android.graphics.Bitmap;

import com.ailiwean.core.zxing.core.Result;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class ImgparseHelper {
    public static final ImgparseHelper INSTANCE = new ImgparseHelper();

    private ImgparseHelper() {
    }

    /** The code's text, or null when there is no readable code. */
    public Result parseBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        for (BinaryBitmap b : new BinaryBitmap[]{new BinaryBitmap(new HybridBinarizer(source)), new BinaryBitmap(new GlobalHistogramBinarizer(source))}) {
            try {
                com.google.zxing.Result r = reader.decode(b, hints);
                return new Result(r.getText(), r.getBarcodeFormat().name());
            } catch (Exception e) {
                reader.reset();
            }
        }
        return null;
    }
}
