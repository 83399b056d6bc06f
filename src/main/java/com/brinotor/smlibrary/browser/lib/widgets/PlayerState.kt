/*
 * Playback states that SimplePlayer derives from player callbacks.
 */
package com.brinotor.smlibrary.browser.lib.widgets

/**
 * KeyDesc ：播放器状态
 */
enum class PlayerState {
    IDLE,
    BUFFERING,
    PREPARING,
    READY,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR
}
