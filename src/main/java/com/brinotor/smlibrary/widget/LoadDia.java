/*
 * Dialog that shows the SDK's loading layout on a transparent window and cannot be dismissed by
 * the user.
 */
package com.brinotor.smlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.brinotor.smlibrary.databinding.SmSdkDeviceLoadingBinding;

/**
 * Loading dialog: a spinner on a transparent window, not cancellable.
 */
public class LoadDia extends Dialog {

    public LoadDia(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SmSdkDeviceLoadingBinding.inflate(getLayoutInflater()).getRoot());
        // The window can be null, for example before the dialog is attached, so the background is
        // set only when it exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither the back key nor a touch outside closes it, so the code that shows it must call
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
