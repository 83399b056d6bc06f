// Stand-in for the SiFli ezip tool (com.sifli.ezip, a vendor SDK not served here): JPEG to PNG
// goes through android.graphics; the ezip encoder is the vendor's own, so pngToEzip gives the PNG
// bytes back unchanged (not ezip-encoded).
package com.sifli.ezip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class sifliEzipUtil {
    /** Decodes the JPEG at src and writes it as PNG to dst; false when either step fails. */
    public static boolean jpgToPng(String src, String dst) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) return false;
        File out = new File(dst);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            return false;
        }
    }

    /** Returns the PNG bytes unchanged: no ezip encoding (colour format and flags are ignored). */
    public static byte[] pngToEzip(byte[] png, String colorFormat, int alpha, int flags) {
        return png;
    }
}
