/*
 * Encodes ARGB pixels into a run-length RGB565 byte stream. getPicLen must run first, because it
 * fills the shared encoded array that getPicData then packs into ints. The single INSTANCE holds
 * that array between the two calls, so a second encode replaces the first one's result.
 */
package com.lanremex.mtwear.utils;

import java.io.ByteArrayOutputStream;

/**
 * 表盘/二维码图片编码。getPicLen 编码像素并返回编码后的字节数，getPicData 把编码结果按
 * 每个 int 4 字节（低位在前）取出，getBinBuffer 再把这些 int 展开成字节。
 * 编码：4 字节头（宽、高，各 16 位低位在前），之后是 RGB565 的行程编码，每段 3 字节：
 * 重复次数（1..255）、像素低字节、像素高字节。
 */
public class DialGenerateUtils {
    public static final DialGenerateUtils INSTANCE = new DialGenerateUtils();

    private byte[] encoded = new byte[0];

    private DialGenerateUtils() {
    }

    public int getPicLen(int[] pixels, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(width);
        out.write(width >> 8);
        out.write(height);
        out.write(height >> 8);
        // Only width*height pixels are encoded, even if the array is longer; a shorter array
        // encodes fewer pixels.
        int count = Math.min(pixels.length, width * height);
        int i = 0;
        while (i < count) {
            int color = to565(pixels[i]);
            int run = 1;
            // A run stops at 255 so its count fits in one byte; 600 identical pixels become runs
            // of 255, 255 and 90.
            while (i + run < count && run < 255 && to565(pixels[i + run]) == color) {
                run++;
            }
            out.write(run);
            out.write(color);
            out.write(color >> 8);
            i += run;
        }
        encoded = out.toByteArray();
        return encoded.length;
    }

    public void getPicData(int[] buffer, int length) {
        int len = Math.min(length, encoded.length);
        for (int i = 0; i < len; i++) {
            int index = i / 4;
            if (index >= buffer.length) {
                return;
            }
            if (i % 4 == 0) {
                buffer[index] = 0;
            }
            // Byte i lands in int i/4 at bit offset 8*(i%4), so bytes 0..3 fill buffer[0] lowest
            // first; each int is zeroed at its first byte so earlier contents don't mix in.
            buffer[index] |= (encoded[i] & 0xFF) << (8 * (i % 4));
        }
    }

    /**
     * buffer.length 为字节数，数据按每个 int 4 字节（低位在前）存放
     */
    public byte[] getBinBuffer(int[] buffer) {
        byte[] bytes = new byte[buffer.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (buffer[i / 4] >> (8 * (i % 4)));
        }
        return bytes;
    }

    private static int to565(int argb) {
        // Keeps the top 5 bits of red, 6 of green and 5 of blue and drops alpha, so 0xFFFF0000
        // gives 0xF800.
        return (((argb >> 16) & 0xF8) << 8) | (((argb >> 8) & 0xFC) << 3) | ((argb & 0xF8) >> 3);
    }
}
