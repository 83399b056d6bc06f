/*
 * Collects a new user's profile over four pages: gender, weight, height, then birthday. It shows
 * them in a ViewPager and writes each choice straight into one UserInfoBean. On the final page the
 * bean is saved locally. If the launching intent asked for it, the bean is also posted to the
 * server before MainActivity opens. Page moves come from each page's next and back buttons and
 * from the hardware back key, which relies on pagerPosition tracking the selected page.
 */
package com.lanremex.mtwear.function.login.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.CycleWheel;
import com.lanremex.mtwear.view.RulerWheel;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ycuwq.datepicker.date.DatePicker;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RegisterProfileActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private List<View> viewList = new ArrayList<>();
    private DatePicker datePicker;
    private CycleWheel cycleWheel;
    private RulerWheel rulerWheel;
    private List<String> cmHeight = new ArrayList<>();
    private List<String> inHeight = new ArrayList<>();
    private TextView heightResultTv,heightUnitTv;
    private QMUITipDialog mTipDialog;

    private UserInfoBean userInfoBean;
    /**
     * True only when the launching intent carries needPushInfo equal to 1; it decides whether
     * completion posts the profile to the server.
     */
    private boolean needPush = false;
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_profile;
    }

    /**
     * Runs before the content is set so the chosen theme applies to the inflated layout; skin type
     * 0 is dark and any other value is light.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }
        else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        needPush = getIntent().getIntExtra("needPushInfo", 0) == 1;

        // 50 to 240 inclusive gives 191 centimetre entries, so "170" sits at index 120 and the
        // last index is 190.
        for (int i = 50; i <= 240; i++) {
            cmHeight.add(String.valueOf(i));
        }
        // 20 to 94 inclusive gives 75 inch entries, so "66" sits at index 46 and the last index is
        // 74.
        for (int i = 20; i < 95; i++) {
            inHeight.add(String.valueOf(i));
        }

        // Dark status bar icons are requested only for the light skin, and only on API 23 and
        // later, where the light status bar flag exists.
        if (skinType == 1){
            View decorView = getWindow().getDecorView();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The loading dialog cannot be dismissed by the user, so it stays up until postUserInfo's
        // success or error callback dismisses it.
        mTipDialog.setCancelable(false);

        // Defaults match what the pages show before any input: male, metric, 50 weight, 170 height
        // and today's date. Completing without touching a control still submits a full profile.
        userInfoBean = new UserInfoBean();
        userInfoBean.setSex(1);
        userInfoBean.setInstitution(1);
        userInfoBean.setWeight(50);
        userInfoBean.setStature(170);
        userInfoBean.setBirthday(DateUtil.yyyy_MM_dd.format(new Date()));

        View itemView = getLayoutInflater().inflate(R.layout.view_profile_select_gender,null);
        RadioGroup radioGroup = itemView.findViewById(R.id.profile_gender_rg);
        // Male maps to sex 1 and female to sex 2, the same values the defaults use.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.profile_gender_male_rbtn:
                    userInfoBean.setSex(1);
                    break;
                case R.id.profile_gender_female_rbtn:
                    userInfoBean.setSex(2);
                    break;
                default:break;
            }
        });
        itemView.findViewById(R.id.profile_gender_next_tv).setOnClickListener(this);

        View weightView = getLayoutInflater().inflate(R.layout.view_profile_select_weight,null);
        cycleWheel = weightView.findViewById(R.id.select_weight_wheel);
        cycleWheel.setValue(30,200,50);
        cycleWheel.setOnValueSelectedListener(value -> {
            userInfoBean.setWeight(value);
        });

        RadioGroup weightRg = weightView.findViewById(R.id.select_weight_unit_rg);
        // Switching units resets both weight and height to that unit's defaults and swaps the
        // height list, so a value chosen in one unit is never carried into the other. This
        // listener uses rulerWheel and heightResultTv, which are only assigned further down in
        // init; it works because it can only fire after init finishes.
        weightRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.select_weight_metric_rbtn:
                    userInfoBean.setInstitution(1);
                    cycleWheel.setMetric(true);
                    userInfoBean.setWeight(50);
                    cycleWheel.setValue(30,200,50);

                    userInfoBean.setStature(170);
                    rulerWheel.setData(cmHeight);
                    // The second argument, 190, equals the last index of cmHeight, just as 74
                    // below is the last index of inHeight.
                    rulerWheel.setValue(cmHeight.indexOf("170"),190);
                    heightResultTv.setText("170");
                    heightUnitTv.setText(R.string.cm_text);
                    break;
                case R.id.select_weight_imperial_rbtn:
                    userInfoBean.setInstitution(2);
                    cycleWheel.setMetric(false);
                    userInfoBean.setWeight(110);
                    cycleWheel.setValue(66,440,110);

                    userInfoBean.setStature(66);
                    rulerWheel.setData(inHeight);
                    rulerWheel.setValue(inHeight.indexOf("66"),74);
                    heightResultTv.setText("66");
                    heightUnitTv.setText(R.string.unit_inch);
                    break;
                default:
                    break;
            }
        });

        weightView.findViewById(R.id.profile_weight_back_img).setOnClickListener(this);
        weightView.findViewById(R.id.profile_weight_next_tv).setOnClickListener(this);

        View heightView = getLayoutInflater().inflate(R.layout.view_profile_select_height,null);
        heightResultTv = heightView.findViewById(R.id.profile_select_height_result_tv);
        heightUnitTv = heightView.findViewById(R.id.profile_select_height_unit_tv);
        heightResultTv.setText("170");
        rulerWheel = heightView.findViewById(R.id.select_height_ruler_view);
        rulerWheel.setData(cmHeight);
        rulerWheel.setValue(cmHeight.indexOf("170"),190);
        rulerWheel.setScrollingListener(new RulerWheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {

            }

            @Override
            public void onChanged(RulerWheel wheel, Object oldValue, Object newValue) {
                // Every entry in both height lists is a plain integer string, so parseInt here
                // does not fail on values the wheel supplies.
                heightResultTv.setText(newValue.toString());
                userInfoBean.setStature(Integer.parseInt(newValue.toString()));
            }
        });
        heightView.findViewById(R.id.profile_height_back_img).setOnClickListener(this);
        heightView.findViewById(R.id.profile_height_next_tv).setOnClickListener(this);

        View birthdayView = getLayoutInflater().inflate(R.layout.view_profile_select_birthday,null);
        datePicker = birthdayView.findViewById(R.id.profile_birthday_date_picker);
        datePicker.setBackgroundColor(skinType == 0 ? getResources().getColor(R.color.bg_page_main) : getResources().getColor(R.color.bg_color_light));
        // Capping the picker at the current time keeps birthdays out of the future.
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.setShowCurtainBorder(false);
        datePicker.setShowCurtain(false);
        datePicker.setTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        datePicker.setSelectedItemTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        // Month and day are zero-padded; for example, 1990, 3, 7 becomes "1990-03-07".
        datePicker.setOnDateSelectedListener((year, month, day) -> userInfoBean.setBirthday(StringUtils.formatStr("%04d-%02d-%02d",year,month,day)));
        birthdayView.findViewById(R.id.profile_birthday_back_img).setOnClickListener(this);
        birthdayView.findViewById(R.id.profile_birthday_complete_tv).setOnClickListener(this);

        // The order of this list fixes the page indices 0 to 3 that onClick passes to
        // setCurrentItem, so reordering it means updating those indices too.
        viewList.add(itemView);
        viewList.add(weightView);
        viewList.add(heightView);
        viewList.add(birthdayView);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps pagerPosition in step with swipes as well as button presses, so the back
                // key steps from the page actually shown.
                pagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void bindView() {
        // init dereferences viewPager when it sets the adapter, so it depends on this lookup
        // having run first.
        viewPager = findViewById(R.id.register_profile_vp);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.profile_gender_next_tv:
                viewPager.setCurrentItem(1);
                break;
            case R.id.profile_weight_next_tv:
                viewPager.setCurrentItem(2);
                break;
            case R.id.profile_height_next_tv:
                viewPager.setCurrentItem(3);
                break;
            case R.id.profile_birthday_back_img:
                viewPager.setCurrentItem(2);
                break;
            // The profile is saved locally under key_user_info before any network call, so it is
            // stored even if the post fails.
            case R.id.profile_birthday_complete_tv:
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                if (needPush){
                    mTipDialog.show();
                    postUserInfo();
                }
                else {
                    showActivity(MainActivity.class);
                    finish();
                }
                break;
            case R.id.profile_height_back_img:
                viewPager.setCurrentItem(1);
                break;
            case R.id.profile_weight_back_img:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    private void postUserInfo(){
        // Each profile field is encoded before it goes into the shared public query map. The
        // signature is computed over the finished map and added last, so any field added after it
        // would not be covered.
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        queryMap.put("institution",StringUtils.encodeInfo(String.valueOf(userInfoBean.getInstitution())));
        queryMap.put("sex",StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        queryMap.put("stature",StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        queryMap.put("weight",StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        queryMap.put("sign",SignUtils.getSign(queryMap,true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(queryMap),
                result -> {
                    mTipDialog.dismiss();
                    showActivity(MainActivity.class);
                    finish();
                },
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * Tracks the selected page index and is written by onPageSelected; only onKeyDown reads it.
     */
    private int pagerPosition = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On pages 1 to 3 the back key moves one page back and consumes the event. On page 0 it
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (pagerPosition > 0){
                pagerPosition -= 1;
                viewPager.setCurrentItem(pagerPosition);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
