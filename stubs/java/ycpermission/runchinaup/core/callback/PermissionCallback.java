// Stand-in for YCPermission (ycpermission.runchinaup.core, a JitPack-only library not served here):
// told the outcome of a permission request.
package ycpermission.runchinaup.core.callback;

import java.util.List;

public interface PermissionCallback {
    void onGetAllPermission();

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
