/*
 * Builds a two-button title/content dialog entirely in its constructor, so every setter can be
 * called before show(). The content area ll_content can be replaced by one custom view. Button
 * clicks go straight to the caller's listeners and do not dismiss the dialog themselves.
 */
package com.lanremex.mtwear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanremex.mtwear.R;

public class CustomDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private LinearLayout ll_content;
    private View view;

    public CustomDialog(Context context) {
        super(context);
        // This local view shadows the field, which holds only the custom content view set later.
        View view = View.inflate(getContext(), R.layout.layout_custom_dialog, null);
        // The title feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //把Dialog的背景色设置为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        tvRightBtn = view.findViewById(R.id.tv_right_btn);
        ll_content = view.findViewById(R.id.ll_content);
        setContentView(view);
    }




    public void setText(String title, String content, String leftBtnText, String rightBtnText) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeftBtn.setText(leftBtnText);
        tvRightBtn.setText(rightBtnText);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCustomView(Context context, int layoutResId) {
        view = View.inflate(context, layoutResId, null);
        // Clearing first leaves the inflated view as the only child of ll_content.
        ll_content.removeAllViews();
        ll_content.addView(view);
    }



    /**
     * The passed view must not already have a parent, since addView rejects a child that has one.
     */
    public void setCustomView(View view) {
        this.view = view;
        ll_content.removeAllViews();
        ll_content.addView(view);
    }

    public View getCustomView() {
        return view;
    }

    public void hiddenLeftBtn() {
        tvLeftBtn.setVisibility(View.GONE);
    }

    public void setOnLeftBtnListener(View.OnClickListener clickListener) {
        tvLeftBtn.setOnClickListener(clickListener);
    }

    public void setOnRightBtnListener(View.OnClickListener clickListener) {
        tvRightBtn.setOnClickListener(clickListener);
    }


    public void setTitleBg(int resId){
        if (tvTitle!=null)
            tvTitle.setBackgroundResource(resId);
    }

    /**
     * Returns the right button itself, so callers can change its text, colour or enabled state
     * directly.
     */
    public TextView getRightTv() {
        return tvRightBtn;
    }
}
