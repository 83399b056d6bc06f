/*
 * Reads and writes values in SharedPreferences files. String, Int, Long, Float and Boolean use the
 * native getters and putters, and any other type is stored as a JSON string: serialize writes it
 * with toFastJson, and the read helpers parse it back with the shared Gson from GsonFactory. Most
 * read helpers come in two forms, one returning null when there is nothing to return and one
 * falling back to a caller default. The top-level helpers open the named file through
 * SMGameClient's context in MODE_PRIVATE, and sp builds an SPDelegate from the captured generic
 * type.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken
import com.brinotor.smlibrary.utils.SMGameClient
import com.brinotor.smlibrary.utils.gson.GsonFactory

import java.lang.reflect.Type

import kotlin.properties.ReadWriteProperty

// Property delegate kept in the SharedPreferences file [spName].
inline fun <reified V> sp(value:V?=null,name:String?=null,spName : String="default_sp"): ReadWriteProperty<Any?, V> {
    // Because V is reified, this anonymous TypeToken keeps generic arguments such as List<String>,
    // which V::class.java alone loses.
    val type = object : TypeToken<V>() {}.type
    return SPDelegate(value,V::class.java,name,spName ,type)
}

/**
 * For the five primitive-like classes an absent key never gives null: it gives the type's zero,
 * for example 0 for Int, so a missing key and a stored 0 look the same.
 */
fun <T> SharedPreferences.deserializeType(name: String,clazz: Class<T>,type: Type?=null):T?{
    return when(clazz){
        String::class.java -> this.getString(name,null) as? T
        Int::class.java, Int::class.javaObjectType->this.getInt(name,0) as T?
        Long::class.java, Long::class.javaObjectType->this.getLong(name,0L) as T?
        Float::class.java, Float::class.javaObjectType->this.getFloat(name,0F) as T?
        Boolean::class.java, Boolean::class.javaObjectType->this.getBoolean(name,false) as T?
        else -> try {
            // A missing key returns null from the whole function before Gson is called.
            val str = this.getString(name,null)?:return null
            // Without an explicit type the type variable itself is handed to Gson
            GsonFactory.getSingletonGson().fromJson<T?>(str, type ?: object : TypeToken<T>() {}.type)
        } catch (e : Exception){
            // Any parse failure is printed and turned into null instead of propagating.
            e.printStackTrace()
            null
        }
    }
}


/**
 * defValue is passed to a native getter only when its runtime type matches that branch, otherwise
 * the type's zero is used. For example, with clazz Int, defValue 5 and no key, the result is 5.
 * The final cast-or-default also covers a missing JSON key and a failed parse.
 */
fun <T> SharedPreferences.deserializeType(name:String,clazz: Class<T>,defValue:T,type : Type?=null):T{
    return (when(clazz){
        // If defValue is not a String, null is passed here, and a missing key still ends as
        // defValue through the elvis below.
        String::class.java-> this.getString(name,if(defValue is String)defValue else null)
        Int::class.java, Int::class.javaObjectType->this.getInt(name,if(defValue is Int)defValue else 0)
        Long::class.java, Long::class.javaObjectType->this.getLong(name,if(defValue is Long)defValue else 0L)
        Float::class.java, Float::class.javaObjectType->this.getFloat(name,if(defValue is Float)defValue else 0F)
        Boolean::class.java, Boolean::class.javaObjectType->this.getBoolean(name,if(defValue is Boolean)defValue else false)
        else -> {
            try {
                // An absent key makes let yield null, which falls through to defValue.
                this.getString(name,null)?.let { GsonFactory.getSingletonGson().fromJson<T?>(it, type?:object : TypeToken<T>() {}.type) }
            } catch (e : Exception){
                e.printStackTrace()
                null
            }
        }
    } as? T)?:defValue
}


/**
 * Pairs are applied in order to one editor, so a later pair with the same key overrides an earlier
 * one.
 */
fun  SharedPreferences.serialize(vararg params: Pair<String,Any?>){
    val editor = this.edit()
    params.forEach { pair->
        when(pair.second){
            // A null value deletes the key, so later reads return null, the type's zero, or the
            // caller default.
            null-> editor.remove(pair.first)
            is String-> editor.putString(pair.first,pair.second as String)
            is Int-> editor.putInt(pair.first,pair.second as Int)
            is Long-> editor.putLong(pair.first,pair.second as Long)
            is Float-> editor.putFloat(pair.first,pair.second as Float)
            is Boolean-> editor.putBoolean(pair.first,pair.second as Boolean)
            else-> editor.putString(pair.first,pair.second?.toFastJson()) }
    }
    // apply writes all pairs in one asynchronous commit.
    editor.apply()
}

/**
 * The Gson type comes from reified T, so generic arguments survive, unlike a call to
 * deserializeType without an explicit type.
 */
inline fun <reified T> deserializeSp(name: String,spName: String="default_sp"):T?{
    val sp : SharedPreferences  = SMGameClient.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
    return when(T::class.java){
        String::class.java -> sp.getString(name,null) as? T
        Int::class.java, Int::class.javaObjectType->sp.getInt(name,0) as? T
        Long::class.java, Long::class.javaObjectType->sp.getLong(name,0L) as? T
        Float::class.java, Float::class.javaObjectType->sp.getFloat(name,0F) as? T
        Boolean::class.java, Boolean::class.javaObjectType->sp.getBoolean(name,false) as? T
        else -> try {
            val str = sp.getString(name,null)?:return null
            GsonFactory.getSingletonGson().fromJson<T?>(str, object : TypeToken<T?>() {}.type)
        } catch (e : Exception){
            e.printStackTrace()
            null
        }
    }
}

/**
 * Returns defValue when the key is missing, when parsing throws, or when parsing yields null.
 */
