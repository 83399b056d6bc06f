/*
 * Prepares images for the watch and for storage: it scales and JPEG-recompresses bitmaps, writes
 * them under a directory and turns pixels into RGB565 bytes or the three parts of a 24-bit BMP
 * file. Those parts are a 14-byte file header, a 40-byte info header and padded bottom-up BGR
 * rows. All file output goes through writeFile, which creates the directory first. bmp565Bytes is
 * a static slot that holds watch-face background data between the code that sets it and the code
 * that reads it.
 */
package com.lanremex.mtwear.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：缩放、JPEG 压缩、像素取值、BMP(24 位) 和 RGB565 编码
 */
public class BitmapUtils {
    /**
     * 待推送到手表的表盘背景数据（565 BMP 或 PAR）
     */
    private static byte[] bmp565Bytes;

    /**
     * The array itself is handed out, not a copy, and it is null until setBmp565Bytes is called.
     */
    public static byte[] getBmp565Bytes() {
        return bmp565Bytes;
    }

    public static void setBmp565Bytes(byte[] bytes) {
        bmp565Bytes = bytes;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Null input gives null instead of an exception; filter true smooths the scaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 按 JPEG 质量 quality 重新编码后再解码
     */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        // The JPEG round trip gives a bitmap that carries the compression loss of the chosen
        // quality.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap compressImage2(Bitmap bitmap, int quality) {
        return compressImage(bitmap, quality);
    }

    /**
     * JPEG 质量从 100 每次降 5，直到不超过 maxSize 字节（最低 5），保存为 dir/name.jpg
     */
    public static void compressAndSaveImage(Bitmap bitmap, String dir, String name, long maxSize) {
        compressAndSaveImage2(bitmap, dir, name, maxSize);
    }

    /**
     * 同 compressAndSaveImage，返回压缩后的 JPEG 数据
     */
    public static byte[] compressAndSaveImage2(Bitmap bitmap, String dir, String name, long maxSize) {
        // Example: with maxSize 50000, if quality 100 gives 120000 bytes, 95 gives 80000 and 90
        // gives 45000, the loop stops at 90.
        int quality = 100;
        byte[] data = compressJpeg(bitmap, quality);
        while (data.length > maxSize && quality > 5) {
            quality -= 5;
            data = compressJpeg(bitmap, quality);
        }
        // The last attempt is written even if it is still over maxSize at quality 5.
        writeFile(data, dir, name + ".jpg");
        return data;
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String name, int quality) {
        writeFile(compressJpeg(bitmap, quality), dir, name + ".jpg");
    }

    /**
     * 保存 BMP 数据，文件名与其他表盘背景一样用 .jpg 结尾（按内容解码）
     */
    public static void saveAsBmpPic(byte[] data, String dir, String name) {
        writeFile(data, dir, name + ".jpg");
    }

    /**
     * 把内置头像保存到 files/head/fileName，并记为当前头像
     */
    public static void saveDrawableById(int resId, String fileName, Bitmap.CompressFormat format) {
        // decodeResource gives null for a resource it cannot decode, and then nothing is written
        // or recorded.
        Bitmap bitmap = BitmapFactory.decodeResource(MyApp.getApplication().getResources(), resId);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        String dir = MyApp.getApplication().getFilesDir() + "/head";
        // The head path is stored only after the file was written.
        if (writeFile(out.toByteArray(), dir, fileName)) {
            SpUtils.saveData("key_user_head_path", dir + File.separator + fileName);
        }
    }

    /**
     * 逐行的 ARGB 像素
     */
    public static int[] getPicturePixel(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // A stride equal to width packs the rows with no gap, so pixel (x, y) is at y*width + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * RGB565，每像素两字节，低字节在前
     */
    public static byte[] get565PicturePixel(Bitmap bitmap) {
        return handle565BmpBitmap2(bitmap, false);
    }

    /**
     * RGB565，每像素两字节；bigEndian 为 true 时高字节在前
     */
    public static byte[] handle565BmpBitmap2(Bitmap bitmap, boolean bigEndian) {
        int[] pixels = getPicturePixel(bitmap);
        byte[] data = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The top 5, 6 and 5 bits of red, green and blue are kept and alpha is dropped; for
            // example, 0xFFFF8000 gives 0xF800 | 0x0400 | 0 = 0xFC00.
            int rgb565 = (((p >> 16) & 0xF8) << 8) | (((p >> 8) & 0xFC) << 3) | ((p & 0xF8) >> 3);
            // For 0xFC00, little-endian order writes 0x00 then 0xFC, and big-endian order writes
            // 0xFC then 0x00.
            data[i * 2] = (byte) (bigEndian ? rgb565 >> 8 : rgb565);
            data[i * 2 + 1] = (byte) (bigEndian ? rgb565 : rgb565 >> 8);
        }
        return data;
    }

    /**
     * 24 位 BMP 像素区：自下而上逐行，BGR 顺序，每行补齐到 4 字节
     */
    public static byte[] addBMP_RGB_888(int[] pixels, int width, int height) {
        // Each BMP row is rounded up to a multiple of 4 bytes; for example, width 3 needs 9 bytes
        // and gets 12, with the last 3 left as zero.
        int rowSize = (width * 3 + 3) / 4 * 4;
        byte[] data = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            // Row 0 of the bitmap goes to the end of the array because BMP stores rows from the
            // bottom up.
            int rowStart = (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int index = rowStart + x * 3;
                // The byte order is blue, green, red; alpha is dropped.
                data[index] = (byte) p;
                data[index + 1] = (byte) (p >> 8);
                data[index + 2] = (byte) (p >> 16);
            }
        }
        return data;
    }

    /**
     * BMP 文件头（14 字节）
     */
    public static byte[] addBMPImageHeader(int fileSize, int dataOffset) {
        // dataOffset is usually 54 when the 40-byte info header comes right after; bytes 6 to 9
        // stay zero as the reserved field.
        byte[] header = new byte[14];
        header[0] = 'B';
        header[1] = 'M';
        writeInt(header, 2, fileSize);
        writeInt(header, 10, dataOffset);
        return header;
    }

    /**
     * BMP 信息头（40 字节），24 位不压缩
     */
    public static byte[] addBMPImageInfosHeader(int width, int height, int dataSize) {
        byte[] info = new byte[40];
        writeInt(info, 0, 40);
        writeInt(info, 4, width);
        writeInt(info, 8, height);
        // Planes 1 and bit depth 24 fill the low byte of their two-byte fields; bytes 16 to 19
        // stay zero, meaning no compression, and a positive height tells readers the rows run
        // bottom-up.
        info[12] = 1;
        info[14] = 24;
        writeInt(info, 20, dataSize);
        return info;
    }

    private static void writeInt(byte[] buf, int offset, int value) {
        // Little-endian: for example, 54 is written as 36 00 00 00.
        buf[offset] = (byte) value;
        buf[offset + 1] = (byte) (value >> 8);
        buf[offset + 2] = (byte) (value >> 16);
        buf[offset + 3] = (byte) (value >> 24);
    }

    private static byte[] compressJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static boolean writeFile(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        // mkdirs also creates missing parents; the exists check comes first because mkdirs returns
        // false for a folder that is already there.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // try-with-resources closes the stream on both paths, and a file with the same name is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtils.e("BitmapUtils write " + fileName + ": " + e.getMessage());
            return false;
        }
    }
}
