/*
 * Lets the user pick weekdays with seven checkboxes, packed into one repeat byte that comes in as
 * the "value" extra and goes back as the "repeat" extra. There are two bit layouts: when the
 * "SedentaryRemind" extra equals "SedentaryRemind", box one is bit 0x80 down to box seven at 0x02,
 * and otherwise box one is 0x01 up to box seven at 0x40. init reads the incoming byte and
 * initReport checks the boxes to match; the confirm button rebuilds the byte in the same layout,
 * returns RESULT_OK and finishes.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

public class BasicRepetitionPeriodActivity extends BaseActivity {
    private TitleBar tb_title;
    private CheckBox cb_one, cb_two, cb_three, cb_four, cb_five, cb_six, cb_seven;
    private int skinType = 0;
    /**
     * The starting value -2 is always replaced in init before it is used.
     */
    private byte repeat = -2;
    private String sedentaryRemind;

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
    protected int setLayoutId() {
        return R.layout.activity_basic_repetition_period;
    }

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        cb_one = (CheckBox) findViewById(R.id.cb_one);
        cb_two = (CheckBox) findViewById(R.id.cb_two);
        cb_three = (CheckBox) findViewById(R.id.cb_three);
        cb_four = (CheckBox) findViewById(R.id.cb_four);
        cb_five = (CheckBox) findViewById(R.id.cb_five);
        cb_six = (CheckBox) findViewById(R.id.cb_six);
        cb_seven = (CheckBox) findViewById(R.id.cb_seven);
    }

    @Override
    protected void init() {
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            // The light status bar flag needs API 23 or higher; older devices keep the default
            // status bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        tb_title.setTitle(R.string.tv_repetition_period, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        tb_title.setRightBtnText(R.string.text_confirm, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        // Starts from 0 and adds each checked box's bit; the bits never overlap, so adding works
        // like OR. For example, sedentary boxes one and three give -128 + 32 = -96, which is 0xA0
        // as a byte.
        tb_title.setRightCallback(v -> {
            repeat = 0;
            if (TextUtils.equals("SedentaryRemind", sedentaryRemind)) {
                repeat += (byte) (cb_one.isChecked() ? 0x80 : 0x00);
                repeat += (byte) (cb_two.isChecked() ? 0x40 : 0x00);
                repeat += (byte) (cb_three.isChecked() ? 0x20 : 0x00);
                repeat += (byte) (cb_four.isChecked() ? 0x10 : 0x00);
                repeat += (byte) (cb_five.isChecked() ? 0x08 : 0x00);
                repeat += (byte) (cb_six.isChecked() ? 0x04 : 0x00);
                repeat += (byte) (cb_seven.isChecked() ? 0x02 : 0x00);
            } else {
                repeat += (byte) (cb_one.isChecked() ? 0x01 : 0x00);
                repeat += (byte) (cb_two.isChecked() ? 0x02 : 0x00);
                repeat += (byte) (cb_three.isChecked() ? 0x04 : 0x00);
                repeat += (byte) (cb_four.isChecked() ? 0x08 : 0x00);
                repeat += (byte) (cb_five.isChecked() ? 0x10 : 0x00);
                repeat += (byte) (cb_six.isChecked() ? 0x20 : 0x00);
                repeat += (byte) (cb_seven.isChecked() ? 0x40 : 0x00);
            }
            setResult(RESULT_OK, new Intent().putExtra("repeat", repeat));
            finish();
        });
        Intent intent = getIntent();
        sedentaryRemind = intent.getStringExtra("SedentaryRemind");
        // Defaults when "value" is absent: 0xFE checks all seven sedentary boxes, while 0xEF in
        // the other layout checks every box except five, whose bit 0x10 is clear.
        repeat = intent.getByteExtra("value", TextUtils.equals("SedentaryRemind", sedentaryRemind) ? (byte) 0xFE : (byte) 0xEF);
        initReport();
    }

    private void initReport() {
        if (TextUtils.equals("SedentaryRemind", sedentaryRemind)) {
            // The byte widens to a sign-extended int, but each mask tests only the low eight bits,
            // so a negative value such as -2 still gives -2 & 0x80 = 0x80.
            cb_one.setChecked((repeat & 0x80) != 0);
            cb_two.setChecked((repeat & 0x40) != 0);
            cb_three.setChecked((repeat & 0x20) != 0);
            cb_four.setChecked((repeat & 0x10) != 0);
            cb_five.setChecked((repeat & 0x08) != 0);
            cb_six.setChecked((repeat & 0x04) != 0);
            cb_seven.setChecked((repeat & 0x02) != 0);
        } else {
            cb_one.setChecked((repeat & 0x01) != 0);
            cb_two.setChecked((repeat & 0x02) != 0);
            cb_three.setChecked((repeat & 0x04) != 0);
            cb_four.setChecked((repeat & 0x08) != 0);
            cb_five.setChecked((repeat & 0x10) != 0);
            cb_six.setChecked((repeat & 0x20) != 0);
            cb_seven.setChecked((repeat & 0x40) != 0);
        }
    }
}
