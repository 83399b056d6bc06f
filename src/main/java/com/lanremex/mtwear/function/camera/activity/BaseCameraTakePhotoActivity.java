/*
 * Full-screen portrait camera screen that a paired wearable drives through app broadcasts and
 * EventBus events. A take-photo broadcast starts a JCameraView capture. captureSuccess then saves
 * the bitmap, keeps its path for the gallery, reports the outcome to CameraSateHelper, and closes
 * the screen if an exit arrived during the capture. After the realtime-trans start event sets
 * devicePhoto, each preview frame is scaled and compressed into bytes, and each later
 * realtime-trans event writes those bytes out. Enter and exit broadcasts bracket the screen: enter
 * on a resume that follows a pause, exit on destroy.
 */
package com.lanremex.mtwear.function.camera.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.camera.CameraNotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.CameraDirEvent;
import com.lanremex.mtwear.event.CameraLightEvent;
import com.lanremex.mtwear.function.camera.cfg.CameraSateHelper;
import com.lanremex.mtwear.function.camera.lib.JCameraView;
import com.lanremex.mtwear.function.camera.lib.listener.ClickListener;
import com.lanremex.mtwear.function.camera.lib.listener.ErrorListener;
import com.lanremex.mtwear.function.camera.lib.listener.JCameraListener;
import com.lanremex.mtwear.function.camera.lib.util.FileUtil;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseCameraTakePhotoActivity extends Activity {

    private JCameraView jCameraView;

    /**
     * Set when a capture starts and cleared in captureSuccess, so further take-photo broadcasts
     * are ignored until the current save finishes.
     */
    private boolean isTakePhotoIng = false;
    /**
     * Set by the exit broadcast, so that an exit arriving mid-capture is carried out by
     * captureSuccess after the photo is saved.
     */
    private boolean isExitTakePhoto = false;
    /**
     * Starts true so the first onResume sends the enter broadcast, and every resume after an
     * onPause sends it again.
     */
    private boolean isPause = true;

    /**
     * Latest compressed preview frame, replaced on every accepted preview callback; it stays null
     * until the first frame, and that null is what an early realtime-trans event would write.
     */
    private byte[] bytes;
    /**
     * Gates preview frame processing; only the realtime-trans start event sets it, and nothing
     * here sets it back to false.
     */
    private boolean devicePhoto;
    /**
     * Paths of the photos saved in this session, in capture order, handed to the gallery as JSON.
     */
    private List<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.basecamera_activity_camera);
        findViewById(R.id.camera_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the device to stop the video stream before leaving; onDestroy sends the
                // same command.
                NotifyWriteUtils.getInstance().write(CommandUtils.videoTrans(false));
                BaseCameraTakePhotoActivity.this.finish();
            }
        });
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        jCameraView.setSaveVideoPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        jCameraView.setTip("");

        //错误监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误
                Log.i("CJT", "camera error");
                Intent intent = new Intent();
                // Result code 103 with an empty intent lets the caller tell a camera error apart
                // from the 101 record result.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(BaseCameraTakePhotoActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();

            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {

            @Override
            public void captureSuccess(Bitmap bitmap) {
                String savePath;
                // On API 28 and below the bitmap is written to a file path, while newer versions
                // go through MediaStore.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    savePath = FileUtil.saveBitmap("M2Wear", bitmap);
                } else {
                    savePath = FileUtil.saveBitmapByMediaStore(BaseCameraTakePhotoActivity.this, bitmap);
                }
                // Cleared before checking the save result, so the next take-photo broadcast is
                // accepted even when saving failed.
                isTakePhotoIng = false;
                LogUtils.e("path===>" + savePath);
                // An empty path means the save failed, which is reported as failure code 1 instead
                // of adding a path.
                if (!TextUtils.isEmpty(savePath)) {
                    pathList.add(savePath);
                    CameraSateHelper.getInstance().notifySuccess(savePath);
                    // A MediaStore insert already indexes the image, so only file-path saves need
                    // the scanner broadcast.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        //插入系统数据库
                        Intent intent_media = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(savePath)));
                        sendBroadcast(intent_media);
                    }
                } else {
                    CameraSateHelper.getInstance().notifyFailure(1);
                }

                // Posted to the UI thread so the dialog is only touched there, whichever thread
                // delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                    }
                });
                // Carries out an exit that was deferred in the receiver because this capture was
                // in progress.
                if (isExitTakePhoto) {
                    BaseCameraTakePhotoActivity.this.finish();
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // Saves the first frame through MediaStore and returns its path under result code
                // 101.
                String savePath = FileUtil.saveBitmapByMediaStore(BaseCameraTakePhotoActivity.this, firstFrame);
                Log.i("CJT", "url = " + url + ", Bitmap = " + savePath);
                Intent intent = new Intent();
                intent.putExtra("path", savePath);
                setResult(101, intent);
                finish();
            }

        });


        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The gallery receives every path saved so far as one JSON string in the
                // picPathList extra.
                Intent intent = new Intent(BaseCameraTakePhotoActivity.this, BaseCameraGalleryActivity.class);
                intent.putExtra("picPathList", JsonUtils.toJson(pathList));
                startActivity(intent);
            }
        });

        jCameraView.setPreviewCallback(new JCameraView.PreviewCallback() {
            @Override
            public void onPreviewFrame(Bitmap bitmap, Camera camera) {
                if (bitmap == null) {
                    return;
                }
                // Frames are dropped until the device has asked for the realtime stream.
                if (!devicePhoto) {
                    return;
                }
                BitmapUtils.bitmap2Bytes(bitmap);
                // 缩放图像
                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, AppConfig.getInstance().getPicWidth(), AppConfig.getInstance().getPicHeight());
                BitmapUtils.bitmap2Bytes(scaledBitmap);
                String folderPath = getFilesDir() + "/camera";
                // The compressed result becomes the frame that the next realtime-trans event
                // sends.
                bytes = BitmapUtils.compressAndSaveImage2(scaledBitmap, folderPath, "tmp", AppConfig.getInstance().getFrameCache());
            }
        });
        // Registered before the camera opens, so a take-photo request can be received from the
        // start.
        initReceiver(true);

        jCameraView.openFrontCamera();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
        LogUtils.e("发送进入相机 onResume===" + isPause);
        // Sends the enter broadcast only when coming back from a paused state, not on every
        // resume.
        if (isPause) {
            sendEnterCamera();
        }
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
        isPause = true;
        LogUtils.e("发送进入相机 onPause===" + isPause);
    }

    /**
     * Registers or unregisters the three camera actions. Any exception, such as unregistering a
     * receiver that was never registered, is only printed.
     */
    private void initReceiver(boolean isRegister) {
        try {
            if (isRegister) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("M2Wear.com.simpleCamera.takePhoto");
                filter.addAction("M2Wear.com.simpleCamera.exitCamera_for_app");
                filter.addAction("M2Wear.com.simpleCamera.exitCamera_for_app_with_disconnect");
                // From API 33 the not-exported flag limits the receiver to broadcasts from this
                // app or the system.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(receiver, filter);
                }
            } else {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the UI thread, so the flags and jCameraView are only changed there.
            runOnUiThread(() -> {
                switch (intent.getAction()) {
                    case "M2Wear.com.simpleCamera.takePhoto":
                        //拍照
                        LogUtils.e("拍照===" + isTakePhotoIng + "===" + !isFinishing());
                        // Ignores the request while a capture is in flight or the screen is
                        // closing, so captures never overlap.
                        if (!isTakePhotoIng && !isFinishing()) {
                            isTakePhotoIng = true;
                            showLoadingDialog("");
                            jCameraView.takePhoto();
                        }
                        break;
                    case "M2Wear.com.simpleCamera.exitCamera_for_app":
                        //退出相机
                        Log.e("Camera", "isTakePhotoIng == " + isTakePhotoIng);
                        // The flag is set before the check, so a capture in progress finishes the
                        // screen after its save, and return skips finishing now.
                        isExitTakePhoto = true;
                        if (isTakePhotoIng) {
                            return;
                        }
                        BaseCameraTakePhotoActivity.this.finish();
                        break;
                    // Disconnect closes the screen at once, even mid-capture.
                    case "M2Wear.com.simpleCamera.exitCamera_for_app_with_disconnect":
                        BaseCameraTakePhotoActivity.this.finish();
                        break;
                }
            });
        }
    };


    @Override
    protected void onDestroy() {
        // Stops the stream and releases the camera first, then dismisses the dialog, unregisters,
        // announces the exit and leaves EventBus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NotifyWriteUtils.getInstance().write(CommandUtils.videoTrans(false));
        jCameraView.onDestroyCamera();
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        initReceiver(false);
        // Pairs with the enter broadcast sent from onResume.
        sendExitCamera();
        isTakePhotoIng = false;
        EventBus.getDefault().unregister(this);
    }

    private QMUITipDialog.Builder builder;
    private QMUITipDialog loadingDialog;

    /**
     * Builds and shows a new dialog only when none is showing, so repeated calls never stack
     * dialogs and a later message is ignored while one is up.
     */
    public void showLoadingDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        builder = new QMUITipDialog.Builder(BaseCameraTakePhotoActivity.this).setIconType(1);
                        loadingDialog = builder.setTipWord(message).create();
                        loadingDialog.show();
                        // Outside touches don't close it; only captureSuccess cancels it, or
                        // onDestroy dismisses it.
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送退出相机
     */
    public void sendExitCamera() {
        Intent intent_cam = new Intent("M2Wear.com.simpleCamera.exitCamera_for_dev");
        sendBroadcast(intent_cam);
    }


    /**
     * 发送进入相机
     */
    public void sendEnterCamera() {
        Intent intent_cam = new Intent("M2Wear.com.simpleCamera.enterCamera_for_dev");
        sendBroadcast(intent_cam);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CameraDirEvent event) {
        if (jCameraView != null) {
            jCameraView.switchCamera();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CameraLightEvent event) {
        // Direction 1 turns the light on; any other value turns it off.
        jCameraView.setLight(event.getDirection() == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        // Writes the most recent frame, which may be null if no preview frame has been processed
        // yet.
        if (TextUtils.equals("COMMAND_ID_VIDEO_REALTIME_TRANS", event)) {
            CameraNotifyWriteUtils.getInstance().write(bytes);
        } else if (TextUtils.equals("COMMAND_ID_VIDEO_REALTIME_TRANS_START", event)) {
            // Enables frame capture and tells the device to start streaming; it also asks for the
            // configured MTU when the device supports realtime transfer and the current MTU
            // differs.
            devicePhoto = true;
            NotifyWriteUtils.getInstance().write(CommandUtils.videoTrans(true));
            if (AppConfig.getInstance().getDeviceFun().isSupportVideoRealtimeTrans()) {
                if (MBleManager.getInstance().getPeripheralMtu() != AppConfig.getInstance().getMtu()) {
                    MBleManager.getInstance().requestMtu(AppConfig.getInstance().getMtu());
                }
            }

        }


    }


}
