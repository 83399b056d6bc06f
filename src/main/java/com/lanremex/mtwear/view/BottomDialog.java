/*
 * Subclass of dialog.BottomDialog that keeps the parent's constructor and behavior and adds a
 * nested Builder. The Builder creates one dialog up front and forwards each setter to it. Every
 * setter returns the same Builder for chaining, and build() hands back that single instance, so
 * changes made through the Builder after build() still reach the dialog.
 */
package com.lanremex.mtwear.view;

import android.app.Activity;
import android.view.View;

/**
 * 底部弹框，界面与行为同 view.dialog.BottomDialog，Builder 返回本类
 */
public class BottomDialog extends com.lanremex.mtwear.view.dialog.BottomDialog {

    public BottomDialog(Activity activity, boolean isShowButton) {
        super(activity, isShowButton);
    }

    public static class Builder {
        /**
         * Created once in the constructor. Every setter changes it directly, so calling build()
         * twice returns the same object.
         */
        private final BottomDialog dialog;

        public Builder(Activity activity) {
            // The button is shown by default.
            this(activity, true);
        }

        public Builder(Activity activity, boolean isShowButton) {
            dialog = new BottomDialog(activity, isShowButton);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setBackground(int background) {
            dialog.setBackground(background);
            return this;
        }

        public Builder setPadding(int padding) {
            dialog.setPadding(padding);
            return this;
        }

        public Builder setContentView(View contentView) {
            dialog.setContentView(contentView);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnConfirmClickListener(OnButtonClickListener listener) {
            dialog.setConfirmClickListener(listener);
            return this;
        }

        public BottomDialog build() {
            return dialog;
        }
    }
}
