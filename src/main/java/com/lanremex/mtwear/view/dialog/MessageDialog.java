/*
 * Alert dialog with a message, a cancel button that dismisses it, and a confirm button whose click
 * listener the caller supplies.
 */
package com.lanremex.mtwear.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanremex.mtwear.R;

/**
 * 提示确认框：消息、取消、确定（确定回调里由调用方关闭）
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context) {
        super(context);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancenl), (dialog, which) -> dialog.dismiss());
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        // As with any AlertDialog button, this must be set before the dialog is first shown.
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.sure), listener);
    }
}
