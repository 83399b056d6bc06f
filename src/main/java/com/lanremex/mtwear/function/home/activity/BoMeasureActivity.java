/*
 * Shows today's latest blood-oxygen reading and lets the user ask the connected device for a new
 * one. A tap on the start button flips a measuring flag, redraws the button and image through
 * setButtonBg, and writes a blood-oxygen request. Measuring ends when a successful type-1
 * SyncDataEvent finds a value dated today under "last_blood_oxygen", or when the 30-second
 * resetRun fires on the main-thread handler. The skin type read in beforeContent chooses the
 * theme, background, title colours and icons.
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
import com.lanremex.mtwear.ble.bean.BoLastBean;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoMeasureActivity extends BaseActivity {

    private TitleBar tb_title;
    private Button startBtn;
    private TextView boMeasureTv;
    private ImageView boImg;

    /**
     * Bound to the main looper, so resetRun runs on the UI thread and can touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Animation measureAnim;

    /**
     * True from a tap until a reading arrives or the timeout fires; setButtonBg draws the button
     * and image from it.
     */
    private boolean isMeasure=false;
    /**
     * 0 selects the dark skin and any other value the light one, but init changes the status bar
     * only when the value is exactly 1.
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
        startBtn =  findViewById(R.id.measure_bo_start_btn);
        boMeasureTv = findViewById(R.id.home_bo_measure_result_tv);
        boImg =  findViewById(R.id.measure_bo_img);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_bo;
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
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check;
            // below that no flags are set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        tb_title.setTitle(R.string.ox_text,skinType ==0? Color.WHITE: getResources().getColor((R.color.title_textColor_light)));
        tb_title.setLeftImage(skinType ==0? R.mipmap.icon_back:R.mipmap.icon_set_back);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        tb_title.setRightImage(skinType ==0?R.mipmap.fgm_home_history: R.mipmap.fgm_home_history_light);
        tb_title.setmRightImageCallback(view -> showActivity(HealthHistoryActivity.class, HealthHistoryActivity.HISTORY_OF_BO));
        // Registered here and unregistered in onDestroy, so syncSuccess receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);

        // Does nothing without a connection. The measuring state makes the button non-clickable,
        // so taps are expected only from the idle state, where the flip starts measuring before
        // the request is sent.
        startBtn.setOnClickListener(view -> {
            if(!isConnect()){
                return;
            }
            isMeasure=!isMeasure;
            setButtonBg();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendRequestBloodOxygen());
        });

        // A stored reading is shown only if it was taken today; otherwise the layout's own text
        // stays.
        BoLastBean boBean = SpUtils.getShareData("last_blood_oxygen", BoLastBean.class);
        if (boBean!=null&& DateUtil.isToday(boBean.getDate())) {
            int bo = boBean.getBo();
            boMeasureTv.setText(String.valueOf(bo));
        }
    }



    @Override
    public void onDestroy() {
        // Removing resetRun keeps a pending timeout from redrawing views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(resetRun);
        super.onDestroy();
    }

    private void setButtonBg() {
        if (isMeasure) {
            boMeasureTv.setText("--");
            // 30 * 1000 = 30000 ms: with no reading within 30 seconds, resetRun returns the button
            // to its idle look.
            handler.postDelayed(resetRun,30*1000);
            boImg.startAnimation(measureAnim);
            startBtn.setClickable(false);
            startBtn.setBackgroundResource(R.drawable.shape_measure_unavailable_btn);
        } else {
            startBtn.setClickable(true);
            startBtn.setBackgroundResource(R.drawable.shape_measure_bo_start_btn);
            boImg.clearAnimation();
            boImg.setImageResource(R.mipmap.icon_bo_measure_small);
        }
    }

    /**
     * Timeout path: clears the flag and redraws the idle state, which makes the button clickable
     * again.
     */
    private Runnable resetRun = () -> {
        isMeasure =false;
        setButtonBg();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent dataEvent) {
        // Guards against an event arriving before bindView has run.
        if (boMeasureTv == null) {
            return;
        }
        if (!dataEvent.isSuccess()) {
            return;
        }
        switch (dataEvent.getType()) {
            case 1:
                // A reading not dated today leaves the measuring state and its pending timeout in
                // place.
                BoLastBean boBean = SpUtils.getShareData("last_blood_oxygen", BoLastBean.class);
                if (boBean!=null && DateUtil.isToday(boBean.getDate())) {
                    int bo = boBean.getBo();
                    boMeasureTv.setText(String.valueOf(bo));
                    isMeasure=false;
                    setButtonBg();
                    // Drops every callback on this handler, including the pending resetRun, since
                    // the measurement has already ended.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }
}
