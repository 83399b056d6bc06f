/*
 * Controls the hand-bright (raise to wake) switch on the device. Toggling the checkbox writes a
 * command when the BLE link is idle and shows a loading dialog. A DeviceSettingEvent closes the
 * dialog, shows the result, and on success stores the new state in AppConfig. The String event
 * "set_setting_states" reloads the checkbox from stored settings, with a guard so that reload does
 * not send a command.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RaiseToWakeActivity extends BaseActivity {
    private View mRaiseToWakeBackImg;
    private ImageView gifImg;
    private CheckBox handBrightCb;
    private QMUITipDialog tipDialog;
    /**
     * True only while setSwitchStates changes the checkbox from code; the listener checks it so
     * that change is not sent to the device.
     */
    private boolean refreshingState;


    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (AppConfig.getInstance().getSkinType() == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            View decorView = getWindow().getDecorView();
            // 设置顶部文字颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    protected void init() {
        // The status view uses a fixed colour for both skins.
        view.setBackgroundColor(Color.parseColor("#40E0D0"));
        EventBus.getDefault().register(this);

        // 导入图片
        Glide.with(this).load(R.mipmap.img_raise_to_wake).into(gifImg);
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Called directly once so the checkbox shows the stored state before any event arrives.
        setSwitchStates("set_setting_states");
        handBrightCb.setOnCheckedChangeListener((compoundButton, b) -> {
            if (refreshingState) {
                return;
            }
            // A command is written only when the BLE link is idle; otherwise the checkbox is set
            // back to its previous state.
            if (BleUtils.isDeviceIdle()) {
                tipDialog.show();
                NotifyWriteUtils.getInstance().write(CommandUtils.handBright(b ? 1 : 0));
            } else {
                handBrightCb.setChecked(!b);
            }
        });

    }

    @Override
    protected void bindView() {
        gifImg = findViewById(R.id.raise_to_wake_gif_img);
        handBrightCb = findViewById(R.id.raise_to_wake_cb);
        mRaiseToWakeBackImg = findViewById(R.id.raise_to_wake_back_img);
        mRaiseToWakeBackImg.setOnClickListener(v -> onClick(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSwitchStates(String string) {
        if (string.equals("set_setting_states")) {
            // The flag is set around setChecked because setChecked fires the listener at once on
            // the same thread.
            refreshingState = true;
            handBrightCb.setChecked(AppConfig.getInstance().getDeviceSettingInfo().getHandBright() == 1);
            refreshingState = false;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // The dialog is dismissed for every DeviceSettingEvent, before the key is checked.
        tipDialog.dismiss();
        if (event.getKey() == CommandUtils.SETTING_HAND_BRIGHT_KEY) {
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (event.isSuccess()) {
                DeviceSettingInfoBean bean = AppConfig.getInstance().getDeviceSettingInfo();
                // The saved value is the checkbox state when the reply arrives, which is the state
                // that was sent.
                bean.setHandBright(handBrightCb.isChecked() ? 1 : 0);
                AppConfig.getInstance().setDeviceSettingInfo(bean);
            }
        }
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.raise_to_wake_back_img:
                finish();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_raise_to_wake;
    }
}
