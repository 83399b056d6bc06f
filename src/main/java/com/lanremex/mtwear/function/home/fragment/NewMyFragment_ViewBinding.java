/*
 * Binds a NewMyFragment to its settings-style layout. The constructor fills the fragment's view
 * fields from source by resource id. It then attaches a debounced listener to eleven views, all of
 * which route to the fragment's onclick(View). References to those eleven views are kept on the
 * binding because most of them have no fragment field, and unbind needs them to detach the
 * listeners. unbind clears target first, so calling it twice throws.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment_ViewBinding;

import me.panpf.sketch.SketchImageView;

public class NewMyFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Becomes null once unbind starts, marking this binding as spent.
     */
    private NewMyFragment target;

    private View clickableQrCodeImg;

    /**
     * Shares its view with target.selfStartCb, but unbind nulls that field before detaching
     * listeners, so this separate reference is still needed.
     */
    private View clickableSelfStartCb;

    /**
     * Rows from here on are click-only: no fragment field exists, and this field is their only
     * reference.
     */
    private View clickableHealthCareRl;

    private View clickableProfileRl;

    private View clickableAccountSafeRl;

    private View clickablePermissionRl;

    private View clickableFeedbackRl;

    private View clickableAboutRl;

    private View clickableSkinSwitchRl;

    private View clickableSwitchUnitRl;

    private View clickableKeepAliveRl;

    /**
     * Every lookup below throws IllegalStateException with its quoted description if the id is
     * absent from source, or if the view is not of the requested class.
     */
    public NewMyFragment_ViewBinding(NewMyFragment target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // Stored as a plain View with no type check.
        target.rootLayout=Utils.findRequiredView(source,R.id.my_fragment_ll,"field 'rootLayout'");
        target.iv_head=Utils.findRequiredViewAsType(source,R.id.iv_head,"field 'iv_head'",SketchImageView.class);
        target.tv_nick_name=Utils.findRequiredViewAsType(source,R.id.tv_nick_name,"field 'tv_nick_name'",TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_my_qr_code_img, "field 'qrCodeImg' and method 'onclick'");
        target.qrCodeImg = Utils.castView(view, R.id.fragment_my_qr_code_img, "field 'qrCodeImg'", ImageView.class);
        clickableQrCodeImg = view;
        // The tapped view is handed to onclick, so that one method can serve all eleven sources by
        // checking the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        target.home_health_care_banner_img=Utils.findRequiredViewAsType(source,R.id.home_health_care_banner_img,"field 'home_health_care_banner_img'",ImageView.class);
        // A CheckBox bound with a click listener rather than a checked-change listener.
        // CompoundButton toggles its state before dispatching the click, so onclick already sees
        // the new checked value.
        view = Utils.findRequiredView(source, R.id.fragment_self_start_cb, "field 'selfStartCb' and method 'onclick'");
        target.selfStartCb = Utils.castView(view, R.id.fragment_self_start_cb, "field 'selfStartCb'", CheckBox.class);
        clickableSelfStartCb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        // Bound only for its click, so the description names the method and no field.
        view = Utils.findRequiredView(source, R.id.fragment_my_health_care_rl, "method 'onclick'");
        clickableHealthCareRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.fragment_my_profile_rl, "method 'onclick'");
        clickableProfileRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.fragment_account_safe_rl, "method 'onclick'");
        clickableAccountSafeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.fragment_permission_management_rl, "method 'onclick'");
        clickablePermissionRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.fragment_feedback_rl, "method 'onclick'");
        clickableFeedbackRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.fragment_about_rl, "method 'onclick'");
        clickableAboutRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.my_skin_switch_rl, "method 'onclick'");
        clickableSkinSwitchRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.fragment_switch_unit_rl, "method 'onclick'");
        clickableSwitchUnitRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.fragment_keep_alive_rl, "method 'onclick'");
        clickableKeepAliveRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }

        });
    }

    /**
     * Same order as the other bindings: clear target, null the six fragment fields, detach the
     * eleven listeners, then let the base binding unbind.
     */
    public void unbind() {
        NewMyFragment target = this.target;
        // Reached only when unbind is called a second time on this instance.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.rootLayout = null;
        target.iv_head = null;
        target.tv_nick_name = null;
        target.qrCodeImg = null;
        target.home_health_care_banner_img = null;
        target.selfStartCb = null;

        // Detaching drops the anonymous listener and the fragment reference it captures.
        clickableQrCodeImg.setOnClickListener(null);
        clickableQrCodeImg = null;
        clickableSelfStartCb.setOnClickListener(null);
        clickableSelfStartCb = null;
        clickableHealthCareRl.setOnClickListener(null);
        clickableHealthCareRl = null;
        clickableProfileRl.setOnClickListener(null);
        clickableProfileRl = null;
        clickableAccountSafeRl.setOnClickListener(null);
        clickableAccountSafeRl = null;
        clickablePermissionRl.setOnClickListener(null);
        clickablePermissionRl = null;
        clickableFeedbackRl.setOnClickListener(null);
        clickableFeedbackRl = null;
        clickableAboutRl.setOnClickListener(null);
        clickableAboutRl = null;
        clickableSkinSwitchRl.setOnClickListener(null);
        clickableSkinSwitchRl = null;
        clickableSwitchUnitRl.setOnClickListener(null);
        clickableSwitchUnitRl = null;
        clickableKeepAliveRl.setOnClickListener(null);
        clickableKeepAliveRl = null;

        // Runs last so the base teardown follows this class's cleanup.
        super.unbind();
    }
}
