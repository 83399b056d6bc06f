/*
 * Hosts the sleep history screen: four tabs (day, week, month, year), each a separate fragment in
 * a NoScrollViewPager linked to a TabLayout. bindView must run first because init uses tb_title,
 * and init then builds the title bar and the pages. The title bar's right icon opens a pop-up menu
 * that dims the window and starts the sleep settings or instructions activities. The settings
 * entry is offered only when the device supports sleep monitoring.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.BaseFragmentAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepAllDataActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepDayFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepInstructionsActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepMonthFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepSettingActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepWeekFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepYearFragment;
import com.lanremex.mtwear.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SleepAnalysisActivity extends BaseActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;//显示列表的viewpager
    private BaseFragmentAdapter fragmentAdapter;//适配器
    private List<String> titleList = new ArrayList<>();//列表标题
    /**
     * Replaced by loadFragment with the list from getFragment; the empty list created here is used
     * only until then.
     */
    private List<Fragment> fragmentList = new ArrayList<>();//fragment列表

    private TitleBar tb_title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_analysis;
    }

    @Override
    protected void init() {
        //设置状态栏黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.home_tab_sleep, ContextCompat.getColor(this,R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);//左图标
        tb_title.setTitleBg(R.color.white);//title 背景颜色
        tb_title.setRightImage(R.mipmap.icon_more_setting);//右图标
        tb_title.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                // Each click inflates and shows a new pop-up menu.
                dialogSelect();
            }
        });
        initFragment();
    }

    @Override
    protected void bindView() {
        viewPager = findViewById(R.id.viewPager);//控件实例化
        tabLayout = findViewById(R.id.tabLayout);
        tb_title = findViewById(R.id.tb_title);
    }

    /* 初始化fragment */
    public void initFragment() {
        //向标题集合加入“日”、“周”、“月”、“年”文字
        titleList.add(getString(R.string.date_day));
        titleList.add(getString(R.string.date_week));
        titleList.add(getString(R.string.date_month));
        titleList.add(getString(R.string.date_year));
        //加载适配器
        loadFragment(getFragment(), titleList);
    }

    /* 获取fragment的method */
    private List<Fragment> getFragment() {
        // A local list that shadows the field. loadFragment later stores it in the field.
        List<Fragment> fragmentList = new ArrayList<>();
        //创建fragment
        SleepDayFragment dayFragment = new SleepDayFragment();
        SleepWeekFragment weekFragment = new SleepWeekFragment();
        SleepMonthFragment monthFragment = new SleepMonthFragment();
        SleepYearFragment yearFragment = new SleepYearFragment();
        fragmentList.add(dayFragment);
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);

        return fragmentList;
    }

    /* 加载适配器method */
    private void loadFragment(List<Fragment> fragmentList, List<String> titleList) {
        this.fragmentList = fragmentList;
        // With a null or empty list, no adapter is set and the tabs stay unbound.
        if (fragmentList == null) {
            return;
        }
        if (fragmentList.size() <= 0) {
            return;
        }
        //初始化适配器，传入参数
        fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), this.fragmentList, titleList);
        //防止fragment过度销毁，设置viewpager的初始缓存数
        viewPager.setOffscreenPageLimit(this.fragmentList.size());
        //设置适配器
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0);
        //将viewpager与tablayout相互绑定
        tabLayout.setupWithViewPager(viewPager);
    }
    private void dialogSelect(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sleep_setting, null);
        //消息显示的popwindow,从标题栏右边图标往下展开
        final android.widget.PopupWindow popupWindow = new android.widget.PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable lets the pop-up close on back.
        // setOutsideTouchable(false) means outside touches do not dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        //监听pop消失的状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//恢复背景透明度为1
                backgroundAlpha(1);
            }
        });
        //背景透明度改为0.5f
        backgroundAlpha(0.5f);
        TextView tvSleepSetting = view.findViewById(R.id.tv_sleep_setting);
        // The settings row and its divider are shown only when the connected device reports sleep
        // monitoring.
        tvSleepSetting.setVisibility(AppConfig.getInstance().getDeviceFun().isSleepMonitor()?View.VISIBLE:View.GONE);
        View view_line=view.findViewById(R.id.view_line1);
        view_line.setVisibility(AppConfig.getInstance().getDeviceFun().isSleepMonitor()?View.VISIBLE:View.GONE);
        TextView tvAllData = view.findViewById(R.id.tv_all_data);
        // The all-data row and its divider are always hidden, so the listener set on tvAllData
        // cannot be reached from this menu.
        tvAllData.setVisibility(View.GONE);//总体数据隐藏
        View view_line2=view.findViewById(R.id.view_liew2);
        view_line2.setVisibility(View.GONE);//总体数据隐藏
        TextView tvDescribe = view.findViewById(R.id.tv_describe);

        tvSleepSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(SleepSettingActivity.class);
                // Dismissing the pop-up also triggers the listener above, which restores the
                // background.
                popupWindow.dismiss();
            }
        });
        tvAllData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(SleepAllDataActivity.class);
                popupWindow.dismiss();
            }
        });
        tvDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(SleepInstructionsActivity.class);
                popupWindow.dismiss();
            }
        });

        // Anchors the pop-up below the title bar's right icon, shifted 220 px left and 40 px down
        // in raw pixels. The offsets do not scale with screen density.
        popupWindow.showAsDropDown(tb_title.getRightImg(),-220,40);
    }
    //透明背景
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0.0 (clear) to 1.0 (opaque). This
        // dims the page behind the pop-up, which draws in its own window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
