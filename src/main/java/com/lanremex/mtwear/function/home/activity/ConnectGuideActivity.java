/*
 * Asks the user whether to connect a device and, on yes, checks the permissions needed for
 * Bluetooth scanning before opening the scan screen. Location permission is needed on every
 * version; on Android 12 and later the Bluetooth scan and connect permissions must also be
 * granted. If any is missing, a non-cancelable dialog explains why and offers to open this app's
 * system settings page, and the screen stays open. If permissions are granted and no device is
 * connected, any running scan or pending connection is stopped, BleScanActivity is opened and this
 * screen closes; "no" just closes it.
 */
package com.lanremex.mtwear.function.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.function.device.BleScanActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class ConnectGuideActivity extends BaseActivity {
    private View mConnectGuideNoTv;
    private View mConnectGuideYseTv;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_connect_guide;
    }

    @Override
    protected void bindView() {
        mConnectGuideYseTv = findViewById(R.id.connect_guide_yse_tv);
        mConnectGuideNoTv = findViewById(R.id.connect_guide_no_tv);
        // Both views share onClick, which tells them apart by view id.
        mConnectGuideYseTv.setOnClickListener(view -> onClick(view));
        mConnectGuideNoTv.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void init() {

    }
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if( AppConfig.getInstance().getSkinType()==0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else{
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }
    /**
     * Handles the two guide choices; any other id falls through the switch with no effect.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_guide_yse_tv:
                // Location is always required; Android 12+ also needs the Bluetooth scan/connect permissions
                boolean granted = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    granted = granted
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                if (!granted) {
                    // The message matches the check that failed: the Bluetooth text on Android
                    // 12+, the location text below it.
                    String message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? getString(R.string.permission_bluetooth_android12_msg)
                            : getString(R.string.permission_no_location_msg);
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(getString(R.string.permission_denied_title))
                            .setMessage(message)
                            .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                            .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                Intent intent = new Intent();
                                // FLAG_ACTIVITY_NEW_TASK starts the system settings page as its
                                // own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A package: URI opens the details page of this app rather than
                                // the general settings list.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                dialog1.dismiss();
                            }).create();
                    // Not cancelable, so the dialog closes only through one of its two actions.
                    dialog.setCancelable(false);
                    dialog.show();
                    // Returns without navigating; the user must tap yes again after granting the
                    // permissions.
                    return;
                }
                // When a device is already connected nothing happens and the guide stays open.
                if (!MBleManager.getInstance().isConnect()) {
                    if(MBleManager.getInstance().isScanning()){
                        // A running scan and a connection attempt in progress are stopped first,
                        // so the scan screen starts with the Bluetooth manager idle.
                        MBleManager.getInstance().stopScan();
                    }
                    if(MBleManager.getInstance().isConnecting()){
                        MBleManager.getInstance().disconnect();
                    }
                    showActivity(BleScanActivity.class);
                    // Finishing here keeps the guide off the back stack once the scan screen is
                    // open.
                    finish();
                }

                break;
            case R.id.connect_guide_no_tv:
                finish();
                break;
        }
    }
}
