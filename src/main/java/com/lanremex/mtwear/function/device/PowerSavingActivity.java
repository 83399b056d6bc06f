/*
 * Shows a single switch for power saving. Its state is read from and written to shared preferences
 * under "power_saving", and each change is also passed to the application object. No device
 * command is sent and there is no confirm step: every toggle takes effect at once.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.sharedpreferences.SpUtils;

public class PowerSavingActivity extends BaseActivity {
    private TitleBar titleBar;
    private CheckBox switchCb;


    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if(skinType==0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else{
            setTheme(R.style.NoTitleTheme_CardLight);
        }

    }


    @Override
    protected void init() {

        titleBar.setTitleBold(R.string.text_power_saving,skinType==0?-1:Color.BLACK);
        titleBar.setLeftImage(skinType==0?com.brirolor.sportmodule.R.mipmap.icon_back_white:R.mipmap.icon_set_back);
        titleBar.setTitleBg(skinType==0?R.color.color_black_7:R.color.color_green_10);
        view.setBackgroundColor(ContextCompat.getColor(this,skinType==0?R.color.bg_status_view:R.color.bg_status_view_light));

        // The stored value comes back as an Object and is cast to Boolean; the switch starts off
        // when nothing has been saved.
        switchCb.setChecked((Boolean) SpUtils.getData("power_saving",false));

        switchCb.setOnCheckedChangeListener((compoundButton, b) -> {
            // The preference and the application flag are updated together, so the next launch of
            // this screen shows the same state.
            SpUtils.saveData("power_saving",b);
            MyApp.getApplication().setPowerSavingOn(b);
        });
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.power_saving_switch_cb);
    }

    @Override
    protected int setLayoutId() {

        return R.layout.activity_power_saving;
    }
}
