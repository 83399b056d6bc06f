package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import com.brinotor.smlibrary.utils.SMGameClient
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SPDelegate<V>(private val default: V?, private val clazz: Class<V>, private val name: String?, private val spName: String, val type: Type? = null) : ReadWriteProperty<Any?, V> {
    /**
     * Lazy, so the context is needed only on first read or write, not when the owning object is
     * created.
     */
    private val sp by lazy { SMGameClient.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        // With no name, the key follows the property name, so a rename changes which stored value
        // is read. A top-level or local property has no owner, and its key is the name alone.
        val key = thisRef?.let { "${it.javaClass.name}." }.orEmpty() + (name ?: property.name)
        return if (default == null) sp.deserializeType(key, clazz, type) as V else sp.deserializeType(key, clazz, default, type)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val key = thisRef?.let { "${it.javaClass.name}." }.orEmpty() + (name ?: property.name)
        sp.serialize(key to value)
    }
}
