/*
 * Loads ad-filtering data from the app's assets and checks hosts against two in-memory sets: a
 * whitelist that callers fill, and an ad-host set that readAdHost fills once. URL checks parse the
 * string with Uri and compare only its host. readAdHost must run before isAdHostByHost or
 * isAdHostByUrl can return true, because the set starts empty. parseAdBlockAndSave turns "||host^"
 * filter rules into a file with one host per line in the external cache directory.
 */
package com.brinotor.smlibrary.browser.lib.utils.admanager

import android.content.Context
import android.net.Uri
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

object AdUtils {

    /**
     * Set only after the whole asset has been read, so an exception partway through leaves it
     * false and a later call reads the file again; the set absorbs any duplicate lines.
     */
    private var isLoadAd = false

    var jsStr = ""
        private set

    var adJsonStr = ""
        private set

    fun getAdJson(context: Context): String {
        return readAssetFileToString(context, "ad_rules.json")
    }

    fun getJs(context: Context): String {
        return readAssetFileToString(context, "sm_inject_ad_cleaner.js")
    }

    // Whitelisted hosts
    val whiteList = mutableSetOf<String>()

    // Ad hosts loaded from assets
    val adHost = mutableSetOf<String>()

    fun isWhiteList(url: String?): Boolean {
        // A null URL or a failed parse gives "", which matches only if "" itself was whitelisted.
        val domain = kotlin.runCatching { url?.let { Uri.parse(it).host } }.getOrNull() ?: ""
        return whiteList.contains(domain)
    }

    fun isWhiteListByDomain(host: String?) = whiteList.contains(host ?: "")

    fun addWhiteLists(list: List<String>?) {
        list?.let { whiteList.addAll(it) }
    }

    fun addWhiteList(domain: String?) {
        domain?.let { whiteList.add(it) }
    }

    fun readAdString(context: Context) {
        // A failed read returns "", so the next call tries again instead of caching the failure.
        if (jsStr.isEmpty()) {
            jsStr = getJs(context)
        }
    }


    /**
     * Each line is joined with "\n", so non-empty output ends with a newline; an IOException
     * returns whatever was read so far rather than throwing.
     */
    fun readAssetFileToString(context: Context, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val projectAssetFile = context.assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(projectAssetFile))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
                stringBuilder.append("\n")
            }
            reader.close()
            projectAssetFile.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    //adBlock
    fun readAdHost(context: Context) {
        if (isLoadAd) return
        val projectAssetFile = context.assets.open("sm_adblock_host")
        val reader = BufferedReader(InputStreamReader(projectAssetFile))
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            line?.takeIf { it.isNotEmpty() }?.let {
                adHost.add(it)
            }
        }
        isLoadAd = true
        reader.close()
        projectAssetFile.close()
    }

    // 判断 host 是否是广告地址
    fun isAdHostByHost(domain: String?): Boolean {
        // Exact match only: a stored "a.b.com" does not match "x.a.b.com".
        domain?.let { return adHost.contains(it) } ?: return false
    }

    fun isAdHostByUrl(url: String?): Boolean {
        val domain = kotlin.runCatching { url?.let { Uri.parse(it).host } }.getOrNull()
        return isAdHostByHost(domain)
    }


    fun parseAdBlockAndSave(context: Context) {
        val projectAssetFile = context.assets.open("adblock_rules.txt")
        val reader = BufferedReader(InputStreamReader(projectAssetFile))
        var line: String?
        val result = StringBuilder()
        while (reader.readLine().also { line = it } != null) {
            if (line?.startsWith("||") == true) {
                // Example: "||ads.example.com^$third-party" becomes "ads.example.com"; lines
                // without the "||" prefix are skipped.
                val str = line!!.substringAfter("||", "").split("^", limit = 2).first()
                if (str.isNotEmpty()) {
                    result.append(str)
                    result.append("\n")
                }
            }
        }
        reader.close()
        projectAssetFile.close()
        val file = File(context.externalCacheDir?.absolutePath + "/sm_adblock_host").apply {
            parentFile?.mkdirs()
        }
        // Overwrites any earlier file and writes it in the platform default charset.
        file.writeText(result.toString(), Charset.defaultCharset())
    }

}
