/*
 * Single-method callback, usable as a lambda, that receives sensor readings, which may be null.
 */
package com.brinotor.smlibrary.browser.lib.utils

fun interface ISensorListener {
    fun onSensorData(gameSensor: SensorBean?)
}
