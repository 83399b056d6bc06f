/*
 * Holds app flags and a saved list in the "default_sp" preferences through SPDelegate, plus
 * per-uid SmVipTimeBean values kept only in memory. Each delegated property with a null name is
 * stored under LocalSave's class name, a dot and the property name. Reading a property goes
 * through SPDelegate each time, and assigning one writes it back at once. The VIP beans live in a
 * ConcurrentHashMap and are lost when the process ends.
 */
package com.brinotor.smlibrary.browser.lib.utils

import com.google.gson.reflect.TypeToken
import com.brinotor.smlibrary.browser.lib.bean.BrowseGameRecord
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import java.util.concurrent.ConcurrentHashMap

object LocalSave {
    /**
     * Reads true until some other value has been stored for this key.
     */
    @JvmStatic
    var isFirstIn by SPDelegate(true, Boolean::class.javaObjectType, null, "default_sp", object : TypeToken<Boolean>() {}.type)

    @JvmStatic
    var isFinishGuide by SPDelegate(false, Boolean::class.javaObjectType, null, "default_sp", object : TypeToken<Boolean>() {}.type)

    @JvmStatic
    var isGetFinishGuideVip by SPDelegate(false, Boolean::class.javaObjectType, null, "default_sp", object : TypeToken<Boolean>() {}.type)

    /**
     * The list is stored as one value; the TypeToken carries the BrowseGameRecord element type
     * that the raw List class cannot express.
     */
    @JvmStatic
    var collectList by SPDelegate(
        mutableListOf<BrowseGameRecord>(),
        List::class.java as Class<MutableList<BrowseGameRecord>>,
        null,
        "default_sp",
        object : TypeToken<List<BrowseGameRecord>>() {}.type
    )

    /**
     * Keyed by uid; being a var, assigning a new map drops every bean held before.
     */
    @JvmStatic
    var smVipTimeBean = ConcurrentHashMap<Long, SmVipTimeBean>()
    @JvmStatic
    fun getVipTimeBean(uid: Long?):SmVipTimeBean?{
       // A null uid returns null without touching the map.
       return uid?.let {
           smVipTimeBean?.get(it)
        }
    }
    @JvmStatic
    fun addVipTimeBean(uid: Long, smVipTimeBean: SmVipTimeBean) {
        // Replaces any bean already held for the same uid.
        this.smVipTimeBean[uid] = smVipTimeBean
    }

    // The key carries the day on which LocalSave was first loaded
    var todayInMotionCenter by SPDelegate(
        false,
        Boolean::class.javaObjectType,
        "todayInMotionCenter_${cleanDay(System.currentTimeMillis())}",
        "default_sp",
        object : TypeToken<Boolean>() {}.type
    )

    var inMotionCenter by SPDelegate(false, Boolean::class.javaObjectType, null, "default_sp", object : TypeToken<Boolean>() {}.type)

    var firstGuideFinish by SPDelegate(false, Boolean::class.javaObjectType, null, "default_sp", object : TypeToken<Boolean>() {}.type)

    // 首次上报设备变化语气
    var firstReportLanguage by SPDelegate(false, Boolean::class.javaObjectType, null, "default_sp", object : TypeToken<Boolean>() {}.type)
    // 首次上报设备进入
    var firstReportInLanguage by SPDelegate(false, Boolean::class.javaObjectType, null, "default_sp", object : TypeToken<Boolean>() {}.type)
}
