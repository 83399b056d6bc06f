/*
 * Shows the sleep-stage screen: it inflates its layout, switches the status bar to dark icons over
 * a fullscreen layout, and sets up a white title bar with a grey back arrow.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

public class SleepStageActivity extends BaseActivity {

    private TitleBar tb_title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_stage;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), which is why the version is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //还需要判断是否支持状态栏字体颜色变换
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option); //设置状态栏黑色字体
        }

        tb_title.setTitle(R.string.sleep_stage, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);
    }
}
