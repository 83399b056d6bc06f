package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast

object ShouldOverrideUrlLoadingUtils {

    @JvmStatic
    fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        logE(url, "ssssssss")
        // The prefix is matched without a colon, so any URL beginning with these letters lands
        // here; "tel:123" becomes an ACTION_VIEW intent and the method returns true.
        if (url.startsWith("tel")) {
            kotlin.runCatching {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                view?.context?.startActivity(intent)
            }.onFailure {
                it.printStackTrace()
                // runCatching and onFailure are inline, so this return leaves
                // shouldOverrideUrlLoading itself, and the return true below is reached only when
                // startActivity did not throw.
                return false
            }
            return true
        } else if (url.startsWith("mailto:")) {
            kotlin.runCatching {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                view?.context?.startActivity(intent)
            }.onFailure {
                it.printStackTrace()
                logE(it, "重定向")
                return false
            }
            return true
        } else if (url.contains("alipays://platformapi") || url.contains("weixin://wap/pay?")) {
            kotlin.runCatching {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                view?.context?.startActivity(intent)
            }.onFailure {
                val context = view?.context
                // A Toast appears only when the view exists and its context is missing or the
                // checked package is not installed; other launch failures are just logged.
                if (url.contains("weixin://wap/pay?") && view != null && (context == null || isWeChatInstalled(
                        context
                    ).not())
                ) {
                    view.context?.let { Toast.makeText(it, "请先安装微信客户端", Toast.LENGTH_SHORT).show() }
                }
                val contextAlipay = view?.context
                if (url.contains("alipays://platformapi") && view != null && (contextAlipay == null || isAlipayInstalled(
                        contextAlipay
                    ).not())
                ) {
                    view.context?.let { Toast.makeText(it, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show() }
                }
                it.printStackTrace()
                logE(it, "重定向")
                return false
            }
            return true
        } else if (url.startsWith("intent://")) {
            kotlin.runCatching {
                // URI_INTENT_SCHEME reads the action, package, category and extras encoded in the
                // URI's #Intent fragment.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                // Clearing component and selector makes the system choose the activity by action,
                // data and category, rather than by a component named in the URL.
                intent.component = null
                intent.selector = null
                view?.context?.startActivity(intent)
            }.onFailure {
                view?.context?.let { Toast.makeText(it, "请先安装相关应用", Toast.LENGTH_SHORT).show() }
                it.printStackTrace()
                logE(it, "重定向")
                return false
            }
            return true
        } else {
            Log.e("all_url", url)
            if (URLUtil.isValidUrl(url)) {
                Log.d("all_url_1", "shouldOverride:$url")
                return false
            } else {
                kotlin.runCatching {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    view?.context?.startActivity(intent)
                }.onFailure {
                    it.printStackTrace()
                    logE(it, "重定向")
                }
                // True is returned even when the launch failed, so a URL of an unknown scheme is
                // never passed back to the WebView.
                return true
            }
        }
    }

    /* 检测用户手机是否安装微信 */
    fun isWeChatInstalled(context: Context): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that case is
        // mapped to false.
        return try {
            context.packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES) !=
                    null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /* 检测用户手机是否安装支付宝 */
    fun isAlipayInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(
                "com.eg.android.AlipayGphone",
                PackageManager.GET_ACTIVITIES
            ) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}
