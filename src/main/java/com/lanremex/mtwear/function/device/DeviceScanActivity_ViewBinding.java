/*
 * Binds the two views DeviceScanActivity marks with @BindView, looked up by id from the window
 * decor view or from a given root, and clears them on unbind.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * activity_device_scan
 *
 */
public class DeviceScanActivity_ViewBinding implements Unbinder {
    private DeviceScanActivity target;

    public DeviceScanActivity_ViewBinding(DeviceScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceScanActivity_ViewBinding(DeviceScanActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or has another type; the quoted text
        // names the field in that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.device_scan_tb, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_scan_lv, "field 'mDeviceList'", ListView.class);
    }

    @Override
    public void unbind() {
        DeviceScanActivity target = this.target;
        // Works once: the target reference is dropped first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mDeviceList = null;
    }
}
