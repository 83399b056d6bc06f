/*
 * Builds a three-tab screen where the user checks which app packages count for notifications, and
 * keeps the result in the package-name collection returned by AppConfig. init first builds three
 * ListView pages with their adapters and click listeners, then binds the tab bar to the pager,
 * then fills the lists. The common tab is filled synchronously from a fixed package array plus
 * device-dependent extras; the personal and system tabs come from a scan of installed packages
 * whose callbacks run on a new thread. Each checkbox toggle adds or removes names in that shared
 * collection, and onDestroy stops the scan and saves the collection as JSON.
 */
package com.lanremex.mtwear.function.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.device.adapter.NotificationAppAdapter;
import com.lanremex.mtwear.function.device.bean.NotificationAppBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.ys.module.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * On this screen the user picks which apps' notifications are enabled, across three tabs: common,
 * personal and system. Choices are kept as package names in the AppConfig notification set.
 * CheckResult is suppressed; the Disposable of the package scan is kept and disposed in onDestroy.
 */
@SuppressLint("CheckResult")
public class NotificationAppActivity extends BaseActivity {

    /**
     * Views and adapters below are created in bindView and initViewpager; init and getAppList use
     * them, so both of those must have run first.
     */
    private TitleBar tb_title;
    private ViewPager mViewPager;
    private QMUITabSegment mTabSegment;
    private NotificationAppAdapter mCommonAdapter;
    private NotificationAppAdapter mPersonalAdapter;
    private NotificationAppAdapter mSystemAdapter;
    /**
     * The three inflated pages, in the same order as the tabs added in initTabSegment: common,
     * personal, system.
     */
    private final List<View> mPagers = new ArrayList<>();
    /**
     * Filled on the UI thread in getAppList and newNotificationApp; click listeners index into it
     * by the row position the adapter reports.
     */
    private final List<NotificationAppBean> mCommonAppList = new ArrayList<>();
    /**
     * Filled from the scan's worker-thread callback, sorted there, then handed to mPersonalAdapter
     * on the UI thread.
     */
    private final List<NotificationAppBean> mPersonalAppList = new ArrayList<>();
    private final List<NotificationAppBean> mSystemAppList = new ArrayList<>();
    /**
     * Loading dialog shown at the start of getAppList and dismissed when the installed-package
     * scan completes or fails.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Holds the subscription to the package scan so onDestroy can stop callbacks that would
     * otherwise keep adding to the lists and touch the adapters after the screen is gone.
     */
    private Disposable mAppListDisposable;
    //排除应用列表
    private final String[] exclusionArr = {"android", "com.android.phone", "com.android.providers.downloads", "com.android.bluetooth", "com.mediatek.bluetooth", "com.htc.music", "com.lge.music", "com.sec.android.app.music", "com.sonyericsson.music", "com.ijinshan.mguard", "com.android.music", "com.android.dialer", "com.android.server.telecom", "com.google.android.music","com.oppo.music", "com.lge.music"};
    /**
     * 0 selects the dark card theme and white title; any other value selects the light theme,
     * light status bar and light title colors.
     */
    private int skinType = 0;
    /**
     * Picks the theme before the layout is set, since setTheme only affects views inflated after
     * it is called.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0){
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            View decorView = getWindow().getDecorView();
            // The light status bar flag exists only from API 23, hence the version check; below
            // that the light theme is applied without changing status bar icon color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_notification_app;
    }

    /**
     * Relies on tb_title having been bound by bindView. The order of the three calls at the end
     * matters: initViewpager creates all three adapters that getAppList and its completion
     * callback call updateData on, and the tab segment is tied to the pager after the pager has
     * its adapter.
     */
    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_message_remind,skinType == 0?Color.WHITE:getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0? com.brirolor.sportmodule.R.mipmap.icon_back_white:R.mipmap.icon_set_back);

        tb_title.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(skinType == 0? R.color.bg_status_view:R.color.bg_status_view_light);

        // From API 35 the content is laid out edge to edge, so the main layout gets left, right
        // and bottom padding equal to the system bar insets; top padding stays 0. Returning the
        // insets unconsumed lets child views still receive them.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ll_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            });
        }

        //初始化Viewpager
        initViewpager();
        //初始化tabSegment
        initTabSegment();

        //获取列表
        getAppList();
    }

    /**
     * Looks up the title bar, pager and tab segment that init and the list setup methods use.
     */
    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        mViewPager = findViewById(R.id.notification_app_vp);
        mTabSegment = findViewById(R.id.notification_app_tabSegment);
    }


    //获取通知应用列表,常用列表直接加载，个人列表和系统列表在子线程中加载
    private void getAppList() {
        // The dialog stays up until the installed-package scan ends, while the common tab below is
        // already filled on the UI thread.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.show();
        // Arrays.toString joins the common packages as one bracketed text, such as "[com.whatsapp,
        // com.tencent.mm]". The appString check below is a substring test against this text, so any package
        // whose name appears inside it is kept out of the personal and system tabs.
        String appString = Arrays.toString(AppConfig.getInstance().getCommonAppArr());
        // Unlike the substring test on appString, this is an exact match: only packages whose name
        // equals an entry of exclusionArr are dropped from both scanned tabs.
        List<String> exclusionList = Arrays.asList(exclusionArr);
        // getInstalledPackages(0) runs on the calling UI thread when the Observable is built;
        // observeOn moves each item, and the label and icon lookups, to a new thread. subscribe
        // returns at once, so the common-list code after this statement runs while the scan may
        // still be going.
        mAppListDisposable = Observable.fromIterable(getPackageManager().getInstalledPackages(0)).observeOn(Schedulers.newThread()).subscribe(packageInfo -> {
            if (null != packageInfo) {
                if (exclusionList.contains(packageInfo.packageName)) return;
                NotificationAppBean bean = new NotificationAppBean();
                bean.setIcon(getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                String appName = getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
                bean.setAppName(appName);
                bean.setPackageName(packageInfo.packageName);
                // Every row's checkbox starts from whether its package name is already in the
                // stored notification collection, so state chosen in an earlier visit is shown
                // again.
                bean.setSelect(AppConfig.getInstance().getNotificationAppPackageName().contains(packageInfo.packageName));
                // Packages named in the common array are therefore listed only in the common tab,
                // with the bundled icon and label the switch below picks instead of those from the
                // package manager.
                if (!appString.contains(packageInfo.packageName)) {
                    // Utils.isSystemApp decides the tab; every scanned package not excluded above
                    // lands in exactly one of the two lists.
                    if (Utils.isSystemApp(packageInfo.applicationInfo)) {
                        LogUtils.e("system: " + appName + packageInfo.packageName);
                        mSystemAppList.add(bean);
                    } else {
                        mPersonalAppList.add(bean);
                    }
                }
            }
        }, throwable -> {
            mTipDialog.dismiss();
            throwable.printStackTrace();
        },() ->{
            // Orders by app label ignoring case, so a label "alarm" sorts before "Browser",
            // whereas a plain compareTo would put "Browser" first because 'B' (66) is less than
            // 'a' (97).
            Comparator<NotificationAppBean> comparator= (o1, o2) -> {
                return o1.getAppName().compareToIgnoreCase(o2.getAppName());
            };
            if (mPersonalAppList != null){
                Collections.sort(mPersonalAppList,comparator);
            }
            if (mSystemAppList != null){
                Collections.sort(mSystemAppList,comparator);
            }
            // Sorting happens on the worker thread, and the adapters are touched only on the UI
            // thread. The loading dialog is dismissed here on success, and in the error callback, where
            // neither list is pushed to its adapter.
            runOnUiThread(()->{
                mTipDialog.dismiss();
                mPersonalAdapter.updateData(mPersonalAppList);
                mSystemAdapter.updateData(mSystemAppList);
            });

        });
        //加载常用应用列表配置
        for (String string : AppConfig.getInstance().getCommonAppArr()) {
            NotificationAppBean bean = new NotificationAppBean();
            Drawable drawable = null;
            String appName = "";
            switch (string) {//普通通知应用
                case "com.twitter.android"://twitter
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_twitter);
                    appName = getString(R.string.tv_twitter_remind);
                    break;
                case "jp.naver.line.android"://line
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_line);
                    appName = getString(R.string.tv_line_remind);
                    break;
                case "com.android.mms"://android自带的短信应用
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_sms);
                    appName = getString(R.string.tv_sms_remind);
                    break;
                case "com.instagram.android"://instagram
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_instagram);
                    appName = getString(R.string.tv_instagram_remind);
                    break;
                case "com.facebook.katana"://facebook
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_facebook);
                    appName = getString(R.string.tv_facebook_remind);
                    break;
                case "com.skype.raider"://skype
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_skype);
                    appName = getString(R.string.tv_skype_remind);
                    break;
                case "com.whatsapp"://whatsapp
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_whatsapp);
                    appName = getString(R.string.tv_whatsapp_remind);
                    break;
                case "com.viber.voip"://viber
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_viber);
                    appName = getString(R.string.tv_viber_remind);
                    break;
                case "com.tencent.mobileqq"://qq
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_qq);
                    appName = getString(R.string.tv_qq_remind);
                    break;
                case "com.tencent.mm"://微信
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_wechat);
                    appName = getString(R.string.tv_wechat_remind);
                    break;
                default:
            }

            if (null != drawable) {
                bean.setIcon(drawable);
                bean.setAppName(appName);
                bean.setPackageName(string);
                bean.setSelect(AppConfig.getInstance().getNotificationAppPackageName().contains(string));
                mCommonAppList.add(bean);
            }
        }

        // When no device function info is known, or the device reports no BLE notification
        // support, the common tab holds only the entries from the common array.
        if (AppConfig.getInstance().getDeviceFun() != null && AppConfig.getInstance().getDeviceFun().isSupportBleNotification()){
            newNotificationApp();
        }
        // The common list is pushed to its adapter synchronously on the UI thread; the personal
        // and system lists arrive later in the scan's completion callback.
        mCommonAdapter.updateData(mCommonAppList);
    }

    //通知应用 扩展列表
    private void newNotificationApp(){
        DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
        if (deviceFun != null){
            if (deviceFun.isSupportKaKaoTalk()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_kakaotalk), getString(R.string.tv_kakaotalk_remind), "com.kakao.talk", deviceFun.isPushKaKaoTalk());
            }
            if (deviceFun.isSupportYouTube()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_linkedin), "YouTube", "com.google.android.youtube", deviceFun.isPushYouTube());
            }
            if (deviceFun.isSupportMessenger()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_messenger), "Messenger", "com.facebook.orca", deviceFun.isPushMessenger());
            }
            if (deviceFun.isSupportGmail()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_gmail), "Gmail", "com.google.android.gm", deviceFun.isPushGmail());
            }
            if (deviceFun.isSupportSnapchat()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_snapchat), "Snapchat", "com.snapchat.android", deviceFun.isPushSnapchat());
            }
            if (deviceFun.isSupportTikTok()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_tiktok), "TikTok", "com.zhiliaoapp.musically", deviceFun.isPushTikTok());
            }
            if (deviceFun.isSupportPinterest()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_pinterest), "Pinterest", "com.pinterest", deviceFun.isPushPinterest());
            }
            if (deviceFun.isSupportGooglechat()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_googlechat), "Google Chat", "com.google.android.apps.dynamite", deviceFun.isPushGooglechat());
            }
            if (deviceFun.isSupportLinkedin()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_linkedin), "LinkedIn", "com.linkedin.android", deviceFun.isPushLinkedin());
            }
            if (deviceFun.isSupportTumblr()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_tumblr), "Tumblr", "com.tumblr", deviceFun.isPushTumblr());
            }
            if (deviceFun.isSupportFlickr()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_flickr), "Flickr", "com.flickr.android", deviceFun.isPushFlickr());
            }
            if (deviceFun.isSupportVk()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_vkontakte), "VK", "com.vkontakte.android", deviceFun.isPushVk());
            }
            if (deviceFun.isSupportZalo()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_zalo), getString(R.string.tv_zalo_remind), "com.zing.zalo", deviceFun.isPushZalo());
            }
            if (deviceFun.isSupportDingTalk()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_dingtalk), "钉钉", "com.alibaba.android.rimet", deviceFun.isPushDingTalk());
            }
            if (deviceFun.isSupportWeiBo()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_weibo), "微博", "com.sina.weibo", deviceFun.isPushWeiBo());
            }
            if (deviceFun.isSupportAlipay()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_alipay), "支付宝", "com.eg.android.AlipayGphone", deviceFun.isPushAlipay());
            }
            if (deviceFun.isSupportTeams()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_teams), "Microsoft Teams", "com.microsoft.teams", deviceFun.isPushTeams());
            }
            if (deviceFun.isSupportTelegram()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_telegram), "Telegram", "org.telegram.messenger", deviceFun.isPushTelegram());
            }
            if (deviceFun.isSupportOutLook()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_outlook), "Microsoft Outlook", "com.microsoft.office.outlook", deviceFun.isPushOutLook());
            }
            if (deviceFun.isSupportOther()) {
                AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_other), "其他", "com.other", deviceFun.isPushOther());
            }
        }

    }

    //新增扩展应用通知添加
    private void AddList(Drawable drawable, String appName, String packageName, boolean isPush){
        NotificationAppBean bean = new NotificationAppBean();
        bean.setIcon(drawable);
        bean.setAppName(appName);
        bean.setPackageName(packageName);
        bean.setSelect(AppConfig.getInstance().getNotificationAppPackageName().contains(packageName));
        mCommonAppList.add(bean);
    }



    /**
     * Disposes the scan before saving, so no late worker callback keeps changing the lists as the
     * screen closes.
     */
    @Override
    protected void onDestroy() {
        if (mAppListDisposable != null) {
            mAppListDisposable.dispose();
        }
        //保存通知应用
        SpUtils.saveJsonData("notification_app_list", AppConfig.getInstance().getNotificationAppPackageName());
        super.onDestroy();
    }

    /**
     * Inflates the same page layout three times so each tab has its own ListView and adapter.
     * Inflating with a null parent leaves each page unattached until the PagerAdapter adds it to
     * the pager.
     */
    private void initViewpager(){
        View commonView = getLayoutInflater().inflate(R.layout.view_notification_app, null);
        View personalView = getLayoutInflater().inflate(R.layout.view_notification_app, null);
        View systemView = getLayoutInflater().inflate(R.layout.view_notification_app, null);

        mPagers.add(commonView);
        mPagers.add(personalView);
        mPagers.add(systemView);
        ListView commonListView = commonView.findViewById(R.id.notification_app_lv);
        commonListView.setAdapter(mCommonAdapter = new NotificationAppAdapter(NotificationAppActivity.this));
        // Updates the row's bean so the checkbox keeps its state when the list redraws, then adds
        // or removes the package name in the stored collection.
        mCommonAdapter.setOnButtonClickListener((position, isCheck) -> {
            mCommonAppList.get(position).setSelect(isCheck);
            String packageName = mCommonAppList.get(position).getPackageName();
            // Four cases also add package names other than the chosen one: the com.android.mms
            // entry adds four messaging packages, the com.tencent.mobileqq entry adds two, and two
            // other cases add one each. Checking the com.android.mms row thus adds five names in
            // all, and unchecking it removes the same five.
            if (isCheck) {
                AppConfig.getInstance().getNotificationAppPackageName().add(packageName);
                // When adding a case here, add the matching removal in the else branch's switch.
                switch (packageName) {
                    case "com.facebook.katana":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.facebook.katana");
                        break;
                    case "com.facebook.orca":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.facebook.orca");
                        break;
                    case "com.google.android.apps.dynamite":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.apps.dynamite");
                        break;
                    case "com.google.android.gm":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.gm");
                        break;
                    case "com.pinterest":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.pinterest");
                        break;
                    case "com.instagram.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.instagram.android");
                        break;
                    case "com.snapchat.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.snapchat.android");
                        break;
                    case "com.zhiliaoapp.musically":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.zhiliaoapp.musically");
                        break;
                    case "com.tencent.mobileqq":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.timTIM");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.qqlite");
                        break;
                    case "jp.naver.line.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("jp.naver.line.android");
                        break;
                    case "com.tencent.mm":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.mm");
                        break;
                    case "com.twitter.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.twitter.android");
                        break;
                    case "com.microsoft.office.outlook":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.microsoft.office.outlook");
                        break;
                    case "com.linkedin.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.linkedin.android");
                        break;
                    case "com.alibaba.android.rimet":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.alibaba.android.rimet");
                        break;
                    case "org.telegram.messenger":
                        AppConfig.getInstance().getNotificationAppPackageName().add("org.telegram.messenger");
                        break;
                    case "com.android.mms":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.android.mms.service");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.samsung.android.messaging");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.apps.messaging");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.hihonor.mms");
                        break;
                    case "com.microsoft.teams":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.microsoft.teams");
                        break;
                    case "com.whatsapp":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.whatsapp.w4b");
                        break;
                    case "com.skype.raider":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.skype.rover");
                        break;
                    case "com.eg.android.AlipayGphone":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.eg.android.AlipayGphone");
                        break;
                    case "com.sina.weibo":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.sina.weibo");
                        break;
                    case "com.flickr.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.flickr.android");
                        break;
                    case "com.google.android.youtube":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.youtube");
                        break;
                    case "com.tumblr":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tumblr");
                        break;
                    case "com.zing.zalo":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.zing.zalo");
                        break;
                    case "com.vkontakte.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.vkontakte.android");
                        break;
                    case "com.kakao.talk":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.kakao.talk");
                        break;
                    default:
                        break;
                }
            } else {
                // Removing alias names also clears any mark those packages had from being checked
                // separately in the personal or system tab, since all three tabs share one
                // collection.
                AppConfig.getInstance().getNotificationAppPackageName().remove(mCommonAppList.get(position).getPackageName());
                // Mirrors the switch of the add branch above and removes the same alias packages.
                switch (packageName) {
                    case "com.facebook.katana":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.facebook.katana");
                        break;
                    case "com.facebook.orca":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.facebook.orca");
                        break;
                    case "com.google.android.apps.dynamite":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.apps.dynamite");
                        break;
                    case "com.google.android.gm":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.gm");
                        break;
                    case "com.pinterest":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.pinterest");
                        break;
                    case "com.instagram.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.instagram.android");
                        break;
                    case "com.snapchat.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.snapchat.android");
                        break;
                    case "com.zhiliaoapp.musically":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.zhiliaoapp.musically");
                        break;
                    case "com.tencent.mobileqq":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.timTIM");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.qqlite");
                        break;
                    case "jp.naver.line.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("jp.naver.line.android");
                        break;
                    case "com.tencent.mm":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.mm");
                        break;

                    case "com.twitter.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.twitter.android");
                        break;
                    case "com.microsoft.office.outlook":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.microsoft.office.outlook");
                        break;
                    case "com.linkedin.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.linkedin.android");
                        break;
                    case "com.alibaba.android.rimet":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.alibaba.android.rimet");
                        break;
                    case "org.telegram.messenger":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("org.telegram.messenger");
                        break;
                    case "com.android.mms":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.android.mms.service");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.samsung.android.messaging");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.apps.messaging");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.hihonor.mms");
                        break;
                    case "com.microsoft.teams":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.microsoft.teams");
                        break;
                    case "com.whatsapp":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.whatsapp.w4b");
                        break;
                    case "com.skype.raider":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.skype.rover");
                        break;
                    case "com.eg.android.AlipayGphone":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.eg.android.AlipayGphone");
                        break;
                    case "com.sina.weibo":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.sina.weibo");
                        break;
                    case "com.flickr.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.flickr.android");
                        break;
                    case "com.google.android.youtube":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.youtube");
                        break;
                    case "com.tumblr":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tumblr");
                        break;
                    case "com.zing.zalo":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.zing.zalo");
                        break;
                    case "com.vkontakte.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.vkontakte.android");
                        break;
                    case "com.kakao.talk":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.kakao.talk");
                        break;
                    default:
                        break;
                }
            }

        });

        ListView personalListView = personalView.findViewById(R.id.notification_app_lv);
        personalListView.setAdapter(mPersonalAdapter = new NotificationAppAdapter(NotificationAppActivity.this));
        // Same pattern as the common tab without aliases: exactly one package name is added or
        // removed per toggle.
        mPersonalAdapter.setOnButtonClickListener((position, isCheck) -> {
            mPersonalAppList.get(position).setSelect(isCheck);
            if (isCheck) {
                AppConfig.getInstance().getNotificationAppPackageName().add(mPersonalAppList.get(position).getPackageName());
            } else {
                AppConfig.getInstance().getNotificationAppPackageName().remove(mPersonalAppList.get(position).getPackageName());
            }
        });

        ListView systemListView = systemView.findViewById(R.id.notification_app_lv);
        systemListView.setAdapter(mSystemAdapter = new NotificationAppAdapter(NotificationAppActivity.this));
        // The system tab handles toggles the same way as the personal tab, on mSystemAppList.
        mSystemAdapter.setOnButtonClickListener((position, isCheck) -> {
            mSystemAppList.get(position).setSelect(isCheck);
            if (isCheck) {
                AppConfig.getInstance().getNotificationAppPackageName().add(mSystemAppList.get(position).getPackageName());
            } else {
                AppConfig.getInstance().getNotificationAppPackageName().remove(mSystemAppList.get(position).getPackageName());
            }
        });

        // Serves the three pre-built page views. Views stay in mPagers, so a page removed in
        // destroyItem and instantiated again reuses the same ListView and adapter state instead of
        // rebuilding them.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return mPagers.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mPagers.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the views themselves, so identity comparison is enough to match a view
                // to its key.
                return view == object;
            }
        };
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * The single builder is reused; each build call creates a separate tab using the text set just
     * before it. Tab order must match the page order in mPagers, since tab index and pager
     * position are linked.
     */
    private void initTabSegment(){
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        QMUITab commonTab = builder.setText(getString(R.string.notification_common_app)).build(this);
        QMUITab personalTab = builder.setText(getString(R.string.notification_personal_app)).build(this);
        QMUITab systemTab = builder.setText(getString(R.string.notification_system_app)).build(this);

        mTabSegment.addTab(commonTab)
                .addTab(personalTab)
                .addTab(systemTab);

        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(this, 2), false, true));
        // Passing false keeps the three tabs added above rather than building tabs from the
        // adapter's page titles, which this PagerAdapter does not provide.
        mTabSegment.setupWithViewPager(mViewPager, false);
        // Fixed mode spreads the three tabs across the full width of the segment instead of
        // letting them scroll.
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

}
