/*
 * Property delegates that fill an Activity field from its launching Intent's extras, or a Fragment
 * field from its arguments Bundle. Each key defaults to the property name, and the type parameter
 * decides whether the value is read as Parcelable or Serializable. When nothing is found, a fixed
 * default or a lazily computed one is used.
 */
package com.brinotor.smlibrary.browser.lib.utils.intent

import android.app.Activity
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.properties.ReadWriteProperty

inline fun <reified T> Activity.bundle(
    defValue: T? = null,
    name: String? = null
): ReadWriteProperty<Activity, T> =
    lazyField(this) { activity, property ->
        val key = name ?: property.name
        (if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            // The reified T is checked at runtime, so Parcelable subtypes are read with
            // getParcelableExtra and all other types with getSerializableExtra, under the same
            // key.
            activity?.intent?.getParcelableExtra<Parcelable>(key)
        } else {
            activity?.intent?.getSerializableExtra(key)
        } as T?) ?: defValue as T
    }

/**
 * Reads a Parcelable or Serializable intent extra, with a lazy default
 */
inline fun <reified T> FragmentActivity.bundleLazy(
    name: String? = null,
    noinline defValue: () -> T
): ReadWriteProperty<FragmentActivity, T> =
    lazyField(this) { activity, property ->
        val key = name ?: property.name
        (if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            activity?.intent?.getParcelableExtra<Parcelable>(key)
        } else {
            // This lambda runs only when the lookup gives null, so the default is built only if it
            // is needed.
            activity?.intent?.getSerializableExtra(key)
        } as T?) ?: defValue()
    }

inline fun <reified T> Fragment.bundle(
    defValue: T? = null,
    name: String? = null
): ReadWriteProperty<Fragment, T> =
    lazyField(this) { fragment, property ->
        val key = name ?: property.name
        (if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            // This is the same lookup as the Activity version, but on fragment.arguments, which is
            // null when no arguments Bundle was set.
            fragment?.arguments?.getParcelable<Parcelable>(key)
        } else {
            fragment?.arguments?.getSerializable(key)
        } as T?) ?: defValue as T
    }

/**
 * Reads a Parcelable or Serializable fragment argument, with a lazy default
 */
inline fun <reified T> Fragment.bundleLazy(
    name: String? = null,
    noinline defValue: () -> T
): ReadWriteProperty<Fragment, T> =
    lazyField(this) { fragment, property ->
        val key = name ?: property.name
        (if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>(key)
        } else {
            fragment?.arguments?.getSerializable(key)
        } as T?) ?: defValue()
    }
