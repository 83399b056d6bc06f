/*
 * Lets the user add friends. It shows their own uid, searches users by keyword into a list, and
 * sends a friend request either from a list row or for a uid read from a QR code. Search and both
 * request paths take the common query map, add their own key, sign it with SignUtils and subscribe
 * through NetWorkManager while the loading dialog mTipDialog is shown. Scanning runs in this
 * order: the title bar's right image asks for the camera permission with code 1002, a grant opens
 * ScanCodeActivity for REQUEST_SCAN_QRCODE, and onActivityResult posts the scanned text as the
 * friend uid. init reads the views that bindView finds, so bindView has to run first.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.ScanCodeActivity;
import com.lanremex.mtwear.function.healthcare.adapter.SearchFriendAdapter;
import com.lanremex.mtwear.function.healthcare.bean.FriendSearchBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.List;
import java.util.Map;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * 添加好友界面
 */
public class AccountFollowActivity extends BaseActivity implements PermissionCallback {
    private TitleBar titleBar;
    private TextView myIdTv;

    /**
     * Request code passed to showActivityForResult when opening the scanner, and the only code
     * onActivityResult acts on.
     */
    private final int REQUEST_SCAN_QRCODE = 10000;

    private EditText searchEdit;
    private View mAccountFollowSearchTv;

