/*
 * Builds the SDK home and search URLs afresh on each read from the stored field, isChina() and
 * SMGameClient values, so later changes to those show up in the next read; isHome compares a URL
 * against the home URL.
 */
package com.brinotor.smlibrary.browser.lib.utils

import com.brinotor.smlibrary.utils.SMGameClient

object WebPageHelper {

    // The getter appends platform, version, language and third-party query parameters
    @JvmStatic
    var homeUrl: String = "https://browser.sdk-portal.example/third/sdk/"
        get() = field + "?plat=${
            if (isChina()) 2 else 3
        }&ver=2.0.0&language=${
            if (isChina()) "zh" else "en"
        }&thirdname=${SMGameClient.thirdPartName}&thirdKey=${SMGameClient.thirdPartKey}"

    fun isHome(url: String?): Boolean {
        // Only a full match including the query string counts, compared case-sensitively; a null
        // url gives false.
        return homeUrl.equals(url, false)
    }

    @JvmStatic
    var homeSearchUrl: String = "https://browser.sdk-portal.example/third/sdk/"
        get() = field + "?plat=${
            if (isChina()) 2 else 3
        }&ver=2.0.0&language=${
            if (isChina()) "zh" else "en"
        }&thirdname=${SMGameClient.thirdPartName}&thirdKey=${SMGameClient.thirdPartKey}&search="

}
