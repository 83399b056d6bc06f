/*
 * Picks the dark or light card theme from the skin type before the content is set, then finds the
 * title bar and web view. It shows the title extra in a colour that matches the skin and loads the
 * "url" extra with JavaScript and DOM storage on.
 */
package com.lanremex.mtwear.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;

/**
 * Shows a web page (privacy policy, user agreement, help pages) under a title bar. Started by
 * BaseActivity.showActivityForWebView with the extras "title" and "url".
 */
public class WebViewActivity extends BaseActivity {

    private TitleBar titleBar;
    private WebView webView;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only affects views inflated after it, so the choice is made here, before the
        // layout. Skin type 0 is the dark theme.
        if (AppConfig.getInstance().getSkinType() == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void init() {
        // Skin 0 gives a white title; any other skin gives color_black_4.
        titleBar.setTitle(getIntent().getStringExtra(START_ACTIVITY_EXTRA_TITLE_NAME),
                ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.color_black_4));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity goes. The null check covers a view that was
        // never found.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
