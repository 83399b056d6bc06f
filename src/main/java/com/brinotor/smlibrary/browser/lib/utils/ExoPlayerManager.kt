/*
 * Holds one process-wide SimplePlayer and moves its output between PlayerViews, so playback
 * carries on when a view is replaced. getPlayer creates the player lazily. bindToPlayerView or
 * intentViewBind should come before prepareNewVideo, which only logs when no view is bound. The
 * bound view and the listener are kept here so each rebind can detach the previous ones.
 * releasePlayer resets all of this, so the next getPlayer builds a new player.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import com.brinotor.smlibrary.browser.lib.widgets.SimplePlayer

@SuppressLint("StaticFieldLeak")
object ExoPlayerManager {
    @Volatile
    private var simplePlayer: SimplePlayer? = null
    /**
     * Only one view holds the player at a time, and it is detached before another is attached.
     */
    private var lastPlayerView: PlayerView? = null

    private var playListener: Player.Listener? = null

    private var currentMediaSource: MediaSource? = null


    fun getPlayer(context: Context): SimplePlayer {
        if (simplePlayer == null) {
            synchronized(ExoPlayerManager::class.java) {
                simplePlayer = SimplePlayer(context)
            }
        }
        return simplePlayer!!
    }

    fun prepareNewVideo(context: Context, videoUri: Uri, playWhenReady: Boolean = false) {
        if (lastPlayerView == null) {
            "请使用bindToPlayerView绑定playView".logE()
        }
        val player = getPlayer(context)
        // Stopping first drops the previous item before the new one is set and prepared.
        player.stop()
        player.player.setMediaItem(MediaItem.fromUri(videoUri))
        player.player.prepare()
        player.player.playWhenReady = playWhenReady
    }

    /**
     * 绑定到指定的 PlayerView，并移除旧的 View 绑定
     */
    fun bindToPlayerView(
        context: Context,
        playerView: PlayerView,
        playListener: Player.Listener? = null
    ): ExoPlayer {
        val player = getPlayer(context)
        // 移除之前的监听（如果有的话）
        if (this.playListener != null) {
            player.removeListener(this.playListener!!)
        }
        if (playListener != null) {
            player.addListener(playListener)
            this.playListener = playListener
        }

        // 先解除旧的绑定
        lastPlayerView?.player = null
        lastPlayerView = null
        // 绑定到新的 PlayerView

        playerView.player = player.player
        // 更新当前绑定的 PlayerView
        lastPlayerView = playerView
        return player.player
    }

    /**
     * Rebinds like bindToPlayerView but leaves listeners as they are; an ended player is seeked to
     * its duration so it stays at its end position on the new view.
     */
    fun intentViewBind(context: Context, playerView: PlayerView): ExoPlayer {
        val player = getPlayer(context)
        lastPlayerView?.player = null
        lastPlayerView = null
        if (player.isEnded()) {
            player.player.seekTo(player.player.duration)
        }
        playerView.player = player.player
        lastPlayerView = playerView
        return player.player
    }

    /**
     * 释放播放器资源
     */
    fun releasePlayer() {
        simplePlayer?.apply {
            stop()
            release()
            // Clearing the field makes the next getPlayer create a fresh player.
            simplePlayer = null
            currentMediaSource = null
        }
        this.playListener = null
        lastPlayerView?.player = null
        lastPlayerView = null
    }

    /**
     * 暂停播放
     */
    fun pause() {
        simplePlayer?.pause()
    }

    /**
     * 开始播放
     */
    fun play() {
        simplePlayer?.play()
    }

    /**
     * Reports false when no player exists.
     */
    fun isPlaying() = simplePlayer?.isPlaying() == true


    /**
     * 切换播放/暂停
     */
    fun togglePlayPause() {
        simplePlayer?.let {
            if (it.isPlaying()) it.pause() else it.play()
        }
    }
}
