/*
 * Edits the device's automatic heart-rate test: on/off switch, start time, end time and repeat
 * cycle. All edits go into autoBean, which init loads from the saved device settings when present;
 * the checkbox and the chooser dialogs change it, the dialogs reporting back through the Handler,
 * and initShow redraws every field from it. Confirm writes the bean to the device when it is idle;
 * a DeviceSettingEvent with the matching key closes the dialog and, on success, saves the bean
 * into AppConfig and finishes.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.HrAutoTestBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateTestActivity extends BaseActivity {


  private TitleBar tb_title;
  private CheckBox cb_heart_test;
  private TextView tv_hearttest_start_time;
  private TextView tv_hearttest_end_time;
  private TextView tv_hearttest_repeat_cyc;

  /**
   * Choices for the repeat-cycle picker, rebuilt each time it opens; the Handler turns the picked
   * index back into a number from this list.
   */
  private List<String> itemHeartRateDatas = new ArrayList<>();
  /**
   * Default used when the saved settings hold no heart-rate bean.
   */
  private HrAutoTestBean autoBean = new HrAutoTestBean();

  /**
   * Passed to the chooser dialogs and returned as msg.what, so each must be distinct.
   */
  private static final int SELECT_HEARTRATE_START_TIME_CODE = 1003;
  private static final int SELECT_HEARTRATE_END_TIME_CODE = 1004;
  private static final int SELECT_HEARTRATE_REPATE_CYC_CODE = 1005;


  private int skinType = 0;
  private android.view.View mRlHeartTest;
  private android.view.View mRlHearttestStartTime;
  private android.view.View mRlHearttestEndTime;
  private android.view.View mRlHearttestRepeatCyc;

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
    return R.layout.activity_heart_rate_test;
  }

  @Override
  public int initColor() {
    // Page colour follows the same rule as the theme: 0 is dark, any other value light.
    return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
  }

  @Override
  protected void init() {
    // With the light skin on API 23 and up, the light status bar flag makes status icons dark so
    // they show on the light background.
    if (skinType == 1) {
      View decorView = getWindow().getDecorView();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
    }

    tb_title.setTitle(R.string.tv_title_heart_test, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
    tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
    tb_title.setRightBtnText(R.string.text_confirm, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));

    tb_title.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);
    // Nothing is sent while the device is busy; the dialog shown here is closed in settingResult.
    tb_title.setRightCallback(v -> {
      if (BleUtils.isDeviceIdle()) {
        dialog.show("");
        NotifyWriteUtils.getInstance().write(CommandUtils.sendHrAutoTestSetting(autoBean));
      }
    });
    initClick();
    EventBus.getDefault().register(this);

    // A saved bean replaces the default before initShow, so the screen opens with the device's
    // last confirmed values.
    DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
    if (deviceSettingInfoBean.getHrAutoTestBean() != null) {
      autoBean = deviceSettingInfoBean.getHrAutoTestBean();
    }
    initShow();
  }

  @Override
  protected void bindView() {
    tb_title = (TitleBar) findViewById(R.id.tb_title);
    cb_heart_test = (CheckBox) findViewById(R.id.cb_heart_test);
    tv_hearttest_start_time = (TextView) findViewById(R.id.tv_hearttest_start_time);
    tv_hearttest_end_time = (TextView) findViewById(R.id.tv_hearttest_end_time);
    tv_hearttest_repeat_cyc = (TextView) findViewById(R.id.tv_hearttest_repeat_cyc);
    mRlHeartTest = findViewById(R.id.rl_heart_test);
    mRlHearttestStartTime = findViewById(R.id.rl_hearttest_start_time);
    mRlHearttestEndTime = findViewById(R.id.rl_hearttest_end_time);
    mRlHearttestRepeatCyc = findViewById(R.id.rl_hearttest_repeat_cyc);
    mRlHeartTest.setOnClickListener(v -> click(v));
    mRlHearttestStartTime.setOnClickListener(v -> click(v));
    mRlHearttestEndTime.setOnClickListener(v -> click(v));
    mRlHearttestRepeatCyc.setOnClickListener(v -> click(v));
  }

  private void initClick() {
    // Both the checkbox and its row change the switch through this listener, since the row click
    // only toggles the checkbox.
    cb_heart_test.setOnCheckedChangeListener((buttonView, isChecked) -> {
      autoBean.setPowerSwitch(isChecked ? 1 : 0);
    });
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * 初始化显示
   */
  private void initShow() {
    // Reads every field from autoBean, so it is called again after each change.
    cb_heart_test.setChecked(autoBean.getPowerSwitch() == 1);
    tv_hearttest_start_time.setText(DateShowUtils.show24Time(autoBean.getStartHour(), autoBean.getStartMinute()));
    tv_hearttest_end_time.setText(DateShowUtils.show24Time(autoBean.getEndHour(), autoBean.getEndMinute()));

    tv_hearttest_repeat_cyc.setText(autoBean.getRepeatCycle() + getString(R.string.minutes_text));
  }

  /**
   * Receives chooser results: msg.obj is a TimeSelectBean for the two time codes and an Integer
   * index for the cycle code.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case SELECT_HEARTRATE_START_TIME_CODE:
          TimeSelectBean startHourMinute = (TimeSelectBean) msg.obj;
          // Start may not equal end: it is moved one minute later, so with end 08:30 picking 08:30
          // gives 08:31, and with end 23:59 picking 23:59 wraps to 00:00.
          if (startHourMinute.getHour() == autoBean.getEndHour() && startHourMinute.getMinutes() == autoBean.getEndMinute()) {
            ToastTool.showNormalLong(HeartRateTestActivity.this, getString(R.string.same_start_end_time));
            if (startHourMinute.getMinutes() == 59) {
              int hour = startHourMinute.getHour() + 1;
              autoBean.setStartHour(hour == 24 ? 0 : hour);
              autoBean.setStartMinute(0);
            } else {
              autoBean.setStartHour(startHourMinute.getHour());
              autoBean.setStartMinute(startHourMinute.getMinutes() + 1);
            }

          } else {
            autoBean.setStartHour(startHourMinute.getHour());
            autoBean.setStartMinute(startHourMinute.getMinutes());
          }
          initShow();
          break;
        case SELECT_HEARTRATE_END_TIME_CODE:
          TimeSelectBean endHourMinute = (TimeSelectBean) msg.obj;
          // End may not equal start: it is moved one minute earlier, so with start 10:15 picking
          // 10:15 gives 10:14, and with start 00:00 picking 00:00 wraps to 23:59.
          if (endHourMinute.getHour() == autoBean.getStartHour() && endHourMinute.getMinutes() == autoBean.getStartMinute()) {
            ToastTool.showNormalLong(HeartRateTestActivity.this, getString(R.string.same_start_end_time));
            if (endHourMinute.getMinutes() == 0) {
              int hour = endHourMinute.getHour() - 1;
              autoBean.setEndHour(hour == -1 ? 23 : hour);
              autoBean.setEndMinute(59);
            } else {
              autoBean.setEndHour(endHourMinute.getHour());
              autoBean.setEndMinute(endHourMinute.getMinutes() - 1);
            }

          } else {
            autoBean.setEndHour(endHourMinute.getHour());
            autoBean.setEndMinute(endHourMinute.getMinutes());
          }
          initShow();
          break;
        case SELECT_HEARTRATE_REPATE_CYC_CODE:
          int position = (int) msg.obj;
          // The index picks a string from the list and parses it, so index 1 gives a cycle of 90.
          autoBean.setRepeatCycle(Integer.parseInt(itemHeartRateDatas.get(position)));
          initShow();
          break;
      }
    }
  };

  private void click(View v) {
    switch (v.getId()) {
      case R.id.rl_heart_test:
        // Toggling the checkbox fires its change listener, which updates the switch in autoBean.
        cb_heart_test.setChecked(!cb_heart_test.isChecked());
        break;
      case R.id.rl_hearttest_start_time:
        // The picker opens on the current start time; the end picker below opens on the current
        // end time.
        ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_HEARTRATE_START_TIME_CODE, handler, new TimeSelectBean(0, autoBean.getStartHour(), autoBean.getStartMinute()), false, skinType);
        break;
      case R.id.rl_hearttest_end_time:
        ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_HEARTRATE_END_TIME_CODE, handler, new TimeSelectBean(0, autoBean.getEndHour(), autoBean.getEndMinute()), false, skinType);
        break;
      case R.id.rl_hearttest_repeat_cyc:
        itemHeartRateDatas.clear();
        itemHeartRateDatas.add("60");
        itemHeartRateDatas.add("90");
        itemHeartRateDatas.add("120");
        // The current cycle is passed as text so the picker can mark the matching entry.
        ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_HEARTRATE_REPATE_CYC_CODE, handler, autoBean.getRepeatCycle() + "", itemHeartRateDatas, skinType);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void settingResult(DeviceSettingEvent event) {
    // Events for other settings are ignored; on failure the screen stays open with the edits kept
    // so the user can confirm again.
    if (event.getKey() == CommandUtils.SETTING_HEART_RATE_AUTO_TEST) {
      dialog.cancel();
      if (event.isSuccess()) {
        ToastTool.showNormalShort(this, R.string.setting_success_text);
        DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
        deviceSettingInfoBean.setHrAutoTestBean(autoBean);
        AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
        finish();
      } else {
        ToastTool.showNormalShort(this, R.string.setting_fail_text);

      }
    }
  }
}
