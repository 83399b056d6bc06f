/*
 * Tints images in an ImageView. One method loads a fixed settings-arrow drawable and tints it with
 * a color resource; the other two retint whatever drawable the view already shows, either with a
 * color resource or with hex text.
 */
package com.lanremex.mtwear.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanremex.mtwear.R;

public class ImageTintUtils {

    public static void setImageTint(Context context, ImageView imageView, int color){
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.fgm_setting_arrow);
        // mutate gives this drawable its own state, so the tint does not carry over to other
        // places that load the same arrow resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, color));
        imageView.setImageDrawable(wrappedDrawable);
    }

    public static void changeImageTint(Context context, ImageView imageView, int color){
        Drawable drawable = imageView.getDrawable().mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
        imageView.setImageDrawable(drawable);
    }


    /**
     * rgb is passed without the leading '#': "FF8800" becomes "#FF8800" for Color.parseColor.
     */
    public static void changeImageTintRGB(ImageView imageView, String rgb){
        Drawable drawable = imageView.getDrawable().mutate();
        DrawableCompat.setTint(drawable, Color.parseColor("#" + rgb));
        imageView.setImageDrawable(drawable);
    }
}
