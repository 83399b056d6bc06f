/*
 * Shows an agreement screen in the access-card flow, with a note label, a checkbox and an agree
 * sentence whose trailing agreement title is a green underlined link that opens a web page in the
 * host activity. Tapping the add button moves on only when the checkbox is ticked, by calling
 * acceptToAdd on the host, which must be an AccessCardActivity; otherwise a long toast asks the
 * user to agree first. init relies on the views that bindView looks up, so bindView has to run
 * before it.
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
import com.lanremex.mtwear.function.device.nfc.activity.AccessCardActivity;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.ys.module.toast.ToastTool;

public class AccessCardProtocolFragment extends BaseFragment {
    private TextView attentionTv;
    private CheckBox privacyCb;

    private TextView privacyTv;
    private View mAccessCardProtocolAddTv;


    @Override
    protected void init() {
        statusBarView.setVisibility(View.GONE);
        attentionTv.setText(getString(R.string.text_note) + ":");
        String privacyText = getString(R.string.text_read_and_agree);
        String privacyName = getString(R.string.nfc_access_card_agreement);
        // The link span covers only the agreement title: it starts at privacyText.length() and
        // ends after privacyName, so a 10-character lead and an 8-character title give a span from
        // 10 to 18.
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
                // Picks the Chinese page when the system language string contains "zh", otherwise
                // the English page.
                mActivity.showActivityForWebView(getString(R.string.nfc_access_card_agreement), PhoneDeviceUtil.getSystemLanguage().contains("zh") ?
                        "https://docs.example/static/app/access_card_cn.html" :
                        "https://docs.example/static/app/access_card_en.html");
            }
        }, privacyText.length(), privacyText.length() + privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTv.setText(privacySS);
        // Without LinkMovementMethod the ClickableSpan would still be drawn but would not receive
        // taps.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindView(View view) {
        attentionTv = view.findViewById(R.id.access_card_protocol_attention_tv);
        privacyCb = view.findViewById(R.id.access_card_protocol_privacy_cb);
        privacyTv = view.findViewById(R.id.access_card_protocol_privacy_tv);
        mAccessCardProtocolAddTv = view.findViewById(R.id.access_card_protocol_add_tv);
        mAccessCardProtocolAddTv.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        if (v.getId() == R.id.access_card_protocol_add_tv) {
            if (privacyCb.isChecked()) {
                ((AccessCardActivity) mActivity).acceptToAdd();
            } else {
                ToastTool.showNormalLong(mActivity, R.string.nfc_add_card_agreement);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_access_card_protocol;
    }
}
