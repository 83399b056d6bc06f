/*
 * Shows the same agreement sentence and checkbox gate as the access-card protocol screen, but for
 * the blank-card flow and without a note label. The agreement title at the end of the sentence is
 * a green underlined link that opens the agreement page in the host's web view. The add button
 * calls acceptToAdd on the host, which must be an InputBlankActivity, only when the checkbox is
 * ticked; otherwise a long toast asks the user to agree.
 */
package com.lanremex.mtwear.function.device.nfc.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.device.nfc.activity.InputBlankActivity;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.ys.module.toast.ToastTool;

public class BlankProtocolFragment extends BaseFragment {
    private CheckBox privacyCb;

    private TextView privacyTv;
    private View mInputBlankAddTv;

    @Override
    protected void init() {
        statusBarView.setVisibility(View.GONE);
        String privacyText = getString(R.string.text_read_and_agree);
        String privacyName = getString(R.string.nfc_access_card_agreement);
        // The span runs from the end of the lead text to the end of the whole string, so only the
        // title is clickable and styled.
        SpannableString privacySS = new SpannableString(privacyText + privacyName);
        privacySS.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mActivity, R.color.color_green_5));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Chinese page for any system language containing "zh", English page otherwise;
                // the page title is the same agreement string used in the sentence.
                mActivity.showActivityForWebView(getString(R.string.nfc_access_card_agreement), PhoneDeviceUtil.getSystemLanguage().contains("zh") ?
                        "https://docs.example/static/app/access_card_cn.html" :
                        "https://docs.example/static/app/access_card_en.html");
            }
        }, privacyText.length(), privacyText.length() + privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTv.setText(privacySS);
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindView(View view) {
        privacyCb = view.findViewById(R.id.input_blank_privacy_cb);
        privacyTv = view.findViewById(R.id.input_blank_privacy_tv);
        mInputBlankAddTv = view.findViewById(R.id.input_blank_add_tv);
        mInputBlankAddTv.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        if (v.getId() == R.id.input_blank_add_tv) {
            if (privacyCb.isChecked()) {
                ((InputBlankActivity) mActivity).acceptToAdd();
            } else {
                ToastTool.showNormalLong(mActivity, R.string.nfc_add_card_agreement);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_blank_protocol;
    }
}
