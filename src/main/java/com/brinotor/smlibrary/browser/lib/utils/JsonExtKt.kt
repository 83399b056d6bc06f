/*
 * Gson helpers that never throw: toFastJson yields an empty string on failure, and
 * fromFastJsonString yields null for null, blank or unparseable input.
 */
package com.brinotor.smlibrary.browser.lib.utils

import com.google.gson.reflect.TypeToken
import com.brinotor.smlibrary.utils.gson.GsonFactory

fun Any?.toFastJson() = runCatching {
    GsonFactory.getSingletonGson().toJson(this)
}.onFailure {
    it.printStackTrace()
}.getOrNull() ?: ""

inline fun <reified T> String?.fromFastJsonString(): T? = runCatching {
    this?.takeIf { it.isNotBlank() }?.run {
        GsonFactory.getSingletonGson().fromJson<T>(this, object : TypeToken<T>() {}.type) as? T
    }
}.onFailure {
    it.printStackTrace()
}.getOrNull()
