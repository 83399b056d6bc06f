/*
 * Account security screen with a back-button toolbar. Its click handler opens the change-password
 * screen or the account binding screen depending on which row was tapped, and does nothing for any
 * other id.
 */
package com.lanremex.mtwear.function.userinfo;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.function.login.ChangePwdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginSafeActivity extends BaseActivity {
    @BindView(R.id.login_safe_tb)
    QMUITopBarLayout mTopBar;

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.account_login_and_safe);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @OnClick({R.id.login_safe_change_pwd_rl, R.id.login_safe_bind_rl})
    public void onClick(View v) {
        // Ids are compared in turn; the two @OnClick ids are the only ones this can receive.
        if (v.getId() == R.id.login_safe_change_pwd_rl) {
            startActivity(new Intent(this, ChangePwdActivity.class));
        } else if (v.getId() == R.id.login_safe_bind_rl) {
            startActivity(new Intent(this, AccountBindActivity.class));
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_safe;
    }
}
