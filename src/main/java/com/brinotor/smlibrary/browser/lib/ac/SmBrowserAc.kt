/*
 * Hosts an in-app WebView browser for motion-controlled web games, with a search bar, bottom
 * navigation bar, ad-host blocking, injected scripts and a VIP sign-in dialog. Each page start
 * decodes the URL, parses it into an SmWebUrlQuery and applies its control mode, PC mode and
 * orientation, while page-finish and progress callbacks re-inject scripts and CSS. A main-looper
 * handler polls VIP time every two minutes and may show the sign dialog, and a background executor
 * re-enables game and sensor handling every six seconds. Visible time is summed from
 * onResume/onPause pairs and reported in onDestroy, which also detaches every shared listener and
 * stops the timers.
 */
package com.brinotor.smlibrary.browser.lib.ac

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.base.BaseActivity
import com.brinotor.smlibrary.browser.lib.bean.BrowseGameRecord
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import com.brinotor.smlibrary.browser.lib.bean.SmWebUrlQuery
import com.brinotor.smlibrary.browser.lib.dia.DiaModeDescShow
import com.brinotor.smlibrary.browser.lib.dia.DiaSignCongratulations
import com.brinotor.smlibrary.browser.lib.dia.FullSelectDia
import com.brinotor.smlibrary.browser.lib.dia.SmSignDia
import com.brinotor.smlibrary.browser.lib.listener.FullScreenContainerListener
import com.brinotor.smlibrary.browser.lib.utils.BrowserInterface
import com.brinotor.smlibrary.browser.lib.utils.CollectUtils
import com.brinotor.smlibrary.browser.lib.utils.ISensorListener
import com.brinotor.smlibrary.browser.lib.utils.InjectJsUtils
import com.brinotor.smlibrary.browser.lib.utils.PostDataUtils
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.ShouldOverrideUrlLoadingUtils
import com.brinotor.smlibrary.browser.lib.utils.SmActionUtils
import com.brinotor.smlibrary.browser.lib.utils.UrlParseUtils
import com.brinotor.smlibrary.browser.lib.utils.WebPageHelper
import com.brinotor.smlibrary.browser.lib.utils.admanager.AdUtils
import com.brinotor.smlibrary.browser.lib.utils.intent.startActivity
import com.brinotor.smlibrary.browser.lib.utils.sensor.SensorManger
import com.brinotor.smlibrary.browser.lib.utils.setFullscreen
import com.brinotor.smlibrary.browser.lib.utils.logE
import com.brinotor.smlibrary.browser.lib.utils.show
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.toFastJson
import com.brinotor.smlibrary.databinding.AcSmGameWebBinding
import com.brinotor.smlibrary.listener.ILockListener
import com.brinotor.smlibrary.utils.HttpClientUtils
import com.brinotor.smlibrary.utils.SMGameClient

import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Besides being the activity, it receives sensor data through ISensorListener and full-screen
 * enter and exit through FullScreenContainerListener; the shared SmActionUtils and CollectUtils
 * singletons point at it until onDestroy.
 */
