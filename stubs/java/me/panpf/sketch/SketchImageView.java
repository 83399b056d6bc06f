// Stand-in for Sketch (me.panpf:sketch, not served here), handing the loading on to Glide:
// an ImageView that shows an image from a URI or a resource through Glide, applies the options'
// circle processor, and reports to its DisplayListener.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class SketchImageView extends AppCompatImageView {
    private final DisplayOptions options = new DisplayOptions();
    private DisplayListener displayListener;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setDisplayListener(DisplayListener listener) {
        displayListener = listener;
    }

    public void displayImage(String uri) {
        if (uri == null || uri.trim().isEmpty()) {
            if (displayListener != null) displayListener.onError(ErrorCause.URI_INVALID);
            return;
        }
        show(Glide.with(this).load(uri), uri.startsWith("http") ? ImageFrom.NETWORK : ImageFrom.LOCAL);
    }

    public void displayResourceImage(int resId) {
        show(Glide.with(this).load(resId), ImageFrom.LOCAL);
    }

    /**
     * Unlike Sketch, this stub never calls onCanceled.
     */
    private void show(RequestBuilder<Drawable> request, ImageFrom from) {
        if (displayListener != null) displayListener.onStarted();
        // Only a circle processor has any effect here; Sketch runs whatever ImageProcessor is set
        // in its options, while this stub ignores any other one.
        if (options.getProcessor() instanceof CircleImageProcessor) request = request.circleCrop();
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // posted: Glide forbids starting another load (e.g. a fallback image) inside its callbacks
                DisplayListener l = displayListener;
                if (l != null) post(() -> l.onError(from == ImageFrom.NETWORK ? ErrorCause.DOWNLOAD_FAIL : ErrorCause.DECODE_UNKNOWN_EXCEPTION));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                DisplayListener l = displayListener;
                if (l != null) {
                    ImageFrom f = dataSource == DataSource.MEMORY_CACHE ? ImageFrom.MEMORY_CACHE
                            : dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.RESOURCE_DISK_CACHE ? ImageFrom.DISK_CACHE : from;
                    // The MIME type is null and the size is the shown drawable's, after Glide's
                    // scaling; Sketch reports the decoded image's type and original size.
                    post(() -> l.onCompleted(resource, f, new ImageAttrs(null, resource.getIntrinsicWidth(), resource.getIntrinsicHeight())));
                }
                return false;
            }
        }).into(this);
    }
}
