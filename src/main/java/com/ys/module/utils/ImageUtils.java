/*
 * Loads a circle-cropped image into an ImageView through Glide. The same drawable serves as the
 * placeholder while loading, the error image, and the fallback when url is null. The
 * three-argument overload takes the context from the view itself.
 */
package com.ys.module.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 头像加载：圆形裁剪，无地址或加载失败时显示默认头像
 */
public class ImageUtils {

    public static void loadHead(String url, ImageView imageView, int defResId) {
        loadHead(imageView.getContext(), url, imageView, defResId);
    }

    public static void loadHead(Context context, String url, ImageView imageView, int defResId) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defResId).error(defResId).fallback(defResId))
                .into(imageView);
    }
}
