/*
 * Shows a dialog with one confirm text whose click is passed to a caller listener; the click does
 * not dismiss it. onCreate builds the content once, and onStart resizes the window each time the
 * dialog becomes visible.
 */
package com.lanremex.mtwear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanremex.mtwear.R;

public class FindDeviceDialog extends Dialog {
    private TextView stopTvView;
    private View.OnClickListener onClickListener;
    private DialogInterface.OnClickListener onCancelListener;

    public FindDeviceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(getContext(), R.layout.find_device_dialog, null);
        setContentView(v);
        stopTvView = findViewById(R.id.find_confirm_tv);
        stopTvView.setOnClickListener(v1 -> {
            // The listener is read at click time, so it can be set before or after show(), and a
            // missing one is ignored.
            if (onClickListener != null)
                onClickListener.onClick(v1);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        setWindowSize();
    }

    /**
     * 设置弹窗宽度和背景
     */
    private void setWindowSize() {
        Window window = this.getWindow();
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 90% of the screen width, e.g. 1080 px gives 972 px; dimAmount 0.6 darkens what
        // lies behind.
        layoutParams.width = (int) (dm.widthPixels * 0.9);
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.6f;
        getWindow().setAttributes(layoutParams);
    }


    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Takes a DialogInterface.OnClickListener, so it is an overload and does not replace
     * Dialog.setOnCancelListener(OnCancelListener).
     */
    public void setOnCancelListener(DialogInterface.OnClickListener listener) {
        this.onCancelListener = listener;
    }
}
