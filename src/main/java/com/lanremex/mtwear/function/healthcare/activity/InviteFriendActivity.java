/*
 * Lets the user add a contact by scanning the contact's QR code, and offers a title-bar menu that
 * leads to member management and to the user's own QR code. Tapping the scan row shows a
 * camera-permission hint popup and asks for the camera permission with request code 1002. The
 * permission result dismisses the popup, then either opens ScanCodeActivity for a result or offers
 * a dialog that links to the app's settings page. The scanned text is either a bare uid or a URL
 * whose m2_uid parameter holds one. It is posted as a friend application, with the public query
 * map and a signature, while a loading dialog shows. The follow row opens AccountFollowActivity.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.ScanCodeActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.List;
import java.util.Map;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

public class InviteFriendActivity extends BaseActivity implements PermissionCallback {

    private TitleBar titleBar;
    private View mInviteFriendAccountFollowRl, mInviteFriendScanCodeRl;
    /**
     * Request code used when starting the scanner in onGetAllPermission and checked in
     * onActivityResult; both must keep the same value.
     */
    private final int REQUEST_SCAN_QRCODE = 10000;

    /**
     * Created on the first requestPermission call and reused afterwards, so later calls keep the
     * request info from that first call.
     */
    private YCPermissionRequester ycPermissionRequester = null;
    private CusPermissionPop cusPermissionPop;
    private QMUITipDialog mTipDialog;

    /**
     * Built once in init around the inflated menu layout and shown from the title bar's right
     * image.
     */
    private PopupWindow morePop;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.invite_friend_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setRightImage(R.mipmap.icon_health_care_title_more);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        // This local variable shadows the inherited status view used on the line above, so the
        // status background has to be set before this declaration.
        View view = getLayoutInflater().inflate(R.layout.layout_health_care_title_pop, null);
        setMoreClick(view);
        morePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(ContextCompat.getDrawable(this, com.ys.module.R.drawable.trans_bg));

        // The isShowing check keeps repeated taps from showing the menu again while it is open;
        // the menu drops down 20 dp to the right of the tapped image.
        titleBar.setmRightImageCallback(view1 -> {
            if (!morePop.isShowing()) {
                morePop.setOutsideTouchable(false);
                morePop.setFocusable(true);
                morePop.showAsDropDown(view1, QMUIDisplayHelper.dp2px(InviteFriendActivity.this, 20), 0);
            }
        });

        // One loading dialog serves every friend application; it is shown before the request and
        // dismissed in both the success and error callbacks.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        mInviteFriendScanCodeRl = findViewById(R.id.invite_friend_scan_code_rl);
        mInviteFriendAccountFollowRl = findViewById(R.id.invite_friend_account_follow_rl);
        mInviteFriendScanCodeRl.setOnClickListener(v -> onClick(v));
        mInviteFriendAccountFollowRl.setOnClickListener(v -> onClick(v));
    }

    /**
     * Each menu entry opens its screen and then dismisses the popup, so the popup is closed when
     * the user returns to this screen; the explanation entry is hidden, which leaves two usable
     * entries.
     */
    private void setMoreClick(View view) {
        view.findViewById(R.id.health_care_pop_member_management).setOnClickListener(v -> {
            showActivity(MemberManagementActivity.class);
            if (morePop.isShowing()) {
                morePop.dismiss();
            }
        });
        view.findViewById(R.id.health_care_pop_qr_code).setOnClickListener(v -> {
            showActivity(HealthCareQrCodeActivity.class);

            if (morePop.isShowing()) {
                morePop.dismiss();
            }
        });

        view.findViewById(R.id.health_care_pop_explanation).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled scans and results without data are ignored.
        if (requestCode == REQUEST_SCAN_QRCODE) {
            if (RESULT_OK == resultCode && data != null) {
                String resultScan = data.getStringExtra("scanResult");
                // Text containing "http" is reduced to its m2_uid query parameter, so a URL ending
                // in ?m2_uid=123 yields "123"; any other text is used unchanged as the uid.
                if (resultScan.contains("http")) {
                    resultScan = (String) Utils.getUrlParams(resultScan).get("m2_uid");
                }
                // An empty result, including a URL without an m2_uid parameter, produces a
                // cannot-recognize toast and no request.
                if (TextUtils.isEmpty(resultScan)) {
                    ToastTool.showNormalLong(InviteFriendActivity.this, getString(R.string.text_qrcode_cannot_recognize));
                } else {
                    mTipDialog.show();
                    Map<String, String> queryMap = Constants.getPubQueryMap();
                    queryMap.put("friend_uid", resultScan);
                    // The sign is computed over the map as it stands after friend_uid is added,
                    // and it is put last so it is not part of its own input.
                    queryMap.put("sign", SignUtils.getSign(queryMap, true));
                    NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendApply(queryMap), friendApplyBean -> {
                                mTipDialog.dismiss();
                                ToastTool.showNormalLong(InviteFriendActivity.this, getString(R.string.text_apply_success));
                            },
                            throwable -> {
                                mTipDialog.dismiss();
                                ApiException exception = (ApiException) throwable;
                                // Error code "1002" shows the generic network error string; any
                                // other code shows the exception's own display message.
                                if (exception.getCode().equals("1002")) {
                                    ToastTool.showNormalLong(InviteFriendActivity.this, R.string.net_error);
                                } else {
                                    ToastTool.showNormalLong(InviteFriendActivity.this, exception.getDisplayMessage());
                                }
                            });
                }
            }
        }
    }


    /**
     * The popup is shown at the top, over the title bar, while the system permission dialog is up,
     * and onRequestPermissionsResult dismisses it.
     */
    private void requestCameraPermission() {
        if (cusPermissionPop == null) {
            cusPermissionPop = new CusPermissionPop(this);
        }
        cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
        cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_tip));

        // Request code 1002 must match the check in onRequestPermissionsResult, which is what
        // opens the scanner.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                1002);
    }

    /**
     * 请求权限
     */
    private void requestPermission(RequestPermissionInfo requestInfo) {
        // A null request info does nothing; once the requester exists, a different info passed
        // later is not applied.
        if (requestInfo == null) return;
        if (ycPermissionRequester == null)
            ycPermissionRequester = new YCPermissionRequester(requestInfo);
        ycPermissionRequester.requestPermission(InviteFriendActivity.this, this);
    }

    /**
     * 所有权限申请都授予时执行
     */
    @Override
    public void onGetAllPermission() {
        //扫一扫
        showActivityForResult(ScanCodeActivity.class, REQUEST_SCAN_QRCODE);
    }

    /**
     * 权限被拒绝时执行
     * @param deniedPermissions 拒绝的权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // The never-ask-again check runs only when the stored request info carries a re-ask
        // message; otherwise a denial is silently ignored.
        RequestPermissionInfo permissionInfo = ycPermissionRequester.getPermissionInfo();
        if (permissionInfo != null && !TextUtils.isEmpty(permissionInfo.getAgainPermissionMessage()))
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(
                    InviteFriendActivity.this,
                    deniedPermissions);
    }

    /**
     * 允许部分权限时执行
     * @param grantedPermissions 已授权的权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The hint popup is dismissed for any request code before the code is checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != cusPermissionPop) {
            cusPermissionPop.dismiss();
        }

        if (requestCode == 1002) {
            // An empty grantResults array, which Android returns when the request is interrupted,
            // is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGetAllPermission();
            } else {
                // The dialog cannot be cancelled by back or by touching outside, so the user must
                // pick cancel or go to settings.
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.permission_no_camera_msg))
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss()).addAction(getString(R.string.go_set), (dialog, index) -> {
                            dialog.dismiss();
                            goSettingPage();
                        }).create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            }
        }
    }

    /**
     * 跳去应用信息页面
     */
    private void goSettingPage() {
        // Opens this app's details page in system settings, where the camera permission can be
        // granted by hand; the new-task flag starts it as a separate task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The scan row goes through the permission flow rather than opening the scanner, so the
     * scanner starts only after the camera permission is granted.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_friend_scan_code_rl) {
            requestCameraPermission();
        } else if (id == R.id.invite_friend_account_follow_rl) {
            showActivity(AccountFollowActivity.class);
        }
    }
}
