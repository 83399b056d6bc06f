/*
 * Shares the guide's two audio players between the activity and its fragments.
 */
package com.brinotor.smlibrary.browser.lib.guide

import com.brinotor.smlibrary.browser.lib.utils.AudioPlayer

object UseGuideVm {

    @JvmStatic
    var audioPlayer: AudioPlayer? = null
    @JvmStatic
    var audioPlayerEffect: AudioPlayer? = null
}
