/*
 * Wraps a Material bottom sheet around a fixed layout holding cancel and confirm texts, a content
 * text and a container for one inflated custom layout. Everything is inflated in the constructor,
 * so the setters work before show().
 */
package com.lanremex.mtwear.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.R;

public class CustomBottomSheetDialog extends BottomSheetDialog {
    private TextView tvCancel;
    private TextView tvSure;
    private LinearLayout llContainerView;
    private View customView;
    private Context context;
    private View rooView;
    private TextView tv_content;

    public CustomBottomSheetDialog(Context context) {
        // Theme 0 leaves the choice of theme to BottomSheetDialog.
        this(context, 0);
    }

    public CustomBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }


    private void initView() {

        rooView = View.inflate(context, R.layout.bottom_sheet_layout, null);
        tvCancel = rooView.findViewById(R.id.tv_cancel);
        tvSure = rooView.findViewById(R.id.tv_sure);
        llContainerView = rooView.findViewById(R.id.ll_containerView);
        // -1 is MATCH_PARENT for both sides, so the inflated layout fills the sheet.
        addContentView(rooView, new ViewGroup.LayoutParams(-1, -1));//整个布局全屏
    }

    public void setTvContent(String content) {
        // tv_content is not looked up in initView, so the first call finds it in the root view and
        // later calls reuse it.
        if (tv_content == null) {
            tv_content = rooView.findViewById(R.id.tv_content);
        }
        tv_content.setText(content);
    }

    public void setTvSure(String content) {
        if (tvSure == null) {
            tvSure = rooView.findViewById(R.id.tv_sure);
        }
        tvSure.setText(content);
    }

    public void setTvCancel(String content) {
        if (tvCancel == null) {
            tvCancel = rooView.findViewById(R.id.tv_cancel);
        }
        tvCancel.setText(content);
    }


    /**
     * The sheet does not dismiss itself on these clicks; the passed listener must call dismiss()
     * if the sheet should close.
     */
    public void setOnSureClickListener(View.OnClickListener clickListener) {
        tvSure.setOnClickListener(clickListener);
    }

    public void setOnCancelClickListener(View.OnClickListener clickListener) {
        tvCancel.setOnClickListener(clickListener);
    }

    /**
     * removeAllViews keeps at most one custom layout in the container; the new view is kept for
     * getCustomLayout.
     */
    public void setCustomLayout(int layoutResId) {
        customView = View.inflate(context, layoutResId, null);
        llContainerView.removeAllViews();
        llContainerView.addView(customView);
    }

    public View getCustomLayout() {
        return customView;
    }
}
