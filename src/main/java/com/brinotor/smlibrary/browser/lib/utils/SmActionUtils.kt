/*
 * Holds process-wide state for the browser library and relays calls between it and the host app.
 * initAd takes effect only on its first call: it keeps the application context and starts the
 * ad-blocking data loads. The open/close and sensor methods forward to whichever listeners are set
 * and do nothing while they are null. openBrowserAc launches SmBrowserAc with an optional search
 * URL.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brinotor.smlibrary.browser.lib.ac.SmBrowserAc
import com.brinotor.smlibrary.browser.lib.utils.admanager.AdUtils
import com.brinotor.smlibrary.browser.lib.utils.intent.newTask
import com.brinotor.smlibrary.browser.lib.utils.intent.withArguments
import com.brinotor.smlibrary.entity.SMGameSensor
import com.brinotor.smlibrary.utils.HttpClientUtils
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic

object SmActionUtils {
    /**
     * 判断是否是三星
     */
    @JvmStatic
    var isSamsung: Boolean = true
    /**
     * Holds the application context, set only by initAd and null until then.
     */
    var context: Context? = null
        private set
    private var isInit: Boolean = false
    @JvmStatic
    var smActionListener: ISmActionListener? = null
    var sensorListener: ISensorListener? = null

    /**
     * 初始化链接拦截
     * @param context
     */
    @JvmStatic
    fun initAd(context: Context) {
        // isInit is set before the loads start, so a repeat call returns even if the earlier loads
        // failed.
        if (isInit) {
            return
        }
        this.context = context.applicationContext
        isInit = true
        initBlockAd(context)
    }

    private fun initBlockAd(context: Context) {
        // The whitelist arrives asynchronously and is added only on success; an error leaves it
        // unchanged.
        PostDataUtils.getAdWhiteList(object : HttpClientUtils.OnRequestCallBackBean<List<String>> {


            override fun onSuccess(bean: List<String>) {
                AdUtils.addWhiteLists(bean)
            }

            override fun onError(errorMsg: String?) {
            }
        })
        // Hosts and strings are read on two separate threads in parallel, and failures are
        // printed, not rethrown; these reads receive the caller's context, not the stored
        // application context.
        thread {
            runCatching {
                AdUtils.readAdHost(context)
            }.onFailure {
                it.printStackTrace()
            }
        }
        thread {
            runCatching {
                AdUtils.readAdString(context)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun openOrCloseGame(open: Boolean) {
        smActionListener?.openOrCloseGame(open)
    }

    @JvmStatic
    fun openOrCloseSensor(open: Boolean) {
        smActionListener?.openOrCloseSensor(open)
    }

    @JvmStatic
    fun notifySensorData(gameSensor: SMGameSensor?) {
        // A null sensor reading is forwarded as null instead of as an empty SensorBean.
        sensorListener?.onSensorData(if (gameSensor != null) SensorBean(
            gameSensor.x_Gravity,
            gameSensor.y_Gravity,
            gameSensor.z_Gravity,
            gameSensor.x,
            gameSensor.y,
            gameSensor.speed
        ) else null)
    }

    @JvmOverloads
    @JvmStatic
    fun openBrowserAc(context: Context, searchUrl: String? = null) {
        val intent = Intent(context, SmBrowserAc::class.java)
        intent.withArguments(SmBrowserAc.INTENT_TAG to searchUrl)
        // Android needs a new task to start an activity from a non-Activity context, which is why
        // newTask is applied only then.
        if (context !is Activity) intent.newTask()
        context.startActivity(intent)
    }


}
