/*
 * Presents a bottom-anchored dialog with a title, an optional caller-supplied content view and an
 * optional cancel/confirm button row, coloured by the app's skin type. Values are set either
 * through the setters directly or through Builder, whose build() copies its fields onto a new
 * dialog. onCreate then reads them once, sizes the window and fills the layout. Either button
 * first calls its OnButtonClickListener, if one is set, and then dismisses.
 */
package com.lanremex.mtwear.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Bottom-anchored dialog. The setters only store values (setCancelable also applies its value at
 * once), and onCreate applies them, so a change after the first show() has no effect.
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    /**
     * Reread from AppConfig in onCreate; 0 selects the bg_main_tab background with white title
     * text, and any other value selects a white background with black text.
     */
    private int skinType = 0;
    private String title = "";
    private TextView titleTv;
    private FrameLayout frameLayout;
    private View contentView;
    /**
     * Drawable resource id for the container background; 0 means none was set, and the skin colour
     * is used instead.
     */
    private int background;
    private int padding = 0;
    private OnButtonClickListener cancelClickListener;
    private OnButtonClickListener confirmClickListener;
    private boolean cancelable = true;
    private Activity activity;
    /**
     * Controls whether the cancel/confirm row is visible; the constructor without this flag passes
     * true.
     */
    private boolean isShowButton;

    public BottomDialog(Activity activity) {
        this(activity , true);
    }

    public BottomDialog(Activity activity , boolean isShowButton) {
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
        this.isShowButton = isShowButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skinType = AppConfig.getInstance().getSkinType();
        // The same padding goes on all four sides of the decor view; the default 0 lets the layout
        // reach the window edges.
        getWindow().getDecorView().setPadding(padding, padding, padding, padding);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Width is the smaller screen side, so the sheet keeps its portrait width in landscape: on
        // a 1080 x 2340 screen it is 1080 px in either orientation.
        lp.width = Math.min(QMUIDisplayHelper.getScreenWidth(activity) ,
                QMUIDisplayHelper.getScreenHeight(activity));
        window.setAttributes(lp);
        // This is Dialog's int overload; the View overload is replaced below to only store a view,
        // so the layout has to go in by resource id.
        setContentView(R.layout.dialog_bottom);

        frameLayout = findViewById(R.id.dialog_bottom_content_view);
        titleTv = findViewById(R.id.dialog_bottom_title_tv);

        if(background != 0){
            findViewById(R.id.dialog_bottom_container_ll)
                    .setBackgroundResource(background);
        }else{
            findViewById(R.id.dialog_bottom_container_ll)
                    .setBackgroundColor(skinType == 0 ? ContextCompat.getColor(activity , R.color.bg_main_tab) :
                            Color.WHITE);
        }

        findViewById(R.id.dialog_bottom_button_rl).setVisibility(isShowButton ? View.VISIBLE : View.GONE);

        Button cancelBtn = findViewById(R.id.dialog_bottom_cancel_btn);
        Button confirmBtn = findViewById(R.id.dialog_bottom_confirm_btn);

        cancelBtn.setTextColor(skinType == 0 ?
                ContextCompat.getColor(activity , R.color.prompt_unit_textColor_light) :
                Color.BLACK);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        titleTv.setTextColor(skinType == 0 ? Color.WHITE : Color.BLACK);
        titleTv.setText(title);

        // The stored view becomes the one added child of the content frame; without one the frame
        // stays as the layout defines it.
        if(contentView != null){
            frameLayout.addView(contentView);
        }
        // Outside-touch cancelling follows the same flag that setCancelable already passed to the
        // base dialog for the back key.
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onClick(View v) {

        // Both buttons run their listener before dismiss(), so the listener can still act on the
        // showing dialog.
        switch (v.getId()){
            case R.id.dialog_bottom_cancel_btn:
                if(cancelClickListener != null){
                    cancelClickListener.onClick(this);
                }
                dismiss();
                break;
            case R.id.dialog_bottom_confirm_btn:
                if(confirmClickListener != null){
                    confirmClickListener.onClick(this);
                }
                dismiss();
                break;
        }
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setBackground(int background){
        this.background = background;
    }

    public void setPadding(int padding){
        this.padding = padding;
    }

    /**
     * Replaces Dialog.setContentView(View): a view passed here only becomes the inner content
     * placed in the content frame by onCreate, not the whole window content.
     */
    public void setContentView(View contentView){
        this.contentView = contentView;
    }

    /**
     * Overrides Dialog.setCancelable. The value is passed to the base dialog and stored for onCreate.
     */
    public void setCancelable(boolean cancelable){
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    public void setCancelClickListener(OnButtonClickListener listener){
        this.cancelClickListener = listener;
    }

    public void setConfirmClickListener(OnButtonClickListener listener){
        this.confirmClickListener = listener;
    }

    /**
     * Collects the same options without touching any view; each build() call returns a new dialog
     * that is not yet shown.
     */
    public static class Builder{

        private String title;
        private View contentView;
        private int background;
        private int padding = 0;
        private OnButtonClickListener cancelClickListener;
        private OnButtonClickListener confirmClickListener;
        private boolean cancelable = true;
        private Activity activity;
        private boolean isShowButton;

        public Builder(Activity activity) {
            this(activity , true);
        }

        public Builder(Activity activity , boolean isShowButton) {
            this.activity = activity;
            this.isShowButton = isShowButton;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setBackground(int background){
            this.background = background;
            return this;
        }

        public Builder setPadding(int padding){
            this.padding = padding;
            return this;
        }

        public Builder setContentView(View contentView){
            this.contentView = contentView;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnConfirmClickListener(OnButtonClickListener listener){
            this.confirmClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(OnButtonClickListener listener){
            this.cancelClickListener = listener;
            return this;
        }


        public BottomDialog build(){

            BottomDialog dialog = new BottomDialog(activity , isShowButton);
            dialog.setTitle(title);
            // Only the content view is checked for null; every other field, including null
            // listeners, is copied as it is.
            if (contentView != null) {
                dialog.setContentView(contentView);
            }
            dialog.setBackground(background);
            dialog.setPadding(padding);
            dialog.setCancelable(cancelable);
            dialog.setConfirmClickListener(confirmClickListener);
            dialog.setCancelClickListener(cancelClickListener);
            return dialog;
        }
    }


    /**
     * 按钮的点击回调
     */
    public interface OnButtonClickListener{

        /**
         * Receives the dialog itself, which is dismissed right after the call returns.
         */
        void onClick(Dialog d);
    }
}
