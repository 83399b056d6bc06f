/*
 * Shows the sport settings page, themed dark or light from the skin setting like the other sport
 * screens, with a single keep-screen-on checkbox. The checkbox is loaded from the sport module's
 * preferences under "share_name_keep_screen_on" (default false), and every change is written back
 * immediately.
 */
package com.lanremex.mtwear.function.sport;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

/**
 * Description:运动设置
 */
public class SportSettingActivity extends BaseActivity {
    private TitleBar tbTitle;
    private CheckBox keepScreenOnCb;
    /**
     * 0 selects the dark theme and title colors; any other value selects the light ones.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor(){
        if (skinType == 0){
            return R.color.bg_page_main;
        }else {
            return R.color.bg_history_all_light;
        }

    }

    @Override
    protected void init() {
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            // Only skin 1 on API 23 and later gets dark status bar icons over the light
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏底色白色
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // 设置 titlebar
        tbTitle.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        tbTitle.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        tbTitle.setTitle(R.string.setting_text, ContextCompat.getColor(SportSettingActivity.this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));


        // The saved state is applied before the listener is attached, so loading it does not
        // trigger a save of the same value.
        keepScreenOnCb.setChecked((boolean) SportSpUtils.getData("share_name_keep_screen_on", false));
        keepScreenOnCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SportSpUtils.saveData("share_name_keep_screen_on", isChecked);
        });
    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        keepScreenOnCb = findViewById(R.id.sport_setting_screen_on_cb);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_setting;
    }
}
