/*
 * Shows one local image in a zoomable PhotoView, decoding the file path passed in the imageUri
 * extra, under a transparent title bar styled by skinType.
 */
package com.lanremex.mtwear.function.camera.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

/**
 * 本地图片预览
 */
public class PhotoPreviewActivity extends BaseActivity {

    private TitleBar titleBar;
    private PhotoView imageView;

    @Override
    protected void init() {
        // skinType 0 gets a white title and white back icon; any other value gets the light-theme
        // text color and grey arrow.
        titleBar.setTitle("", skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // decodeFile returns null for a missing or unreadable path, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageUri")));
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        imageView = findViewById(R.id.album_img);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_album;
    }
}
