/*
 * Builds a spinner dialog entirely in code. A vertical, centred layout holds a progress bar above
 * a white text line that starts hidden. The window background is made transparent so only the
 * spinner and text show, and a touch outside does not dismiss it. show(String) sets the text and
 * its visibility before calling the plain show(), so one instance can be reused with or without a
 * message.
 */
package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：透明背景上的转圈，可带一行文字，点外部不消失
 */
public class LoadingDialog extends Dialog {
    private final TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        // Must run before setContentView, because the platform rejects window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setVisibility(View.GONE);
        layout.addView(messageTv);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示，message 为空时只转圈
     */
    public void show(String message) {
        messageTv.setText(message);
        // A null or empty message hides the line entirely, so the spinner alone stays centred with
        // no blank row under it.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }
}
