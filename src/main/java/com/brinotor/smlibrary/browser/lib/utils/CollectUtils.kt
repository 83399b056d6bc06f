/*
 * Keeps the collected game records, loaded once from LocalSave, and writes the whole list back
 * after each change. Two records with the same gameUrl count as the same entry. It also holds the
 * current record set by BrowserInterface.
 */
package com.brinotor.smlibrary.browser.lib.utils

import com.brinotor.smlibrary.browser.lib.bean.BrowseGameRecord

object CollectUtils {

    val collectList by lazy { LocalSave.collectList }

    var gameRecord: BrowseGameRecord? = null

    var browserInterface: BrowserInterface? = null

    /**
     * A record whose gameUrl is already collected is not added again, and a null record is never
     * added.
     */
    fun addCollect(gameRecord: BrowseGameRecord?) {
        val haveCollectAndReturn = haveCollectAndReturn(gameRecord)
        if (haveCollectAndReturn != null) {
            return
        } else {
            gameRecord?.let {
                collectList.add(it)
                LocalSave.collectList = collectList
            }
        }
    }

    /**
     * Only the first stored record with a matching gameUrl is removed.
     */
    fun removeCollect(gameRecord: BrowseGameRecord?) {
        val haveCollectAndReturn = haveCollectAndReturn(gameRecord)
        if (haveCollectAndReturn != null) {
            collectList.remove(haveCollectAndReturn)
            LocalSave.collectList = collectList
            return
        }
    }

    fun haveCollect(gameRecord: BrowseGameRecord?): Boolean {
        if (gameRecord == null) {
           return false
        }
        return collectList.any { it.gameUrl == gameRecord.gameUrl }
    }

    /**
     * A null argument matches a stored record whose gameUrl is null.
     */
    fun haveCollectAndReturn(gameRecord: BrowseGameRecord?): BrowseGameRecord? {
        return collectList.find { it.gameUrl == gameRecord?.gameUrl }
    }
}
