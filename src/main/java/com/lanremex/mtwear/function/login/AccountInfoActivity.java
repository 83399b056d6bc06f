/*
 * Shows an account and password handed in through the launching Intent, then asks for confirmation
 * before moving on to the user info screen in registration mode. ButterKnife binds the views and
 * routes the confirm button's clicks to onClick.
 */
package com.lanremex.mtwear.function.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.function.userinfo.UserInfoActivity;
import com.lanremex.mtwear.utils.MyCountTimer;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class AccountInfoActivity extends BaseActivity {
    @BindView(R.id.account_info_account_tv)
    TextView accountTv;
    @BindView(R.id.account_info_password_tv)
    TextView passwordTv;
    @BindView(R.id.account_info_confirm_btn)
    TextView confirmBtn;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra yields null from getStringExtra, and that null goes straight to setText.
        String account = intent.getStringExtra("account");
        String password = intent.getStringExtra("password");

        accountTv.setText(account);
        passwordTv.setText(password);

        // Starts a MyCountTimer on the confirm button with the text_confirm string, the login
        // button background and a span of 10000 ms.
        new MyCountTimer(confirmBtn, R.string.text_confirm,
                R.drawable.shape_login_btn_bg, 10000).start();
    }

    @OnClick({R.id.account_info_confirm_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_info_confirm_btn:
                final QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.msg_save_account)
                        .addAction(R.string.cancel, (dialog1, index) -> dialog1.dismiss())
                        .addAction(R.string.text_confirm, (dialog1, index) -> {
                            // Confirming opens UserInfoActivity with isRegister set to true and
                            // finishes this activity, so going back does not return here.
                            Intent intent = new Intent(this, UserInfoActivity.class);
                            intent.putExtra("isRegister",true);
                            startActivity(intent);
                            dialog1.dismiss();
                            finish();
                        })
                        .create();
                // The dialog cannot be cancelled by back or by an outside touch, so it closes only
                // through one of its two actions.
                dialog.setCancelable(false);
                dialog.show();
                break;
            default:
                break;
        }

    }
}
