/*
 * Builds a title-less dialog from the ys_dialog_edit layout with a title, a text field and cancel
 * and confirm actions, configured through chained setters. builder() must run first: it inflates
 * the views and creates the dialog that every setter, show and getDialog use, and before it they
 * are null. Cancel always dismisses; confirm hands the trimmed text and the dialog to the
 * callback, which must dismiss it itself, or dismisses directly when no callback is set.
 */
package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.module.R;

/**
 * 输入框对话框：标题、输入内容、取消/确定。确定时把输入内容交给回调，由回调决定是否关闭
 */
public class EditDialogUtils {
    private final Context context;
    private Dialog dialog;
    private View rootView;
    private TextView titleTv;
    private EditText contentEt;
    private OnRightBack rightBack;

    public interface OnRightBack {
        void onRightBack(Dialog dialog, String content);
    }

    public EditDialogUtils(Context context) {
        this.context = context;
    }

    public EditDialogUtils builder() {
        rootView = LayoutInflater.from(context).inflate(R.layout.ys_dialog_edit, null);
        titleTv = rootView.findViewById(R.id.ys_edit_title_tv);
        contentEt = rootView.findViewById(R.id.ys_edit_content_et);
        // dialog is read when clicked, by which time the line below has assigned it.
        rootView.findViewById(R.id.ys_edit_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        rootView.findViewById(R.id.ys_edit_confirm_tv).setOnClickListener(v -> {
            if (rightBack != null) {
                rightBack.onRightBack(dialog, contentEt.getText().toString().trim());
            } else {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null) {
            // Transparent window background so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public EditDialogUtils setTitle(int resId) {
        titleTv.setText(resId);
        return this;
    }

    public EditDialogUtils setTitleColor(int color) {
        titleTv.setTextColor(color);
        return this;
    }

    public EditDialogUtils setHintContent(int resId) {
        contentEt.setHint(resId);
        return this;
    }

    public EditDialogUtils setContent(String content) {
        contentEt.setText(content);
        // Puts the cursor after the given text.
        contentEt.setSelection(contentEt.getText().length());
        return this;
    }

    public EditDialogUtils setContentColr(int color) {
        contentEt.setTextColor(color);
        return this;
    }

    public EditDialogUtils setContentBgColr(int color) {
        contentEt.setBackgroundColor(color);
        return this;
    }

    public EditDialogUtils setBgColor(int color) {
        rootView.setBackgroundColor(color);
        return this;
    }

    public EditDialogUtils setMaxLength(int maxLength) {
        // Replaces any existing input filters with this single length limit.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public EditDialogUtils setRightBack(OnRightBack rightBack) {
        // Read at click time, so it can be set before or after builder().
        this.rightBack = rightBack;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
