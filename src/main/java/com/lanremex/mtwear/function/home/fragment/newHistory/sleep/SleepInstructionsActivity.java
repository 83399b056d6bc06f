/*
 * Static screen that shows the sleep_instructions layout under a white title bar titled with the
 * sleep instructions string; it loads no data.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

public class SleepInstructionsActivity extends BaseActivity {

    private TitleBar tb_title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_instructions;
    }

    @Override
    protected void init() {
        // Same full-screen, light-status-bar setup as the other sleep screens, applied only on API
        // 23 and above, where the light-status-bar flag exists.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.sleep_instructions, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);
    }

    @Override
    protected void bindView() {
        tb_title=findViewById(R.id.tb_title);

    }
}
