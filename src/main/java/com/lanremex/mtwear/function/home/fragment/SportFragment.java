/*
 * Runs the sport-mode picker on the home screen. It shows a four-page ViewPager2 with a matching
 * row of titles, and the selected page decides which sport is started. Starting goes through a
 * chain before SportActivity opens: an optional request to the watch for its supported types, a
 * supported-type check, location and activity-recognition permissions, GPS on, and an optional
 * stop of a sport already running on the watch. EventBus string events and SportLinkageAck objects
 * carry the watch side of this flow. One Handler holds the delayed steps, so watch refusals can
 * cancel the pending start command.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportLinkageEntity;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.bean.SportLinkageAck;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.fragment.adapter.SportVpAdapter;
import com.lanremex.mtwear.function.sport.ModeRecordActivity;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.TypefaceUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for skin changes and sport-end notifications so the pager can be recoloured and its
 * history refreshed without rebuilding the fragment.
 */
public class SportFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener, SportEndHelper.SportEndListener {

    private TextView walkingTitleTv;
    private TextView runTitleTv;
    private TextView cyclingTitleTv;
    private TextView indoorTitleTv;
    private View walkingRbtn;
    private View runRbtn;
    private View indoorRbtn;
    private View cyclingRbtn;
    private ViewPager2 viewPager;

