/*
 * Shows a non-cancelable result dialog with a title, an image loaded from a URL, a finish text and
 * a push button. onCreate inflates the layout and prepares a loading tip dialog. setImage then
 * loads the picture through Glide and shows that tip while loading. A click on either control
 * calls the matching MyOnClickListener method and then closes the dialog. The setters touch views
 * found in onCreate, so they must run after show().
 */
package com.lanremex.mtwear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

public class FinishPaintDialog extends Dialog implements View.OnClickListener {

    private TextView tvTop;
    private TextView tvFinish;
    private Button btnPush;
    private ImageView ivRobot;
    private MyOnClickListener mMyOnClickListener;
    private QMUITipDialog loadingDlg;

    public FinishPaintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_finish_paint);

        tvTop = (TextView) findViewById(R.id.tvTop);
        ivRobot = (ImageView) findViewById(R.id.ivRobot);
        tvFinish = (TextView) findViewById(R.id.tvFinish);

        tvFinish.setOnClickListener(this);
        btnPush = (Button) findViewById(R.id.btnPush);
        btnPush.setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The loading tip is created in onCreate and reused by every setImage call; the back key
        // may close it, but an outside touch may not.
        loadingDlg = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        loadingDlg.setCanceledOnTouchOutside(false);
        loadingDlg.setCancelable(true);


    }



    /**
     * 控价点击事件
     */
    @Override
    public void onClick(View v) {


        // The listener is called first, and dismiss follows for both controls even when no
        // listener is set.
        if (v.getId() == R.id.btnPush) {
            if (mMyOnClickListener != null) {
                mMyOnClickListener.onPush();
            }
        }else if(v.getId() == R.id.tvFinish){
            if (mMyOnClickListener != null) {
                mMyOnClickListener.onFinish();
            }
        }

        dismiss();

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
     * @param url
     */
    public void setImage(String url) {

        // RoundedCorners(14) rounds the bitmap corners with a 14 px radius before the result
        // reaches the target.
        Glide.with(getContext()).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(new ImageViewTarget<Drawable>(ivRobot) {

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                LogUtils.d("图片开始加载");
                // The tip is shown when loading starts and closed again on failure or success.
                loadingDlg.show();

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                LogUtils.d("图片加载失败");
                loadingDlg.dismiss();
            }

            @Override
            protected void setResource(Drawable resource) {
                LogUtils.d("设置资源");
            }


            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);

                LogUtils.d("图片加载完成");
                loadingDlg.dismiss();
                // Set directly because setResource does not; without this line the image view
                // would stay empty.
                ivRobot.setImageDrawable(resource);

            }


        });
    }

    public void setContent(String content) {
        tvFinish.setText(content);
    }

    public void setBtnText(String text) {
        btnPush.setText(text);
    }

    /**
     * 设置通知弹窗点击建监听
     *
     * @param mMyOnClickListener 监听
     */

    public void setMyOnClickListener(FinishPaintDialog.MyOnClickListener mMyOnClickListener) {
        this.mMyOnClickListener = mMyOnClickListener;
    }

    /**
     * 自定义点击回调接口
     */
    public interface MyOnClickListener {

        /**
         * Called on a tvFinish click, just before the dialog closes.
         */
        void onFinish(); //知道了

        /**
         * Called on a btnPush click, just before the dialog closes.
         */
        void onPush();

    }

}