@Suppress("DEPRECATION")
class SmBrowserAc : BaseActivity<AcSmGameWebBinding>(), ISensorListener,
    FullScreenContainerListener {

    //上一次是否清除历史
    private var clearHis = false

    override fun isBlack(): Boolean = false

    /**
     * Mode description dialog most recently shown from the JavaScript bridge; it is kept so that a
     * new record first dismisses the old dialog.
     */
    private var dia: DiaModeDescShow? = null

    /**
     * URL-decoded address from the latest onPageStarted; the ad whitelist check, the back-button
     * state and the script injection in onProgressChanged all read it.
     */
    private var currentUrl: String? = null

    private var diaSignCongratulations: DiaSignCongratulations? = null

    /**
     * True while a page's custom (full-screen) view is attached; close, refresh and back use it to
     * hide that view first.
     */
    private var isFullScreenViewShow = false

    /**
     * Callback WebView handed over with the custom view; calling onCustomViewHidden on it asks the
     * page to leave full screen.
     */
    private var hideFullScreenViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * 当前是否需要开启游戏插件
     */
    private var serviceHaveConfig = false

    /**
     * 是否需要开启PC模式
     */
    private var servicePc = false


    /**
     * 打开跳转到VIP界面checkViP
     */
    private var isIntentVip: Boolean = false

    /**
     * Wall-clock millis set in onResume and paired with endTime in onPause to measure one visible
     * stretch.
     */
    private var startTime: Long = -1

    private var endTime: Long = -1

    /**
     * vip状态查询定时器间隔
     */
    private val VIP_CHECK_INTERVAL = 2 * 60 * 1000L

    /**
     * vip状态查询定时器 what
     */
    private val VIP_CHECK_MSG = 1000


    /**
     * One sign dialog instance is reused for the activity's whole life, so isShowing can stop a
     * second popup while one is open.
     */
    private val smSignDia by lazy { SmSignDia(this) }


    /**
     * Handler on the main looper that serves as the VIP polling timer: each VIP_CHECK_MSG fetches
     * VIP time, may show the sign dialog, and schedules the next message, so polling runs until
     * the handler is cleared.
     */
    private val vipCheckHandle by lazy {
        Handler(Looper.getMainLooper(), object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == VIP_CHECK_MSG) {
                    "查询vip状态".logE("查询vip状态")
                    // The network result is handed to showSignDialog, which switches to the UI
                    // thread itself; failures are ignored and the next poll simply retries.
                    PostDataUtils.refreshVipTime(object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
                        override fun onSuccess(bean: SmVipTimeBean) {
                            bean.toFastJson().logE("查询vip状态")
                            showSignDialog(bean)
                        }

                        override fun onError(errorMsg: String) {
                        }

                    })
                    // Rescheduling happens before the request returns, so polls keep the fixed
                    // two-minute rhythm whether or not the call succeeds.
                    sendVipCheckMsg()
                }
                return true
            }
        })

    }


    /**
     * Cancels first so at most one poll is pending; without it each call would add another message
     * and polls would multiply.
     */
    internal fun sendVipCheckMsg() {
        cancelVipCheckHandle()
        vipCheckHandle.sendEmptyMessageDelayed(VIP_CHECK_MSG, VIP_CHECK_INTERVAL)
    }

    private fun cancelVipCheckHandle() {
        vipCheckHandle.removeMessages(VIP_CHECK_MSG)
        // Clears every message and posted runnable on this handler, not only VIP_CHECK_MSG.
        vipCheckHandle.removeCallbacksAndMessages(null)
    }


    /**
     * Shows the sign dialog only when the fetched bean reports no remaining time; it can be called
     * from network threads, so all work is moved to the UI thread and skipped if the activity is
     * going away or the dialog is already visible.
     */
    internal fun showSignDialog(bean: SmVipTimeBean) {
        runOnUiThread {
            if (!bean.haveTime) {
                if (isFinishing || isDestroyed || smSignDia.isShowing) {
                    return@runOnUiThread
                }
                smSignDia.setData(bean)
                // While the dialog is up, the shared client's lock listener clears the pending
                // VIP-purchase flag and closes the dialog once VIP is granted; the dismiss
                // listener below removes it again so no stale reference to this activity remains.
                SMGameClient.getInstance().iLockListener = object : ILockListener {
                    override fun isUnLockMotionCenter(vip: Boolean) {
                        isIntentVip = false
                        if (vip) {
                            smSignDia.dismiss()
                        }
                    }
                }
                smSignDia.setOnDismissListener {
                    SMGameClient.getInstance().iLockListener = null
                }
                // Closing the dialog without VIP or signing in closes the whole browser.
                smSignDia.closeAction = {
                    finish()
                }
                // If the client already reports unlocked access the dialog just closes; otherwise
                // the purchase click is reported, isIntentVip is set, and the registered pay
                // listener, if any, starts the payment flow from this activity.
                smSignDia.vipAction = {
                    if (SMGameClient.getInstance().isUnLockMotionCenter()) {
                        smSignDia.dismiss()
                    } else {
                        PostDataUtils.reportOpenVip()
                        isIntentVip = true
                        SMGameClient.getInstance().iVipPayClickListener?.startVipPay(this@SmBrowserAc)
                    }
                }
                // Signing in sends a request; on success a fresh congratulations dialog replaces
                // any earlier one and the sign dialog closes, and on error nothing changes so the
                // user can try again.
                smSignDia.signAction = {
                    PostDataUtils.sign(object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
                        override fun onSuccess(bean: SmVipTimeBean) {
                            runOnUiThread {
                                if (isFinishing || isDestroyed) return@runOnUiThread
                                diaSignCongratulations?.dismiss()
                                diaSignCongratulations = DiaSignCongratulations(this@SmBrowserAc)
                                diaSignCongratulations?.setData(bean)
                                diaSignCongratulations?.getAction = {
                                    it.dismiss()
                                }
                                diaSignCongratulations?.show()
                                smSignDia.dismiss()
                            }
                        }

                        override fun onError(errorMsg: String) {
                        }

                    })
                }
                smSignDia.show()
            }
        }

    }


    /**
     * Sets up the page before loading anything: clients and the JavaScript bridge are attached
     * before the first loadUrl so the home page already sees them, and parseIntent runs last so a
     * URL passed in the intent replaces the home page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // First VIP check after 200 ms; the handler then keeps itself running every two minutes.
        vipCheckHandle.sendEmptyMessageDelayed(VIP_CHECK_MSG, 200)
        sensorManger.initListener(mBind.mockView, this)
        mBind.webview.webViewClient = GameWebViewClient()
        mBind.webview.webChromeClient = GameWebChromeClient()
        mBind.toolbar.editText.hint = R.string.sm_query_hint.getString()
        onBindClick()

        // The activity becomes the shared sensor listener and switches game and sensor handling
        // on; failures there are swallowed so the browser still opens.
        SmActionUtils.sensorListener = this
        try {
            SmActionUtils.openOrCloseGame(true)
            SmActionUtils.openOrCloseSensor(true)
        } catch (_: Throwable) {
        }
        // Pages reach the bridge as the JavaScript object MotionBrowser, and CollectUtils gets the
        // same instance for use elsewhere.
        mBind.webview.addJavascriptInterface(browserInterface, "MotionBrowser")
        CollectUtils.browserInterface = browserInterface

        //6秒调用是开启摇一摇功能
        executors.scheduleWithFixedDelay(
            {
                SmActionUtils.openOrCloseGame(true)
                SmActionUtils.openOrCloseSensor(true)
            },
            6000,
            6000,
            TimeUnit.MILLISECONDS
        )
        mBind.webview.loadUrl(WebPageHelper.homeUrl)
        // Enter on key-up runs the search; returning false lets the edit text handle the key as
        // usual.
        mBind.toolbar.editText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                executeSearch(mBind.toolbar.editText.text.toString().trim())
            }
            false
        }
        mBind.toolbar.editText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (mInputMethodManager.isActive) {
                    mInputMethodManager.hideSoftInputFromWindow(mBind.toolbar.editText.windowToken, 0)
                }
            }
        }
        parseIntent(intent)
    }

    /**
     * Refreshes VIP info only to update the toolbar's sign-in dot: visible while the user has not
     * signed in yet, hidden once alreadySignIn is true; errors leave the dot unchanged.
     */
    private fun vipTimeFun() {
        PostDataUtils.refreshVipTime(object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean>{

            override fun onSuccess(bean: SmVipTimeBean) {
                runOnUiThread {
                    bean.alreadySignIn.logE("alreadySignIn")
                    //已签到，签到的小红点为消失
                    mBind.toolbar.ivSignDot.show(!bean.alreadySignIn)

                }
            }

            override fun onError(errorMsg: String) {
            }
        })
    }

    /**
     * Turns the search box text into a URL: text that looks like a web address loads directly,
     * gaining a scheme through URLUtil.guessUrl when it lacks one, while other text goes to the
     * search page, so "cats and dogs" becomes homeSearchUrl + "cats+and+dogs&isSearch=true". Empty
     * input only hides the keyboard.
     */
    private fun executeSearch(content: String) {
        if (mInputMethodManager.isActive) {
            mInputMethodManager.hideSoftInputFromWindow(mBind.toolbar.editText.windowToken, 0)
        }
        if (content.isEmpty()) {
            return
        }
        val isMatch = Patterns.WEB_URL.matcher(content).matches() || URLUtil.isValidUrl(content)
        val url = if (isMatch) {
            if (URLUtil.isValidUrl(content)) content else URLUtil.guessUrl(content)
        } else {
            WebPageHelper.homeSearchUrl + URLEncoder.encode(content, "UTF-8") + "&isSearch=true"
        }
        mBind.webview.loadUrl(url)
        mBind.webview.requestFocus()
    }

    companion object {
        val INTENT_TAG = "searchUri"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Loads the URL in the searchUri extra; an intent without that extra changes nothing.
     */
    private fun parseIntent(intent: Intent?) {
        if (intent != null) {
            val url =
                intent.getStringExtra(INTENT_TAG) ?: return
            mBind.webview.loadUrl(url)
        }
    }

    /**
     * A new intent reuses this activity, loading its URL over the current page and refreshing the
     * sign-in dot.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        vipTimeFun()
    }

    /**
     * Wires the toolbar and bottom bar; close and the full-screen dialog reuse the bottom bar
     * buttons through performClick so each action has one code path.
     */
    private fun onBindClick() {
        mBind.toolbar.userIcon.onClick {
            startActivity<SmMyGameAc>()
        }
        mBind.ivClose.onClick {
            if (isFullScreenViewShow) {
                hideFullScreenViewCallback?.onCustomViewHidden()
            }
            mBind.bottomBar.webBack.performClick()
        }
        mBind.bottomBar.webBack.onClick {
            if (mBind.webview.canGoBack()) {
                mBind.webview.goBack()
            } else {
                onBackPressed()
            }
        }
        // WebView.clearHistory keeps the current entry, so history is cleared before loading home,
        // again via clearHis once the new page commits, and once more after 700 ms, leaving home
        // as the only entry.
        mBind.bottomBar.homeButton.onClick {
            mBind.webview.clearHistory()
            clearHis = true
            mBind.webview.loadUrl(WebPageHelper.homeUrl)
            mBind.webview.postDelayed({
                mBind.webview.clearHistory()
            }, 700)
        }
        mBind.bottomBar.webNext.onClick {
            mBind.webview.goForward()
        }
        mBind.bottomBar.refreshButton.onClick {
            if (isFullScreenViewShow) {
                hideFullScreenViewCallback?.onCustomViewHidden()
            }
            mBind.webview.reload()
        }
        mBind.longClick.onClick {
            showFullDia()
        }
    }

    /**
     * Popup whose actions trigger the bottom bar buttons; follow does nothing.
     */
    private fun showFullDia() {
        val dia = FullSelectDia(this)
        dia.refreshAction = { dia, view ->
            mBind.bottomBar.refreshButton.performClick()
        }
        dia.homeAction = { dia, view ->
            mBind.bottomBar.homeButton.performClick()
        }
        dia.backAction = { dia, view ->
            mBind.bottomBar.webBack.performClick()
        }
        dia.followAction = { dia, view ->
        }
        // Toggles between landscape with full screen and portrait without it; any orientation
        // other than landscape, such as one set from a page URL, switches to landscape.
        dia.revolveAction = { dia, view ->
            if (requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
                setFullscreen(false)
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            } else {
                setFullscreen(true)
                requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        dia.show()
    }

    /**
     * Shared handler for WebView's show and hide custom view callbacks: exit=false with a view
     * attaches it full screen, exit=true removes it; the callback is stored (null on exit) so
     * other controls can ask the page to leave full screen.
     */
    private val setFullScreenViewStatusAction by lazy {
        { view: View?, exit: Boolean, callback: WebChromeClient.CustomViewCallback? ->
            isFullScreenViewShow = !exit
            hideFullScreenViewCallback = callback
            view?.isEnabled = true
            view?.isFocusable = true
            view?.isFocusableInTouchMode = true
            if (exit) {
                onExitFullScreen()
                setFullscreen(false)
            } else if (view != null) {
                onEnterFullScreen(view)
                setFullscreen(true)
            }
        }
    }

    /**
     * Replaces any earlier custom view so the box holds a single child.
     */
    override fun onEnterFullScreen(view: View) {
        if (mBind.fullscreenViewBox.childCount > 0) {
            mBind.fullscreenViewBox.removeAllViews()
        }
        mBind.fullView.show()
        mBind.fullscreenViewBox.addView(view)
        mBind.fullscreenViewBox.visibility = VISIBLE
    }

    /**
     * Focus goes back to the WebView so keys and back presses reach the page again.
     */
    override fun onExitFullScreen() {
        mBind.fullscreenViewBox.removeAllViews()
        mBind.fullView.show(false)
        mBind.fullscreenViewBox.visibility = GONE
        mBind.webview.requestFocus()
    }

    /**
     * Single background thread for the six-second game/sensor re-enable task; created on first use
     * in initView and stopped by shutdownNow in onDestroy.
     */
    private val executors: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

    /**
     * Runs the script from AdUtils.jsStr in the current page on the UI thread; an empty script is
     * skipped, the result is ignored and any exception is swallowed.
     */
    fun tryInject() {
        runOnUiThread {
            try {
                val jsStr = AdUtils.jsStr
                if (jsStr.isNotEmpty()) {
                    mBind.webview.evaluateJavascript(jsStr) {

                    }
                }
            } catch (_: Throwable) {
            }
        }
    }

    private val mInputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    private val sensorManger: SensorManger by lazy { SensorManger() }

    /**
     * Routes URL overrides to ShouldOverrideUrlLoadingUtils, applies per-URL modes on page start,
     * re-injects scripts on finish and blocks ad hosts.
     */
    inner class GameWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            return ShouldOverrideUrlLoadingUtils.shouldOverrideUrlLoading(view, url)
        }

        /**
         * A pending clearHis is handled here as well as in doUpdateVisitedHistory, whichever runs
         * first; the flag is reset so only one clear happens per home press.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (clearHis) {
                clearHis = false
                mBind.webview.clearHistory()
            }
            initFunButton()
            InjectJsUtils.displayWebJs(mBind.webview, url)
            //region PC游戏模式
            if (servicePc) {
                InjectJsUtils.injectCss(mBind.webview, "game-container")
                InjectJsUtils.injectFullscreenJavaScript(mBind.webview, "game-container")
                InjectJsUtils.injectCss(mBind.webview, "game")
                InjectJsUtils.injectFullscreenJavaScript(mBind.webview, "game")
            }
            // endregion
        }


        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            if (clearHis) {
                clearHis = false
                mBind.webview.clearHistory()
            }
        }

        /**
         * Every navigation re-derives modes from the decoded URL: motion type, plugin flag,
         * orientation and PC mode are applied, and bars are swapped for the function layout when
         * the URL has a mode.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            currentUrl = URLDecoder.decode(url, "UTF-8")
            url.logE("测试")
            val query =
                UrlParseUtils.parseWebUrl(currentUrl)
            setModeAndPc(query)
            showFullClose(query.haveMode)
            initFunButton()
        }

        /**
         * Called off the UI thread for each resource: on a whitelisted page everything loads;
         * otherwise a request to an ad host gets an empty text/plain response with no body, and
         * returning null lets WebView fetch normally.
         */
        override fun shouldInterceptRequest(
            view: WebView?, request: WebResourceRequest?
        ): WebResourceResponse? {
            val host = request?.url?.host

            if (AdUtils.isWhiteList(currentUrl)) {
                "走了白名单".logE("走了白名单ad")
            } else {
                if (AdUtils.isAdHostByHost(host)) {
                    "走了拦截_ad_".logE("拦截_ad_")
                    return WebResourceResponse(
                        "text/plain", "utf-8", null
                    )
                }
            }
            return null
        }
    }

    /**
     * Applies a parsed URL query: the motion type goes to the sensor manager, a mode-enabled URL
     * opens the G-sensor through the client's listener if one is set, orientation is set on every
     * page start, and the WebView's PC setting changes only when pcMode differs from the current
     * value.
     */
    private fun setModeAndPc(webUrlQuery: SmWebUrlQuery) {
        val haveMode = webUrlQuery.haveMode
        val pcMode = webUrlQuery.pcMode
        val direction = webUrlQuery.direction
        sensorManger.motionType = webUrlQuery.motionType
        if (haveMode != serviceHaveConfig) {
            serviceHaveConfig = haveMode
        }
        if (serviceHaveConfig) {
            SMGameClient.getInstance()
                .gameGSonsorListener
                ?.openGSensor(1)
        }
        requestedOrientation = direction
        if (pcMode != servicePc) {
            servicePc = pcMode
            mBind.webview.setPc(pcMode)
        }
    }

    /**
     * With a mode, the top and bottom bars are hidden and llFun is shown instead; without one, the
     * reverse.
     */
    private fun showFullClose(showClose: Boolean) {
        mBind.llTop.show(!showClose)
        mBind.llTop.show(!showClose)
        mBind.bottomBar.root.show(!showClose)
        mBind.llFun.show(showClose)
    }

    /**
     * Updates the nav buttons' activated state: back counts as available when there is history or
     * when on the home page, forward only when WebView can go forward.
     */
    private fun initFunButton() {
        " home:${WebPageHelper.homeUrl} \n $currentUrl".logE("当前的地址")
        mBind.bottomBar.run {
            webBack.isActivated = mBind.webview.canGoBack() || WebPageHelper.isHome(currentUrl)
            webNext.isActivated = mBind.webview.canGoForward()
        }
    }

    /**
     * Back first leaves full screen and then acts like the back button, whose handler goes back in
     * history or, with none, calls onBackPressed again; outside full screen it goes back in the
     * page or closes the activity.
     */
    override fun onBackPressed() {
        if (isFullScreenViewShow) {
            hideFullScreenViewCallback?.onCustomViewHidden()
            mBind.bottomBar.webBack.performClick()
        } else if (mBind.webview.canGoBack()) {
            mBind.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.run {
            "onConfigurationChanged".logE("sssssss")
        }
    }

    /**
     * Progress, full-screen video and the video poster are handled here.
     */
    inner class GameWebChromeClient : WebChromeClient() {
        /**
         * Scripts are injected on every progress step so they also reach content that appears
         * while the page builds; the bar hides at 100 and shows otherwise.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            tryInject()
            InjectJsUtils.displayWebJs(mBind.webview, currentUrl)
            //region PC游戏模式
            if (servicePc) {
                InjectJsUtils.injectCss(mBind.webview, "game-container")
                InjectJsUtils.injectFullscreenJavaScript(mBind.webview, "game-container")
                InjectJsUtils.injectCss(mBind.webview, "game")
                InjectJsUtils.injectFullscreenJavaScript(mBind.webview, "game")
            }
            // endregion
            if (newProgress == 100) {
                mBind.progressBar.visibility = GONE
            } else {
                mBind.progressBar.visibility = VISIBLE
            }
            mBind.progressBar.progress = newProgress
        }

        /**
         * Both custom view callbacks go through setFullScreenViewStatusAction so the flag and
         * stored callback stay in step with the layout.
         */
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            setFullScreenViewStatusAction(view, false, callback)
        }

        override fun onHideCustomView() {
            setFullScreenViewStatusAction(null, true, null)
        }

        /**
         * A 1x1 bitmap is used as the video poster; if even that runs out of memory, the default
         * poster is used.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return try {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                super.getDefaultVideoPoster()
            }
        }
    }


    /**
     * Null samples are dropped; others go to the sensor manager, which was given mockView in
     * initView.
     */
    override fun onSensorData(gameSensor: SensorBean?) {
        gameSensor ?: return
        sensorManger.sensorData(gameSensor)
    }

    /**
     * Bridge callback for data sent from pages: a BrowseGameRecord with both a description and a
     * GIF URL shows its mode dialog 500 ms later, replacing any previous one; records missing
     * either field and any other data are ignored.
     */
    private val browserInterface by lazy {
        BrowserInterface(this) { data ->
            if (data is BrowseGameRecord) {
                if (data.modeDesc.isBlank() || data.modeGifUrl.isBlank()) {
                } else {
                    runOnUiThread {
                        mBind.webview.postDelayed({
                            dia?.dismiss()
                            dia = DiaModeDescShow(this)
                            dia?.setData(data)
                            dia?.show()
                        }, 500)
                    }
                }
            }
        }
    }

    /**
     * Seconds of each visible stretch, one entry per onPause, summed on destroy.
     */
    private val timeDiff by lazy {
        ArrayList<Long>()
    }

    /**
     * Reports the total visible time only when it is positive, so a stay under one second sends
     * nothing.
     */
    private fun doReport() {
        val browseSeconds = timeDiff.sum()
        if (browseSeconds > 0) PostDataUtils.reportCenterTime(browseSeconds)
    }


    /**
     * Stops polling, detaches the shared singletons, turns game and sensor handling off, stops the
     * executor and destroys the WebView; everything is in one try, so an exception skips the
     * remaining steps but super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            doReport()
            cancelVipCheckHandle()
            CollectUtils.browserInterface = null
            CollectUtils.gameRecord = null
            sensorManger.onDestroy()
            SmActionUtils.sensorListener = null
            SmActionUtils.openOrCloseGame(false)
            SmActionUtils.openOrCloseSensor(false)
            executors.shutdownNow()
            mBind.webview.destroy()
            mBind.webview.handler?.removeCallbacksAndMessages(null)
        } catch (_: Throwable) {
        }
        super.onDestroy()
    }

    private var orientationType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Pauses the page and stores the visible time in whole seconds: resuming at 10 000 ms and
     * pausing at 135 400 ms adds 125.
     */
    override fun onPause() {
        super.onPause()
        mBind.webview.onPause()
        endTime = System.currentTimeMillis()
        if (startTime!=-1L||endTime!=-1L){
            val diff = (endTime-startTime) / 1000
            timeDiff.add(diff)
        }
    }

    /**
     * Starts a new timing stretch, resumes the page, and refreshes the sign-in dot each time the
     * browser comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
        mBind.webview.onResume()
        vipTimeFun()
    }
}
