/*
 * Callback pair asked to switch sensor input and the game on or off.
 */
package com.brinotor.smlibrary.browser.lib.utils

interface ISmActionListener {

    fun openOrCloseSensor(open: Boolean)

    fun openOrCloseGame(open: Boolean)
}
