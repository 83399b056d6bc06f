/*
 * Glide request listener that switches one ImageView between two scale types as a load fails or
 * succeeds.
 */
package com.brinotor.smlibrary.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the placeholder and error image with one scale type and the loaded image with another.
 */
public class SGlideRequestListener implements RequestListener<Drawable> {
    private final ImageView imageView;
    private final ImageView.ScaleType successScaleType;
    private final ImageView.ScaleType failScaleType;

    /**
     * The failure scale type is applied at once, so the placeholder shown while loading already
     * uses it.
     */
    public SGlideRequestListener(ImageView imageView, ImageView.ScaleType failScaleType, ImageView.ScaleType successScaleType) {
        this.imageView = imageView;
        this.failScaleType = failScaleType;
        this.successScaleType = successScaleType;
        imageView.setScaleType(failScaleType);
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        imageView.setScaleType(failScaleType);
        // Returning false lets Glide still put the error drawable into the target. The listener
        // only changes the scale type.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setScaleType(successScaleType);
        // Returning false leaves setting the drawable to Glide. The scale type is switched just
        // before that happens.
        return false;
    }
}
