/*
 * Shows the length of one nap, passed in the launching Intent under "value" as a SleepPartData. On
 * API 23 and above, init lays the window out under a light status bar and styles the title. If a
 * record is present, init formats its sleepTime as hour and minute digits with getStringByHm.
 * setStringStyle then turns those digits into text with localized unit words, which it sizes and
 * colours. init uses the views that bindView finds.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.database.bean.health.SleepPartData;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

public class OccasionalNapsDesActivity extends BaseActivity {
    private TitleBar tb_title;
    private TextView tv_sleep_duration;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_occasional_naps_des;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.occasional_naps, ContextCompat.getColor(OccasionalNapsDesActivity.this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);

        Intent intent = getIntent();
        // Without the extra, the duration view keeps its layout text.
        SleepPartData note = (SleepPartData) intent.getSerializableExtra("value");
        if (null != note) {
            tv_sleep_duration.setText(setStringStyle(getStringByHm(note.getSleepTime())));
        }
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        tv_sleep_duration = findViewById(R.id.tv_sleep_duration);
    }

    /**
     * Minutes become "MMM" when under an hour and "HHHMMM" otherwise, with H and M as literal
     * letters: 5 gives "05M" and 125 gives "02H05M". 65535 is shown as zero minutes.
     */
    String getStringByHm(int time) {
        if (time == 65535) {
            time = 0;
        }
        if (time < 60) {
            return String.format("%02dM", time % 60);
        } else {
            return String.format("%02dH%02dM", time / 60, time % 60);
        }
    }

    private SpannableString setStringStyle(String originalText) {
        String beforeSpace = "";
        String afterSpace = "";
        String aboveLine = "";
        String belowLine = "";
        // getStringByHm never returns empty, so this null return is reached only by other callers;
        // setText(null) shows nothing.
        if (TextUtils.isEmpty(originalText)) {
            return null;
        }

        // Length 3 means a minutes-only string. Otherwise the hour digits are taken from positions
        // 0–2 and the minute digits from 3–5, skipping the letter H. "02H05M" gives "02", the hour
        // word, "05", the minute word.
        if (originalText.length() != 3) {
            beforeSpace = originalText.substring(0, 2);
            afterSpace = " " + this.getString(R.string.hour) + " ";
            aboveLine = originalText.substring(3, 5);
            belowLine = " " + this.getString(R.string.minute);
        } else {
            aboveLine = originalText.substring(0, 2);
            belowLine = " " + this.getString(R.string.minute);
        }

        String allText = beforeSpace + afterSpace + aboveLine + belowLine;

        SpannableString spannableString = new SpannableString(allText);
//        第一段文字的大小和颜色
        int startStep = beforeSpace.length();
        int endStep = startStep + afterSpace.length();
        // With dip set to true, AbsoluteSizeSpan reads 13 as 13dp rather than pixels.
        int textSize = 13;
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), startStep, endStep, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.ys.module.R.color.black)), startStep, endStep, 0);

        //        第二段文字的大小和颜色
        int startAverage = startStep + afterSpace.length() + aboveLine.length();
        int endAverage = startAverage + belowLine.length();
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), startAverage, endAverage, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.ys.module.R.color.black)), startAverage, endAverage, 0);
        return spannableString;
    }
}
