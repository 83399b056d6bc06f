package com.lanremex.mtwear.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanremex.mtwear.delegeta.PhotoPickerDelegate;
import com.lanremex.mtwear.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Activity that picks pictures in two ways:
 * <ul>
 * <li>gallery() / galleryWithoutCrop(): the PictureSelector album (with or without its square
 * crop); the pick arrives in onImageSelect.</li>
 * <li>openAlbum(crop): the system photo picker; the picked image arrives in setSelectImage, or,
 * when crop is asked for and setAspectRatio was given a size, the uCrop result arrives in
 * cropImg.</li>
 * </ul>
 */
public abstract class BasePictureActivity extends BasicPermissionActivity {

    private PhotoPickerDelegate photoPickerDelegate;

    protected abstract void onImageSelect(List<LocalMedia> selectList);

    protected abstract void cropImg(String path);

    protected abstract void setSelectImage(String path, Uri uri, Bitmap bitmap);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The picker registers for activity results, which must happen before the activity starts.
        photoPickerDelegate = new PhotoPickerDelegate(this, false);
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
        super.onCreate(savedInstanceState);
    }

    /**
     * Size of the crop frame used by openAlbum(true).
     */
    public void setAspectRatio(int width, int height) {
        photoPickerDelegate.setCropWidth(width);
        photoPickerDelegate.setCropHeight(height);
    }

    public void openAlbum(boolean crop) {
        photoPickerDelegate.setCrop(crop);
        photoPickerDelegate.launchPhotoPicker();
    }

    public void gallery() {
        openSelector(true);
    }

    public void galleryWithoutCrop() {
        openSelector(false);
    }

    /** The album with a width:height crop (the result is cropped only when crop is true). */
    public void gallery(int width, int height, boolean crop) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isEnableCrop(crop)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .withAspectRatio(width, height)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openSelector(boolean crop) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isEnableCrop(crop)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && !selectList.isEmpty()) {
                onImageSelect(selectList);
            }
        }
    }
}
