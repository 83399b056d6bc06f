/*
 * Loads images into views, mostly avatars cropped to circles, using Glide or Sketch. The Glide
 * methods build RequestOptions with a placeholder and DiskCacheStrategy.ALL and then load straight
 * into the view. The Sketch method sets a circle processor on the view and falls back to a
 * caller-given drawable resource when the url is empty or loading fails.
 */
package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brirolor.sportmodule.R;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class ImageUtils {
    public static void loadHead(Context context, String url, ImageView imageView) {
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.ico_head_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url + "")
                .apply(options)
                .into(imageView);
    }
public static void loadHead(String url, SketchImageView iv_head, int defHead) {

    // The circle processor goes on the view's own options before the branch, so it is already set
    // for whichever display call follows.
    iv_head.getOptions().setProcessor(CircleImageProcessor.getInstance());
    // An empty or null url skips the network load and shows the default resource at once.
    if(TextUtils.isEmpty(url)) {
        iv_head.displayResourceImage(defHead);
        return;
    }
    // Setting this listener replaces any earlier one on the same view. Only onError acts: it swaps
    // in the default resource when the load fails.
    iv_head.setDisplayListener(new DisplayListener() {
        @Override
        public void onStarted() {
        }
        @Override
        public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {

        }
        @Override
        public void onError(ErrorCause errorCause) {
            iv_head.displayResourceImage(defHead);
        }
        @Override
        public void onCanceled(CancelCause cancelCause) {
        }
    });
    iv_head.displayImage(url);
}

    /**
     * Same circle-cropped Glide load as the first loadHead, except that the caller chooses the
     * placeholder resource.
     */
    public static void loadHead(Context context, String url, ImageView imageView, int def_head) {
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(def_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url + "")
                .apply(options)
                .into(imageView);
    }


    /**
     * Uses centerCrop instead of a circle, and passes url unchanged rather than appending "" as
     * loadHead does.
     */
    public static void showImage(Context context, ImageView imageView, String url, int placeHolder) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


}
