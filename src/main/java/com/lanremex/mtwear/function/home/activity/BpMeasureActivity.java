/*
 * Shows today's latest blood-pressure reading as separate high and low values and lets the user
 * request a new measurement from the connected device. updateTodayLastData fills both values from
 * the "last_blood_pressure" preference on start, using "--" when nothing is dated today. A tap
 * flips the measuring flag, redraws through setButtonBg, which also posts a 30-second resetRun,
 * and writes a blood-pressure request. A successful type-1 SyncDataEvent with a reading dated
 * today ends measuring early and clears the handler; otherwise resetRun restores the idle button.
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
import com.lanremex.mtwear.ble.bean.BpLastBean;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BpMeasureActivity extends BaseActivity {

    private TitleBar tb_title;
    private Button toggle_bp;
    private TextView tvBpHighMeasure;
    private TextView tvBpLowMeasure;
    private ImageView bpImg;
    /**
     * Drives setButtonBg: true shows the busy, non-clickable button and the animation, false the
     * idle one.
     */
    private boolean isMeasure = false;

    /**
     * Main-looper handler, so the delayed resetRun can change views without switching threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Animation measureAnim;
    /**
     * 0 means dark skin; other values pick the light theme, though the status-bar change in init
     * checks for exactly 1.
     */
    private int skinType =0;
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType= AppConfig.getInstance().getSkinType();
        if(skinType ==0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else{
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }
    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        toggle_bp =  findViewById(R.id.toggle_bp);
        tvBpHighMeasure =  findViewById(R.id.home_bp_measure_high_tv);
        tvBpLowMeasure = findViewById(R.id.home_bp_measure_low_tv);
        bpImg =  findViewById(R.id.measure_bp_iv);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_bp;
    }

    @Override
    public int initColor() {
        return  skinType ==0? R.color.bg_page_main: R.color.bg_history_all_light;
    }

    @Override
    protected void init() {
        if(skinType ==1) {
            //亮色状态栏 字色修改为黑色
            View decorView = getWindow().getDecorView();
            // The light status-bar flag needs API 23, so older devices skip setting the window
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        tb_title.setTitle(R.string.home_tab_blood,skinType ==0? Color.WHITE: getResources().getColor((R.color.title_textColor_light)));
        tb_title.setLeftImage( skinType ==0? R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        tb_title.setRightImage(skinType ==0?R.mipmap.fgm_home_history: R.mipmap.fgm_home_history_light);
        tb_title.setmRightImageCallback(view -> showActivity(HealthHistoryActivity.class, HealthHistoryActivity.HISTORY_OF_BP));
        // Paired with the unregister in onDestroy so events stop reaching this activity once it is
        // gone.
        EventBus.getDefault().register(this);
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        // Runs after the views are bound in bindView, since it writes to both text views.
        updateTodayLastData();
        // Ignores taps while disconnected; the button is unclickable during a measurement, so a
        // tap is expected to start one.
        toggle_bp.setOnClickListener(view -> {
            if(!isConnect()){
                return;
            }
            isMeasure = !isMeasure;
            setButtonBg();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendRequestBloodPressure());
        });
    }



    @Override
    public void onDestroy() {
        // Cancels a pending timeout so it cannot run against views of a destroyed activity.
        handler.removeCallbacks(resetRun);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setButtonBg() {
        if (isMeasure) {
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
            // 30 * 1000 = 30000 ms, the longest the screen waits for a reading before resetRun
            // restores the idle state.
            handler.postDelayed(resetRun,30*1000);
            bpImg.startAnimation(measureAnim);
            toggle_bp.setClickable(false);
            toggle_bp.setBackgroundResource(R.drawable.shape_measure_unavailable_btn);
        } else {
            toggle_bp.setClickable(true);
            toggle_bp.setBackgroundResource(R.drawable.shape_measure_bp_start_btn);
            bpImg.clearAnimation();
            bpImg.setImageResource(R.mipmap.icon_bp_measure_small);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent dataEvent) {
        // Skips events that arrive before the views are bound.
        if (tvBpHighMeasure == null) {
            return;
        }
        if (!dataEvent.isSuccess()) {
            return;
        }
        switch (dataEvent.getType()) {
            case 1:
                // Only type 1 events are handled; the value is reread from preferences, not taken
                // from the event.
                BpLastBean bpBean = SpUtils.getShareData("last_blood_pressure", BpLastBean.class);
                // A stale or missing reading leaves the "--" placeholders, the busy button and the
                // timeout as they are.
                if (bpBean!=null && DateUtil.isToday(bpBean.getDate())) {
                    int bph=bpBean.getBpH();
                    int bpl = bpBean.getBpL();
                    tvBpHighMeasure.setText(String.valueOf(bph));
                    tvBpLowMeasure.setText(String.valueOf(bpl));
                    isMeasure=false;
                    setButtonBg();
                    // Clears every pending callback on this handler, including resetRun, since the
                    // result is already shown.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }


    private void updateTodayLastData() {
        BpLastBean  bpBean = SpUtils.getShareData("last_blood_pressure", BpLastBean.class);
        if (bpBean!=null && DateUtil.isToday(bpBean.getDate())) {
            int bph=bpBean.getBpH();
            int bpl = bpBean.getBpL();
            tvBpHighMeasure.setText(String.valueOf(bph));
            tvBpLowMeasure.setText(String.valueOf(bpl));
        } else {
            // "--" is shown when nothing is stored or the stored reading is from an earlier day.
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
        }
    }



    /**
     * Timeout path: ends measuring and redraws the idle, clickable button.
     */
    private Runnable resetRun = () -> {
        isMeasure =false;
        setButtonBg();
    };
}