    /**
     * Title views in page order (walking, run, indoor, cycling), so list index i is coloured as
     * the title of page i.
     */
    private List<TextView> indicatorList = new ArrayList<>();
    private SportVpAdapter adapter;
    /**
     * Sport code passed to SportActivity and to the watch; it differs from the page index for the
     * last two pages (see changeIndicator).
     */
    private int sportMode = 0;
    /**
     * Last page reported by the pager; used for ModeRecordActivity and to redraw the indicator
     * after a skin change.
     */
    private int currentPage = 0;
    /**
     * 0 selects white for unselected titles; any other value uses the swatch colour.
     */
    private int skinType = 0;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sport;
    }
    /**
     * Kept so that startRun can dismiss the "already in sport" dialog after its delayed restart.
     */
    private QMUIDialog qmuiDialog;
    /**
     * Created at the end of init; holds startRun and synDeviceGorun, and is cleared in onDestroy.
     */
    private Handler handler;

    @Override
    protected void init() {
        SkinChangeHelper.getInstance().registerListener(this);
        skinType = AppConfig.getInstance().getSkinType();
        TypefaceUtils.setPingFangBold(walkingTitleTv, runTitleTv, cyclingTitleTv, indoorTitleTv);
        SportEndHelper.getInstance().registerListener(this);
        EventBus.getDefault().register(this);
        // The add order must follow the pager's page order, because changeIndicator colours titles
        // by list index.
        indicatorList.add(walkingTitleTv);
        indicatorList.add(runTitleTv);
        indicatorList.add(indoorTitleTv);
        indicatorList.add(cyclingTitleTv);

        // Each item is a page index; the adapter maps it to a sport layout.
        List<Integer> items = Arrays.asList(0, 1, 2, 3);
        adapter = new SportVpAdapter(R.layout.view_fragment_sport_mode_choose, items, skinType);
        adapter.setOnPagerViewClick(new SportVpAdapter.OnPagerViewClickListener() {
            @Override
            public void onModeRecordClick() {
                Intent intent = new Intent(mActivity, ModeRecordActivity.class);
                intent.putExtra("sportMode", currentPage);
                startActivity(intent);
            }

            @Override
            public void onStartSportClick() {
                // Marks this start as requested from the phone. Only while this flag is true does
                // the later "event_sport_linkage_start" event go on to startSport, and a refusing
                // ack clears it.
                isNormal=true;
                //运动 类型 上报
                if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSupportSportLinkageType()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.requestSportLinkageType());
                }else{
                    startSport();
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                changeIndicator(position);
            }
        });
        List<SportDataBean> historyList = DataManagerFactory.getInstance().getSportDataManager().queryAll();
        // A null or empty query leaves the adapter with the data it was built with.
        if (historyList != null && historyList.size() > 0) {
            adapter.updateData(historyList);
        }
        handler=new Handler();
    }

    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.sport_root_ll);
        walkingTitleTv = view.findViewById(R.id.fragment_sport_walking_title_tv);
        runTitleTv = view.findViewById(R.id.fragment_sport_run_title_tv);
        cyclingTitleTv = view.findViewById(R.id.fragment_sport_cycling_title_tv);
        indoorTitleTv = view.findViewById(R.id.fragment_sport_indoor_title_tv);
        viewPager = view.findViewById(R.id.fragment_sport_view_pager);
        walkingRbtn = view.findViewById(R.id.fragment_sport_walking_title_rbtn);
        runRbtn = view.findViewById(R.id.fragment_sport_run_title_rbtn);
        indoorRbtn = view.findViewById(R.id.fragment_sport_indoor_title_rbtn);
        cyclingRbtn = view.findViewById(R.id.fragment_sport_cycling_title_rbtn);
        mFragmentSportWalkingTitleRl = view.findViewById(R.id.fragment_sport_walking_title_rl);
        // All five clickable views share one handler that switches on the view id.
        mFragmentSportWalkingTitleRl.setOnClickListener(view1 -> onViewClicked(view1));
        mFragmentSportRunTitleRl = view.findViewById(R.id.fragment_sport_run_title_rl);
        mFragmentSportRunTitleRl.setOnClickListener(view1 -> onViewClicked(view1));
        mFragmentSportCyclingTitleRl = view.findViewById(R.id.fragment_sport_cycling_title_rl);
        mFragmentSportCyclingTitleRl.setOnClickListener(view1 -> onViewClicked(view1));
        mFragmentSportIndoorTitleRl = view.findViewById(R.id.fragment_sport_indoor_title_rl);
        mFragmentSportIndoorTitleRl.setOnClickListener(view1 -> onViewClicked(view1));
        mFragmentSportTitleTv = view.findViewById(R.id.fragment_sport_title_tv);
        // The page title id matches no case in onViewClicked, so tapping it selects page 0.
        mFragmentSportTitleTv.setOnClickListener(view1 -> onViewClicked(view1));
    }

    @Override
    public void onSportEnd() {
        //运动结束后重新查询全部运动记录并刷新
        List<SportDataBean> historyList = DataManagerFactory.getInstance().getSportDataManager().queryAll();
        if (historyList != null && historyList.size() > 0) {
            adapter.updateData(historyList);
        }
    }
    private CusPermissionPop cusPermissionPop;
    private View rootLayout;
    private View mFragmentSportWalkingTitleRl;
    private View mFragmentSportRunTitleRl;
    private View mFragmentSportCyclingTitleRl;
    private View mFragmentSportIndoorTitleRl;
    private View mFragmentSportTitleTv;

    private void startSport() {
        // Refuses to start only when the watch uses linkage, has reported its type list, and the
        // current sportMode is not in it. Without a reported list the check is skipped.
        if (AppConfig.getInstance().getDeviceFun().isSportLinkage() && AppConfig.getInstance().getSupportLinkageType() != null && !supportSport(sportMode)) {
            ToastTool.showNormalLong(mActivity, "当前运动不在列表中，请在设备”更多运动“中将当前类型添加至运动列表");
            return;
        }
        //首先判断是否所有权限都通过了
        //定位和运动计步权限都通过才可以
        int fineLocation = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean locationCheck = fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED;
        boolean allGrant;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (locationCheck) {
                int sport = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACTIVITY_RECOGNITION);
                allGrant = sport == PackageManager.PERMISSION_GRANTED;
            } else {
                allGrant = false;
            }
        } else {
            allGrant = locationCheck;
        }
        if (!allGrant) {
            // Requests fine location plus, on Q and above, activity recognition. The result comes
            // back in onRequestPermissionsResult under request code 1002.
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
            }
            String[] Ps = new String[permissions.size()];
            if (cusPermissionPop == null) {
                cusPermissionPop = new CusPermissionPop(getContext());
            }
            // The tip popup is shown above the system dialog and dismissed when the permission
            // result arrives.
            cusPermissionPop.showAtLocation(statusBarView, Gravity.TOP, 0, 0);
            String msg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                msg = getString(R.string.permission_location_recognition_tip);
            } else {
                msg = getString(R.string.permission_loaction_tip);
            }
            cusPermissionPop.setContent(msg);
            requestPermissions(permissions.toArray(Ps), 1002);
        } else {
            goSportActivity();
        }

    }

    /**
     * Linear search of the watch's reported type bytes for the code Utils.getMode gives for
     * sportMode; a null list yields false.
     */
    private boolean supportSport(int sportMode) {
        boolean support = false;
        if (AppConfig.getInstance().getSupportLinkageType() != null) {
            byte[] mModes = AppConfig.getInstance().getSupportLinkageType();
            for (byte mode : mModes) {
                if (mode == Utils.getMode(sportMode)) {
                    support = true;
                    break;
                }
            }

        }
        return support;
    }

    private void goSportActivity() {
        // With location services off, neither activity nor watch command is started. The user only
        // gets a choice to open the location settings and must tap start again.
        if (SportUtils.isLocationOn(mActivity)) {
            // Without linkage, no watch state needs checking, so the activity opens directly.
            if (!AppConfig.getInstance().getDeviceFun().isSportLinkage()) {
                startSportAct();
            } else {
                isRestart();
            }
        } else {
            //如果没有打开GPS，弹出对话框，由用户选择。
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(getString(R.string.sport_open_gps_title))
                    .setMessage(getString(R.string.sport_open_gps_msg))
                    .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(i);
                        dialog1.dismiss();
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    //如果手环当前处于运动中，让用户有选择停止之前运动的选择
    private void isRestart() {
        SportLinkageEntity entity = AppConfig.getInstance().getCurSportLinkageEntity();
        if (MBleManager.getInstance().isConnect() && entity != null && entity.getState() >= 0 && entity.getState() < 4) {
            qmuiDialog = new QMUIDialog.MessageDialogBuilder(mActivity).setTitle("")
                    .setMessage("检测到手表已在运动中，是否结束当前运动重新开始")
                    .addAction(getString(R.string.cancenl), (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(getString(R.string.text_confirm), (dialog, index) -> {
                        NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(entity.getMode(), 4));
                        // Removing before posting keeps repeated confirm taps from queueing more
                        // than one restart.
                        handler.removeCallbacks(startRun);
                        handler.postDelayed(startRun, 1000);
                    })
                    .create();
            qmuiDialog.setCancelable(false);
            qmuiDialog.show();
        } else {
            startSportActWrite();
        }


    }

    /**
     * Delayed continuation of the restart confirmation: launches the sport, then closes the dialog
     * that was left open during the one-second wait.
     */
    private Runnable startRun = new Runnable() {
        @Override
        public void run() {
            startSportActWrite();
            qmuiDialog.dismiss();
        }
    };

    private void startSportActWrite() {
        // Launches only when the watch is disconnected, linkage is off, or BleUtils reports the
        // device idle. A connected linkage watch that is not idle gets neither the activity nor
        // the start command.
        if (!(MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSportLinkage() && !BleUtils.isDeviceIdle())) {
            handler.removeCallbacks(synDeviceGorun);
            // The start command for the watch is sent 4000 ms after the activity opens, giving an
            // ack from the watch time to cancel it through rmeoveSynDeviceGorun.
            handler.postDelayed(synDeviceGorun, 4000);
            startSportAct();
        }
    }

    private void startSportAct() {
        Intent intent = new Intent(mActivity, SportActivity.class);
        intent.putExtra("sportMode", sportMode);
        intent.putExtra("startUnit", AppConfig.getInstance().isMetric());
        //获取时间单位
        intent.putExtra("startTimeUnit", AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());
        // The "sportLinkage" extra is only added when the activity's isConnectForNull returns
        // true.
        if (mActivity.isConnectForNull()) {
            intent.putExtra("sportLinkage", AppConfig.getInstance().getDeviceFun().isSportLinkage());
        }
        intent.putExtra("startUnit", AppConfig.getInstance().isMetric());
        startActivity(intent);
    }

    /**
     * Sends state 1 for the current sportMode to the watch, provided linkage is still on and the
     * watch is still connected when the delay ends.
     */
    private Runnable synDeviceGorun = new Runnable() {
        @Override
        public void run() {
            if (AppConfig.getInstance().getDeviceFun().isSportLinkage() && MBleManager.getInstance().isConnect()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(Utils.getMode(sportMode), 1));
            }
        }
    };


    /**
     * Hides all four underline views, shows the chosen one and sets sportMode. Pages 0 and 1 keep
     * their index, page 2 (indoor) maps to 3, and page 3 (cycling) maps to 3 − 1 = 2. An index
     * outside 0–3 hides every underline and leaves sportMode unchanged.
     */
    private void changeIndicator(int sportIndex) {
        walkingRbtn.setVisibility(View.INVISIBLE);
        runRbtn.setVisibility(View.INVISIBLE);
        indoorRbtn.setVisibility(View.INVISIBLE);
        cyclingRbtn.setVisibility(View.INVISIBLE);
        switch (sportIndex) {
            case 0:
                sportMode = sportIndex;
                walkingRbtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                sportMode = sportIndex;
                runRbtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                sportMode = 3;
                indoorRbtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                sportMode = sportIndex - 1;
                cyclingRbtn.setVisibility(View.VISIBLE);
                break;
        }
        // The selected title takes the checked colour; the others take white or the swatch colour
        // depending on skinType.
        for (int i = 0; i < indicatorList.size(); i++) {
            if (i != sportIndex) {
                indicatorList.get(i).setTextColor(skinType == 0 ? Color.WHITE : getResources().getColor(R.color.watch_face_text_swatches_8_13));
            } else {
                indicatorList.get(i).setTextColor(getResources().getColor(R.color.sport_title_checked));
            }
        }
    }

    private void onViewClicked(View v) {
        int index = 0;
        // Maps the tapped title to its page index. Any unmatched id, such as the page title, keeps
        // the default 0.
        switch (v.getId()) {
            case R.id.fragment_sport_walking_title_rl:
                index = 0;
                break;
            case R.id.fragment_sport_run_title_rl:
                index = 1;
                break;
            case R.id.fragment_sport_indoor_title_rl:
                index = 2;
                break;
            case R.id.fragment_sport_cycling_title_rl:
                index = 3;
                break;
        }
        // Set before the pager moves so the colours update at once; onPageSelected then repeats
        // the call and updates currentPage.
        changeIndicator(index);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onSkinChange() {
        SkinManager.getInstance().changeSkin(rootLayout);
        // Reads skinType again before recolouring so the unselected titles pick the new palette.
        skinType = AppConfig.getInstance().getSkinType();
        changeIndicator(currentPage);
        adapter.updateSkin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These listeners were registered in init and are released with the view, while EventBus
        // and the handler stay until onDestroy.
        SkinChangeHelper.getInstance().unRegisterListener(this);
        SportEndHelper.getInstance().unRegisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending runnable, so no delayed restart or watch command
        // fires after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private boolean isNormal;
    //手表前端控制运动
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBind(String event) {
        switch (event) {
            case "event_sport_linkage_start":
                if(!isNormal){
                    return;
                }
                startSport();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        boolean isAllGranted = true;
        for (int grant : grantResults) {
            // 只要有一个权限没有被授予, 则置为 false
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        switch (requestCode) {
            case 1002:
                if (isAllGranted) {
                    goSportActivity();
                } else {
                    String title, msg;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        title = getString(R.string.permission_no_sport_title);
                        msg = getString(R.string.permission_no_sport_msg);
                    } else {
                        title = getString(R.string.permission_no_location_title);
                        msg = getString(R.string.permission_no_location_msg);
                    }
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(title)
                            .setMessage(msg)
                            .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                            .addAction(getString(R.string.go_set), (dialog12, index) -> {
                                dialog12.dismiss();
                                goSettingPage();
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }

    private void goSettingPage() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK opens the app's system details page in its own task; the package URI selects
        // this app.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        startActivity(i);
    }

    //接收运动界面的暂停、继续、结束消息并同步给手表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportActivityEvent(String msg) {
        int stat = 0;
        switch (msg) {
            case "SPORTACTIVITY_PAUSE":
                stat = 2;
                break;
            case "SPORTACTIVITY_CONTINUE":
                stat = 3;
                break;
            case "SPORTACTIVITY_END":
                stat = 4;
                break;
        }
        SportLinkageEntity entity = AppConfig.getInstance().getCurSportLinkageEntity();
        //手表前后台协调
        if (entity != null && entity.getState() == stat) {
            entity.setState(stat);
            AppConfig.getInstance().setCurSportLinkageEntity(entity);
        } else {
            // stat ≥ 2 keeps unknown strings from writing a command. The stored entity is updated
            // before the write so it matches the state just sent.
            if (stat >= 2 && AppConfig.getInstance().getDeviceFun().isSportLinkage() && MBleManager.getInstance().isConnect()) {
                if (entity != null) {
                    entity.setState(stat);
                    AppConfig.getInstance().setCurSportLinkageEntity(entity);
                }
                NotifyWriteUtils.getInstance().write(CommandUtils.settingSportLinkage(Utils.getMode(sportMode), stat));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportLinkageAck(SportLinkageAck ack) {
        // Ack states 5 to 8 and 255 are the watch refusing or failing. Each one shows a toast and
        // cancels the pending delayed start command; any other state is ignored.
        if (ack.getState() == 5) {
            ToastTool.showNormalShort(getContext(), "手表锁屏中，请解锁后重试");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 6) {
            ToastTool.showNormalShort(getContext(), "手表充电中，请退出充电后重试");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 7) {
            ToastTool.showNormalShort(getContext(), "检测到手表已在运动中，是否结束当前运动重新开始");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 8) {
            ToastTool.showNormalShort(getContext(), "手表通话中，请结束通话后重试");
            rmeoveSynDeviceGorun();
        } else if (ack.getState() == 255) {
            ToastTool.showNormalShort(getContext(), "运动联动异常");
            rmeoveSynDeviceGorun();
        }
    }
    /**
     * Clears isNormal so a later "event_sport_linkage_start" is ignored until the next start tap,
     * and drops the queued synDeviceGorun.
     */
    private void rmeoveSynDeviceGorun(){
        isNormal=false;
        handler.removeCallbacks(synDeviceGorun);
    }
}
