/*
 * Start screen for one sport mode, chosen by the "sportMode" extra. It themes itself from the skin
 * setting, shows the mode's title and the total distance logged for that mode, and offers buttons
 * for targets, history, settings and starting. Pressing go checks location permission (plus
 * activity recognition on Android 10 and later), then the device location switch. It then launches
 * SportActivity with the mode and unit flags and finishes. With a device connected, it also writes
 * a sport-linkage start command at once and again 4 seconds later through a main-looper handler.
 * The distance total is recomputed from the local database in init and on every onResume.
 */
package com.lanremex.mtwear.function.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.sport.SportHistoryActivity;
import com.lanremex.mtwear.function.sport.SportSettingActivity;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class SportStartActivity extends BaseActivity {

    private TextView distanceTitleTv, distanceTv, distanceUnitTv;
    private LinearLayout distanceTitleLl;
    private TitleBar titleBar;
    private int sportMode;
    private double distance = 0;
    private boolean isMetric = true;
    private View mSportStartDistanceTitleLl;
    private View mSportStartTargetSetImg;
    private View mSportStartGoTv;
    private View mSportStartSettingImg;

    /**
     * Bound to the main looper, so synDeviceGorun runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void beforeContent() {
        super.beforeContent();

        // setTheme only affects views inflated after it, so it has to run before the layout is
        // set. skinType 0 picks the dark card theme and any other value the light one.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // A missing extra falls back to 0; 0 and any value outside 1–3 are titled as walking.
        sportMode = getIntent().getIntExtra("sportMode", 0);
        isMetric = AppConfig.getInstance().isMetric();
        distanceUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
        String titleText;
        switch (sportMode) {
            case 0:
            default:
                titleText = getString(R.string.text_walking);
                break;
            case 1:
                titleText = getString(R.string.text_outdoor_running);
                break;
            case 2:
                titleText = getString(R.string.text_indoor_running);
                break;
            case 3:
                titleText = getString(R.string.text_cycling);
                break;
        }
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setTitle(titleText, ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        distanceTitleTv.setText(getString(R.string.text_grand_total) + titleText + getString(R.string.day_distance));
        getSportDistance();
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        distanceTitleTv = (TextView) findViewById(R.id.sport_start_distance_title_tv);
        distanceTv = (TextView) findViewById(R.id.sport_start_distance_tv);
        distanceUnitTv = (TextView) findViewById(R.id.sport_start_distance_unit_tv);
        distanceTitleLl = (LinearLayout) findViewById(R.id.sport_start_distance_title_ll);
        mSportStartTargetSetImg = (View) findViewById(R.id.sport_start_target_set_img);
        mSportStartGoTv = (View) findViewById(R.id.sport_start_go_tv);
        mSportStartSettingImg = (View) findViewById(R.id.sport_start_setting_img);
        mSportStartDistanceTitleLl = (View) findViewById(R.id.sport_start_distance_title_ll);
        mSportStartTargetSetImg.setOnClickListener(v -> onClick(v));
        mSportStartGoTv.setOnClickListener(v -> onClick(v));
        mSportStartSettingImg.setOnClickListener(v -> onClick(v));
        mSportStartDistanceTitleLl.setOnClickListener(v -> onClick(v));
    }

    /**
     * Sums distance over all of the logged-in user's records whose sportMode matches this screen.
     * Each record's distance is divided by 1000 for kilometres, or also multiplied by 0.621 for
     * miles, then rounded to two decimals and added. For example, records of 10000 and 5000 in
     * metric give 10.0 + 5.0; in imperial, 10000 gives 10 × 0.621 = 6.21.
     */
    private void getSportDistance() {
        // Reset first because onResume calls this again; without the reset, totals would pile up
        // across resumes.
        distance = 0;
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryAllMode(AppConfig.getInstance().getLoginInfo().getUid());
        for (SportDataBean sportDataBean : sportDataBeans) {
            if (sportMode == (sportDataBean.getSportMode())) {
                // Reads the unit from AppConfig on each call rather than from the isMetric field,
                // while the unit label beside it is set only in init.
                distance += Double.parseDouble(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? sportDataBean.getDistance() / 1000.00 : sportDataBean.getDistance() / 1000.00 * 0.621));
            }
        }
        // Parsing back to a double and concatenating drops trailing zeros, so 15.00 shows as
        // "15.0" and 6.20 as "6.2".
        distanceTv.setText("" + Double.parseDouble(Utils.getDecimalFormat("0.00").format(distance)));
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_start_target_set_img:
                showActivity(SportTargetSettingActivity.class, sportMode);
                break;
            case R.id.sport_start_distance_title_ll:
                // Opens history for the same mode; a sportMode outside 0–3 opens nothing.
                switch (sportMode) {
                    case 0:
                        showActivity(SportHistoryActivity.class, 0);
                        break;
                    case 1:
                        showActivity(SportHistoryActivity.class, 1);
                        break;
                    case 2:
                        showActivity(SportHistoryActivity.class, 2);
                        break;
                    case 3:
                        showActivity(SportHistoryActivity.class, 3);
                        break;
                }
                break;
            case R.id.sport_start_go_tv:
                startSport();
                break;
            case R.id.sport_start_setting_img:
                showActivity(SportSettingActivity.class);
                break;
        }
    }

    private void startSport() {
        boolean hasPermission;
        // Fine location is always required. On Android 10 (Q) and later, activity recognition must
        // also be granted, and a missing one counts as no permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hasPermission && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        }
        if (!hasPermission) {//没有定位权限
            // The dialog text depends only on the OS level, not on which permission is missing. It
            // cannot be cancelled, so the user must pick cancel or go to settings.
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_no_sport : R.string.permission_no_location_title))
                    .setMessage(getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_no_sport_msg : R.string.permission_no_location_msg))
                    .addAction(getString(R.string.cancenl), (dialog1, which) -> dialog1.dismiss())
                    .addAction(getString(R.string.go_set), (dialog1, which) -> {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Opens this app's details page in system settings, where permissions can
                        // be granted by hand.
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                        dialog1.dismiss();
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            //判断定位开关是否开启
            if (!SportUtils.isLocationOn(this)) {
                // Reached when permissions are held but the device location switch is off; the
                // button opens the location source settings.
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(getString(R.string.sport_open_gps_title))
                        .setMessage(getString(R.string.sport_open_gps_msg))
                        .addAction(getString(R.string.cancenl), (dialog1, which) -> dialog1.dismiss())
                        .addAction(getString(R.string.go_set), (dialog1, which) -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog1.dismiss();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            } else {
                Intent sIntent = new Intent(this, SportActivity.class);
                sIntent.putExtra("sportMode", sportMode);
                // The unit and 24-hour flags are read at launch and passed along, so the sport
                // screen starts with the settings current at that moment.
                sIntent.putExtra("startUnit", AppConfig.getInstance().isMetric());
                sIntent.putExtra("startTimeUnit", isHour24);
                // Only with a device connected is the sportLinkage extra added and a device
                // command scheduled.
                if (isConnectForNull()) {
                    sIntent.putExtra("sportLinkage", AppConfig.getInstance().getDeviceFun().isSportLinkage());
                    // Removing any pending resend first keeps repeated starts from queueing more
                    // than one delayed write.
                    handler.removeCallbacks(synDeviceGorun);
                    handler.postDelayed(synDeviceGorun,  4000);//4s 后同步启动一下
                    // Writes the start command now, only if the device supports linkage and the
                    // BLE manager reports a connection. The mode is mapped through Utils.getMode,
                    // and synDeviceGorun repeats the same write after 4000 ms.
                    if (AppConfig.getInstance().getDeviceFun().isSportLinkage() && MBleManager.getInstance().isConnect()) {
                        NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(Utils.getMode(sportMode), 1));
                    }
                }
                startActivity(sIntent);
                // Finishing removes this screen from the back stack, so backing out of the sport
                // screen does not return here.
                finish();
            }
        }
    }

    /**
     * 4s 后同步启动一下
     */
    private Runnable synDeviceGorun = new Runnable() {
        @Override
        public void run() {
            // Checks support and connection again when it runs, since the link may have dropped
            // during the 4-second wait. It uses this activity's sportMode.
            if (AppConfig.getInstance().getDeviceFun().isSportLinkage() && MBleManager.getInstance().isConnect()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(Utils.getMode(sportMode), 1));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the total when the user returns from the history, target or settings screens.
        getSportDistance();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_start;
    }
}
