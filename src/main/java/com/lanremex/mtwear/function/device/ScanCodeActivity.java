/*
 * Shows a camera QR-code scanner and returns any decoded text to the caller as the "scanResult"
 * extra with RESULT_OK, then finishes. The theme and title bar colours follow the app skin type.
 * Tapping the title bar's right image shows a permission popup and requests storage read access
 * with request code 1001. The permission result either opens the album or offers a dialog that
 * leads to the app's settings page. A picked image is either handed to the scan view by path
 * (onImageSelect) or decoded here from a bitmap (setSelectImage).
 */
package com.lanremex.mtwear.function.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.zxing.core.Result;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BasePictureActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.lanremex.mtwear.view.ScanCodeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeActivity extends BasePictureActivity implements ScanCodeView.ScanResultListener {

    private LinearLayout titleLl;
    private TitleBar titleBar;
    private ScanCodeView scanCodeView;
    private LinearLayout rootLayout;
    private CusPermissionPop cusPermissionPop;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();

        // Skin type 0 selects the dark theme; any other value selects the light one.
        if(AppConfig.getInstance().getSkinType() == 0) {
            setTheme(R.style.NoTitleTheme_Dark);
        }else{
            setTheme(R.style.NoTitleTheme_Light);
        }
    }

    @Override
    protected void init() {
        view.setVisibility(View.GONE);
        // The title row is fixed at 45dp tall, with a top margin equal to the status bar height so
        // it sits below the status bar when the layout is drawn full-screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this, 45));
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        titleLl.setLayoutParams(params);
        int skinType = AppConfig.getInstance().getSkinType();
        // Only skin type 1 switches to a full-screen layout with a light status bar on API 23 and
        // above; the left image set here is set again below, and that later call decides it.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        }

        titleBar.setTitle(R.string.text_scan_qrcode, skinType == 0 ? Color.WHITE : ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightImage(skinType == 0 ? R.mipmap.icon_device_scan : R.mipmap.icon_device_scan_light);
        // The popup is created once and reused; it stays at the top of the root layout until the
        // permission result arrives.
        titleBar.setmRightImageCallback(view -> {
            if(cusPermissionPop == null){
                cusPermissionPop = new CusPermissionPop(this);
            }
            cusPermissionPop.showAtLocation(rootLayout, Gravity.TOP, 0, 0);
            cusPermissionPop.setContent(getString(R.string.permission_sdcard_tip));
            List<String> permisionList = new ArrayList<>();
            permisionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Code 1001 is the only request code that onRequestPermissionsResult acts on.
            requestPermissions(permisionList.toArray(new String[permisionList.size()]), 1001);
        });

        scanCodeView.setScanResultListener(this);
        scanCodeView.synchLifeStart(this);

    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.scan_code_title);
        titleBar = findViewById(R.id.tb_title);
        scanCodeView = findViewById(R.id.scan_code_scan_view);
        rootLayout=findViewById(R.id.rootLayout);
    }

    @Override
    protected void cropImg(String imgPath) {

    }

    @Override
    public void onResultBack(String rawResult) {
        // The "scanResult" key is shared with setSelectImage, so the caller reads camera and image
        // results the same way.
        Intent intent = new Intent();
        intent.putExtra("scanResult", rawResult);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setSelectImage(String imgPath, Uri uri, Bitmap bitmap) {
        // A null Result means no code was found, so the user sees a toast and stays on the scanner
        // to try again.
        Result rawScanResult = ImgparseHelper.INSTANCE.parseBitmap(bitmap);
        if (rawScanResult != null) {
            LogUtils.i("scanResult=" + rawScanResult.getText());
            Intent intent = new Intent();
            intent.putExtra("scanResult", rawScanResult.getText());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.s(ScanCodeActivity.this, getString(R.string.qr_code_not_recognized));
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> list) {
        // Only the first selection is parsed, so the list must hold at least one item.
        LocalMedia localMedia = list.get(0);
        scanCodeView.parseImgFile(localMedia.getPath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The popup is dismissed for any request code, before the code is checked.
        if(cusPermissionPop!=null){
            cusPermissionPop.dismiss();
        }
        if (requestCode == 1001) {
            // The current permission state is checked instead of grantResults, so access granted
            // earlier also opens the album.
            if (ActivityCompat.checkSelfPermission(ScanCodeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openAlbum(false);
            } else {
                // On denial a non-cancelable dialog appears: Cancel only closes it, while Sure
                // closes it and opens the app's settings page.
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text).setMessage(getString(R.string.permission_no_read_sdcard_msg2)).addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss()).addAction(getString(R.string.sure), (dialog, index) -> {
                    dialog.dismiss();
                    goSettingPage();
                }).create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            }
        }
    }

    /**
     * Opens the system app-details settings screen for this package, where the user can grant the
     * storage permission by hand.
     */
    private void goSettingPage(){
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
