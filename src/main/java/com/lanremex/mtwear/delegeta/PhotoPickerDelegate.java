/*
 * Lets an activity or fragment pick an image with the system photo picker or take one with the
 * camera. The image can optionally go through a uCrop screen before it reaches an
 * OnPhotoPickedListener. Each constructor registers three result launchers that feed one path: a
 * picked or captured URI goes to handleCallBackUri, which either starts cropPhoto or decodes and
 * reports the image, and crop results return through handleCropResult. Camera capture depends on
 * currentPhotoUri and imagePath, which createImageFile sets before launch.
 */
package com.lanremex.mtwear.delegeta;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.utils.RealPathFromUriUtils;
import com.yalantis.ucrop.UCrop;
import com.ys.module.utils.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoPickerDelegate {
    private AppCompatActivity activity;
    private Context context;
    private Uri currentPhotoUri;
    private boolean isCrop;
    private float cropWidth;
    private float cropHeight;
    /**
     * Absolute path of the latest camera target file; below Android Q the capture callback
     * rebuilds a file URI from it.
     */
    private String imagePath;//图片路径
    private boolean isCircle = false;

    PickVisualMediaRequest imageOnly =
            new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();

    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleVisualMedia;
    private ActivityResultLauncher<Intent> launcherCrop;
    private ActivityResultLauncher<Uri> launcherCamera;
    private OnPhotoPickedListener onPhotoPickedListener;


    private Fragment fragment;

    /**
     * Registers every launcher at once; AndroidX requires registration before the host is started,
     * so construct this while the activity is being created.
     */
    public PhotoPickerDelegate(AppCompatActivity activity, boolean isCrop) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.isCrop = isCrop;


        if (pickMultipleVisualMedia == null)
            pickMultipleVisualMedia = activity.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> handleCallBackUri(uri));

        launcherCrop = this.activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleCropResult(result));

        // On success, Q and later report the FileProvider URI stored by launchCamera, and older
        // versions report a file URI for the same file; a cancelled capture reports nothing.
        launcherCamera = activity.registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> {
            if (result && currentPhotoUri != null) {
                Log.d("Camera", "Picture taken successfully");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (currentPhotoUri == null) return;
                    handleCallBackUri(currentPhotoUri);
                } else {
                    handleCallBackUri(Uri.fromFile(new File(imagePath)));
                }
            }
        });
    }

    /**
     * Context and host activity are captured once here from the fragment, and the launchers are
     * registered on the fragment, so results return to it.
     */
    public PhotoPickerDelegate(Fragment fragment, boolean isCrop) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.isCrop = isCrop;
        this.activity = (AppCompatActivity) fragment.getActivity();

        if (pickMultipleVisualMedia == null)
            pickMultipleVisualMedia = fragment.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handleCallBackUri);

        launcherCrop = this.fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleCropResult(result));

        launcherCamera = fragment.registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> {
            if (result && currentPhotoUri != null) {
                Log.d("Camera", "Picture taken successfully");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (currentPhotoUri == null) return;
                    handleCallBackUri(currentPhotoUri);
                } else {
                    handleCallBackUri(Uri.fromFile(new File(imagePath)));
                }
            }
        });
    }

    public void setCrop(boolean crop) {
        this.isCrop = crop;
    }

    public void launchPhotoPicker() {
        // Up to Android 12L the picker needs READ_EXTERNAL_STORAGE; when it is missing this only
        // requests the permission and returns, so the caller must invoke this again after the
        // grant.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (ActivityCompat.checkSelfPermission((activity == null ? fragment.getActivity() : activity), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((activity == null ? fragment.getActivity() : activity), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4112);
                return;
            }
        }
        pickMultipleVisualMedia.launch(imageOnly);
    }

    public void launchCamera() {
        // With camera permission a target file is created first and its URI kept for the result
        // callback; without it only a permission request is made.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Uri uri = createImageFile();
            // A null URI means file creation failed, and nothing is launched.
            if (uri != null) {
                currentPhotoUri = uri;
                launcherCamera.launch(uri);
            }
        } else {
            ActivityCompat.requestPermissions((activity == null ? fragment.getActivity() : activity), new String[]{Manifest.permission.CAMERA}, 1066);
        }
    }


    private Uri createImageFile() {
        try {
            // 创建图片文件
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Creates an empty file in the app's external Pictures directory, with a generated
            // string between prefix and suffix so names stay unique within one second.
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            imagePath = image.getAbsolutePath();
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared for the app, or getUriForFile throws and this returns null.
            Uri cuttingImg = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".fileprovider",
                    image);
            return cuttingImg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Ignores cancelled crops and results without a uCrop output URI; otherwise resolves the
     * output URI to a file path for onCropImg.
     */
    private void handleCropResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK)
            return;
        Uri resultUri = UCrop.getOutput(result.getData());
        if (resultUri == null)
            return;
        if (onPhotoPickedListener != null) onPhotoPickedListener.onCropImg(RealPathFromUriUtils.getRealPathFromUri(context, resultUri));
    }

    private void handleCallBackUri(Uri uri) {
        // Cropping needs both dimensions above zero, so with the default zero sizes the image goes
        // straight to onPhotoPicked even when the crop flag is set; a null URI, as from a
        // cancelled pick, produces no callback in either branch.
        if (isCrop && getCropWidth() > 0 && getCropHeight() > 0) {
            cropPhoto(uri);
        } else {
            if (null != onPhotoPickedListener && null != uri) {
                // The bitmap is decoded here, before the listener runs, and passed along with the
                // resolved path and the original URI.
                Bitmap bitmap = BitmapUtils.decodeUriToBitmap(context, uri);
                onPhotoPickedListener.onPhotoPicked(RealPathFromUriUtils.getRealPathFromUri(context, uri), uri, bitmap);
            }
        }
    }

    public void cropPhoto(Uri uri) {
        if (uri == null) return;
        // Crop output goes to a path under the app's tempImage directory; an empty path aborts the
        // crop.
        String filePath = createFile();
        if (TextUtils.isEmpty(filePath)) return;
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(false);
        options.setCompressionQuality(100);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(isCircle);
        options.setShowCropFrame(false);
        options.setCropFrameStrokeWidth(0);
        // Reduces the target size to a ratio with the shorter side as 1: 300 by 200 gives 1.5:1,
        // 200 by 300 gives 1:1.5, and equal sides keep 1:1.
        float x = 1;
        float y = 1;
        float cropW = getCropWidth();
        float cropH = getCropHeight();
        // 比例 X > Y
        if (cropW > cropH) {
            x = cropW / cropH;
            y = 1;
        } else if (cropW < cropH) {
            // 比例 Y > X
            x = 1;
            y = cropH / cropW;
        }
        if (fragment != null) {
            Intent cropIntent = UCrop.of(uri, Uri.fromFile(new File(filePath))).withOptions(options).withAspectRatio(x, y).getIntent(fragment.getActivity());
            launcherCrop.launch(cropIntent);
        } else {
            Intent cropIntent = UCrop.of(uri, Uri.fromFile(new File(filePath))).withOptions(options).withAspectRatio(x, y).getIntent(activity);
            launcherCrop.launch(cropIntent);
        }
    }

    /**
     * Names the file by the current second, so two calls within one second return the same path;
     * the file is not created here but written by uCrop as its output.
     */
    public String createFile() {
        String timeIdentification = String.valueOf(System.currentTimeMillis());
        String mFolderPath = MyApp.getApplication().getExternalFilesDir("tempImage").getAbsolutePath();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String name = ft.format(new Date(System.currentTimeMillis()));
        return mFolderPath + File.separator + name + ".jpg";
    }

    public float getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(float cropHeight) {
        this.cropHeight = cropHeight;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(float cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setOnPhotoPickedListener(OnPhotoPickedListener onPhotoPickedListener) {
        this.onPhotoPickedListener = onPhotoPickedListener;
    }

    /**
     * Receives a direct pick through onPhotoPicked or, when cropping runs, only onCropImg with the
     * cropped file's path.
     */
    public interface OnPhotoPickedListener {
        void onPhotoPicked(String path, Uri uri, Bitmap bitmap);

        void onCropImg(String path);
    }
}
