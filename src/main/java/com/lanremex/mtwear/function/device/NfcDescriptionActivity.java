/*
 * Shows a fixed NFC description screen in a light or dark skin chosen from AppConfig's skin type.
 * beforeContent applies the theme and, on the light skin, the status-bar flags. init styles the
 * title bar and status view and loads three illustrations with Glide into the image views that
 * bindView looks up.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

public class NfcDescriptionActivity extends BaseActivity {
    private TitleBar titleBar;
    private ImageView img1, img2, img3;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (AppConfig.getInstance().getSkinType() == 1) {
            setTheme(R.style.NoTitleTheme_Light);
            View decorView = getWindow().getDecorView();
            // The light-status-bar flag only exists from API 23, so older devices still get the
            // light theme but keep the default status-bar icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            setTheme(R.style.NoTitleTheme_Dark);
        }
    }

    @Override
    protected void init() {
        // The title and back icon test for skin 0 while the images below test for skin 1, so a
        // value such as 2 gives the light-skin title colour and grey arrow but the dark images.
        titleBar.setTitle(R.string.text_nfc_title, AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE : ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        if (AppConfig.getInstance().getSkinType() == 1) {
            Glide.with(this).load(R.drawable.img_nfc_des_access_card_light).into(img1);
            Glide.with(this).load(R.drawable.img_nfc_des_bus_card_light).into(img2);
            Glide.with(this).load(R.drawable.img_nfc_des_payment_light).into(img3);
        } else {
            Glide.with(this).load(R.drawable.img_nfc_des_access_card).into(img1);
            Glide.with(this).load(R.drawable.img_nfc_des_bus_card).into(img2);
            Glide.with(this).load(R.drawable.img_nfc_des_payment).into(img3);
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        img1 = findViewById(R.id.nfc_description_img1);
        img2 = findViewById(R.id.nfc_description_img2);
        img3 = findViewById(R.id.nfc_description_img3);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc_description;
    }
}
