/*
 * Popup that shows one text message in a white rounded card, built in code without a layout file.
 * The constructor builds the view tree and sets the window size once. setContent only swaps the
 * text, and positioning and showing the popup are left to the caller.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 申请权限时在页面顶部显示的用途说明
 */
public class CusPermissionPop extends PopupWindow {
    private final TextView contentTv;

    public CusPermissionPop(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp converted to pixels; for example, density 3 gives 48px.
        int padding = (int) (16 * density);
        contentTv = new TextView(context);
        contentTv.setTextColor(Color.BLACK);
        contentTv.setTextSize(14);
        contentTv.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        contentTv.setBackground(background);
        FrameLayout root = new FrameLayout(context);
        // Double top padding keeps the card away from the top edge; there is no bottom padding.
        root.setPadding(padding, padding * 2, padding, 0);
        root.addView(contentTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background, so only the rounded card shows around the padding.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }
}
