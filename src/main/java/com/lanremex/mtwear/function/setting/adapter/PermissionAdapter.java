/*
 * Binds each permission entry to a list row, showing its title, description and a state label
 * whose text and colour depend on whether the permission is granted.
 */
package com.lanremex.mtwear.function.setting.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.setting.bean.PermissionBean;

import java.util.List;

public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {

    /**
     * Grey is used for granted rows and blue for denied rows; both are parsed once per adapter and
     * reused for every bound row.
     */
    private int grantedColor = Color.parseColor("#888888");
    private int deniedColor = Color.parseColor("#0066FF");

    public PermissionAdapter(int layoutResId, List<PermissionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        ((TextView)helper.getView(R.id.item_permission_title_tv)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.item_permission_des_tv)).setText(item.getDes());
        TextView stateTv = helper.getView(R.id.item_permission_state_tv);
        // Both branches set text and colour, so a recycled row never keeps the previous item's
        // state.
        if (item.isGranted()) {
            stateTv.setText(R.string.text_granted);
            stateTv.setTextColor(grantedColor);
        } else {
            stateTv.setText(R.string.text_permission_setting);
            stateTv.setTextColor(deniedColor);
        }
    }

}
