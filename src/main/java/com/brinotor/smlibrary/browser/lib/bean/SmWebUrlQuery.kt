/*
 * Holds four mutable options with defaults and derives motionType from mode on every read, so
 * reassigning mode changes it.
 */
package com.brinotor.smlibrary.browser.lib.bean

import com.brinotor.smlibrary.browser.lib.utils.sensor.MotionType

data class SmWebUrlQuery(var mode: Int = -1,
                         var pcMode: Boolean = false,
                         var direction: Int = 1,
                         var haveMode: Boolean = false) {
    val motionType: MotionType
        get() = when (mode) {
            1 -> MotionType.CLICK
            2 -> MotionType.KEYBOARD
            3 -> MotionType.WASD
            4 -> MotionType.MOUSE
            5 -> MotionType.LEFT_RIGHT_LONG
            6 -> MotionType.RUN
            7 -> MotionType.SCREEN
            8 -> MotionType.DRAG
            else -> MotionType.NONE
        }
}
