/*
 * Shows one health-history chart at a time (heart rate, blood pressure, sleep, blood oxygen or
 * blood glucose) by swapping fragments in a single container according to the shared field type.
 * init reads the launch extras and the storage setting, calls setTitleAndFragment for the first
 * screen, then builds the list of switchable titles from the device's function codes and
 * per-metric config switches. Picking a title in the toggle popup maps the text back to a type and
 * calls setTitleAndFragment again. The calendar button asks the visible fragment for its mode,
 * opens a date picker, turns the picked date into a period offset and passes it to that fragment's
 * onCalendarSelect. init reads views that bindView assigns, so bindView must run first, and the
 * EventBus registration in init is paired with the unregister in onDestroy.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.home.fragment.GT9Glu.GluRecordGT9Activity;
import com.lanremex.mtwear.function.home.fragment.GT9Glu.HistoryGluGT9Fragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.PreviewTitleSelectAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryGluFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryLocalBoFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryLocalBpFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryLocalHrFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryOfBoFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryOfBpFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryOfHrFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.NewHistoryOfSleepFragment;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.calendar.DialogCalendar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.view.MarqueeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthHistoryActivity extends BaseActivity {

    private final int REQUEST_CALENDAR = 1000;

    //标题
    private MarqueeTextView titleTv;
    //返回
    private ImageView backImg;
    //右上角图片按钮
    private ImageView historyToggleImg,historyCalendarImg, historyRecordImg;
    /**
     * The returned layout must contain every id that bindView looks up, and the container that
     * setTitleAndFragment replaces.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_history;
    }

    /**
     * These hold the same header views as backImg, historyCalendarImg, historyRecordImg and
     * historyToggleImg, looked up again as plain View; they are used only to attach click
     * listeners.
     */
    private View mHealthHistoryBackImg;// 返回
    private View mHealthHistoryCalendarImg;// 日历
    private View mHealthHistoryRecordImg;// 血糖记录
    private View mHealthHistoryToggleImg;// 右上角切换标题


    /**
     * These codes arrive in the "value" intent extra, are kept in type, and drive the switches in
     * setTitleAndFragment, onClick and the calendar callback, so each must stay distinct.
     */
    public static final int HISTORY_OF_HR = 0;//心率
    public static final int HISTORY_OF_BP = 1;//血压
    public static final int HISTORY_OF_SLEEP = 2;//睡眠
    public static final int HISTORY_OF_BO = 3;//血氧
    public static final int HISTORY_OF_GLU = 4;//血糖


    /**
     * All nine fragments are created once in init and reused. The calendar paths call the same
     * instances that setTitleAndFragment put into the container, so they must not be recreated
     * elsewhere.
     */
    private HistoryOfHrFragment hrFragment;
    private HistoryOfBpFragment bpFragment;
    private HistoryLocalHrFragment localHrFragment;
    private HistoryLocalBpFragment localBpFragment;
    private HistoryLocalBoFragment localBoFragment;
    private NewHistoryOfSleepFragment sleepFragment;
    private HistoryGluFragment gluFragment;
    private HistoryGluGT9Fragment gluGTFragment;
    private HistoryOfBoFragment boFragment;
    //数据存储位置:1 表示存在app上;2 表示存在云端;
    private int localOrCloud;
    /**
     * 0 selects the dark header colours and white icons in every branch below; any other value
     * selects the light set.
     */
    private int skinType;

    /**
     * Changed by popup item clicks; the calendar callback reads it at the moment a date is picked,
     * not when the dialog opened.
     */
    private int type = 0;//0:心率，1:血压，2:睡眠，3:血氧，4:血糖

    /**
     * Built in init and handed to the popup only when the popup is first created in onClick.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Created lazily on the first toggle click and reused afterwards. It shares
     * titleSelectAdapter, so onDeviceFunUpdate's new list shows the next time it opens.
     */
    private QMUIPopup qmuiPopup;
    private RelativeLayout titleRl;
    private PreviewTitleSelectAdapter titleSelectAdapter;

    private boolean showMeasureRightImg = true;
    private boolean showRightImg = true;

    /**
     * Period offset written by the calendar callback and passed to the current fragment's
     * onCalendarSelect; 0 is the current period, and a past month or year gives a negative value.
     */
    private int selectIndex = 0;
    /**
     * Android applies a theme only to views inflated after setTheme, so the skin has to be chosen
     * in this hook, before the layout is set.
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

    /**
     * Order matters here: setTitleAndFragment uses localOrCloud and type, so both are read before
     * it runs. The title list and click listener are built afterwards because they are needed only
     * once the popup opens.
     */
    @Override
    protected void init() {
        // Subscribes onDeviceFunUpdate; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        hrFragment = new HistoryOfHrFragment();
        bpFragment = new HistoryOfBpFragment();
        localHrFragment = new HistoryLocalHrFragment();
        localBpFragment = new HistoryLocalBpFragment();
        localBoFragment = new HistoryLocalBoFragment();
        sleepFragment = new NewHistoryOfSleepFragment();
        gluFragment = new HistoryGluFragment();
        gluGTFragment = new HistoryGluGT9Fragment();
        boFragment = new HistoryOfBoFragment();

        // 1 means local data. setTitleAndFragment treats 1 as local and anything else as cloud,
        // while onClick treats 2 as cloud and anything else as local; for the values 1 and 2 both
        // pick the same fragment.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();

        showRightImg = getIntent().getBooleanExtra("showRightImg", true);
        showMeasureRightImg = getIntent().getBooleanExtra("showMeasureRightImg", true);
        // The launch extra selects the first chart; without it heart rate is shown.
        type = getIntent().getIntExtra("value", HISTORY_OF_HR);
        boolean showHistoryToggleImg = getIntent().getBooleanExtra("showHistoryToggleImg", true);
        // INVISIBLE hides the arrow but keeps its space, so the rest of the header does not move.
        historyToggleImg.setVisibility(showHistoryToggleImg ? View.VISIBLE : View.INVISIBLE);
        setTitleAndFragment();
        // Reapplies the header icons after setTitleAndFragment. For sleep this sets the white
        // icons even when setTitleAndFragment opened the separate sleep activity instead of
        // styling the header.
        if (type == HISTORY_OF_SLEEP) {
            historyCalendarImg.setImageResource(R.mipmap.icon_history_white_calendar);
            historyRecordImg.setVisibility(View.GONE);
            backImg.setImageResource(R.mipmap.icon_back_white);
        } else if (type == HISTORY_OF_GLU) {
            backImg.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
            historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
            historyRecordImg.setVisibility(View.VISIBLE);
            historyRecordImg.setImageResource(skinType == 0 ? R.mipmap.icon_glu_record_dark : R.mipmap.icon_glu_record);
        } else {
            backImg.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
            historyRecordImg.setVisibility(View.GONE);
            historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
        }
        // Local index of the title to highlight; it shadows the field of the same name, which init
        // leaves unchanged.
        int selectIndex = 0;

        List<String> titles = new ArrayList<>();
        // Titles are built only when device function info is stored; otherwise the list stays
        // empty and every indexOf below gives -1.
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (deviceFunEvent != null) {
            // hrFun codes: any nonzero value adds heart rate, 2 or 4 add blood pressure, 3 or 4
            // add blood oxygen, and sleep is always added. For example, hrFun 4 gives [heart rate,
            // blood pressure, sleep, blood oxygen], and hrFun 3 gives [heart rate, sleep, blood
            // oxygen].
            if (deviceFunEvent.getHrFun() != 0) {
                titles.add(getString(R.string.home_tab_hr));
            }
            if (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4) {
                titles.add(getString(R.string.home_tab_blood));
            }
            titles.add(getString(R.string.home_tab_sleep));
            if (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4) {
                titles.add(getString(R.string.ox_text));
            }
            // For each metric whose config switch is 1, its hidden switch decides the outcome: 1
            // removes the title, and anything else appends it if absent. Appended titles go after
            // sleep, so with hrFun 1 and blood pressure configured visible, the list is [heart
            // rate, sleep, blood pressure]. Glucose can enter the list only through this block.
            DeviceSettingInfoBean deviceSettingInfo = AppConfig.getInstance().getDeviceSettingInfo();
            if(deviceSettingInfo!=null && deviceSettingInfo.getHealthyShapeBean() != null){
                if(deviceSettingInfo.getHealthyShapeBean().getHrConfigSwitch() == 1){
                    String heart = getString(R.string.home_tab_hr);
                    if(deviceSettingInfo.getHealthyShapeBean().getHrHiddenSwitch() == 1){
                        if(titles.contains(heart)) {
                            titles.remove(heart);
                        }
                    }else {
                        if(!titles.contains(heart)) {
                            titles.add(heart);
                        }
                    }
                }
                if(deviceSettingInfo.getHealthyShapeBean().getBoConfigSwitch() == 1){
                    String bo = getString(R.string.ox_text);
                    if(deviceSettingInfo.getHealthyShapeBean().getBoHiddenSwitch() == 1){
                        if(titles.contains(bo)) {
                            titles.remove(bo);
                        }
                    }else {
                        if(!titles.contains(bo)) {
                            titles.add(bo);
                        }
                    }
                }
                if(deviceSettingInfo.getHealthyShapeBean().getBpConfigSwitch() == 1){
                    String bp = getString(R.string.home_tab_blood);
                    if(deviceSettingInfo.getHealthyShapeBean().getBpHiddenSwitch() == 1){
                        if(titles.contains(bp)) {
                            titles.remove(bp);
                        }
                    }else {
                        if(!titles.contains(bp)) {
                            titles.add(bp);
                        }
                    }
                }
                if(deviceSettingInfo.getHealthyShapeBean().getBsConfigSwitch() == 1){
                    String bs = getString(R.string.glu_text);
                    if(deviceSettingInfo.getHealthyShapeBean().getBsHiddenSwitch() == 1){
                        if(titles.contains(bs)) {
                            titles.remove(bs);
                        }
                    }else {
                        if(!titles.contains(bs)) {
                            titles.add(bs);
                        }
                    }
                }
            }
        }
        // indexOf returns -1 when the requested chart's title is not in the list, for example
        // glucose without its config switch, and that -1 is passed to the adapter as the
        // highlight.
        if (type == HISTORY_OF_HR) {
            selectIndex = titles.indexOf(getString(R.string.home_tab_hr));
        } else if (type == HISTORY_OF_BP) {
            selectIndex = titles.indexOf(getString(R.string.home_tab_blood));
        } else if (type == HISTORY_OF_BO) {
            selectIndex = titles.indexOf(getString(R.string.ox_text));
        } else if (type == HISTORY_OF_SLEEP) {
            selectIndex = titles.indexOf(getString(R.string.home_tab_sleep));
        } else if (type == HISTORY_OF_GLU) {
            selectIndex = titles.indexOf(getString(R.string.glu_text));
        }

        titleSelectAdapter = new PreviewTitleSelectAdapter(this, type, titles);
        titleSelectAdapter.setSelectIndex(selectIndex);

        // Maps the clicked title back to a type by comparing it with the localized strings, so
        // titles must be exactly these getString values; text that matches none of them leaves
        // type unchanged.
        itemClickListener = (parent, view, position, id) -> {

            String item = (String) titleSelectAdapter.getItem(position);
            if (item.equals(getString(R.string.home_tab_hr))) {
                type = HISTORY_OF_HR;
            } else if (item.equals(getString(R.string.home_tab_blood))) {
                type = HISTORY_OF_BP;
            } else if (item.equals(getString(R.string.home_tab_sleep))) {
                type = HISTORY_OF_SLEEP;
            } else if (item.equals(getString(R.string.glu_text))){
                type = HISTORY_OF_GLU;
            } else if (item.equals(getString(R.string.ox_text))){
                type = HISTORY_OF_BO;
            }
            // Moves the highlight to the clicked row before swapping the fragment. The arrow is
            // reset here as well as in the popup's onDismiss.
            titleSelectAdapter.setSelectIndex(position);
            setTitleAndFragment();
            historyToggleImg.setRotation(0);
            if(qmuiPopup != null){
                qmuiPopup.dismiss();
            }

        };
    }

    /**
     * Looks up the header views once into the typed fields and once into the View fields; both
     * sets point to the same four ids.
     */
    @Override
    protected void bindView() {

        titleRl = findViewById(R.id.health_title_rl);

        titleTv = findViewById(R.id.health_history_title_tv);

        historyToggleImg = findViewById(R.id.health_history_toggle_img);
        historyCalendarImg = findViewById(R.id.health_history_calendar_img);
        historyRecordImg = findViewById(R.id.health_history_record_img);
        backImg = findViewById(R.id.health_history_back_img);

        // 右上角日历
        mHealthHistoryCalendarImg = findViewById(R.id.health_history_calendar_img);
        // 右上角切换标题按钮
        mHealthHistoryToggleImg = findViewById(R.id.health_history_toggle_img);
        mHealthHistoryRecordImg = findViewById(R.id.health_history_record_img);
        mHealthHistoryBackImg = findViewById(R.id.health_history_back_img);
        // All four buttons go to onClick, which tells them apart by view id.
        mHealthHistoryCalendarImg.setOnClickListener(view -> onClick(view));
        mHealthHistoryToggleImg.setOnClickListener(view -> onClick(view));
        mHealthHistoryRecordImg.setOnClickListener(view -> onClick(view));
        mHealthHistoryBackImg.setOnClickListener(view -> onClick(view));
    }

    /**
     * The back button finishes; the calendar button opens the date picker in the mode of the
     * visible fragment; the record button opens a glucose record screen; the toggle button shows
     * the title popup under the title.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.health_history_back_img:
                finish();
                break;
            case R.id.health_history_calendar_img:
                // Each case asks the fragment that setTitleAndFragment would have shown for its
                // current mode, because the mode decides how setCalenderDialog turns a date into
                // an offset.
                switch (type) {
                    case HISTORY_OF_HR:
                        if (localOrCloud == 2) {
                            setCalenderDialog(hrFragment.getMode());
                        } else {
                            setCalenderDialog(localHrFragment.getMode());
                        }
                        break;
                    case HISTORY_OF_BP:
                        if (localOrCloud == 2) {
                            setCalenderDialog(bpFragment.getMode());
                        } else {
                            setCalenderDialog(localBpFragment.getMode());
                        }

                        break;
                    case HISTORY_OF_SLEEP:
                        setCalenderDialog(sleepFragment.getDayMode());
                        break;
                    case HISTORY_OF_GLU:
                        // The glucose fragment is chosen by whether the saved device's name
                        // contains "GT9". With no saved device, gluFragment is used.
                        // setTitleAndFragment and the calendar callback repeat this test, so all
                        // three must stay in sync.
                        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                        if (deviceBean != null) {
                            if (deviceBean.getName().contains("GT9")) {
                                setCalenderDialog(gluGTFragment.getGluMode());
                            } else {
                                setCalenderDialog(gluFragment.getGluMode());
                            }
                        } else {
                            setCalenderDialog(gluFragment.getGluMode());
                        }
                        break;
                    case HISTORY_OF_BO:
                        if (localOrCloud == 2) {
                            setCalenderDialog(boFragment.getMode());
                        } else {
                            setCalenderDialog(localBoFragment.getMode());
                        }
                        break;
                }


                break;
            case R.id.health_history_record_img:
                // Same device-name test, here choosing which glucose record activity to open.
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceBean != null) {
                    if (deviceBean.getName().contains("GT9")) {
                        showActivity(GluRecordGT9Activity.class);
                    } else {
                        showActivity(GluRecordActivity.class);
                    }
                } else {
                    showActivity(GluRecordActivity.class);
                }

                break;
            case R.id.health_history_toggle_img:
                //标题切换
                historyToggleImg.setRotation(180);
                // Built once as a 160 by 300 dp list with a 0.6 dim and a shadow, offset from the
                // title; later clicks reuse it with its shared adapter and listener.
                if(qmuiPopup ==null){
                    qmuiPopup = QMUIPopups.listPopup(this,
                                    QMUIDisplayHelper.dp2px(this, 160),
                                    QMUIDisplayHelper.dp2px(this, 300),
                                    titleSelectAdapter,
                                    itemClickListener)
                            .dimAmount(0.6f)
                            .arrow(false)
                            .animStyle(3)
                            .preferredDirection(0)
                            .shadow(true)
                            .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
                            .offsetX(QMUIDisplayHelper.dp2px(this, 80))
                            .onDismiss(()-> historyToggleImg.setRotation(0));
                }
                qmuiPopup.show(titleTv);
                break;
        }
    }

    /**
     * Only defers to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Replaces the container's fragment to match type and restyles the header. Most charts follow
     * skinType; sleep uses a fixed purple header with white icons. Every case that shows a
     * fragment uses replace, so only one chart is in the container at a time.
     */
    private void setTitleAndFragment() {
        switch (type) {
            case HISTORY_OF_HR:
                //心率
                titleTv.setText(R.string.home_tab_hr);
                // Only value 1 selects the local fragment; any other storage value shows the cloud
                // one.
                if (localOrCloud == 1) {
                    getSupportFragmentManager().beginTransaction().
                            replace(R.id.health_history_container_ll, localHrFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().
                            replace(R.id.health_history_container_ll, hrFragment).commit();
                }
                titleRl.setBackgroundColor(ContextCompat.getColor(this, skinType == 0 ? R.color.color_black_5 : R.color.white));
                titleTv.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.black));
                backImg.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
                historyRecordImg.setVisibility(View.GONE);
                historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
                break;
            case HISTORY_OF_BP:
                //血压
                titleTv.setText(R.string.home_tab_blood);
                if (localOrCloud == 1) {
                    getSupportFragmentManager().beginTransaction().
                            replace(R.id.health_history_container_ll, localBpFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().
                            replace(R.id.health_history_container_ll, bpFragment).commit();
                }
                titleRl.setBackgroundColor(ContextCompat.getColor(this, skinType == 0 ? R.color.color_black_5 : R.color.white));
                titleTv.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.black));
                backImg.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
                historyRecordImg.setVisibility(View.GONE);
                historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
                break;
            case HISTORY_OF_SLEEP:
                //睡眠
                boolean isLocal = (Boolean) SpUtils.getData("key_last_5610algsleep", false);
                DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
                if (isLocal || (deviceFun != null && deviceFun.isIs5610AlgSleep())) {
                    showActivity(SleepAnalysisActivity.class);
                } else {
                    titleTv.setText(R.string.home_tab_sleep);
                    titleTv.setTextColor(ContextCompat.getColor(this, R.color.color_white_black));
                    titleRl.setBackgroundColor(ContextCompat.getColor(this, R.color.color_purple_11));
                    historyCalendarImg.setImageResource(R.mipmap.icon_history_white_calendar);
                    backImg.setImageResource(R.mipmap.icon_back_white);
                    historyRecordImg.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().
                            replace(R.id.health_history_container_ll, sleepFragment).commit();
                }

                break;
            case HISTORY_OF_GLU:
                //血糖
                titleTv.setText(R.string.glu_text);
                titleRl.setBackgroundColor(ContextCompat.getColor(this, skinType == 0 ? R.color.color_black_5 : R.color.white));
                titleTv.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.black));
                backImg.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
                historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
                historyRecordImg.setVisibility(View.VISIBLE);
                historyRecordImg.setImageResource(skinType == 0 ? R.mipmap.icon_glu_record_dark : R.mipmap.icon_glu_record);
                // With no saved device, or a name without "GT9", the regular glucose fragment is
                // shown.
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceBean != null) {
                    if (deviceBean.getName().contains("GT9")) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, gluGTFragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, gluFragment).commit();
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, gluFragment).commit();
                }

                break;
            case HISTORY_OF_BO:
                //血氧
                titleTv.setText(R.string.ox_text);
                if (localOrCloud == 1) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, localBoFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, boFragment).commit();
                }
                titleRl.setBackgroundColor(ContextCompat.getColor(this, skinType == 0 ? R.color.color_black_5 : R.color.white));
                titleTv.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.black));
                backImg.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
                historyRecordImg.setVisibility(View.GONE);
                historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
                break;
        }
    }

    /**
     * Rebuilds the title list when new device functions arrive on the main thread, using the same
     * hrFun rules as init. Glucose is added according to AppConfig's stored device info rather
     * than the event, and the config and hidden switches from init are not applied here. type and
     * the adapter's selected index are left as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFunUpdate(DeviceFunEvent event) {
        if (event == null) {
            return;
        }
        List<String> titles = new ArrayList<>();
        if (event.getHrFun() != 0) {
            titles.add(getString(R.string.home_tab_hr));
        }
        if (event.getHrFun() == 2 || event.getHrFun() == 4) {
            titles.add(getString(R.string.home_tab_blood));
        }
        titles.add(getString(R.string.home_tab_sleep));
        if (event.getHrFun() == 3 || event.getHrFun() == 4) {
            titles.add(getString(R.string.ox_text));
        }
        if (AppConfig.getInstance().getDeviceFun().isGluRecord()){
            titles.add(getString(R.string.glu_text));
        }
        // The popup reads from this adapter, so the new list appears the next time it opens.
        titleSelectAdapter.setDataList(titles);

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so that no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens a full-screen calendar popup, dims the window to half opacity, and on a pick converts
     * the date into a period offset for the current fragment. For most charts mode 0, 1, 2 and 3
     * mean day, week, month and year. For sleep the same units sit one mode higher: 1 is day, 2 is
     * week and 3 is month.
     */
    private void setCalenderDialog(int mode) {
        View calenderView = LayoutInflater.from(this).inflate(R.layout.dialog_calender, null);
        PopupWindow calenderPopWindow = new PopupWindow(calenderView);
        calenderPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        calenderPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        calenderPopWindow.setTouchable(true);
        // A focusable popup takes input away from the activity, so the back key and outside
        // touches go to it.
        calenderPopWindow.setFocusable(true);
        Utils.backgroundAlpha(0.5f, this);
        // The calendar opens on today's date in the yyyy-MM-dd form that the month and year
        // branches later cut with substring.
        String dateTime = DateUtil.yyyy_MM_dd.format(new Date());
        DialogCalendar calendarView = calenderView.findViewById(R.id.calendar);
        calendarView.setDate(dateTime);
        calendarView.setType(1);
        // Tapping this area dismisses without a selection; the dismiss listener still restores the
        // window's opacity.
        LinearLayout layout = calenderView.findViewById(R.id.down_ll);
        calendarView.setOnDateSelected(new DialogCalendar.OnDateSelected() {
            @Override
            public void selected(String date) {


                // mode was captured when the dialog opened, while type and localOrCloud are read
                // now, when the date is picked.
                switch (mode) {
                    case 0:
                        if (type == HISTORY_OF_SLEEP) {

                        } else {
                            //按天算差值
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date next = new Date();
                            Date first = null;
                            try {
                                first = sdf.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The day offset comes from DateUtil.getDiffDays, with today first and
                            // the picked date second.
                            selectIndex = DateUtil.getDiffDays(next, first);
                        }

                        break;
                    case 1:
                        if (type == HISTORY_OF_SLEEP) {
                            //按天算差值
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date next = new Date();
                            Date first = null;
                            try {
                                first = sdf.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            selectIndex = DateUtil.getDiffDays(next, first);
                        } else {
                            //按周算差值
                            Date thisSunday = DateUtil.getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));//获取本周末一天

                            // Both dates are moved to the Sunday of their week before the day
                            // difference is taken, so any two days in the same week give the same
                            // offset.
                            Date firstSunDay = DateUtil.getWeekSunday(date);
                            selectIndex = DateUtil.getDiffDays(thisSunday, firstSunDay);
                        }
                        break;
                    case 2:
                        if (type == HISTORY_OF_SLEEP) {
                            //按周算差值
                            Date thisSunday = DateUtil.getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));//获取本周末一天

                            Date firstSunDay = DateUtil.getWeekSunday(date);
                            selectIndex = DateUtil.getDiffDays(thisSunday, firstSunDay);
                        } else {
                            //按月算差值
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                            // The substring positions rely on the "yyyy-MM" pattern putting the
                            // year at 0 to 4 and the month at 5 to 7, and on the picked date
                            // having the same layout.
                            int nowYear = Integer.parseInt(sdf.format(new Date()).substring(0, 4));
                            int nowMon = Integer.parseInt(sdf.format(new Date()).substring(5, 7));
                            int timeYear = Integer.parseInt(date.substring(0, 4));
                            int timeMon = Integer.parseInt(date.substring(5, 7));
                            int timeDay = Integer.parseInt(date.substring(8, 10));
                            int differ = 0;
                            // Worked example with today in month 5 of year Y: picking month 2 of Y
                            // gives 2 - 5 = -3. Picking month 11 of Y-1 gives (11 - 12) - 0 - 5 =
                            // -6. Picking month 11 of Y-2 gives -1 - 12 - 5 = -18, which matches
                            // the months counted back.
                            if (timeYear != nowYear) {
                                differ += timeMon - 12;
                                differ -= (nowYear - timeYear - 1) * 12;
                            } else {
                                differ += timeMon;
                            }
                            differ -= nowMon;
                            selectIndex = differ;
                        }

                        break;
                    case 3:
                        if (type == HISTORY_OF_SLEEP) {
                            //按月算差值
                            SimpleDateFormat    sdf    = new SimpleDateFormat("yyyy-MM");
                            int             timeYear  = Integer.parseInt(date.substring(0,4));
                            int             timeMon   = Integer.parseInt(date.substring(5,7));
                            int             nowYear = Integer.parseInt(sdf.format(new Date()).substring(0, 4));
                            int nowMon = Integer.parseInt(sdf.format(new Date()).substring(5, 7));
                            int timeDay = Integer.parseInt(date.substring(8, 10));
                            int differ = 0;
                            // Same month arithmetic as the non-sleep month branch: a pick in an
                            // earlier year starts at timeMon - 12, loses 12 for each whole year in
                            // between, and then subtracts the current month.
                            if (timeYear != nowYear) {
                                differ += timeMon - 12;
                                differ -= (nowYear - timeYear - 1) * 12;
                            } else {
                                differ += timeMon;
                            }
                            differ -= nowMon;
                            selectIndex = differ;
                        } else {
                            //按年算差值
                            SimpleDateFormat    sdf    = new SimpleDateFormat("yyyy-MM");
                            // The result is the picked year minus the current year: two years
                            // back gives -2, the current year gives 0.
                            int             pickedYear = Integer.parseInt(date.substring(0, 4));
                            int nowYear = Integer.parseInt(sdf.format(new Date()).substring(0, 4));

                            selectIndex = pickedYear - nowYear;
                        }

                        break;
                }
                // Sends the offset to the fragment that matches type and storage. The cloud
                // fragments are chosen by localOrCloud != 1, the same test setTitleAndFragment
                // uses to display them.
                if (type == HISTORY_OF_HR) {
                    if (localOrCloud != 1) {
                        hrFragment.onCalendarSelect(selectIndex);
                    } else {
                        localHrFragment.onCalendarSelect(selectIndex);
                    }
                } else if (type == HISTORY_OF_BP) {
                    if (localOrCloud != 1) {
                        bpFragment.onCalendarSelect(selectIndex);
                    } else {
                        localBpFragment.onCalendarSelect(selectIndex);
                    }
                } else if (type == HISTORY_OF_BO) {
                    if (localOrCloud != 1) {
                        boFragment.onCalendarSelect(selectIndex);
                    } else {
                        localBoFragment.onCalendarSelect(selectIndex);
                    }
                } else if (type == HISTORY_OF_SLEEP) {
                    sleepFragment.onCalendarSelect(selectIndex);
                } else if (type == HISTORY_OF_GLU) {
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    if (deviceBean != null) {
                        if (deviceBean.getName().contains("GT9")) {
                            gluGTFragment.onCalendarSelect(selectIndex);
                        } else {
                            gluFragment.onCalendarSelect(selectIndex);
                        }
                    } else {
                        gluFragment.onCalendarSelect(selectIndex);
                    }
                }
                // Dismissing here also runs the dismiss listener, so the dimmed window is restored
                // after every pick.
                calenderPopWindow.dismiss();
            }
        });
        calenderPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal path (a pick, the down area or the back key) and undoes
                // the 0.5 dim set when the popup opened.
                Utils.backgroundAlpha(1f, HealthHistoryActivity.this);
            }
        });
        layout.setOnClickListener((v -> calenderPopWindow.dismiss()));
        // The popup fills the screen, so the anchor and gravity only give it a window token and a
        // placement; the calendar layout itself decides where content appears.
        calenderPopWindow.showAtLocation(titleRl, Gravity.BOTTOM, 0, 0);
    }
}
