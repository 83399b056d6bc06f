/*
 * setAspectRatio stores one crop frame in two places: in cropWidth/cropHeight for the
 * PictureSelector album and in the PhotoPickerDelegate for the system picker. Album picks come
 * back through onActivityResult under CHOOSE_REQUEST. System picker picks come back through the
 * listener that is set up in onCreate. Permission requests keep a single pending callback, which
 * is cleared as soon as its result arrives. When everything is already granted, the callback runs
 * at once and is never stored.
 */
package com.lanremex.mtwear.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.delegeta.PhotoPickerDelegate;
import com.lanremex.mtwear.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Fragment counterpart of BasePictureActivity: gallery() opens the PictureSelector album (pick in
 * onImageSelect); openAlbum(crop) opens the system photo picker (pick in setSelectImage, or the
 * uCrop result of the setAspectRatio frame in cropImg). Also asks for permissions with a callback.
 */
public abstract class BasePictureFragment extends BaseFragment {

    /**
     * Same contract as BasicPermissionActivity's callback, but declared separately so fragments do
     * not depend on the activity type.
     */
    public interface OnPermissionCallBack {
        void permissionPicSuccess();

        /**
         * @param isRefuse true when a permission was denied for good ("don't ask again")
         */
        void permissionPicFail(Context context, boolean isRefuse);
    }

    /**
     * Lets onRequestPermissionsResult ignore results of requests this fragment did not make.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1100;
    /**
     * Created in onCreate. setAspectRatio and openAlbum need it, so they must not run before then.
     */
    private PhotoPickerDelegate photoPickerDelegate;
    /**
     * Holds one pending request only. A second request made before the first is answered replaces
     * it, and the first callback never fires.
     */
    private OnPermissionCallBack permissionCallBack;
    /**
     * The default 1:1 gives gallery() a square frame until setAspectRatio changes it.
     */
    private int cropWidth = 1, cropHeight = 1;

    protected abstract void onImageSelect(List<LocalMedia> selectList);

    protected abstract void cropImg(String path);

    protected abstract void setSelectImage(String path, Uri uri, Bitmap bitmap);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment must be created first; the delegate is built after the super call.
        super.onCreate(savedInstanceState);
        // Registers for activity results, which a fragment may only do while it is being created.
        photoPickerDelegate = new PhotoPickerDelegate(this, false);
        // Forwards the delegate's two outcomes to the abstract hooks: a plain pick to
        // setSelectImage and a crop result to cropImg.
        photoPickerDelegate.setOnPhotoPickedListener(new PhotoPickerDelegate.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(String path, Uri uri, Bitmap bitmap) {
                setSelectImage(path, uri, bitmap);
            }

            @Override
            public void onCropImg(String path) {
                cropImg(path);
            }
        });
    }

    /**
     * Size of the crop frame used by openAlbum(true) and gallery().
     */
    public void setAspectRatio(int width, int height) {
        // Both copies are needed because gallery() reads these fields while openAlbum reads the
        // delegate's values.
        cropWidth = width;
        cropHeight = height;
        photoPickerDelegate.setCropWidth(width);
        photoPickerDelegate.setCropHeight(height);
    }

    public void openAlbum(boolean crop) {
        // The crop flag is set on every launch, so a previous call's choice does not carry over.
        photoPickerDelegate.setCrop(crop);
        photoPickerDelegate.launchPhotoPicker();
    }

    public void gallery() {
        // Always crops to the stored frame: single image, no camera, rotation off, scaling on.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isEnableCrop(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .withAspectRatio(cropWidth, cropHeight)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through, and an empty result list is
        // ignored too.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && !selectList.isEmpty()) {
                onImageSelect(selectList);
            }
        }
    }

    public boolean hasPermissions(List<String> permissions) {
        for (String permission : permissions) {
            // requireContext throws when the fragment is not attached. An empty list returns true.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(List<String> permissions, OnPermissionCallBack callBack) {
        // Already granted: success runs synchronously, no dialog is shown, and nothing is stored.
        if (hasPermissions(permissions)) {
            callBack.permissionPicSuccess();
            return;
        }
        permissionCallBack = callBack;
        // The fragment's own requestPermissions is used so that the result is delivered to this
        // fragment's onRequestPermissionsResult.
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Success only when every permission was granted; refused means one was denied for good.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another code, or arriving with no pending callback, are ignored.
        if (requestCode != REQUEST_CODE_PERMISSIONS || permissionCallBack == null) {
            return;
        }
        // Cleared before the callback is called, so the callback may start a new request without
        // losing it.
        OnPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        // An empty grantResults, as when a request is interrupted, counts as a failure with
        // refused still false.
        boolean granted = grantResults.length > 0;
        boolean refused = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denial with no rationale to show means "don't ask again". For example, camera
                // denied that way gives permissionPicFail(context, true).
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    refused = true;
                }
            }
        }
        if (granted) {
            callBack.permissionPicSuccess();
        } else {
            callBack.permissionPicFail(getContext(), refused);
        }
    }

    /**
     * Opens the system settings page of this app.
     */
    public void gotAppSetting(Context context) {
        // The package URI points the settings screen at this app's own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK allows any Context, not only an activity, to start the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
