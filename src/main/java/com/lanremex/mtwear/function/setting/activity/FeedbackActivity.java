/*
 * Collects free-text feedback and posts it to the server as a signed request. The theme and title
 * bar follow the app's skin setting, as on the other settings screens. Input passes a
 * character-pattern filter and a 200-character cap. Submitting empty text only shows a hint.
 * Otherwise a loading dialog covers the request, and success shows a thank-you toast and closes
 * the screen. onPause drops focus and hides the keyboard.
 */
package com.lanremex.mtwear.function.setting.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;

import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    private TitleBar tb_title;
    private int skinType = 0;//黑色皮肤
    private EditText feedbackEt;
    private View mFeedbackSubmitBtn;
    private QMUITipDialog mTipDialog;
    /**
     * Tests each inserted chunk, typed or pasted, as a whole against StringUtils.textPattern:
     * returning an empty string drops the chunk, returning null keeps it. So a pasted string with
     * a single non-matching character is rejected in full.
     */
    private final InputFilter typeFilter = (source, start, end, dest, dstart, dend) -> {
        if (!StringUtils.textPattern.matcher(source.toString()).matches())
            return "";
        return null;
    };
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.feedback_text,skinType==0? Color.WHITE:
                getResources().getColor(R.color.title_textColor_light));
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        tb_title.setLeftImage(skinType==0? R.mipmap.icon_back:R.mipmap.icon_set_back);
        view.setBackgroundResource(skinType==0?R.color.bg_status_view:R.color.bg_status_view_light);
        // Filters apply in array order: the pattern check runs first, then LengthFilter caps the
        // whole field at 200 characters.
        feedbackEt.setFilters(new InputFilter[]{typeFilter,new InputFilter.LengthFilter(200)});
        // Loading dialog shown while the feedback request runs and dismissed in both callbacks.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        feedbackEt = findViewById(R.id.feedback_et);
        mFeedbackSubmitBtn = findViewById(R.id.feedback_submit_btn);
        mFeedbackSubmitBtn.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View view) {
        if (view.getId() == R.id.feedback_submit_btn) {//提交
            String content = feedbackEt.getText().toString();
            // TextUtils.isEmpty checks only for null or zero length, so text made only of spaces
            // still gets sent.
            if (TextUtils.isEmpty(content)) {
                ToastTool.showNormalShort(FeedbackActivity.this, getString(R.string.input_feedback_content_text));
                return;
            }
            mTipDialog.show();
            Map<String, String> params = Constants.getPubQueryMap();
            // The feedback text goes into the map before signing, so the sign computed next covers
            // it along with the public query fields.
            params.put("feedback", content);
            String sign = SignUtils.getSign(params, true);
            params.put("sign", sign);
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFeedback(params) , result -> {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(FeedbackActivity.this, R.string.feedback_success_text);
                finish();
            }, error -> {
                mTipDialog.dismiss();
                // Same handling as the account screen: code 1002 maps to the generic network-error
                // string, and anything else shows the server's message.
                ApiException apiException = (ApiException) error;
                if (apiException.getCode().equals("1002")) {
                    ToastTool.showNormalLong(FeedbackActivity.this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(FeedbackActivity.this, apiException.getDisplayMessage());
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus and hiding the soft keyboard on pause keeps it from staying up after the
        // screen leaves the foreground; any view in the window can supply the token.
        feedbackEt.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
