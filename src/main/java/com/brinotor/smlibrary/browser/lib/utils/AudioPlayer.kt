package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Plays one raw sound at a time (loadRaw, then play). Bound to a lifecycle it pauses with it and
 * is released when it is destroyed.
 */
class AudioPlayer(context: Context) {
    private val context = context.applicationContext
    private var player: MediaPlayer? = null

    fun bindToLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                runCatching { if (player?.isPlaying == true) player?.pause() }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                release()
            }
        })
    }

    /**
     * Replaces the current sound; a sound that cannot be opened leaves none.
     */
    fun loadRaw(resId: Int) {
        release()
        player = runCatching { MediaPlayer.create(context, resId) }.onFailure { it.log("AudioPlayer") }.getOrNull()
    }

    fun play(loop: Boolean = false, volume: Float = 1.0f, startPosition: Int = 0) {
        val player = player ?: return
        runCatching {
            player.isLooping = loop
            player.setVolume(volume, volume)
            player.seekTo(startPosition)
            player.start()
        }.onFailure { it.log("AudioPlayer") }
    }

    fun stop() {
        runCatching {
            if (player?.isPlaying == true) {
                player?.pause()
                player?.seekTo(0)
            }
        }
    }

    fun release() {
        runCatching { player?.release() }
        player = null
    }
}
