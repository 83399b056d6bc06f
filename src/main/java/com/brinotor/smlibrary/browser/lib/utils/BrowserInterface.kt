/*
 * Takes calls from page JavaScript and turns a JSON message into a BrowseGameRecord. jsLoadNative
 * acts only when the outer message has code 1. It parses its data string with the shared Gson
 * instance and sets the record's mode from the parsed gameUrl. It then stores the record in
 * CollectUtils.gameRecord before passing it to action. jsGetNativeStr only logs its argument.
 * WebView calls these methods on a background thread, so action runs off the main thread.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import android.webkit.JavascriptInterface

import com.google.gson.reflect.TypeToken
import com.brinotor.smlibrary.browser.lib.bean.BrowseGameRecord
import com.brinotor.smlibrary.utils.gson.GsonFactory

import org.json.JSONObject

class BrowserInterface(
    val context: Context,
    val action: (Any) -> Unit = {},
) {

    /**
     * javascript 调用的方法
     */
    @JavascriptInterface
    fun jsLoadNative(actionStr: String) {
        logE(actionStr, "js调用jsLoadNative")
        try {
            // 使用 json 解析器解析 js 传入的字符串
            val jsObj = JSONObject(actionStr)
            // 只处理 code=1 的数据
            if (jsObj.optInt("code") == 1) {
                // 拿到 data 中的 json 字符串
                val fastJsonString = jsObj.optString("data")
                // A blank or unparsable data string yields null, and the method then returns
                // without touching CollectUtils or calling action.
                val gameRecord = runCatching {
                    fastJsonString?.takeIf { it.isNotBlank() }
                        ?.let {
                            GsonFactory.getSingletonGson().fromJson<Any>(
                                it,
                                object : TypeToken<BrowseGameRecord>() {}.type
                            ) as? BrowseGameRecord
                        }
                }.getOrElse {
                    it.printStackTrace()
                    null
                }

                if (gameRecord == null) {
                    return
                }

                val url = UrlParseUtils.parseWebUrl(gameRecord.gameUrl)

                CollectUtils.gameRecord = gameRecord.apply {
                    mode = url.mode
                }

                // 把解析出的游戏记录交给回调
                action(gameRecord)

            }

        } catch (e: Throwable) {
            // Any failure, including malformed outer JSON, is logged here and never reaches
            // JavaScript.
            e.log("js解析错误")
        }
    }

    @JavascriptInterface
    fun jsGetNativeStr(actionStr: String): String {
        logE(actionStr, "js调用jsGetNativeStr")
        return ""
    }

}
