/*
 * Hosts the AI painting screen. A stored skin type picks a dark or light theme before the layout
 * is built. init builds a two-destination navigation graph in code on a custom fragment navigator,
 * and the radio group switches between the text-to-image and image-to-image fragments. The buy
 * button asks the server for a purchase switch and reposts the reply on EventBus, which this
 * activity also receives to restyle the button. If the switch is not "off", the recharge screen
 * opens. Crop results become file paths posted as CropPathEvent, and a tip banner shows painting
 * progress and posts a finish event when tapped.
 */
package com.lanremex.mtwear.function.aidial;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.event.CropPathEvent;
import com.lanremex.mtwear.function.aidial.fragment.ImgToImgFragment;
import com.lanremex.mtwear.function.aidial.fragment.TextToImgFragment;
import com.lanremex.mtwear.function.aidial.nav.FixFragmentNavigator;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.CheckOffBean;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIPaintActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TitleBar tbTitle;
    private RadioGroup rg;
    private NavController navController;
    private Button btnBuy;
    /**
     * Only compared against "off". Any other value, including null, leaves buying enabled.
     */
    private String buy_switch = "";
    private FrameLayout aigc_fl;
    private TextView tvTip;
    private View mBtnBuy;
    private View mTvTip;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_paint;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // 0 selects the dark theme and any other value the light one. setTheme only affects views
        // inflated after it, so this has to run before the layout is inflated.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // Needed for getBuyOpen to receive CheckOffBean events. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        tbTitle.setLeftImage(skinType == 0 ? R.mipmap.icon_white_back : R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.ai_paint), ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        tbTitle.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                finish();
            }
        });
        // This is null when the launching intent carries no such extra, which is why the check
        // below tests for null first.
        buy_switch = getIntent().getStringExtra("buy_switch");
        rg.setOnCheckedChangeListener(this);

        // The styling matches getBuyOpen: gray and not clickable for "off", blue and clickable
        // otherwise.
        if (buy_switch != null && buy_switch.equals("off")) {
            btnBuy.setClickable(false);
            btnBuy.setBackgroundResource(R.drawable.shape_gray_corner12);
        } else {
            btnBuy.setClickable(true);
            btnBuy.setBackgroundResource(R.drawable.shape_blue9_corner12);
        }
        // 初始化主页内容
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // Assumes R.id.container holds a NavHostFragment. A missing fragment makes this line
        // throw.
        navController = navHostFragment.getNavController();

        //创建自定义Fragment导航
        FixFragmentNavigator fragmentNavigator = new FixFragmentNavigator(this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());
        //将自定义的导航添加到NavController
        NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        // The custom navigator is registered before the graph is built, so the destinations it
        // creates below can be resolved when setGraph runs.
        navigatorProvider.addNavigator(fragmentNavigator);

        NavGraph navGraph = initNavGraph(navigatorProvider, fragmentNavigator);
        // Setting the graph also shows its start destination, the text-to-image fragment.
        navController.setGraph(navGraph);
    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        rg = findViewById(R.id.rg);
        btnBuy = findViewById(R.id.btnBuy);
        aigc_fl = findViewById(R.id.aigc_fl);
        tvTip = findViewById(R.id.tvTip);

        mBtnBuy = findViewById(R.id.btnBuy);
        mTvTip = findViewById(R.id.tvTip);

        // Both views share click, which branches on the view id.
        mBtnBuy.setOnClickListener(this::click);

        mTvTip.setOnClickListener(this::click);
    }

    private NavGraph initNavGraph(NavigatorProvider navigatorProvider, FixFragmentNavigator fragmentNavigator) {
        // The graph is built in code. Its destination ids must match the ones onCheckedChanged
        // navigates to.
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(navigatorProvider));
        FragmentNavigator.Destination destination = fragmentNavigator.createDestination();
        destination.setId(R.id.textToImgFragment);
        destination.setClassName(TextToImgFragment.class.getCanonicalName());
        destination.setLabel(getResources().getString(R.string.ai_paint));
        navGraph.addDestination(destination);

        FragmentNavigator.Destination destination2 = fragmentNavigator.createDestination();
        destination2.setId(R.id.imgToImgFragment);
        destination2.setClassName(ImgToImgFragment.class.getCanonicalName());
        destination2.setLabel(getResources().getString(R.string.ai_paint));
        navGraph.addDestination(destination2);

        //设置默认启动的Fragment
        navGraph.setStartDestination(R.id.textToImgFragment);

        return navGraph;
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole screen directly instead of stepping back between the two painting
        // fragments.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbImgToImg:
                // Any checked id other than these two radio buttons is ignored.
                navController.navigate(R.id.imgToImgFragment);
                break;
            case R.id.rbTextToImg:
                navController.navigate(R.id.textToImgFragment);
                break;
            default:
                break;
        }
    }

    private void click(View view) {
        switch (view.getId()) {
            case R.id.btnBuy:
                // The progress dialog is dismissed inside getAICheckOff's callbacks.
                dialog.show("");
                getAICheckOff();
                break;
            case R.id.tvTip:
                // A tap only acts while the finish tip is shown. It hides the tip and then
                // broadcasts a plain string event.
                if (style == STYLE_TIP_PAINT_FINISH) {
                    setTipStyle(STYLE_TIP_DEFAULT);
                    EventBus.getDefault().post("event_click_paint_finish");
                }
                break;
        }
    }

    /**
     * On the main thread this receives every posted CheckOffBean, including the one getAICheckOff
     * posts itself, and keeps buy_switch and the button styling in step with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuyOpen(CheckOffBean event) {
        if (event.getBuy_switch().equals("off")) {
            buy_switch = "off";
            btnBuy.setClickable(false);
            btnBuy.setBackgroundResource(R.drawable.shape_gray_corner12);
        } else {
            buy_switch = "on";
            btnBuy.setClickable(true);
            btnBuy.setBackgroundResource(R.drawable.shape_blue9_corner12);
        }
    }

    /**
     * 获取AI绘画购买开关状态
     */
    private void getAICheckOff() {
        // The signature is computed over name, version, brand and the shared query parameters.
        // "sign" is added only after that, so it is not part of its own input.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("name", getString(R.string.app_name));
        map.put("version", getAppVersion());
        map.put("brand", PhoneDeviceUtil.getDeviceBrand());
        String sgin = SignUtils.getSign(map, true);
        map.put("sign", sgin);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartCheckOff(map), s -> {
            if (s != null) {
                dialog.dismiss();
                // This repost reaches getBuyOpen, which restyles the button from the same reply.
                EventBus.getDefault().post(s);
                buy_switch = s.getBuy_switch();
                // Any value other than "off" opens the recharge screen. "off" only shows a toast.
                if (!s.getBuy_switch().equals("off")) {
                    showActivity(AiPaintRechargeActivity.class);
                } else {
                    ToastTool.showNormalShort(AIPaintActivity.this, "暂时无法购买");
                }
            }
        }, throwable -> {
            // On a network error buy_switch and the button keep their previous state. The dialog
            // is closed and the error logged.
            dialog.dismiss();
            Log.e("getAICheckOff", "====" + throwable.toString());
        });
    }

    /**
     * Returns "" if the package lookup fails, so the request's version parameter is then empty.
     */
    public String getAppVersion() {
        try {
            Context context = getApplicationContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. The code only decides the type sent in
        // CropPathEvent.
        if (resultCode == RESULT_OK && (requestCode == UCrop.REQUEST_CROP || requestCode == 70)) {
            handleCropResult(data, requestCode);
        }
    }

    private void handleCropResult(Intent result, int requestCode) {
        // UCrop.getOutput reads the cropped image's Uri from the result intent. A null result
        // shows a toast and posts nothing.
        final Uri resultUri = UCrop.getOutput(result);
        try {
            if (resultUri != null) {
                ToastTool.showNormalLong(AIPaintActivity.this, getString(R.string.load_more_loading));
                // new File(URI) accepts only file: URIs, so the crop output must be a local file.
                File resultFile = new File(new URI(resultUri.toString()));
                LogUtils.d("resultUri: " + resultFile.getAbsolutePath());
                // The first argument is 1 for UCrop.REQUEST_CROP and 2 for request code 70.
                EventBus.getDefault().post(new CropPathEvent(requestCode == UCrop.REQUEST_CROP ? 1 : 2, resultFile.getAbsolutePath()));
            } else {
                ToastTool.showNormalLong(AIPaintActivity.this, "Cannot retrieve cropped image");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static final int STYLE_TIP_DEFAULT = 0;
    public static final int STYLE_TIP_PAINTING = 1;
    public static final int STYLE_TIP_PAINT_FINISH = 2;
    /**
     * The tip style currently shown. click reads it to decide whether a tap on the tip does
     * anything.
     */
    private int style = STYLE_TIP_DEFAULT;

    /**
     * 设置提示的显示风格
     *
     * @param style 提示风格
     */
    public void setTipStyle(int style) {
        // The value is stored before the switch. An unknown value such as 5 is kept, the tip is
        // hidden, and later taps are ignored because it is not STYLE_TIP_PAINT_FINISH.
        this.style = style;
        switch (style) {
            //绘制中
            case STYLE_TIP_PAINTING:
                setTipWidget(
                        "小智正在为你绘画！",
                        R.drawable.shape_fcf0e9_corner8,
                        R.mipmap.ic_ai_tip_red
                );
                break;
            //绘制完成
            case STYLE_TIP_PAINT_FINISH:
                setTipWidget(
                        "小智绘画完成，快来看看！",
                        R.drawable.shape_d6ffee_corner8,
                        R.mipmap.ic_ai_tip_green
                );
                break;
            case STYLE_TIP_DEFAULT:
            default:
                // The default style only hides the tip. Its text and icon stay until setTipWidget
                // runs again.
                tvTip.setVisibility(View.GONE);
                break;
        }
    }


    private void setTipWidget(String tip, int bgId, int tipIconId) {
        // Makes the tip visible again in case a default style hid it.
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(tip);
        tvTip.setBackground(getDrawable(bgId));
        final Drawable tipIcon = getResources().getDrawable(tipIconId);
        // setCompoundDrawables draws with the bounds already on the drawable, so without setting
        // them here the icon would not show.
        tipIcon.setBounds(0, 0, tipIcon.getMinimumWidth(), tipIcon.getMinimumHeight());
        tvTip.setCompoundDrawables(tipIcon, null, null, null);
    }

}
