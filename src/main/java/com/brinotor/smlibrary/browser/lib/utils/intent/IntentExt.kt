package com.brinotor.smlibrary.browser.lib.utils.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))

inline fun <reified T : Activity> Fragment.startActivity() = startActivity(Intent(requireContext(), T::class.java))

fun Intent.newTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * Puts the pairs as extras (null values included).
 */
fun Intent.withArguments(vararg params: Pair<String, Any?>): Intent = putExtras(bundleOf(*params))

/**
 * A property computed by initializer on first read (from the owner and the property) and then
 * kept; an assignment replaces the kept value.
 */
fun <R, T> lazyField(thisRef: R, initializer: (R?, KProperty<*>) -> T): ReadWriteProperty<R, T> =
    LazyField { ref, property -> initializer(ref ?: thisRef, property) }

/**
 * delegate read once and then kept.
 */
fun <R, T> lazyField(delegate: ReadWriteProperty<R, T>): ReadWriteProperty<R, T> =
    LazyField { ref, property -> delegate.getValue(ref, property) }

private class LazyField<R, T>(private val initializer: (R, KProperty<*>) -> T) : ReadWriteProperty<R, T> {
    private var initialized = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (!initialized) {
            value = initializer(thisRef, property)
            initialized = true
        }
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
        initialized = true
    }
}
