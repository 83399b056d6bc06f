// Stand-in for YCPermission (ycpermission.runchinaup.core, a JitPack-only library not served here):
// asks for permissions with Android's own API. When some are missing and Android says an
// explanation is due, the info's dialog comes first. On a FragmentActivity the request goes
// through a small hidden fragment, so the result comes back without the activity forwarding it;
// otherwise through ActivityCompat, and the activity forwards onRequestPermissionsResult here.
package ycpermission.runchinaup.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

public class YCPermissionRequester {
    public static final int REQUEST_CODE = 0x5943;
    private static final String FRAGMENT_TAG = "ycpermission.request";
    private final RequestPermissionInfo info;

    public YCPermissionRequester(RequestPermissionInfo info) {
        this.info = info;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return info;
    }

    public void requestPermission(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String p : info.getPermissionArr()) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (explain && !TextUtils.isEmpty(info.getPermissionMessage())) {
            new AlertDialog.Builder(activity)
                    .setTitle(info.getPermissionTitle())
                    .setMessage(info.getPermissionMessage())
                    .setPositiveButton(text(info.getPermissionSureText(), activity.getString(android.R.string.ok)), (d, w) -> ask(activity, ask, callback))
                    .setNegativeButton(text(info.getPermissionCancelText(), activity.getString(android.R.string.cancel)), (d, w) -> callback.onPermissionsDenied(REQUEST_CODE, missing))
                    .setCancelable(false)
                    .show();
        } else {
            ask(activity, ask, callback);
        }
    }

    private static String text(String s, String fallback) {
        return TextUtils.isEmpty(s) ? fallback : s;
    }

    private void ask(Activity activity, String[] permissions, PermissionCallback callback) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
            if (old != null) fm.beginTransaction().remove(old).commitAllowingStateLoss();
            RequestFragment f = new RequestFragment();
            f.requester = this;
            f.callback = callback;
            f.permissions = permissions;
            fm.beginTransaction().add(f, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /** Sorts the answer into granted and denied and tells the callback. Other request codes are ignored. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE || callback == null) return;
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) callback.onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty() || permissions.length == 0) callback.onPermissionsDenied(requestCode, denied);
        else callback.onGetAllPermission();
    }

    /**
     * When a denied permission may no longer be asked for (Android shows no prompt any more), shows
     * the "again" dialog that leads to the app's settings page. True when the dialog was shown.
     */
    public boolean checkDeniedPermissionsNeverAskAgain(Activity activity, List<String> deniedPerms) {
        for (String p : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                new AlertDialog.Builder(activity)
                        .setTitle(info.getPermissionTitle())
                        .setMessage(info.getAgainPermissionMessage())
                        .setPositiveButton(text(info.getAgainPermissionSureText(), activity.getString(android.R.string.ok)), (d, w) ->
                                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                        .setNegativeButton(text(info.getAgainPermissionCancelText(), activity.getString(android.R.string.cancel)), null)
                        .show();
                return true;
            }
        }
        return false;
    }

    /** Hidden fragment that makes the request and receives its result. */
    public static class RequestFragment extends Fragment {
        YCPermissionRequester requester;
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (requester != null) requester.onRequestPermissionsResult(requireActivity(), requestCode, perms, grantResults, callback);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
