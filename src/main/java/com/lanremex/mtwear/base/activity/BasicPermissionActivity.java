package com.lanremex.mtwear.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * Activity that asks for a set of permissions and reports the outcome to a callback.
 */
public abstract class BasicPermissionActivity extends BaseActivity {

    public interface OnPermissionCallBack {
        void permissionPicSuccess();

        /**
         * @param isRefuse true when a permission was denied for good ("don't ask again"), so only
         *                 the app settings page can grant it
         */
        void permissionPicFail(Context context, boolean isRefuse);
    }

    private static final int REQUEST_CODE_PERMISSIONS = 1100;
    private OnPermissionCallBack permissionCallBack;

    public boolean hasPermissions(List<String> permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(List<String> permissions, OnPermissionCallBack callBack) {
        if (hasPermissions(permissions)) {
            callBack.permissionPicSuccess();
            return;
        }
        permissionCallBack = callBack;
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Success only when every permission was granted; an empty result (cancelled request) is a
     * plain failure.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || permissionCallBack == null) {
            return;
        }
        OnPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        boolean granted = grantResults.length > 0;
        boolean refused = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    refused = true;
                }
            }
        }
        if (granted) {
            callBack.permissionPicSuccess();
        } else {
            callBack.permissionPicFail(this, refused);
        }
    }

    /**
     * Opens the system settings page of this app.
     */
    public void gotAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
