/*
 * Base for the app's pages: onCreate wraps the subclass layout under a status bar placeholder
 * view, registers the page with ActivityCollectorUtils and the toast helper, then calls the hooks
 * bindView, onCreateMap and init in that order. The navigation helpers pass one extra under the
 * "value" key, or "title" and "url" for the web page, and getValue reads it back in the started
 * page. Missing permissions are requested with request code 1, and the result ends in
 * okPermissions or notPermissions. It also handles pressing back twice to exit and a Bluetooth
 * connection check that shows a toast.
 */
package com.lanremex.mtwear.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.ToastHelper;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    //显示下一个页面，无参数
    public void showActivity(Class<?> cls) {
        // Casting null picks the String overload, which adds no extra when its value is null.
        showActivity(cls, (String) null);
    }

    //显示下一个页面，带int参数
    public void showActivity(Class<?> activity, int value) {
        Intent newIntent = new Intent(this, activity);
        // Stored under the "value" key shared by all these helpers, which the started page reads
        // back.
        newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivity(newIntent);
    }

    public void showActivity(Class<?> activity, String value) {
        Intent newIntent = new Intent(this, activity);
        if (value != null) {
            newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        }
        startActivity(newIntent);
    }


    public void goToActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showActivityForWebView(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The web page gets its title under "title" and the address under the literal key "url".
        intent.putExtra(START_ACTIVITY_EXTRA_TITLE_NAME, title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first press.
     */
    private long mExitTime;

    /**
     * 当点击后退按钮，按两次退出的监听
     *
     * @param keyCode
     */
    protected boolean isExit(int keyCode) {
        // Only the back key is handled, and it is always consumed (true). Because mExitTime starts
        // at 0, the first press always toasts. For example, a press at 10000 ms stores 10000; a
        // press at 11500 ms (1500 ≤ 2000) finishes the page, while one at 12500 ms (2500 > 2000)
        // toasts again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastTool.showNormalShort(this, R.string.press_to_exit);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    //region 抽象方法
    protected abstract int setLayoutId();

    /**
     * Runs last in onCreate, after dialog, skinType and isHour24 have been set.
     */
    protected abstract void init();

    /**
     * Runs after the content view is set, so views can be looked up, but before dialog, skinType
     * and isHour24 are assigned.
     */
    protected abstract void bindView();

    /**
     * Optional hook that receives the saved state; it is called after bindView and before the
     * status bar sizing.
     */
    protected void onCreateMap(@Nullable Bundle savedInstanceState){

    }
    //endregion

    //region 属性
    protected boolean isFront;
    //endregion
    //是否有新版本
    private boolean hasNewVersion = false;
    /**
     * Created in onCreate just before init, so it is still null during bindView and onCreateMap.
     */
    public LoadingDialog dialog;//加载对话框

    //region 生命周期

    private static Context createConfiguration(final Context base) {
        Resources resources = base.getResources();
        Locale    locale    = Locale.forLanguageTag("es");
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        LocaleList list = new LocaleList(locale);
        LocaleList.setDefault(list);
        configuration.setLocales(list);
        return base.createConfigurationContext(configuration);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the keyboard hidden on start and pans the window rather than resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs before super.onCreate; a subclass can call setDisableStatusBar here so that the
        // check below sees it.
        beforeContent();
        super.onCreate(savedInstanceState);
        // Must come before bindView: it calls setContentView, so the views exist when they are
        // bound.
        initStateBar();
        //添加至activity随意
        ActivityCollectorUtils.addActivity(this,this.getClass());
        ToastHelper.getToastHelper().setActivity(this);
        bindView();
        onCreateMap(savedInstanceState);
        // The placeholder starts at height 0; unless disabled, it is grown to the status bar
        // height.
        if (!isDisableStatusBar()){
            setStateBar();
        }
        // 初始化dialog
        dialog = new LoadingDialog(this);
        LogUtils.e("activity::" + toString());
        // Both values are read once here; nothing in this class refreshes them afterwards.
        skinType = AppConfig.getInstance().getSkinType();
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        init();
    }

    /**
     * Uses the placeholder view created by initStateBar, so it works only after onCreate has run
     * that method.
     */
    public void setStateBar() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    protected LinearLayout layout;

    /**
     * 在页面内容上方加入状态栏占位view
     */
    private void initStateBar() {
        // The outer LinearLayout holds the placeholder first and the page layout second; both are
        // inflated without attaching and then added by hand.
        layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout, null, false);
        view = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = 0;
        view.setLayoutParams(params);
        view.setBackgroundResource(initColor());//设置颜色
        layout.addView(view);
        // This local shadows the field, so the field view keeps pointing at the placeholder that
        // setStateBar and setbg change.
        View view = LayoutInflater.from(this).inflate(setLayoutId(), layout, false);
        // Makes the page fill the layout, replacing whatever layout params the page layout's root
        // declared.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(view);
        setContentView(layout);
    }

    /**
     * Skin type 0 gives bg_status_view; any other value gives the light variant.
     */
    public int initColor() {
        return AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view
                : R.color.bg_status_view_light;
    }

    /**
     * The status bar placeholder; it is null until initStateBar runs in onCreate.
     */
    public View view;

    /**
     * Recolors only the status bar placeholder, not the page itself.
     */
    public void setbg(int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * Defaults used until onCreate loads both values from AppConfig.
     */
    public int skinType = 0;
    public int isHour24 = 1;

    protected void beforeContent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityCollectorUtils.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFront is true only between onResume and onPause.
        isFront = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    /**
     * Only read in onCreate, so it must be set before that check runs, for example in
     * beforeContent.
     */
    private boolean disableStatusBar = false;

    public void setDisableStatusBar(boolean disableStatusBar) {
        this.disableStatusBar = disableStatusBar;
    }

    public boolean isDisableStatusBar() {
        return disableStatusBar;
    }
    //endregion

    //region 数据传递

    public final String START_ACTIVITY_EXTRA_TITLE_NAME = "title";
    /**
     * These are instance fields, not static, so other code reaches these keys only through a
     * BaseActivity object.
     */
    public final String START_ACTIVITY_EXTRA_VALUE_NAME = "value";


    /**
     * The flag is only stored here; subclasses and callers set and read it.
     */
    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    /**
     * Adds the object only when it is non-null; the started page reads it with getValue.
     */
    public void showActivity(Class<?> activity, Serializable serializable) {
        Intent newIntent = new Intent(this, activity);
        if (serializable != null) {
            newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, serializable);
        }
        startActivity(newIntent);
    }

    public void showActivityForResult(Class<?> activity, int requestCode, String value) {
        Intent newIntent = new Intent(this, activity);
        // Unlike showActivity, this puts the value even when it is null.
        newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(newIntent, requestCode);
    }

    public void showActivityForResult(Class<?> activity, int requestCode, int value) {
        Intent newIntent = new Intent(this, activity);
        newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(newIntent, requestCode);
    }

    public void showActivityForResult(Class<?> activity, int requestCode, Serializable serializable) {
        Intent newIntent = new Intent(this, activity);
        newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, serializable);
        startActivityForResult(newIntent, requestCode);
    }

    public void showActivityForResult(Class<?> activity, int requestCode, Parcelable value) {
        Intent newIntent = new Intent(this, activity);
        newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivityForResult(newIntent, requestCode);
    }

    /**
     * Returns whatever the helpers put under "value" as a Serializable, or null when the intent
     * has no such extra.
     */
    public Serializable getValue() {
        return getIntent().getSerializableExtra(START_ACTIVITY_EXTRA_VALUE_NAME);
    }

    public void showActivityForResult(Class<?> activity, int requestCode) {
        Intent newIntent = new Intent(this, activity);
        startActivityForResult(newIntent, requestCode);
    }

    public void showActivitySetResult(int requestCode, String value) {
        Intent intent = new Intent();
        // The value goes both under a key equal to its own text and under "value"; the requestCode
        // argument is passed to setResult as the result code.
        intent.putExtra("" + value, value);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        //设置返回数据
        this.setResult(requestCode, intent);
        //关闭Activity
        this.finish();
    }

    /**
     * Starts the target page for a result, like showActivityForResult, but adds the object only
     * when it is non-null.
     */
    public void showActivitySetResult(Class<?> activity, int requestCode, Serializable serializable) {
        Intent newIntent = new Intent(this, activity);
        if (serializable != null) {
            newIntent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, serializable);
        }
        startActivityForResult(newIntent, requestCode);

    }

    //endregion

    /**
     * 判断设备是否已连接，未连接时提示
     */
    public boolean isConnect() {
        // Shows a toast only when the device is not connected; isConnectForNull makes the same
        // check without a toast.
        if (MBleManager.getInstance().isConnect()) {
            return true;
        } else {
            ToastTool.showNormalShort(this, getString(R.string.device_unconnect_text));
        }
        return false;
    }

    public boolean isConnectForNull() {
        return MBleManager.getInstance().isConnect();
    }

    //region 权限
    public void requestPermission(String[] permissions) {
        // Stops at the first missing permission and then requests the whole array with code 1. If
        // every permission is already held, or the array is empty, okPermissions runs at once.
        boolean permissionState = true;
        for (String permission : permissions) {
            int per = ActivityCompat.checkSelfPermission(this, permission);
            if (per != PackageManager.PERMISSION_GRANTED) {
                permissionState = false;
                break;
            }
        }
        if (!permissionState) {
            ActivityCompat.requestPermissions(this, permissions, 1);
            return;
        }
        okPermissions();
    }

    /**
     * 回调
     *
     * @param requestCode  1
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches requestPermission; other codes are left to super.
        if (requestCode == 1) {
            // Every result must be granted; an empty array, as on a cancelled dialog, counts as
            // denied.
            if (grantResults.length > 0 && allGranted(grantResults)) {
                //调用OkPermissions  权限已经被授权
                if (!isFinishing()) {
                    // Skipped while the page is finishing; notPermissions has no such guard.
                    BaseActivity.this.okPermissions();
                }
            } else {
                //调用notPermission 权限被拒绝
                notPermissions();
            }
        }
    }

    /**
     * Returns true for an empty array, which is why the caller checks the length first.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 此权限已被同意
     */
    public void okPermissions() {
    }

    /**
     * 此权限已被拒绝
     */
    public void notPermissions() {
    }

    //endregion
}
