/*
 * Shows a heart-rate measuring screen and asks a connected BLE device for a reading. On start, the
 * last stored heart-rate record from shared preferences is shown if it is dated today; otherwise
 * "--" is shown. A tap sends the request, locks the button and starts an animation. A successful
 * sync event of type 1 then re-reads that stored record and ends the measuring state. If no such
 * result ends it first, a 30-second delayed task does. Event-bus registration in init is paired
 * with unregistration in onDestroy.
 */
package com.lanremex.mtwear.function.home.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.HeartRateLastBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrMeasureActivity extends BaseActivity {
    /**
     * Bound to the main looper so resetRun touches views on the UI thread; its pending tasks are
     * cleared in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards against sending a second request while one is in progress, and selects the button
     * state in setButtonBg.
     */
    private boolean isMeasure = false;
    /**
     * A value of 0 picks dark resources and any other value picks light ones.
     */
    private int skinType = 0;
    private TitleBar tb_title;
    private Button toggle_hr;
    private TextView tvHrMeasure;
    private ImageView hrImg;
    private Animation measureAnim;
    // Ends the measuring state when no result has arrived in time
    private Runnable resetRun = () -> {
        isMeasure = false;
        setButtonBg();
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Read here, before the layout is set, because setTheme must run before inflation;
        // initColor and init rely on this value.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected void init() {
        // Only skin 1 gets dark status-bar icons, and the light-status-bar flag exists only from
        // API 23 (M).
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
        tb_title.setTitle(R.string.home_tab_hr, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        tb_title.setRightImage(skinType == 0 ? R.mipmap.fgm_home_history : R.mipmap.fgm_home_history_light);

        tb_title.setmRightImageCallback(view -> showActivity(HealthHistoryActivity.class, HealthHistoryActivity.HISTORY_OF_HR));

        EventBus.getDefault().register(this);
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);

        updateTodayLastData();
        toggle_hr.setOnClickListener(v -> {
            // Taps are ignored while the device is busy or a measurement is already pending.
            if (BleUtils.isDeviceIdle() && !isMeasure) {
                isMeasure = true;
                setButtonBg();
                NotifyWriteUtils.getInstance().write(CommandUtils.sendRequestHeartRate());
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_hr;
    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        toggle_hr = (Button) findViewById(R.id.toggle_hr);
        tvHrMeasure = findViewById(R.id.home_hr_measure_result_tv);
        hrImg = findViewById(R.id.measure_hr_img);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shared by both state changes: it arms the timeout on entering the measuring state and
     * restores the idle look on leaving it.
     */
    private void setButtonBg() {
        if (isMeasure) {
            tvHrMeasure.setText("--");
            // 30 * 1000 = 30000 ms. resetRun fires after this unless a matching sync result
            // removes it first.
            handler.postDelayed(resetRun, 30 * 1000);

            hrImg.startAnimation(measureAnim);

            toggle_hr.setClickable(false);
            toggle_hr.setBackgroundResource(R.drawable.shape_measure_unavailable_btn);
        } else {
            toggle_hr.setClickable(true);
            toggle_hr.setBackgroundResource(R.drawable.shape_measure_hr_start_btn);
            hrImg.clearAnimation();
            hrImg.setImageResource(R.mipmap.icon_hr_measure_small);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event) {
        // Guards against an event arriving before bindView has found the views.
        if (tvHrMeasure == null) {
            return;
        }
        // Failed syncs and other data types are dropped, which leaves the measuring state to the
        // timeout.
        if (!event.isSuccess() || event.getType() != 1) {
            return;
        }
        HeartRateLastBean lastData = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);
        // A stored record from an earlier day does not count as a result, so measuring continues
        // until resetRun fires.
        if (lastData != null && DateUtil.isToday(lastData.getDate())) {
            tvHrMeasure.setText(String.valueOf(lastData.getHr()));
            //数据同步成功
            isMeasure = false;
            setButtonBg();
            // Cancels the pending resetRun, so it cannot fire after a reading has already been
            // shown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called once from init. It uses the same stored key and today check as syncSuccess but does
     * not touch the measuring state.
     */
    private void updateTodayLastData() {
        HeartRateLastBean lastData = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);
        if (lastData != null && DateUtil.isToday(lastData.getDate())) {
            tvHrMeasure.setText(String.valueOf(lastData.getHr()));
        } else {
            tvHrMeasure.setText("--");
        }
    }
}
