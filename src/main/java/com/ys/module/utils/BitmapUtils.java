/*
 * Bitmap helpers for saving to a JPEG file, scaling, and decoding from a content Uri. Failures are
 * logged through LogUtils and reported as null instead of thrown.
 */
package com.ys.module.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 保存为 dir/name.jpg，返回文件路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name, int quality) {
        File folder = new File(dir);
        // Creates the folder along with any missing parents. Returns null only when the folder
        // neither exists nor can be created.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // An existing file with the same name is overwritten, because FileOutputStream opens it
        // without append.
        File file = new File(folder, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("saveBitmap: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Each size is clamped to at least 1 pixel because createScaledBitmap rejects zero or
        // negative sizes. For example, width 0 becomes 1. Filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
    }

    public static Bitmap decodeUriToBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode. The catch also covers a
            // SecurityException when the app may not read the Uri.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            LogUtils.e("decodeUriToBitmap: " + e.getMessage());
            return null;
        }
    }
}
