/*
 * Shows an account and password received as intent extras, with one of two hint blocks chosen by
 * skipType. A countdown of 10000 ms is started on the confirm button. Confirming opens a dialog;
 * accepting it opens SetUserInfoActivity and closes this screen. init uses the views looked up in
 * bindView, so bindView must run first.
 */
package com.lanremex.mtwear.function.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.utils.MyCountTimer;

public class AccountInfoActivity extends BaseActivity {
    private TextView confirmBtn;
    private TextView accountTv,passwordTv;
    private LinearLayout login_skip_ll,code_error_ll;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin type 0 gives the dark theme, and any other value gives the light one. The theme is
        // set in beforeContent, before the content view exists.
        if (AppConfig.getInstance().getSkinType() == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        String password = intent.getStringExtra("password");
        // When the extra is missing, skipType defaults to 1. A value of 1 shows login_skip_ll and
        // hides code_error_ll; any other value does the reverse.
        int skipType = intent.getIntExtra("skipType", 1);
        accountTv.setText(account);
        passwordTv.setText(password);
        code_error_ll.setVisibility(skipType==1?View.GONE:View.VISIBLE);
        login_skip_ll.setVisibility(skipType==1?View.VISIBLE:View.GONE);
        // MyCountTimer is given the confirm button, its label, a background drawable and 10000 ms.
        new MyCountTimer(confirmBtn, R.string.text_confirm, com.ys.module.R.drawable.btn_border_round_green, 10000).start();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_acount_info;
    }

    @Override
    protected void bindView() {
        confirmBtn = findViewById(R.id.account_info_confirm_btn);
        accountTv = findViewById(R.id.account_info_account_tv);
        passwordTv = findViewById(R.id.account_info_password_tv);
        login_skip_ll = findViewById(R.id.login_skip_ll);
        code_error_ll = findViewById(R.id.code_error_ll);
        confirmBtn.setOnClickListener(this::onClick);
    }
    private void onClick(View view) {
        if (view.getId() == R.id.account_info_confirm_btn) {
            // Cancel only dismisses the dialog. Confirm starts SetUserInfoActivity, dismisses the
            // dialog and finishes this activity, so back navigation does not return here.
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text).setMessage(R.string.msg_save_account)
                    .addAction(R.string.cancenl, (dialog1, index) -> dialog1.dismiss()).addAction(R.string.text_confirm, (dialog1, index) -> {
                        showActivity(SetUserInfoActivity.class);
                        dialog1.dismiss();
                        finish();
                    }).create();
            // Not cancelable, so the user must choose one of the two actions.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

}
