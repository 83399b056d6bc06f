/*
 * Maps one sensor sample to gesture events through caller-supplied lambdas: a click on a strong
 * acceleration spike, or direction codes from fixed X and Y thresholds. Only the click check keeps
 * state, a timestamp shared by every caller of this object.
 */
package com.brinotor.smlibrary.browser.lib.utils.sensor

import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import kotlin.math.sqrt

object SensorAlgorithm {

    /**
     * Set when the object is first used, so no click fires within 180 ms of that moment.
     */
    private var lastClickTime = System.currentTimeMillis()
    /**
     * 计算出grav的模，作为判断依据
     */
    fun sensorClickAction(gsensorBean: SensorBean, clickAction: (() -> Unit)? = null) {
        val grav =
            runCatching { square(gsensorBean.accX) + square(gsensorBean.accY) + square(gsensorBean.accZ) }.getOrElse { 0 }
        val gravMode = runCatching { sqrt(grav.toFloat()).toInt() }.getOrElse { 0 }
        val dueTime = System.currentTimeMillis() - lastClickTime
        // Fires only when both the magnitude and the elapsed milliseconds reach 180: components
        // 100, 100, 100 give 173, so no click; 120, 120, 120 give 207.
        if (!(gravMode < 180 || dueTime < 180)) {
            lastClickTime = System.currentTimeMillis()
            clickAction?.invoke()
        }
    }

    /**
     * Calls back twice per sample, left-right first, then up-down; values within ±40 give the None
     * code.
     */
    fun keyboardAction(gsensorBean: SensorBean, keyboardAction: (KeyboardType) -> Unit) {
        if (gsensorBean.accY < -40) {// 右
            keyboardAction.invoke(KeyboardType.Right)
        } else if (gsensorBean.accY > 40) {// 左
            keyboardAction.invoke(KeyboardType.Left)
        } else {
            // 停止
            keyboardAction.invoke(KeyboardType.LRNone)
        }
        if (gsensorBean.accX < -40) {// 下
            keyboardAction.invoke(KeyboardType.Down)
        } else if (gsensorBean.accX > 40) {// 上
            keyboardAction.invoke(KeyboardType.Up)
        } else {
            // 停止
            keyboardAction.invoke(KeyboardType.UDNone)
        }
    }

    fun handleLeftRightLong(gsensorBean: SensorBean, action: (KeyboardType) -> Unit) {
        if (gsensorBean.accY < -40) { // 向右按下
            action.invoke(KeyboardType.Right)
        } else if (gsensorBean.accY > 40) { // 向左按下
            action.invoke(KeyboardType.Left)
        } else {
            action.invoke(KeyboardType.LRNone)
        }
    }

    /**
     * Reports only up, with a lower threshold of 20; exactly 20 gives UDNone.
     */
    fun handleDrag(gsensorBean: SensorBean, action: (KeyboardType) -> Unit) {
        if (gsensorBean.accX > 20) { // 上
            action.invoke(KeyboardType.Up)
        } else {
            action.invoke(KeyboardType.UDNone)
        }
    }

    fun square(i: Int): Int {
        return i * i
    }

    fun square(f: Float): Float {
        return f * f
    }
}
