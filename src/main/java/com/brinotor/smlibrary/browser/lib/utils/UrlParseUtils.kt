package com.brinotor.smlibrary.browser.lib.utils

import android.content.pm.ActivityInfo
import android.net.Uri
import com.brinotor.smlibrary.browser.lib.bean.SmWebUrlQuery

object UrlParseUtils {

    /**
     * Reads the game query of a page address: mode (play mode, 0 or absent for none), pc (1: show
     * the PC page) and vertical (0: landscape, else portrait).
     */
    @JvmStatic
    fun parseWebUrl(url: String?): SmWebUrlQuery {
        val query = SmWebUrlQuery()
        val uri = runCatching { Uri.parse(url ?: return query) }.getOrNull() ?: return query
        if (!uri.isHierarchical) return query
        query.mode = uri.getQueryParameter("mode")?.toIntOrNull() ?: -1
        query.haveMode = query.mode > 0
        query.pcMode = uri.getQueryParameter("pc") == "1"
        query.direction = if (uri.getQueryParameter("vertical") == "0") {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        return query
    }
}
