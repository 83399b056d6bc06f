/*
 * Lets the user type a search query or web address and hands the result back to the calling
 * screen. A text watcher shows or hides the clear button and classifies the text as an address or
 * not, and the back button closes the screen. executeSearch turns the text into a "searchUri"
 * extra, sets RESULT_OK and finishes.
 */
package com.brinotor.smlibrary.browser.lib.ac

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import com.brinotor.smlibrary.base.BaseActivity
import com.brinotor.smlibrary.browser.lib.ada.HotListAda
import com.brinotor.smlibrary.browser.lib.utils.WebPageHelper
import com.brinotor.smlibrary.browser.lib.utils.intent.bundle
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.databinding.ActivityQueryBinding

class QueryActivity : BaseActivity<ActivityQueryBinding>() {

    /**
     * 传递参数
     */
    private val url: String by bundle(defValue = "")

    /**
     * 是否是网址
     */
    private var isURL: Boolean = false

    /**
     * 输入管理器
     */
    private val mInputMethodManager by lazy { getSystemService(InputMethodManager::class.java) as InputMethodManager }

    //也许可能感兴趣的游戏
    private val mGameAda by lazy { HotListAda() }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs after every edit. Non-empty text shows the clear button and counts as an address if
        // either the Patterns.WEB_URL regex or URLUtil.isValidUrl accepts it.
        mBind.editText.addTextChangedListener(object  : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (!TextUtils.isEmpty(s)) {
                        mBind.clearText.visibility = View.VISIBLE
                        isURL = Patterns.WEB_URL.matcher(s).matches() || URLUtil.isValidUrl(s.toString())
                    } else {
                        // INVISIBLE keeps the button's space in the layout, unlike GONE.
                        mBind.clearText.visibility = View.INVISIBLE
                    }
                }
            }

        })

        //返回
        mBind.backButton.onClick {
            // No result is set on this path, so the caller receives RESULT_CANCELED.
            this.finishAfterTransition()
        }
    }

    /**
     * Empty text returns without setting a result or finishing. isURL is computed again from the
     * final text rather than taken from the watcher.
     */
    private fun executeSearch(content: String) {
        if (content.isEmpty()) return
        if (mInputMethodManager.isActive) mInputMethodManager.hideSoftInputFromWindow(mBind.editText.windowToken, 0)
        isURL = Patterns.WEB_URL.matcher(content).matches() || URLUtil.isValidUrl(content)

        content.let {
            // For input "abc", the result is the home search URL followed by "abc&isSearch=true".
            // The text is appended URL-encoded; input recognised as a web address is opened directly.
            val searchUri = if (isURL) URLUtil.guessUrl(it) else WebPageHelper.homeSearchUrl + Uri.encode(it) + "&isSearch=true"
            // setResult runs before finishAfterTransition so the caller receives the "searchUri"
            // extra.
            val data = Intent()
            data.putExtra("searchUri" , searchUri)
            setResult(Activity.RESULT_OK,data)
        }
        finishAfterTransition()
    }

    override fun onPause() {
        super.onPause()
        // Passing zero for both animations turns off the default transition while the screen
        // leaves.
        overridePendingTransition(0, 0)
    }

}
