/*
 * Binds one card per device function with its icon and name, colouring the text and the card
 * background by the app skin type.
 */
package com.lanremex.mtwear.function.home.fragment.dial.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.bean.DeviceFunBean;

public class DeviceFunctionAdapter extends BaseQuickAdapter<DeviceFunBean, BaseViewHolder> {

    public DeviceFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    private int skinType = 0;

    @Override
    protected void convert(BaseViewHolder helper, DeviceFunBean item) {
        // Read on every bind, so rebinding picks up a skin change.
        skinType = AppConfig.getInstance().getSkinType();
        // An icon of -1 means none, and the image view is cleared.
        if (item.getFunIcon() != -1)
            ((ImageView) helper.getView(R.id.device_function_img)).setImageResource(item.getFunIcon());
        else
            ((ImageView) helper.getView(R.id.device_function_img)).setImageDrawable(null);
        TextView textView = helper.getView(R.id.device_function_tv);
        RelativeLayout relativeLayout = helper.getView(R.id.card_rl);
        textView.setText(item.getFunName());
        // Skin type 0 gives white text on shape_black5_corner15; any other value gives
        // color_black_4 text on shape_blue_corner15_light.
        textView.setTextColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.white) :
                ContextCompat.getColor(getContext(), R.color.color_black_4));
        relativeLayout.setBackgroundResource(skinType == 0 ? R.drawable.shape_black5_corner15 : R.drawable.shape_blue_corner15_light);
    }
}
