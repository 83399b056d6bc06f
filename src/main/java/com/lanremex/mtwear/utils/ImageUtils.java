/*
 * Tints either a drawable resource or the ImageView's current drawable with a color, and flattens
 * a Bitmap into raw per-pixel ARGB bytes.
 */
package com.lanremex.mtwear.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ImageUtils {

    public static void setImageTint(Context context, ImageView imageView, int drawableResId, int colorResId){
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        // If the resource id resolves to no drawable, the view is left unchanged.
        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorResId));
            imageView.setImageDrawable(wrappedDrawable);
        }
    }

    public static void changeImageTint(Context context, ImageView imageView, int color){
        // The view must already show a drawable, because getDrawable() is dereferenced directly;
        // mutate keeps the new tint from affecting other drawables that share its state.
        Drawable drawable = imageView.getDrawable().mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
        imageView.setImageDrawable(drawable);
    }


    public static void changeImageTintRGB(ImageView imageView, String rgb){
        Drawable drawable = imageView.getDrawable().mutate();
        DrawableCompat.setTint(drawable, Color.parseColor("#" + rgb));
        imageView.setImageDrawable(drawable);
    }


    /**
     * Returns width*height*4 bytes, four per pixel in row order as A, R, G, B. For example, pixel
     * 0x80FF0000 becomes 0x80, 0xFF, 0x00, 0x00.
     */
    public static byte[] getRawImageData(Bitmap bitmap) {
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        int counts = width * height*4;
        int[] pixels_doub = new int[counts/4];
        // Using width as the stride packs the rows back to back, so pixel (x, y) lands at index
        // y*width + x, and its bytes start at 4 times that index.
        bitmap.getPixels(pixels_doub,0,width,0,0,width,height);
        byte[] bytePixels = new byte[counts];
        for(int i = 0; i< pixels_doub.length; i++){
            int a = (pixels_doub[i] >> 24)&0xFF;
            int r = (pixels_doub[i] >> 16)&0xFF;
            int g = (pixels_doub[i] >> 8)&0xFF;
            int b = pixels_doub[i] & 0xFF;
            int x =4*i;

            bytePixels[x+0]=(byte) a;
            bytePixels[x+1]=(byte)r;
            bytePixels[x+2]=(byte)g;
            bytePixels[x+3]=(byte)b;
        }
        return bytePixels;
    }

}