    private RecyclerView searchResultRecycler;
    /**
     * Its list is replaced in place by each search that returns rows, and its rows are edited in
     * place by apply() after a successful request.
     */
    private SearchFriendAdapter searchFriendAdapter;
    /**
     * One loading dialog shared by the search and both request paths; it stays null until init
     * runs, and every success and error callback dismisses it.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_follow;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.invite_friend_account_follow, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setRightImage(R.mipmap.icon_device_scan_light);
        // skinType and view come from BaseActivity: skinType 0 picks bg_status_view, and any other
        // value picks the light color.
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        // The scan icon does not open the scanner directly; it first asks for the camera
        // permission, and the scanner opens only after a grant.
        titleBar.setmRightImageCallback(view -> requestCameraPermission());

        // 初始化我的ID
        myIdTv.setText(getString(R.string.text_my_id) + AppConfig.getInstance().getLoginInfo().getUid());

        // 初始化搜索结果展示列表
        searchFriendAdapter = new SearchFriendAdapter(R.layout.item_search_friend);
        // The row position is looked up in the adapter's current list at click time. apply() later
        // marks the row in the current list whose uid matches.
        searchFriendAdapter.setOnAddClickListener(friendSearchBean -> apply(friendSearchBean.getUid(), searchFriendAdapter.getData().indexOf(friendSearchBean)));
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchResultRecycler.setAdapter(searchFriendAdapter);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        myIdTv = findViewById(R.id.account_follow_my_id_tv);
        searchEdit = findViewById(R.id.account_follow_edit);
        searchResultRecycler = findViewById(R.id.account_follow_search_result_recycler);

        mAccountFollowSearchTv = findViewById(R.id.account_follow_search_tv);

        // The search button goes through onClick, which acts only when the view id is the search
        // button's.
        mAccountFollowSearchTv.setOnClickListener(view -> onClick(view));
    }

    /**
     * Sends a friend request for uid. On success it sets the row with that uid in the current list
     * to friend status 0 and redraws the list.
     */
    private void apply(String uid, int position) {
        mTipDialog.show();

        // The signature is computed over the map after friend_uid has been added and before "sign"
        // is put, so "sign" is not part of the signed data; keep this order when adding keys.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("friend_uid", uid);
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        // The success callback marks every row whose uid matches, so duplicate rows for one uid
        // are all set to friend status 0.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendApply(map), object -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(AccountFollowActivity.this, getString(R.string.text_apply_success));
            for (Object item : searchFriendAdapter.getData()) {
                // The cast relies on the adapter holding only FriendSearchBean rows, which the
                // search path is the only code shown to fill.
                FriendSearchBean bean = (FriendSearchBean) item;
                if (TextUtils.equals(uid, bean.getUid()))
                    bean.setFriendStatus(0);
            }
            searchFriendAdapter.notifyDataSetChanged();
        }, e -> {
            mTipDialog.dismiss();
            // Errors are cast to ApiException: code "1002" shows the generic network error text,
            // and any other code shows the server's display message.
            ApiException exception = (ApiException) e;
            if (exception.getCode().equals("1002"))
                ToastTool.showNormalLong(AccountFollowActivity.this, R.string.net_error);
            else
                ToastTool.showNormalLong(AccountFollowActivity.this, exception.getDisplayMessage());
        });
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.account_follow_search_tv) {
            // The keyboard is hidden before the keyword is checked, so it closes even when the
            // input is empty.
            hideInput();
            String keyword = searchEdit.getText().toString();

            // Only a zero-length keyword is refused; a keyword of only spaces is not empty and is
            // sent to the server.
            if (!TextUtils.isEmpty(keyword)) {
                mTipDialog.show();
                Map<String, String> map = Constants.getPubQueryMap();
                map.put("friend", keyword);
                String sign = SignUtils.getSign(map, true);
                map.put("sign", sign);

                NetWorkManager.toSubscribe(NetWorkManager.getRequest().getSearchFriend(map), friendSearchBeans -> {
                    mTipDialog.dismiss();
                    // An empty result only shows a toast and leaves the previous results on
                    // screen.
                    if (friendSearchBeans.size() == 0) {
                        ToastTool.showNormalShort(AccountFollowActivity.this, getString(R.string.account_follow_no_user_found));
                    } else {
                        // The adapter's own list is cleared and refilled, then redrawn, so the
                        // list apply() walks is always the latest search result.
                        searchFriendAdapter.getData().clear();
                        searchFriendAdapter.getData().addAll(friendSearchBeans);
                        searchFriendAdapter.notifyDataSetChanged();
                    }
                }, e -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) e;
                    if (exception.getCode().equals("1002"))
                        ToastTool.showNormalLong(AccountFollowActivity.this, R.string.net_error);
                    else
                        ToastTool.showNormalLong(AccountFollowActivity.this, exception.getDisplayMessage());
                });
            } else {
                ToastTool.showNormalShort(this, getString(R.string.account_follow_input_empty_msg));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground.
        hideInput();
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token of the inherited view; HIDE_NOT_ALWAYS leaves a keyboard the
            // user opened explicitly open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, a non-OK result or a missing intent is ignored without any message.
        if (requestCode == REQUEST_SCAN_QRCODE && RESULT_OK == resultCode && data != null) {
            // The "scanResult" text is used unchanged as friend_uid, with no parsing.
            String result = data.getStringExtra("scanResult");
            if (TextUtils.isEmpty(result)) {
                ToastTool.showNormalLong(this, getString(R.string.text_qrcode_cannot_recognize));
            } else {
                mTipDialog.show();
                Map<String, String> map = Constants.getPubQueryMap();
                map.put("friend_uid", result);
                String sign = SignUtils.getSign(map, true);
                map.put("sign", sign);

                // Unlike apply(), success here does not touch the result list, because the scanned
                // uid need not be in it.
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendApply(map), object -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(AccountFollowActivity.this, getString(R.string.text_apply_success));
                }, e -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) e;
                    if (exception.getCode().equals("1002"))
                        ToastTool.showNormalLong(AccountFollowActivity.this, R.string.net_error);
                    else
                        ToastTool.showNormalLong(AccountFollowActivity.this, exception.getDisplayMessage());
                });
            }
        }
    }

    /**
     * Created on first use and reused; it is shown while the system permission dialog is up and
     * dismissed in onRequestPermissionsResult.
     */
    private CusPermissionPop cusPermissionPop;

    private void requestCameraPermission() {
        if (cusPermissionPop == null)
            cusPermissionPop = new CusPermissionPop(this);
        cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
        cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_tip));
        // Code 1002 is the only request code that onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(AccountFollowActivity.this, new String[]{Manifest.permission.CAMERA}, 1002);
    }

    /**
     * Created on the first requestPermission call with that call's info; later calls reuse it and
     * ignore the info they pass.
     */
    private YCPermissionRequester ycPermissionRequester = null;

    private void requestPermission(RequestPermissionInfo info) {
        if (info == null) {
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(info);
        }
        ycPermissionRequester.requestPermission(this, this);
    }

    @Override
    public void onGetAllPermission() {
        // Both the system-permission path and the library callback open the scanner through this
        // method.
        showActivityForResult(ScanCodeActivity.class, REQUEST_SCAN_QRCODE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Dereferences ycPermissionRequester, so this callback assumes requestPermission has
        // already created it.
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (requestPermissionInfo != null && !TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage()))
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, list);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation popup is dismissed for every request code, before the code is checked.
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        if (requestCode == 1002) {
            // An empty grantResults array, which means the request was interrupted, is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGetAllPermission();
            } else {
                // Offers Cancel or a jump to the app settings page; setCancelable(false) means the
                // user has to pick one of the two buttons.
                QMUIDialog mPermissionDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.permission_no_camera_msg))
                        .addAction(R.string.cancenl, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(getString(R.string.go_set), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                goSettingPage();
                            }
                        })
                        .create();
                mPermissionDialog.setCancelable(false);
                mPermissionDialog.show();
            }
        }
    }

    private void goSettingPage() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings page start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI for this app, so the settings page opens on this app's details.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
