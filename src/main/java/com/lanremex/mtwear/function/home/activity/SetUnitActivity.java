/*
 * Lets the user choose metric or imperial units and Celsius or Fahrenheit, stored in a cached
 * user-info object under "key_user_info". init loads that object, or a fresh one if none is
 * stored, works out the current choices and calls showView. showView checks the matching radio
 * buttons before it attaches listeners. Each listener updates the object, sends one combined unit
 * command to a connected device that supports unit setting, saves the object, updates AppConfig
 * and posts a UnitChangeEvent. Device replies arrive as DeviceSettingEvent while the activity is
 * registered on EventBus, from init until onDestroy.
 */
package com.lanremex.mtwear.function.home.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.event.UnitChangeEvent;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置公英制单位
 */

public class SetUnitActivity extends BaseActivity {

    private TitleBar titleBar;
    private RadioGroup unitSystemRg, temperatureUnitRg;
    private UserInfoBean userInfoBean;
    /**
     * Mirrors institution: true when institution is 1 and false for any other stored value. It
     * stays true when nothing is stored.
     */
    private boolean isMetric = true;
    /**
     * Device-side temperature code, 0 for Celsius and 1 for Fahrenheit, unlike the stored
     * temp_unit, which uses 1 and 2.
     */
    private int temperatureUnit = 0;
    private RadioButton metricRb, imperialRb, celsiusRb, fahrenheitRb;
    private View temperature_unit_layout;

    @Override
    protected void init() {
        // Registering before any command is written lets the DeviceSettingEvent reply reach
        // settingResult; onDestroy undoes it.
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.setting_switch_unit, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            // A missing record starts from a default object, so isMetric keeps its default of
            // true.
            userInfoBean = new UserInfoBean();
        } else {
            isMetric = userInfoBean.getInstitution() == 1;
        }
        showView();
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        unitSystemRg = (RadioGroup) findViewById(R.id.unit_system_rg);
        temperatureUnitRg = (RadioGroup) findViewById(R.id.temperature_unit_rg);
        metricRb = (RadioButton) findViewById(R.id.unit_metric_rb);
        imperialRb = (RadioButton) findViewById(R.id.unit_imperial_rb);
        celsiusRb = (RadioButton) findViewById(R.id.unit_celsius_rb);
        fahrenheitRb = (RadioButton) findViewById(R.id.unit_fahrenheit_rb);
        temperature_unit_layout = findViewById(R.id.temperature_unit_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showView() {
        //支持天气时才显示温度单位设置
        temperature_unit_layout.setVisibility(AppConfig.getInstance().getDeviceFun().isShowWeather() ? View.VISIBLE : View.GONE);
        // Listeners are detached before the setChecked calls below, so restoring the saved state
        // does not send a command, save the object or post an event.
        unitSystemRg.setOnCheckedChangeListener(null);
        temperatureUnitRg.setOnCheckedChangeListener(null);

        // Only temp_unit 1 means Celsius; any other value, including an unset one, checks
        // Fahrenheit and sets temperatureUnit to 1.
        if (userInfoBean.getTemp_unit() == 1) {
            celsiusRb.setChecked(true);
            temperatureUnit = 0;
        } else {
            fahrenheitRb.setChecked(true);
            temperatureUnit = 1;
        }

        if (isMetric) {
            metricRb.setChecked(true);
        } else {
            imperialRb.setChecked(true);
        }
        metricRb.setText(getString(R.string.metric_unit_text) + "(" + getString(R.string.cm_text) + "、m、" + getString(R.string.text_km) + "/" + getString(R.string.kg_text) + ")");
        imperialRb.setText(getString(R.string.setting_unit_imperial_units) + "(" + getString(R.string.unit_inch) + "、ft、" + getString(R.string.text_miles) + "/" + getString(R.string.unit_lb) + ")");
        celsiusRb.setText(getString(R.string.text_celsius) + "(℃)");
        fahrenheitRb.setText(getString(R.string.text_fahrenheit) + "(℉)");
        unitSystemRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.unit_metric_rb) {
                    userInfoBean.setInstitution(1);
                    isMetric = true;
                } else if (checkedId == R.id.unit_imperial_rb) {
                    userInfoBean.setInstitution(2);
                    isMetric = false;
                }
                // The command carries both settings together: institution 1 becomes system code 0
                // and any other value becomes 1, alongside the current temperatureUnit. For
                // example, switching to imperial while Celsius is selected sends setUnit(1, 0).
                if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting() && isConnectForNull()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, temperatureUnit));
                }
                // The object is saved whether or not a command was sent, so the choice persists
                // when no device is connected.
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                // The event always carries both current settings, not only the one that changed.
                EventBus.getDefault().post(new UnitChangeEvent(isMetric, userInfoBean.getTemp_unit() == 1));
            }
        });

        temperatureUnitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.unit_celsius_rb) {
                    temperatureUnit = 0;
                    userInfoBean.setTemp_unit(1);
                } else if (checkedId == R.id.unit_fahrenheit_rb) {
                    temperatureUnit = 1;
                    userInfoBean.setTemp_unit(2);
                }
                if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting() && isConnectForNull()) {
                    // Same combined command as the unit-system listener; choosing Fahrenheit while
                    // metric is selected sends setUnit(0, 1).
                    NotifyWriteUtils.getInstance().write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, temperatureUnit));
                }
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
                EventBus.getDefault().post(new UnitChangeEvent(isMetric, userInfoBean.getTemp_unit() == 1));
            }
        });
    }

    /**
     * Runs on the main thread so the toast can be shown; the reply's success flag picks the
     * success or failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        int key = deviceSettingEvent.getKey();
        if (key == 18) {
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        } else {
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_unit;
    }
}
