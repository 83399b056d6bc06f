/*
 * Configures a WebView for loading game pages. Construction applies a fixed set of WebSettings,
 * starting with the mobile user-agent string, and sends every download to an external app through
 * an ACTION_VIEW intent. After that, the user agent can be switched between the mobile and desktop
 * strings, and each switch reloads the current page so it is fetched again with the new agent.
 * isPc reports the mode by comparing the live user agent with the desktop string.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class GameWebView : WebView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    @JvmField
    val pcUA =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3"

    @JvmField
    val androidUA =
        "Mozilla/5.0 (Linux; Android 13.1.1; gsdg 6 Build/gsfsg) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.5.6489 Mobile Safari/537.36"

    // Must run after the UA strings above are initialized
    init {
        setSettings(settings)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setSettings(setting: WebSettings) {
        // Turns off the edge glow or stretch effect when the page is scrolled past its bounds.
        overScrollMode = OVER_SCROLL_NEVER
        //system---------
        setting.userAgentString = androidUA//默认
        setting.javaScriptEnabled = true//默认false
        setting.javaScriptCanOpenWindowsAutomatically = true//默认false
        setting.allowFileAccess = true
        setting.setSupportZoom(true)//默认true
        setting.loadWithOverviewMode = true //默认false
        setting.mediaPlaybackRequiresUserGesture = false
        setting.builtInZoomControls = true//默认false
        setting.displayZoomControls = false //默认true
        setting.cacheMode = WebSettings.LOAD_DEFAULT //默认LOAD_DEFAULT
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS//默认NARROW_COLUMNS
        // With this on, page requests for a new window go to the WebChromeClient's onCreateWindow
        // instead of loading in this view.
        setting.setSupportMultipleWindows(true)
        setting.setGeolocationEnabled(true)
        // getDir returns a private app directory, creating it if it is missing, for stored
        // geolocation permissions.
        setting.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).path) //启用地理定位
        setting.saveFormData = true //保存表单数据
        setting.domStorageEnabled = true //DOM 存储 API 是否可用
        setting.databaseEnabled = true
        setting.blockNetworkImage = false //是否阻塞加载网络图片  协议http or https
        setting.savePassword = true
        setting.builtInZoomControls = true
        // Together with loadWithOverviewMode, lays pages out at their viewport width and zooms out
        // so the whole width fits the view.
        setting.useWideViewPort = true
        setting.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //兼容http与https

        //扩展---------
        setDownloadListener { url, _, _, _, _ ->
            downloadByBrowser(url)
        }
    }

    /**
     * Hands the download URL to an app that handles ACTION_VIEW for browsable links. If no app
     * matches, the download is ignored.
     */
    private fun downloadByBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can open this link.
        }
    }

    /**
     * This is an exact string match, so any custom agent set through setUa reads as not PC.
     */
    fun isPc() = this.settings.userAgentString == pcUA

    /**
     * The reload fetches the current page again so the new agent applies to it and not only to
     * later navigations.
     */
    fun setUa(ua: String) = kotlin.run {
        settings.userAgentString = ua
        reload()
    }

    fun setDefaultUa() = setUa(androidUA)
    fun setPc() = setUa(pcUA)

    /**
     * True selects the desktop agent and false the default mobile one; both reload even if that
     * agent is already in place.
     */
    fun setPc(isPc: Boolean) {
        if (isPc) setPc()
        else setDefaultUa()
    }
}
