/*
 * Builds its own UI in code: a full-size SurfaceView preview, a round capture button, a
 * bottom-left thumbnail of the last photo and an optional tip text. The camera opens only when the
 * surface exists and onResume() has been called. It is released on onPause(), onDestroyCamera() or
 * when the surface is destroyed, and changing the facing releases and reopens it. takePhoto()
 * hands a rotated Bitmap, or null on failure, to JCameraListener. Preview frames are throttled and
 * converted from NV21 to JPEG to Bitmap for PreviewCallback, and open failures go to
 * ErrorListener.onError().
 */
package com.lanremex.mtwear.function.camera.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.mtwear.function.camera.lib.listener.ClickListener;
import com.lanremex.mtwear.function.camera.lib.listener.ErrorListener;
import com.lanremex.mtwear.function.camera.lib.listener.JCameraListener;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 相机预览控件（android.hardware.Camera + SurfaceView）：预览、拍照、前后摄像头切换、闪光灯，
 * 底部中间为拍照按钮，左下角为相册入口（显示最近一张照片）。预览帧按需转成 Bitmap 交给 PreviewCallback。
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** 只能拍照 */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /** 只能录像 */
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    /** 两者都可以 */
    public static final int BUTTON_STATE_BOTH = 0x103;

    /** 预览帧回调的最小间隔（毫秒） */
    private static final long FRAME_INTERVAL = 100;

    private final SurfaceView surfaceView;
    private final TextView tipView;
    private final ImageView leftView;

    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Stays -1 until openCamera() finds a camera; rotate() skips rotation while it is negative.
     */
    private int cameraId = -1;
    private boolean surfaceReady;
    /**
     * Starts true, so a surface created before onResume() does not open the camera yet.
     */
    private boolean paused = true;
    private boolean lightOn;
    /**
     * Set while takePicture() is pending; further taps are ignored until its callback or a release
     * clears it.
     */
    private boolean capturing;
    /**
     * Time of the last frame passed to PreviewCallback, used to throttle onFrame().
     */
    private long lastFrameTime;

    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;

    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;
    private PreviewCallback previewCallback;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added back to front, so the buttons and tip draw over the preview. Sizes are dp
     * times density; at density 3 the 72 dp button is 216 px.
     */
    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View captureView = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke((int) (4 * density), Color.LTGRAY);
        captureView.setBackground(circle);
        LayoutParams captureParams = new LayoutParams((int) (72 * density), (int) (72 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureParams.bottomMargin = (int) (40 * density);
        // Taps take a photo in every mode except recorder-only.
        captureView.setOnClickListener(v -> {
            if (features != BUTTON_STATE_ONLY_RECORDER) {
                takePhoto();
            }
        });
        addView(captureView, captureParams);

        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftView.setBackgroundColor(Color.DKGRAY);
        LayoutParams leftParams = new LayoutParams((int) (48 * density), (int) (48 * density), Gravity.BOTTOM | Gravity.START);
        leftParams.bottomMargin = (int) (52 * density);
        leftParams.leftMargin = (int) (40 * density);
        leftView.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(leftView, leftParams);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = (int) (124 * density);
        addView(tipView, tipParams);
    }

    public interface PreviewCallback {
        void onPreviewFrame(Bitmap bitmap, Camera camera);
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
    }

    public String getSaveVideoPath() {
        return saveVideoPath;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        // Null or empty text hides the tip instead of showing an empty label.
        tipView.setVisibility(tip == null || tip.isEmpty() ? GONE : VISIBLE);
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /** 使用前置摄像头（已打开时立即切换） */
    public void openFrontCamera() {
        // Only a change of facing reopens the camera; if the camera is closed, the new facing is
        // used at the next open.
        if (facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            reopen();
        }
    }

    /** 前后摄像头切换 */
    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        reopen();
    }

    /** 打开 / 关闭闪光灯常亮 */
    public void setLight(boolean on) {
        // Kept in the field so openCamera() reapplies it after a reopen; errors on a live camera
        // are logged and ignored.
        lightOn = on;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                applyFlash(parameters);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume() {
        paused = false;
        // Opens only if the surface already exists; otherwise surfaceCreated() opens the camera
        // once the surface is ready.
        if (surfaceReady && camera == null) {
            openCamera();
        }
    }

    public void onPause() {
        // Setting paused stops surfaceCreated() from reopening the camera in the background.
        paused = true;
        releaseCamera();
    }

    public void onDestroyCamera() {
        paused = true;
        releaseCamera();
    }

    /** 拍照；结果（失败时为 null）通过 JCameraListener.captureSuccess 返回 */
    public void takePhoto() {
        // Without an open camera the listener gets null at once, so the caller still gets an
        // answer.
        if (camera == null) {
            deliverCapture(null);
            return;
        }
        // A second tap while a picture is pending is dropped with no callback.
        if (capturing) {
            return;
        }
        capturing = true;
        try {
            camera.takePicture(null, null, (data, cam) -> {
                capturing = false;
                Bitmap bitmap = null;
                if (data != null) {
                    // The JPEG bytes are decoded and turned upright before being shown in the
                    // thumbnail and delivered.
                    bitmap = rotate(BitmapFactory.decodeByteArray(data, 0, data.length));
                }
                if (bitmap != null) {
                    leftView.setImageBitmap(bitmap);
                }
                try {
                    // Taking a picture stops the preview, so it is restarted before the result is
                    // delivered.
                    cam.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliverCapture(bitmap);
            });
        } catch (Exception e) {
            // If takePicture() throws, the flag is cleared so later taps work, and null is
            // delivered.
            e.printStackTrace();
            capturing = false;
            deliverCapture(null);
        }
    }

    private void deliverCapture(Bitmap bitmap) {
        if (jCameraListener != null) {
            jCameraListener.captureSuccess(bitmap);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Opens only after onResume(), because paused is still true before that.
        if (!paused && camera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview display is gone, so the camera is released, and onResume() will not reopen
        // it until a new surface exists.
        surfaceReady = false;
        releaseCamera();
    }

    private void reopen() {
        // A camera that is not open is left closed; the new facing takes effect on the next
        // openCamera().
        if (camera != null) {
            releaseCamera();
            openCamera();
        }
    }

    private void openCamera() {
        cameraId = findCameraId(facing);
        if (cameraId < 0) {
            onCameraError();
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // Preview width is capped at 1280 px, while the picture uses the largest size offered.
            Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), 1280);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(), Integer.MAX_VALUE);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is used only when the camera lists it; otherwise the
            // default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            applyFlash(parameters);
            camera.setParameters(parameters);
            // displayOrientation() reads the cameraId set at the top of this method.
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this::onFrame);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly opened camera is released before the error is reported.
            releaseCamera();
            onCameraError();
        }
    }

    private void onCameraError() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    private void releaseCamera() {
        capturing = false;
        if (camera != null) {
            try {
                // The preview callback is cleared first, so onFrame() gets no frames from a camera
                // being released.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    private void onFrame(byte[] data, Camera cam) {
        if (previewCallback == null || data == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Frames closer than FRAME_INTERVAL to the last delivered one are skipped; at 30 fps only
        // about one frame in three or four gets through.
        if (now - lastFrameTime < FRAME_INTERVAL) {
            return;
        }
        lastFrameTime = now;
        try {
            Camera.Size size = cam.getParameters().getPreviewSize();
            // Preview data is NV21 by default; it is compressed to JPEG at quality 80 so
            // BitmapFactory can decode it.
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, out);
            byte[] jpeg = out.toByteArray();
            previewCallback.onPreviewFrame(rotate(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)), cam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyFlash(Camera.Parameters parameters) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Uses torch when the light is on and off otherwise; an unsupported mode leaves the
        // parameters unchanged.
        String mode = lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    private static int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera with the wanted facing, and -1 only when there are no cameras.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // 没有所需朝向的摄像头时用第一个
        return count > 0 ? 0 : -1;
    }

    /** 不超过 maxWidth 的最大尺寸 */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, int maxWidth) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // Keeps the largest area among sizes no wider than maxWidth; from 1920x1080, 1280x720
            // and 640x480 with a cap of 1280 it picks 1280x720. Equal areas keep the earlier size.
            if (size.width <= maxWidth && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    private int screenDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        // Maps the display rotation constant to degrees; a missing WindowManager counts as 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = screenDegrees();
        // Front cameras are mirrored, so their angle is inverted: sensor 270 at screen 0 gives
        // (360 - 270) % 360 = 90. A back sensor of 90 at screen 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** 把传感器方向的图像转正 */
    private Bitmap rotate(Bitmap bitmap) {
        if (bitmap == null || cameraId < 0) {
            return bitmap;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = screenDegrees();
        // At screen rotation 0 the bitmap is turned by the sensor orientation, so a sensor
        // orientation of 90 turns it by 90 degrees; a result of 0 returns the bitmap untouched.
        int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation - degrees + 360) % 360 : (info.orientation + degrees) % 360;
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Returns a new filtered bitmap; the input bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
