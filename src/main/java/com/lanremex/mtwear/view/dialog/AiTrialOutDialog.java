/*
 * Shows a fixed, non-cancelable prompt whose buy button reports to a MyOnClickListener and then
 * closes the dialog. onCreate inflates the layout, looks up the views and starts a looping asset
 * GIF in one image view. The setters write straight into those views, so they must be called after
 * show() has run onCreate. Two image views share one slot: setImage shows a static robot image and
 * removes the GIF, while playLvAnimation does the reverse.
 */
package com.lanremex.mtwear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.R;

public class AiTrialOutDialog extends Dialog implements View.OnClickListener {

    private TextView tvTop;
    private TextView tvContent;
    private Button btnBuy;
    private ImageView ivRobot;
    private ImageView iv;
    private MyOnClickListener mMyOnClickListener;

    public AiTrialOutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_trial_out);

        tvTop = (TextView) findViewById(R.id.tvTop);
        ivRobot = (ImageView) findViewById(R.id.ivRobot);
        iv = (ImageView) findViewById(R.id.iv);
        tvContent = (TextView) findViewById(R.id.tvContent);
        btnBuy = (Button) findViewById(R.id.btnBuy);

        btnBuy.setOnClickListener(this);

        // Back key and outside touches are both blocked, so within the dialog only the buy button
        // closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Glide decodes the GIF from the app's assets and plays it in iv; it stays visible until
        // setImage hides it.
        Glide.with(getContext()).load("file:///android_asset/ai_paint_loading.gif").into(iv);

    }



    /**
     * 控价点击事件
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnBuy) {
            // The callback runs before dismiss(), so it still sees the dialog as showing.
            if (mMyOnClickListener != null) {
                mMyOnClickListener.onBuy();
            }
            dismiss();
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        tvTop.setText(title);
    }

    /**
     * 设置图片
     * @param resId
     */
    public void setImage(int resId) {
        ivRobot.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        // The image goes in as the view background rather than its source drawable, so it is
        // stretched to the view bounds.
        ivRobot.setBackgroundResource(resId);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setBtnText(String text) {
        btnBuy.setText(text);
    }

    public  void setBtnEnabled(boolean flag){
        btnBuy.setEnabled(flag);
    }

    /**
     * 设置通知弹窗点击建监听
     *
     * @param mMyOnClickListener 监听
     */
    public void setMyOnClickListener(MyOnClickListener mMyOnClickListener) {
        this.mMyOnClickListener = mMyOnClickListener;
    }


    /**
     * 播放图片
     */
    public void playLvAnimation() {
        // INVISIBLE keeps the robot's layout space, unlike the GONE used in setImage, so the
        // layout does not shift when the GIF appears.
        ivRobot.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.VISIBLE);

    }

    public void cancelLvAnimation() {
    }

    /**
     * 自定义点击回调接口
     */
    public interface MyOnClickListener {

        void onBuy(); //知道了
    }


}
