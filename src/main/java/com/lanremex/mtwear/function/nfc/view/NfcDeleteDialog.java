/*
 * Confirmation dialog with a title and cancel and confirm buttons. The constructor sets the layout
 * and the button handlers. The listeners are read at click time, so they can be set or replaced at
 * any point before a tap. A listener set for a button replaces the default dismiss, so it must
 * dismiss the dialog itself if the dialog should close. show(boolean) applies the back-key and
 * outside-tap policy, then shows the dialog.
 */
package com.lanremex.mtwear.function.nfc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.lanremex.mtwear.R;

/**
 * 删除卡片确认框：标题、取消、确认；按钮回调收到的 DialogInterface 即本对话框，未设回调时按钮直接关闭对话框
 */
public class NfcDeleteDialog extends Dialog {

    private final TextView titleTv;
    private DialogInterface.OnClickListener onCancelListener;
    private DialogInterface.OnClickListener onConfirmListener;

    public NfcDeleteDialog(Context context) {
        super(context);
        // Must come before setContentView, since the platform rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_nfc_delete);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Looked up once after setContentView, so setTitleText can be called before or after
        // showing.
        titleTv = findViewById(R.id.nfc_delete_title_tv);
        findViewById(R.id.nfc_delete_cancel_btn).setOnClickListener(v -> {
            if (onCancelListener != null) {
                // The which argument tells the buttons apart, so one listener can serve both.
                onCancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        });
        findViewById(R.id.nfc_delete_confirm_btn).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * 显示；cancelable 决定能否点外部或返回键关闭
     */
    public void show(boolean cancelable) {
        // The back key and outside taps follow the same flag.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
    }
}
