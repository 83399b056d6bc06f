/*
 * Shows a service-description web page in a WebView and lets the user send a friend request by
 * scanning a QR code. The title's scan icon shows an explanatory popup and asks for camera
 * permission. Once permission is granted, ScanCodeActivity starts for a result, and its scanned
 * text is sent as friend_uid in a signed friend-apply request. A denied permission leads to a
 * dialog that can open this app's system settings page. A second permission path through
 * YCPermissionRequester also ends in onGetAllPermission.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.ScanCodeActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.List;
import java.util.Map;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * 功能说明
 */
public class FunctionExplanationActivity extends BaseActivity implements PermissionCallback {
    /**
     * Request code for the camera prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 1002;
    /**
     * Request code for the scanner, matched in onActivityResult.
     */
    private final int REQUEST_SCAN_QRCODE = 10000;
    private QMUITipDialog mTipDialog;
    private CusPermissionPop cusPermissionPop;

    private TitleBar titleBar;
    private WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_service_description, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.white);
        titleBar.setRightImage(R.mipmap.icon_invite_friend_scan_code);
        titleBar.setmRightImageCallback(view -> {
            requestCameraPermission();
        });
        view.setBackgroundResource(skinType == 0
                ? R.color.bg_status_view : R.color.bg_status_view_light);

        // The default page is loaded when the system language contains "zh"; any other language
        // gets the same page with lang=en.
        String url = "https://app.example/web/guard_relation/index";
        if (!PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            url = "https://app.example/web/guard_relation/index?lang=en";
        }
        webView.loadUrl(url);
        webView.clearCache(true);
        // Loading the URL in the same view and returning true keeps every link navigation inside
        // this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar)findViewById(R.id.tb_title);
        webView = (WebView)findViewById(R.id.wb_content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the scanner's result with RESULT_OK and non-null data; a missing or empty
        // scanResult extra shows a toast and sends nothing.
        if (requestCode == REQUEST_SCAN_QRCODE && Activity.RESULT_OK == resultCode && null != data) {
            String scanResult = data.getStringExtra("scanResult");
            if (TextUtils.isEmpty(scanResult)) {
                ToastTool.showNormalLong(this, getString(R.string.text_qrcode_cannot_recognize));
                return;
            }
            mTipDialog.show();
            Map<String, String> map = Constants.getPubQueryMap();
            // The scanned text is used directly as the friend uid and signed together with the
            // common query parameters.
            map.put("friend_uid", scanResult);
            map.put("sign", SignUtils.getSign(map, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendApply(map), o -> {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(FunctionExplanationActivity.this, getString(R.string.text_apply_success));
            }, throwable -> {
                mTipDialog.dismiss();
                // Same error handling as the friend screen: code "1002" shows net_error, and any
                // other code shows the display message.
                ApiException apiException = (ApiException) throwable;
                if(apiException.getCode().equals("1002")){
                    ToastTool.showNormalLong(FunctionExplanationActivity.this, R.string.net_error);
                }else {
                    ToastTool.showNormalLong(FunctionExplanationActivity.this, apiException.getDisplayMessage());
                }
            });
        }
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission() {
        // The popup is created once and reused. It is shown at the top over the title while the
        // system prompt is up, and onRequestPermissionsResult dismisses it whatever the outcome.
        if (cusPermissionPop == null) {
            cusPermissionPop = new CusPermissionPop(this);
        }
        cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
        cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_tip));

        String[] perms = {Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this, perms, PERMISSION_CAMERA_REQUEST_CODE);
    }

    /**
     * Created once from the first info passed in; later calls reuse it with that first info.
     */
    private YCPermissionRequester ycPermissionRequester = null;
    private void requestPermission(RequestPermissionInfo info) {
        if (info == null) {
            return;
        }
        if(ycPermissionRequester == null){
            ycPermissionRequester = new YCPermissionRequester(info);
        }
        ycPermissionRequester.requestPermission(this, this);
    }

    /**
     * Reached after a granted camera request; it starts the scanner, whose result arrives in
     * onActivityResult.
     */
    @Override
    public void onGetAllPermission() {
        //去扫描
        showActivityForResult(ScanCodeActivity.class, REQUEST_SCAN_QRCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // The grant is judged from the first result only, which matches the single CAMERA
            // permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGetAllPermission();
            } else {
                // On denial, a dialog that cannot be cancelled offers a cancel button or a jump to
                // settings.
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.permission_no_camera_msg))
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(getString(R.string.go_set), (dialog, index) -> {
                            dialog.dismiss();
                            goSettingPage();
                        })
                        .create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            }
        }
    }

    private void goSettingPage() {
        Intent intent = new Intent();
        // Opens the system app-details page for this package.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The never-ask-again check runs only when the requester's info carries a non-empty again
        // message.
        if (ycPermissionRequester.getPermissionInfo() != null &&
                !TextUtils.isEmpty(ycPermissionRequester.getPermissionInfo().getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
        }
    }
}
