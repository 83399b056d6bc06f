/*
 * Writes a Bitmap as a quality-100 JPEG named IMG_ plus the current milliseconds, and returns its
 * absolute path or "" on failure. saveBitmap() writes straight into a public DCIM folder.
 * saveBitmapByMediaStore() inserts a MediaStore row, writes through it and reads the file path
 * back from the DATA column. If a step after the insert fails, it deletes the row; after any
 * failure it falls back to the app's own external Pictures folder. Both direct writes go through
 * saveToDir().
 */
package com.lanremex.mtwear.function.camera.lib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 照片保存：返回保存后的文件路径，失败返回空串
 */
public class FileUtil {

    /**
     * Folder name shared by the MediaStore relative path and the fallback folder.
     */
    private static final String DIR_NAME = "M2Wear";

    /**
     * 保存到公共相册目录 DCIM/dirName（Android 9 及以下）
     */
    public static String saveBitmap(String dirName, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirName);
        return saveToDir(dir, bitmap);
    }

    /**
     * 通过 MediaStore 写入相册 Pictures/M2Wear（Android 10 及以上）；媒体库不可用时存到应用自己的图片目录
     */
    public static String saveBitmapByMediaStore(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Places the file under Pictures/M2Wear in the shared collection.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + DIR_NAME);
        Uri uri = null;
        try {
            // If the insert throws, uri stays null and the code goes straight to the fallback
            // folder.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    String path = queryPath(resolver, uri);
                    // A failed compress or an empty path falls through to deleting the row.
                    if (path != null && !path.isEmpty()) {
                        return path;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Removes the inserted row so no empty entry stays in the gallery before the
                // fallback save.
                resolver.delete(uri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saveToDir(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), DIR_NAME), bitmap);
    }

    private static String queryPath(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String saveToDir(File dir, Bitmap bitmap) {
        // An existing folder is reused; a folder that cannot be created gives "".
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