inline fun <reified T> deserializeSp(name: String,defValue: T,spName: String="default_sp"):T?{
    val sp : SharedPreferences  = SMGameClient.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
    return (when(T::class.java){
        String::class.java -> sp.getString(name,if(defValue is String)defValue else null)
        Int::class.java, Int::class.javaObjectType->sp.getInt(name,if(defValue is Int)defValue else 0)
        Long::class.java, Long::class.javaObjectType->sp.getLong(name,if(defValue is Long)defValue else 0L)
        Float::class.java, Float::class.javaObjectType->sp.getFloat(name,if(defValue is Float)defValue else 0F)
        Boolean::class.java, Boolean::class.javaObjectType->sp.getBoolean(name,if(defValue is Boolean)defValue else false)
        else -> try {
            // This return leaves the whole function, not only the try block.
            val str = sp.getString(name,null)?:return defValue
            GsonFactory.getSingletonGson().fromJson<T?>(str, object : TypeToken<T?>() {}.type)
        } catch (e : Exception){
            e.printStackTrace()
            defValue
        }
    } as? T) ?: defValue
}

/**
 * clazz picks the branch, but the Gson type is taken from reified T.
 */
inline fun <reified T> SharedPreferences.deserialize(name:String,clazz: Class<T>):T?{
    return when(clazz){
        String::class.java -> this.getString(name,null) as? T
        Int::class.java, Int::class.javaObjectType->this.getInt(name,0) as? T
        Long::class.java, Long::class.javaObjectType->this.getLong(name,0L) as? T
        Float::class.java, Float::class.javaObjectType->this.getFloat(name,0F) as? T
        Boolean::class.java, Boolean::class.javaObjectType->this.getBoolean(name,false) as? T
        else -> try {
            val str = this.getString(name,null)?:return null
            GsonFactory.getSingletonGson().fromJson<T?>(str, object : TypeToken<T?>() {}.type)
        } catch (e : Exception){
            e.printStackTrace()
            null
        }
    }
}

/**
 * Same as deserialize, except that the branch is chosen from T::class.java, so no Class argument
 * is needed.
 */
inline fun <reified T> SharedPreferences.deserializeSp(name: String):T?{
    return when(T::class.java){
        String::class.java -> this.getString(name,null) as? T
        Int::class.java, Int::class.javaObjectType->this.getInt(name,0) as? T
        Long::class.java, Long::class.javaObjectType->this.getLong(name,0L) as? T
        Float::class.java, Float::class.javaObjectType->this.getFloat(name,0F) as? T
        Boolean::class.java, Boolean::class.javaObjectType->this.getBoolean(name,false) as? T
        else -> try {
            val str = this.getString(name,null) ?: return null
            GsonFactory.getSingletonGson().fromJson<T>(str, object : TypeToken<T>() {}.type)
        } catch (e : Exception){
            e.printStackTrace()
            null
        }
    }
}

/**
 * Non-null variant: a missing key, a null parse result or a parse failure all yield defValue.
 */
inline fun <reified T> SharedPreferences.deserialize(name:String,clazz: Class<T>,defValue:T):T{
    return when(clazz){
        // The elvis matters when defValue is not a String, because null is then passed as the
        // getter default.
        String::class.java ->(this.getString(name,if(defValue is String)defValue else null)?:defValue) as T
        Int::class.java, Int::class.javaObjectType->(this.getInt(name,if(defValue is Int)defValue else 0)?:defValue) as T
        Long::class.java, Long::class.javaObjectType->(this.getLong(name,if(defValue is Long)defValue else 0L)?:defValue) as T
        Float::class.java, Float::class.javaObjectType->(this.getFloat(name,if(defValue is Float)defValue else 0F)?:defValue )as T
        Boolean::class.java, Boolean::class.javaObjectType->(this.getBoolean(name,if(defValue is Boolean)defValue else false)?:defValue) as T
        else -> try {
            (GsonFactory.getSingletonGson().fromJson<T>(this.getString(name,null)?:return defValue, object : TypeToken<T>() {}.type)?:defValue) as T
        } catch (e : Exception){
            // The failure is printed and the caller default is returned.
            e.printStackTrace()
            defValue
        }
    }
}

/**
 * Same as the default-value deserialize, with the branch taken from reified T.
 */
inline fun <reified T> SharedPreferences.deserializeSp(name: String,defValue:T):T{
    return when(T::class.java){
        String::class.java->(this.getString(name,if(defValue is String)defValue else null)?:defValue) as T
        Int::class.java, Int::class.javaObjectType->(this.getInt(name,if(defValue is Int)defValue else 0)?:defValue) as T
        Long::class.java, Long::class.javaObjectType->(this.getLong(name,if(defValue is Long)defValue else 0L)?: defValue) as T
        Float::class.java, Float::class.javaObjectType->(this.getFloat(name,if(defValue is Float)defValue else 0F)?:defValue )as T
        Boolean::class.java, Boolean::class.javaObjectType->(this.getBoolean(name,if(defValue is Boolean)defValue else false)?:defValue) as T
        else -> try {
            (GsonFactory.getSingletonGson().fromJson<T>(this.getString(name,null)?:return defValue,object : TypeToken<T>() {}.type)?:defValue)
        } catch (e : Exception){
            // The failure is printed and the caller default is returned.
            e.printStackTrace()
            defValue
        }
    }
}

/**
 * Because spName comes before the vararg, callers must either pass spName positionally or name the
 * params argument for the pairs to bind.
 */
fun serialize(spName : String ="default_sp",vararg params: Pair<String,Any?>){
    // The file is opened from the client context on every call, then the write is delegated to the
    // extension version.
    val sp : SharedPreferences  = SMGameClient.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
    sp.serialize(*params)
}
