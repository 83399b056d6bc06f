/*
 * Image loading for the image picker library's ImageEngine interface and for app screens, with
 * each call passed to Glide for the given context. createGlideEngine hands out one lazily created
 * instance. Folder and grid thumbnails are center-cropped, while the other loads keep Glide's
 * default fitting for the ImageView.
 */
package com.lanremex.mtwear.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器和列表用的 Glide 加载
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Loads the url into the plain ImageView, in the same way as the three-argument overload.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 资源图片（GIF 会播放）
     */
    public void loadGisImage(Context context, int resId, ImageView imageView) {
        // Same call as loadImage(Context, int, ImageView); Glide works out from the resource
        // whether to decode a GIF animation.
        Glide.with(context).load(resId).into(imageView);
    }
}
