/*
 * Connects AccountInfoActivity's fields to views in its layout and routes confirm-button clicks to
 * the activity's onClick through a DebouncingOnClickListener. The one-argument constructor
 * searches from the window's decor view. unbind reverses every step and may run only once.
 */
package com.lanremex.mtwear.function.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;

    /**
     * Holds the confirm button so that unbind can remove its click listener.
     */
    private View view2131296319;

    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.account_info_confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.account_info_confirm_btn, "field 'confirmBtn'", TextView.class);
        view2131296319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_info_account_tv, "field 'accountTv'", TextView.class);
        target.passwordTv = Utils.findRequiredViewAsType(source, R.id.account_info_password_tv, "field 'passwordTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountInfoActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmBtn = null;
        target.accountTv = null;
        target.passwordTv = null;

        // The listener captures target, so removing it drops the button's last link to the
        // activity.
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
    }
}
