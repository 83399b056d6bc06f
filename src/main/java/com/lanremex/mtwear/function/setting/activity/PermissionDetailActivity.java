/*
 * Explains one runtime permission chosen by the launching intent and lets the user act on it. The
 * permission string arrives in the "value" extra. init picks the matching image, title and
 * description, and the permission field keeps the string for the click handler and the result
 * callback. Tapping the settings row opens the app's system details page if the permission is
 * already granted; otherwise it shows a popup with the description and requests the permission.
 * The result callback closes the popup and, if the permission is still denied, offers the settings
 * page, while the privacy row opens a policy page chosen by system language.
 */
package com.lanremex.mtwear.function.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;

/**
 * Implements the permission result callback so onRequestPermissionsResult receives the outcome of
 * the request made in onClick.
 */
public class PermissionDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private TitleBar titleBar;
    private ImageView permissionImg;
    private TextView reasonTitleTv, reasonDesTv;

    private View mPermissionDetailGoSettingLl, mPermissionDetailReadPrivacyTv;
    /**
     * Permission string taken from the "value" extra in init and read again on every click and
     * permission result, so those handlers depend on init having run.
     */
    private String permission;
    /**
     * Created on the first click made while the permission is not granted, then reused; it stays
     * null until then, which is why the result callback checks it before dismissing.
     */
    private CusPermissionPop cusPermissionPop;

    @Override
    protected void beforeContent() {
        // The theme has to be chosen before the layout is set: skin type 0 gives the dark card
        // theme and any other value the light one, and init reads the same skinType again for
        // colours and icons.
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission_detail;
    }

    @Override
    protected void init() {
        // Relies on bindView having already assigned titleBar and the other views; the text is
        // white for skin type 0 and black otherwise, with a matching back icon.
        titleBar.setLeftBtnText(R.string.text_permission_management, ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundColor(ContextCompat.getColor(this, skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light));

        // The extra must be present, because switching on a null String throws
        // NullPointerException.
        permission = getIntent().getStringExtra("value");
        // Each case sets the image and both texts together, so all three always describe the same
        // permission.
        switch (permission) {
            case Manifest.permission.READ_CALL_LOG:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_call_log);
                reasonTitleTv.setText(R.string.permission_detail_call_log_title);
                reasonDesTv.setText(R.string.permission_detail_call_log_des);
                break;
            case Manifest.permission.CAMERA:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_camera);
                reasonTitleTv.setText(R.string.permission_detail_camera_title);
                reasonDesTv.setText(R.string.permission_detail_camera_des);
                break;
            case Manifest.permission.ACTIVITY_RECOGNITION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_activity_recognition);
                reasonTitleTv.setText(R.string.permission_detail_activity_recognition_title);
                reasonDesTv.setText(R.string.permission_detail_activity_recognition_des);
                break;
            case Manifest.permission.READ_CONTACTS:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_contact);
                reasonTitleTv.setText(R.string.permission_detail_read_contact_title);
                reasonDesTv.setText(R.string.permission_detail_read_contact_des);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_location);
                reasonTitleTv.setText(R.string.permission_detail_location_title);
                reasonDesTv.setText(R.string.permission_detail_location_des);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_phone_state);
                reasonTitleTv.setText(R.string.permission_detail_read_phone_state_title);
                reasonDesTv.setText(R.string.permission_detail_read_phone_state_des);
                break;

            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_read_external_storage);
                reasonTitleTv.setText(R.string.permission_detail_read_external_storage_title);
                reasonDesTv.setText(R.string.permission_detail_read_external_storage_des);
                break;

            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_request_install_packages);
                reasonTitleTv.setText(R.string.permission_detail_request_install_packages_title);
                reasonDesTv.setText(R.string.permission_detail_request_install_packages_des);
                break;
            // Any string not listed above falls back to the phone-state image and texts.
            default:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_phone_state);
                reasonTitleTv.setText(R.string.permission_detail_read_phone_state_title);
                reasonDesTv.setText(R.string.permission_detail_read_phone_state_des);
                break;
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        permissionImg = findViewById(R.id.permission_detail_img);
        reasonTitleTv = findViewById(R.id.permission_detail_reason_title_tv);
        reasonDesTv = findViewById(R.id.permission_detail_reason_des_tv);
        mPermissionDetailGoSettingLl = findViewById(R.id.permission_detail_go_setting_ll);
        mPermissionDetailReadPrivacyTv = findViewById(R.id.permission_detail_read_privacy_tv);

        // Both rows go to the same handler, which tells them apart by view id.
        mPermissionDetailGoSettingLl.setOnClickListener(v -> onClick(v));
        mPermissionDetailReadPrivacyTv.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.permission_detail_go_setting_ll) {
            // Already granted means there is nothing to request, so the user is sent to the system
            // settings page where the permission can be changed.
            if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                goSettingPage();
            } else {
                if (cusPermissionPop == null){
                    cusPermissionPop = new CusPermissionPop(this);
                }
                // The popup is placed over the title bar and filled with the on-screen description
                // before the system request dialog appears, so the reason stays visible while the
                // user decides; request code 70001 is only logged in the callback.
                cusPermissionPop.showAtLocation(titleBar,Gravity.TOP,0,0);
                cusPermissionPop.setContent(reasonDesTv.getText().toString());
                ActivityCompat.requestPermissions(PermissionDetailActivity.this, new String[]{permission}, 70001);
            }
        } else if (id == R.id.permission_detail_read_privacy_tv) {
            // Any system language string containing "zh" selects the Chinese policy page, and
            // every other language gets the English one.
            String privacyUrl = PhoneDeviceUtil.getSystemLanguage().contains("zh")
                    ? "https://privacy.vendor.example/static/app/privacypolicy_cn.html"
                    : "https://privacy.vendor.example/static/app/privacypolicy_en.html";
            showActivityForWebView(getString(R.string.user_privacy), privacyUrl);
        }
    }

    private void goSettingPage() {
        // Opens the system application-details screen for this app; the data URI is built from the
        // "package" scheme and this package name, and FLAG_ACTIVITY_NEW_TASK starts that screen in
        // its own task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d("requestCode: "+ requestCode);
        // The popup is only needed while the system dialog is up, so it is closed first whatever
        // the result.
        if (cusPermissionPop!=null)cusPermissionPop.dismiss();
        // The outcome is re-read with checkSelfPermission for the stored string rather than taken
        // from grantResults.
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.hint_text)
                    .setMessage("权限授权失败！")
                    .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                    .addAction(getString(R.string.go_set), (dialog, index) -> {
                        dialog.dismiss();
                        goSettingPage();
                    }).create();
            // Not cancelable, so back presses and outside taps do nothing; the dialog closes only
            // through its cancel or go-to-settings actions.
            qmuiDialog.setCancelable(false);
            qmuiDialog.show();
        }
    }
}
