/*
 * Shows a non-cancelable connection-status dialog that pairs a Lottie animation with a status
 * text. setConnectStates, which must be called after show() has run onCreate, picks the animation
 * file, repeat count and text for one of three states and stores that state. An animator listener
 * added in onCreate closes the dialog when a one-shot success or failure animation ends, while the
 * connecting animation loops until another state is set.
 */
package com.lanremex.mtwear.view.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ConnectStatesDialog extends Dialog {

    public static final int STATUS_CONNECTING = 0; //设备连接中

    public static final int STATUS_CONNECT_SUCCESS = 1; //设备连接成功

    public static final int STATUS_CONNECT_FAIL = 2; //设备连接失败

    private TextView connectStatesTv;
    private LottieAnimationView connectStatesView;
    /**
     * -1 matches none of the three states, so before setConnectStates runs the end-of-animation
     * check never dismisses.
     */
    private int connectStatus = -1; //当前手环连接的状态

    public ConnectStatesDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.getDecorView().setPadding(0 , 0 , 0 , 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width less 40 dp, e.g. 1080 px minus 120 px at 3x density gives 960
        // px.
        lp.width = QMUIDisplayHelper.getScreenWidth(getContext()) -
                QMUIDisplayHelper.dp2px(getContext() , 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(R.layout.dialog_ble_connect);

        connectStatesTv = findViewById(R.id.ble_connect_state_tv);
        connectStatesView = findViewById(R.id.ble_connect_animation_view);
        connectStatesView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Connecting plays with INFINITE repeats, so no end arrives while it loops; a
                // single-run success or fail animation ends once and closes the dialog.
                if(connectStatus == STATUS_CONNECT_SUCCESS || connectStatus == STATUS_CONNECT_FAIL){
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        setCancelable(false);
    }

    /**
     * Adds rather than replaces a listener, so the built-in auto-dismiss listener keeps running
     * alongside; needs onCreate to have run first.
     */
    public void setAnimatorListener(Animator.AnimatorListener listener){
        connectStatesView.addAnimatorListener(listener);
    }

    public void setConnectStates(int status){

        this.connectStatus = status;

        // Any value other than the three constants is still stored but leaves the animation and
        // text as they were.
        switch (status){

            case STATUS_CONNECTING:
                connectStatesView.setAnimation("ble_connecting.json");
                connectStatesView.setRepeatCount(LottieDrawable.INFINITE);
                connectStatesView.playAnimation();
                connectStatesTv.setText(R.string.connectting_text);
                break;
            case STATUS_CONNECT_SUCCESS:
                connectStatesView.setAnimation("ble_connect_success.json");
                connectStatesView.setRepeatCount(0);
                connectStatesView.playAnimation();
                connectStatesTv.setText(R.string.text_device_connect);
                break;
            case STATUS_CONNECT_FAIL:
                connectStatesView.setAnimation("ble_connect_fail.json");
                connectStatesView.setRepeatCount(0);
                connectStatesView.playAnimation();
                connectStatesTv.setText(R.string.connect_fail_text);
                break;
        }
    }

    public int getConnectStatus(){
        return this.connectStatus;
    }
}
