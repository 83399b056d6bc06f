/*
 * Lets the user edit the sleep-monitoring setting (an on/off switch plus a start and end time) and
 * send it to the connected device. It works on a SleepSettingBean taken from the stored device
 * settings when one exists. Time pickers post their choice back through the main-thread handler,
 * which writes it into the bean and refreshes the views. The confirm button writes a sleep-setting
 * command, shows a dialog and arms a 10-second timeout. A DeviceSettingEvent with the
 * sleep-monitor key closes the dialog, and on success the bean is saved into AppConfig and the
 * screen closes.
 */
package com.lanremex.mtwear.function.device;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.SleepSettingBean;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.TimeSelectBean;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PowerLowerActivity extends BaseActivity {

    private CheckBox cb_switch;
    private TextView item_tv_sedentary_start_time, item_tv_sedentary_end_time;
    private TitleBar tb_title;
    private View mRlSedentaryStartTime, mRlSedentaryEndTime;
    /**
     * Default used when the stored device settings hold no sleep setting; every edit on this
     * screen is made to this object.
     */
    private SleepSettingBean bean = new SleepSettingBean();
    private int skinType =0;

    /**
     * Message codes that time pickers use to report a chosen time to handler; they tell a start
     * choice from an end choice.
     */
    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;//久坐开始
    private static final int SELECT_SEDENTARY_END_TIME_CODE = 1004;//久坐结束
    /**
     * Timeout for the device reply, in milliseconds (10 * 1000 = 10000, ten seconds).
     */
    private static final long timout = 10 * 1000;
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The skin is read before the content view exists, so the matching theme applies to the
        // layout; 0 selects the dark theme and any other value the light one.
        skinType = AppConfig.getInstance().getSkinType();
        if(skinType==0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else{
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        return skinType==0?R.color.bg_page_main:R.color.bg_history_all_light;
    }

    @Override
    protected void init() {
        if(skinType==1){
            View decorView = getWindow().getDecorView();
            // 设置顶部文字颜色
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        tb_title.setTitle(R.string.set_basic_sleep_monitoring,skinType==0?-1:getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType==0?R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        tb_title.setRightBtnText(R.string.text_confirm,skinType==0?-1:getResources().getColor(R.color.title_textColor_light));
        tb_title.setTitleBg(skinType==0?R.color.bg_page_main:R.color.bg_history_all_light);
        DeviceSettingInfoBean infoBean = AppConfig.getInstance().getDeviceSettingInfo();
        if (infoBean.getSleepSettingBean() != null) {
            bean = infoBean.getSleepSettingBean();
        }
        initClick();
        // Registration happens before the confirm callback can send anything, so the reply event
        // cannot arrive before the activity is listening.
        EventBus.getDefault().register(this);
        tb_title.setRightCallback(v->{
            // Nothing is sent or shown when the device is not connected.
            if (!isConnect()) return;
            dialog.show("");
            // The pending timeout is removed before a new one is posted, so repeated taps leave
            // only one timeout, restarted from the latest send.
            handler.removeCallbacks(timeOut);
            handler.postDelayed(timeOut, timout);
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSleepSetting(bean));
        });
        initShow();
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        cb_switch = findViewById(R.id.cb_switch);
        item_tv_sedentary_start_time = findViewById(R.id.item_tv_sedentary_start_time);
        item_tv_sedentary_end_time = findViewById(R.id.item_tv_sedentary_end_time);
        mRlSedentaryStartTime = findViewById(R.id.rl_sedentary_start_time);
        mRlSedentaryEndTime = findViewById(R.id.rl_sedentary_end_time);
        mRlSedentaryStartTime.setOnClickListener(v -> click(v));
        mRlSedentaryEndTime.setOnClickListener(v -> click(v));
    }

    private void click(View v){
        switch (v.getId()) {
            case R.id.rl_sedentary_start_time:
                // The picker opens at the current start time and reports the result to handler
                // with the start code.
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler, new TimeSelectBean(0, bean.getStartHour(), bean.getStartMinute()), false,skinType);
                break;
            case R.id.rl_sedentary_end_time:
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_END_TIME_CODE, handler, new TimeSelectBean(0, bean.getEndHour(), bean.getEndMinute()), false,skinType);
                break;
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_SEDENTARY_START_TIME_CODE:
                    TimeSelectBean dateBean = (TimeSelectBean) msg.obj;
                    LogUtils.e("time select start == " + dateBean.getHour() + ":" + dateBean.getMinutes());
                    // A start time equal to the end time is not accepted; the user is told and the
                    // start moves one minute later. Example: end 07:30 and chosen 07:30 gives a
                    // start of 07:31; a chosen 10:59 becomes 11:00; 23:59 becomes hour 24, which
                    // wraps to 00:00.
                    if (dateBean.getHour() == bean.getEndHour() && dateBean.getMinutes() == bean.getEndMinute()) {
                        ToastTool.showNormalLong(PowerLowerActivity.this, getString(R.string.same_start_end_time));
                        if (dateBean.getMinutes() == 59) {
                            int addH = dateBean.getHour() + 1;
                            bean.setStartHour(addH == 24 ? 0 : addH);
                            bean.setStartMinute(0);
                        } else {
                            bean.setStartHour(dateBean.getHour());
                            bean.setStartMinute(dateBean.getMinutes() + 1);
                        }
                    } else {
                        bean.setStartHour(dateBean.getHour());
                        bean.setStartMinute(dateBean.getMinutes());
                    }
                    initShow();
                    break;
                case SELECT_SEDENTARY_END_TIME_CODE:
                    TimeSelectBean dateEndBean = (TimeSelectBean) msg.obj;
                    LogUtils.e("time select end == " + dateEndBean.getHour() + ":" + dateEndBean.getMinutes());
                    // An end time equal to the start time moves one minute earlier. Example: start
                    // 22:15 and chosen 22:15 gives an end of 22:14; a chosen 08:00 becomes 07:59;
                    // 00:00 becomes hour -1, which wraps to 23:59.
                    if (dateEndBean.getHour() == bean.getStartHour() && dateEndBean.getMinutes() == bean.getStartMinute()) {
                        ToastTool.showNormalLong(PowerLowerActivity.this, getString(R.string.same_start_end_time));
                        if (dateEndBean.getMinutes() == 0) {
                            int minusH = dateEndBean.getHour() - 1;
                            bean.setEndHour(minusH == -1 ? 23 : minusH);
                            bean.setEndMinute(59);
                        } else {
                            bean.setEndHour(dateEndBean.getHour());
                            bean.setEndMinute(dateEndBean.getMinutes() - 1);
                        }
                    } else {
                        bean.setEndHour(dateEndBean.getHour());
                        bean.setEndMinute(dateEndBean.getMinutes());
                    }
                    initShow();
                    break;
            }
        }
    };
    private void initClick() {
        cb_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the bean changes here; nothing reaches the device until confirm is pressed.
            bean.setPowerSwitch(isChecked ? 1 : 0);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event){
        // Events for other setting keys are ignored, so replies to other commands do not close
        // this screen.
        if (event.getKey() == CommandUtils.SETTING_SLEEP_MONITOR) {
            dialog.dismiss();
            // The reply arrived, so the pending timeout must not fire later.
            handler.removeCallbacks(timeOut);
            if(event.isSuccess()){
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                DeviceSettingInfoBean infoBean = AppConfig.getInstance().getDeviceSettingInfo();
                // The edited bean is stored only after the device confirms success. On failure the
                // screen stays open with the edits kept, so the user can retry.
                infoBean.setSleepSettingBean(bean);
                AppConfig.getInstance().setDeviceSettingInfo(infoBean);
                finish();
            }else{
                // Failure code 8 gets its own sleep-switch message; every other failure code gets
                // the generic one.
                if(event.getCode()==8){
                     ToastTool.showNormalShort(this, R.string.sleep_switch_set_fail);
                }else{
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the pending timeout and any undelivered picker results, so none runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On timeout only the dialog closes. No message is shown, and the bean is not saved.
     */
    private Runnable timeOut = () -> dialog.dismiss();

    private void initShow() {
        // setChecked fires the switch listener only when the state changes, and that listener only
        // writes the same value back into bean.
        cb_switch.setChecked(bean.getPowerSwitch() == 1);
        item_tv_sedentary_start_time.setText(DateShowUtils.show24Time(bean.getStartHour(), bean.getStartMinute()));
        item_tv_sedentary_end_time.setText(DateShowUtils.show24Time(bean.getEndHour(), bean.getEndMinute()));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_lower;
    }

}
