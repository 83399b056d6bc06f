/*
 * Lets the user pick a sport target and then starts a SportActivity with it. There are four pages:
 * distance, duration, calories, or a custom number with a chosen unit. The pages sit in a
 * ViewPager that is kept in step with a RadioGroup in both directions. bindView finds the views
 * that init relies on; init reads the unit setting and the sport mode, then builds the pages. Each
 * page's start button stores targetType and targetNum and calls startSport. startSport starts the
 * sport only when the permissions are granted and location is on, and shows a settings dialog
 * otherwise.
 */
package com.lanremex.mtwear.function.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class SportTargetSettingActivity extends BaseActivity {

    private TitleBar titleBar;

    /**
     * Indicator group whose checked button mirrors the current pager page; onPageSelected checks
     * the button for the page that was swiped to.
     */
    private RadioGroup indicatorRg;
    /**
     * Each of the four button views maps to one page index, 0 to 3 in this order, in onClick.
     */
    private View mSportTargetSettingDistanceRb;
    private View mSportTargetSettingDurationRb;
    private View mSportTargetSettingCalorieRb;
    private View mSportTargetSettingCustomizeRb;
    private ViewPager containerVp;

    /**
     * 目标数值
     */
    private int targetNum = 0;
    /**
     * 是否使用公制单位
     */
    private boolean isMetric = true;
    /**
     * 具体的目标类型
     */
    private int targetType;

    /**
     * 运动模式
     */
    private int sportMode;

    /**
     * Runs before the content view is set, so the theme can still apply; skinType 0 picks the dark
     * card theme and any other value picks the light one.
     */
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
    protected void init() {
        // Icon and title colour follow the same skinType split as the theme: white on the dark
        // skin and black on the light skin.
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitle(getString(R.string.set_sport_target_title_text), ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        isMetric = AppConfig.getInstance().isMetric();
        // The sport mode comes from the "value" extra, defaults to 0, and is passed on unchanged
        // as "sportMode" in startSport.
        sportMode = getIntent().getIntExtra("value", 0);
        // Pages are built after isMetric is read, because the distance and custom pages choose
        // their km or miles label from it.
        initVp();
    }

    @Override
    protected void bindView() {

        titleBar = findViewById(R.id.tb_title);

        indicatorRg = findViewById(R.id.sport_target_setting_rg);
        containerVp = findViewById(R.id.sport_target_setting_container_vp);
        mSportTargetSettingDistanceRb = findViewById(R.id.sport_target_setting_distance_rb);
        mSportTargetSettingDurationRb = findViewById(R.id.sport_target_setting_duration_rb);
        mSportTargetSettingCalorieRb = findViewById(R.id.sport_target_setting_calorie_rb);
        mSportTargetSettingCustomizeRb = findViewById(R.id.sport_target_setting_customize_rb);
        // Button clicks only move the pager; the RadioGroup's checked state then follows through
        // onPageSelected.
        mSportTargetSettingDistanceRb.setOnClickListener((v) -> onClick(v));
        mSportTargetSettingDurationRb.setOnClickListener((v) -> onClick(v));
        mSportTargetSettingCalorieRb.setOnClickListener((v) -> onClick(v));
        mSportTargetSettingCustomizeRb.setOnClickListener((v) -> onClick(v));
    }

    /**
     * Builds the four pages once, up front, and wires them to the pager and the indicator.
     */
    private void initVp() {
        //设置加载的页卡
        View distanceView = getLayoutInflater().inflate(R.layout.item_sport_target_setting, null);
        View durationView = getLayoutInflater().inflate(R.layout.item_sport_target_setting, null);
        View calorieView = getLayoutInflater().inflate(R.layout.item_sport_target_setting, null);
        // The custom page uses a different layout with a number EditText in place of the number
        // wheel.
        View customizeView = getLayoutInflater().inflate(R.layout.item_sport_target_setting_customize, null);
        initDistanceView(distanceView);
        initDurationView(durationView);
        initCalorieView(calorieView);
        initCustomizeView(customizeView);
        //页卡视图集合
        final List<View> mPagers = new ArrayList<>();
        mPagers.add(distanceView);
        mPagers.add(durationView);
        mPagers.add(calorieView);
        mPagers.add(customizeView);

        // All four views are kept alive in mPagers. instantiateItem attaches the prebuilt view and
        // returns it as the page key, and destroyItem detaches it. isViewFromObject can therefore
        // compare by identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPagers.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View pageView = mPagers.get(position);
                container.addView(pageView);
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        containerVp.setAdapter(mPagerAdapter);
        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the selected page index back to its button; an index outside 0 to 3 leaves
                // the indicator unchanged.
                if (position == 0) {
                    indicatorRg.check(R.id.sport_target_setting_distance_rb);
                } else if (position == 1) {
                    indicatorRg.check(R.id.sport_target_setting_duration_rb);
                } else if (position == 2) {
                    indicatorRg.check(R.id.sport_target_setting_calorie_rb);
                } else if (position == 3) {
                    indicatorRg.check(R.id.sport_target_setting_customize_rb);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Distance page: the wheel holds 2 to 21 (20 entries) in a single unit, km or miles by the
     * unit setting. The picked number is sent as is, with no conversion, as type 1.
     */
    private void initDistanceView(View pageView) {
        //Number
        LoopView numLoop = pageView.findViewById(R.id.sport_target_setting_num_loop);
        final List<String> numList = new ArrayList<>();
        for (int i = 2; i < 22; i++) {
            numList.add(String.valueOf(i));
        }
        numLoop.setItems(numList);
        //Unit
        LoopView unitLoop = pageView.findViewById(R.id.sport_target_setting_unit_loop);
        ArrayList<String> unitList = new ArrayList<>();
        unitList.add(getString(isMetric?R.string.text_km:R.string.text_miles));
        unitLoop.setItems(unitList);
        //Start
        View startTv = pageView.findViewById(R.id.sport_target_setting_start_tv);
        startTv.setOnClickListener((v) -> {
                    targetType = 1;
                    // The wheel's selected index is looked up in numList, so index 3 gives "5" and
                    // targetNum 5.
                    targetNum = Integer.parseInt(numList.get(numLoop.getSelectedItem()));
                    startSport();

                }
        );
    }

    /**
     * Duration page: the wheel holds 10 to 190 minutes in steps of 5 (37 entries); picking index 4
     * sends 30 with type 2.
     */
    private void initDurationView(View pageView) {
        //Number
        LoopView numLoop = pageView.findViewById(R.id.sport_target_setting_num_loop);
        final List<String> numList = new ArrayList<>();
        for (int i = 10; i <= 190; i = i + 5) {
            numList.add(String.valueOf(i));
        }
        numLoop.setItems(numList);
        //Unit
        LoopView unitLoop = pageView.findViewById(R.id.sport_target_setting_unit_loop);
        ArrayList<String> unitList = new ArrayList<>();
        unitList.add(getString(R.string.minutes_text));
        unitLoop.setItems(unitList);
        //Start
        View startTv = pageView.findViewById(R.id.sport_target_setting_start_tv);
        startTv.setOnClickListener((v) -> {
                    targetType = 2;
                    targetNum = Integer.parseInt(numList.get(numLoop.getSelectedItem()));
                    startSport();
                }
        );
    }

    /**
     * Calorie page: the wheel holds 20 to 620 in steps of 20 (31 entries); picking index 2 sends
     * 60 with type 3.
     */
    private void initCalorieView(View pageView) {
        //Number
        LoopView numLoop = pageView.findViewById(R.id.sport_target_setting_num_loop);
        final List<String> numList = new ArrayList<>();
        for (int i = 20; i <= 620; i = i + 20) {
            numList.add(String.valueOf(i));
        }
        numLoop.setItems(numList);
        //Unit
        LoopView unitLoop = pageView.findViewById(R.id.sport_target_setting_unit_loop);
        ArrayList<String> unitList = new ArrayList<>();
        unitList.add(getString(R.string.target_set_time));
        unitLoop.setItems(unitList);
        //Start
        View startTv = pageView.findViewById(R.id.sport_target_setting_start_tv);
        startTv.setOnClickListener((v) -> {
                    targetType = 3;
                    targetNum = Integer.parseInt(numList.get(numLoop.getSelectedItem()));
                    startSport();
                }
        );
    }


    /**
     * Custom page: the number is typed in, and the unit wheel's order (distance unit, minutes, the
     * third label) lines up with types 1, 2 and 3 of the fixed pages.
     */
    private void initCustomizeView(View pageView) {
        //Number
        final EditText numEt = pageView.findViewById(R.id.sport_target_setting_num_et);
        //Unit
        LoopView unitLoop = pageView.findViewById(R.id.sport_target_setting_unit_loop);
        ArrayList<String> unitList = new ArrayList<>();
        unitList.add(getString(isMetric? R.string.text_km:R.string.text_miles));
        unitList.add(getString(R.string.minutes_text));
        unitList.add(getString(R.string.target_set_time));
        unitLoop.setItems(unitList);
        //Start
        View startTv = pageView.findViewById(R.id.sport_target_setting_start_tv);
        startTv.setOnClickListener((v) -> {
                    // The unit index plus one gives the type, so choosing minutes (index 1) gives
                    // targetType 2, the same as the duration page.
                    targetType = unitLoop.getSelectedItem()+1;
                    // Empty input does not start anything; it only shows a hint toast. targetType
                    // has already been overwritten at this point.
                    if(!TextUtils.isEmpty(numEt.getText().toString())){
                        targetNum = Integer.parseInt(numEt.getText().toString());
                        startSport();
                    }else{
                        ToastTool.showNormalShort(this,getString(R.string.set_target_hint_text));
                    }

                }
        );
    }

    /**
     * Gate before starting: first permissions, then whether location is switched on. Only when
     * both pass are the stored target fields sent to SportActivity.
     */
    private void startSport() {

        boolean isAccess = false;
        int state_gps = ActivityCompat.checkSelfPermission(SportTargetSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        // From API level 29, ACTIVITY_RECOGNITION must be granted along with fine location; below
        // that, fine location alone is enough.
        if (Build.VERSION.SDK_INT >= 29) {
            int access_activity = ActivityCompat.checkSelfPermission(SportTargetSettingActivity.this, android.Manifest.permission.ACTIVITY_RECOGNITION);
            if (state_gps == PackageManager.PERMISSION_GRANTED && access_activity == PackageManager.PERMISSION_GRANTED) {
                isAccess = true;
            }
        } else {
            if (state_gps == PackageManager.PERMISSION_GRANTED) {
                isAccess = true;
            }
        }
        if (!isAccess) {
            // Cannot be dismissed by tapping outside. The settings action opens this app's details
            // screen, built from a package Uri, so the user can grant the permission and then
            // press start again.
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_no_sport : R.string.permission_no_location_title))
                    .setMessage(getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_no_sport_msg : R.string.permission_no_location_msg))
                    .addAction(getString(R.string.cancenl), (datePicker, whichButton) -> datePicker.dismiss())
                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                        dialog1.dismiss();
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Even with the permissions granted, the sport only starts when location is on;
            // otherwise a dialog points to the system location settings.
            if (SportUtils.isLocationOn(SportTargetSettingActivity.this)) {
                Intent intent = new Intent(SportTargetSettingActivity.this, SportActivity.class);
                intent.putExtra("sportMode", sportMode);
                // The unit is read again from AppConfig here, not taken from the isMetric field
                // read in init.
                intent.putExtra("startUnit", AppConfig.getInstance().isMetric());
                intent.putExtra("startTimeUnit", isHour24);
                intent.putExtra("targetValue", targetNum);
                intent.putExtra("targetType", targetType);
                startActivity(intent);
                // Finishing this screen means going back from SportActivity skips the target
                // picker.
                finish();
            }else{
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(getString(R.string.sport_open_gps_title))
                        .setMessage(getString(R.string.sport_open_gps_msg))
                        .addAction(getString(R.string.cancenl), (datePicker, whichButton) -> datePicker.dismiss())
                        .addAction(getString(R.string.go_set), (dialog1, index) -> {
                            Intent intent = new Intent();
                            // This only opens the location settings; nothing resumes the start
                            // afterwards, so the user taps start again on return.
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog1.dismiss();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }

    }

    /**
     * Moves the pager to the page that matches the tapped indicator button; the ids here must stay
     * in the same order as mPagers.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_target_setting_distance_rb:
                containerVp.setCurrentItem(0);
                break;
            case R.id.sport_target_setting_duration_rb:
                containerVp.setCurrentItem(1);
                break;
            case R.id.sport_target_setting_calorie_rb:
                containerVp.setCurrentItem(2);
                break;
            case R.id.sport_target_setting_customize_rb:
                containerVp.setCurrentItem(3);
                break;
        }


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_target_setting;
    }
}
