/*
 * Wraps a lazily built ExoPlayer that does not repeat and does not start on its own. A simplified
 * PlayerState is tracked from the player's listener callbacks. The state is written only by
 * playerListener and by release, so it reflects the latest callback. Query helpers read that
 * state, and the control methods pass through to the player.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class SimplePlayer(val context: Context) {

    private var _currentState: PlayerState = PlayerState.IDLE
    val currentState: PlayerState get() = _currentState

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            _currentState = when (playbackState) {
                // Idle after a failure is reported as ERROR rather than IDLE.
                Player.STATE_IDLE -> if (_exoPlayer.playerError != null) PlayerState.ERROR else PlayerState.IDLE
                Player.STATE_BUFFERING -> PlayerState.BUFFERING
                Player.STATE_READY -> PlayerState.READY
                Player.STATE_ENDED -> PlayerState.ENDED
                else -> PlayerState.IDLE
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            _currentState = PlayerState.ERROR
        }

        // PLAYING overrides any state; going from PLAYING to not playing is labeled PAUSED, and
        // later playback-state callbacks can overwrite that.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                _currentState = PlayerState.PLAYING
            } else if (_currentState == PlayerState.PLAYING && isPlaying.not()) {
                _currentState = PlayerState.PAUSED
            }
        }
    }
    /**
     * Built on first access, with playerListener registered exactly once here.
     */
    private val _exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {
            this.repeatMode = Player.REPEAT_MODE_OFF
            this.playWhenReady = false
            addListener(playerListener)
        }
    }

    val player: ExoPlayer
        get() = _exoPlayer

    fun isIdle() = _currentState == PlayerState.IDLE
    fun isBuffering() = _currentState == PlayerState.BUFFERING
    fun isPreparing() = _currentState == PlayerState.PREPARING

    fun isReady() = _currentState == PlayerState.READY
    fun isPlaying() = _currentState == PlayerState.PLAYING
    fun isPaused() = _currentState == PlayerState.PAUSED
    fun isEnded() = _currentState == PlayerState.ENDED
    fun isError() = _currentState == PlayerState.ERROR

    /**
     * The lazy property never rebuilds, so after release the same released instance remains behind
     * player.
     */
    fun release() {
        _exoPlayer.removeListener(playerListener)
        _exoPlayer.release()
        _currentState = PlayerState.IDLE
    }
    fun addListener(listener: Player.Listener) {
        _exoPlayer.addListener(listener)
    }

    fun removeListener(listener: Player.Listener) {
        _exoPlayer.removeListener(listener)
    }

    fun stop() {
        _exoPlayer.stop()
    }

    /**
     * Acts only when the tracked state is PLAYING, so a pause during buffering or ready is
     * ignored.
     */
    fun pause(){
        if (isPlaying()){
            _exoPlayer.pause()
        }
    }

    /**
     * No state check; the call goes straight to the player.
     */
    fun play(){
        _exoPlayer.play()
    }
}
