/*
 * Shows a full-size camera preview with a square corner frame drawn over it, and reads codes with
 * the zxing reader either from preview frames or from an image file. The camera opens only when
 * three conditions hold together: the owner is resumed, the surface exists and camera permission
 * is granted. ON_RESUME and surfaceCreated both try to open, so whichever comes last succeeds.
 * Frames are decoded one at a time on a background thread, and each result returns to the main
 * thread. The first decoded text closes the camera and reaches the listener once; scanning starts
 * again only on the next resume or surface creation.
 */
package com.lanremex.mtwear.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanremex.mtwear.R;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.IOException;

/**
 * 扫码视图：相机预览（页面 resume 时打开、pause 时关闭），逐帧用 zxing 识别，识别到后回调一次；
 * 也可识别相册图片。中间画取景框
 */
public class ScanCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Child view that fills this layout; its holder callbacks go to this class and set
     * surfaceReady.
     */
    private final SurfaceView surfaceView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Brings decode results back from the decode thread to the main thread, where camera and
     * decoding are read and changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanResultListener scanResultListener;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * True while one frame is being decoded; frames that arrive meanwhile are dropped, not queued.
     */
    private boolean decoding;
    private boolean resumed;
    private boolean surfaceReady;

    public interface ScanResultListener {
        void onResultBack(String rawResult);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setScanResultListener(ScanResultListener listener) {
        this.scanResultListener = listener;
    }

    /**
     * 相机随页面生命周期开关
     */
    public void synchLifeStart(LifecycleOwner owner) {
        // Each call adds another observer. If the owner is already resumed, the lifecycle replays
        // ON_RESUME to the new observer, so the camera can open at once.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true;
                openCamera();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                resumed = false;
                closeCamera();
            }
        });
    }

    /**
     * 识别图片文件里的码，识别不到时提示
     */
    public void parseImgFile(String path) {
        // decodeFile gives null for a missing or unreadable file, which ends in the toast below;
        // the camera is not needed here.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        String text = null;
        if (bitmap != null) {
            // Copies the ARGB pixels into one row-major array of width × height, which
            // RGBLuminanceSource turns into brightness values.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        }
        if (text != null) {
            // deliver also closes a running camera, so a result from an image ends live scanning
            // as well.
            deliver(text);
        } else {
            ToastTool.showNormalShort(getContext(), R.string.qr_code_not_recognized);
        }
    }

    /**
     * Any failure, including no code found, becomes null, so callers only test for null.
     */
    private static String decode(LuminanceSource source) {
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Closes the camera before calling the listener, so no more frames are decoded and one result
     * is delivered per open.
     */
    private void deliver(String text) {
        closeCamera();
        if (scanResultListener != null) {
            scanResultListener.onResultBack(text);
        }
    }

    private void openCamera() {
        // Does nothing if already open or if any condition is missing; the next ON_RESUME or
        // surfaceCreated tries again.
        if (camera != null || !resumed || !surfaceReady
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Rotates only the on-screen preview; the frame bytes passed to onPreviewFrame keep
            // the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            // A new decode thread per open; closeCamera quits it, so decodeHandler is non-null
            // only while the camera runs.
            decodeThread = new HandlerThread("scan-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("ScanCodeView open camera: " + e.getMessage());
            // Releases whatever was set up before the failure and leaves camera null, so a later
            // attempt starts over.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame reaches onPreviewFrame after the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            // quitSafely lets a queued decode finish; its result is then dropped on the main
            // thread because camera is already null.
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
        // Reset so the next open accepts frames even if a decode was running when the camera
        // closed.
        decoding = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (decoding || decodeHandler == null) {
            return;
        }
        decoding = true;
        // The crop passed below is the whole preview frame, not only the drawn box.
        Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(() -> {
            String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
            mainHandler.post(() -> {
                // A null camera means the view closed during the decode; the late text is dropped
                // and only the gate is reset.
                if (text != null && camera != null) {
                    deliver(text);
                } else {
                    decoding = false;
                }
            });
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is bound to this surface, so the camera must close with it.
        surfaceReady = false;
        closeCamera();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the frame lies over the camera preview.
        super.dispatchDraw(canvas);
        // 取景框：中间正方形四个角
        float size = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        float corner = size / 8;
        paint.setColor(Color.parseColor("#2DBE60"));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // Each row is a corner point plus the x and y directions its two arms point into the
        // square.
        float[][] corners = {{left, top, 1, 1}, {left + size, top, -1, 1}, {left, top + size, 1, -1}, {left + size, top + size, -1, -1}};
        for (float[] c : corners) {
            canvas.drawLine(c[0], c[1], c[0] + corner * c[2], c[1], paint);
            canvas.drawLine(c[0], c[1], c[0], c[1] + corner * c[3], paint);
        }
    }
}
