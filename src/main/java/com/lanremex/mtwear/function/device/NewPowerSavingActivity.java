/*
 * Lets the user switch power saving on or off and sends the choice to the connected device. The
 * title bar's save button shows a loading dialog, stores the checkbox state under "power_saving",
 * mirrors it on the application object and writes the matching BLE command. The checkbox starts
 * from the stored preference. When an "event_refresh_power_saving" string arrives on EventBus, the
 * checkbox is reset from AppConfig's power-saving mode and the dialog closes. The EventBus
 * registration made in init is removed in onDestroy.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.widget.CheckBox;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPowerSavingActivity extends BaseActivity {

    private TitleBar titleBar;
    private CheckBox switchCb;
    private QMUITipDialog tipDialog;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitleBold(R.string.text_power_saving, skinType == 0 ? Color.WHITE : Color.BLACK);
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.save, R.color.color_blue_16);
        titleBar.setRightCallback(view -> {
            // tipDialog is assigned further down in init, after this callback is registered, so a
            // tap always finds it built once init has returned.
            if (tipDialog != null && !tipDialog.isShowing()) {
                tipDialog.show();
            }
            boolean newOpen = switchCb.isChecked();
            // The preference and the application flag are written before the device answers, so
            // they hold the user's choice even if no refresh event comes back.
            SpUtils.saveData("power_saving", newOpen);
            MyApp.getApplication().setPowerSavingOn(newOpen);
            NotifyWriteUtils.getInstance().write(CommandUtils.setPowerSavingMode(newOpen));
        });
        switchCb.setChecked((boolean) SpUtils.getData("power_saving", false));
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Cancelable, so back closes it if the refresh event never arrives.
        tipDialog.setCancelable(true);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.power_switch_cb);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_power_saving;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(String event) {
        if ("event_refresh_power_saving".equals(event)) {
            // Only the mode value 0x01 counts as on, so any other value unchecks the box even if
            // the user had saved it as on.
            switchCb.setChecked(AppConfig.getInstance().getPowerSavingMode() == 0x01);
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
    }
}
