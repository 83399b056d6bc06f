/*
 * Loads short sounds from raw resources or files into one SoundPool and plays them by a key the
 * caller keeps. loadRaw and loadFile store that key, either the resource ID or the hash of the
 * file's absolute path, in soundMap with the pool's sound ID. play looks the key up on a
 * background thread and records each started stream in streamMap so stopAll can stop it. A sound
 * must be loaded before play, since play ignores unknown keys; release clears soundMap, frees the
 * pool and shuts down the executor.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SoundPoolHelper(private val context: Context) {

    private val soundPool: SoundPool

    // key = loadRaw/loadFile 返回的 ID, value = SoundPool 加载后的 soundID
    private val soundMap = ConcurrentHashMap<Int, Int>()

    // key = SoundPool.play 返回的 streamID, value = soundID
    private val streamMap = ConcurrentHashMap<Int, Int>()

    /**
     * Created on first play; its single thread runs queued play calls one at a time, in submission
     * order.
     */
    private val scope: ExecutorService by lazy {
        Executors.newSingleThreadExecutor() // 单线程播放即可
    }

    init {
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(10) // 同时播放声音数
            .setAudioAttributes(attrs)
            .build()
    }

    /**
     * 加载 res/raw 音频
     * @param rawResId raw文件ID
     */
    fun loadRaw(rawResId: Int): Int {
        // Loading a resource that is already in the map returns its key again without a second
        // load.
        if (soundMap.containsKey(rawResId)) return rawResId
        val soundId = soundPool.load(context, rawResId, 1)
        soundMap[rawResId] = soundId
        return rawResId
    }

    fun getSoundIdByRaw(rawResId: Int): Int = loadRaw(rawResId)

    /**
     * 加载本地文件路径音频
     * @param file 文件路径
     */
    fun getSoundIdByFile(file: File): Int = loadFile(file)

    fun loadFile(file: File): Int {
        if (!file.exists()) return -1
        // The same path always hashes to the same key, so repeat loads are skipped; the -1 above,
        // for a missing file, is never in the map, so play ignores it.
        val id = file.absolutePath.hashCode()
        if (soundMap.containsKey(id)) return id
        val soundId = soundPool.load(file.absolutePath, 1)
        soundMap[id] = soundId
        return id
    }

    /**
     * 播放声音
     * @param id loadRaw/loadFile 返回的 ID
     * @param volume 左右声道音量
     * @param loop 0不循环，-1循环
     * @param rate 播放速度 0.5-2.0
     */
    fun play(
        id: Int,
        volume: Float = 1f,
        loop: Int = 0,
        rate: Float = 1f
    ) {
        scope.execute {
            // A key that was never loaded or was unloaded is skipped without error.
            val soundId = soundMap[id] ?: return@execute
            val streamId = soundPool.play(soundId, volume, volume, 1, loop, rate)
            // SoundPool.play returns 0 when no stream starts, so only streams that really started
            // are tracked for stopAll.
            if (streamId != 0) streamMap[streamId] = soundId
        }

    }

    /**
     * 卸载某个声音
     */
    fun unload(id: Int) {
        // An unknown key does nothing; a known one is freed in the pool and then dropped from the
        // map.
        soundMap[id]?.let {
            soundPool.unload(it)
            soundMap.remove(id)
        }
    }

    /**
     * 停止所有播放的声音
     */
    fun stopAll() {
        streamMap.keys.forEach {
            soundPool.stop(it)
            streamMap.remove(it)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        soundMap.clear()
        soundPool.release()
        scope.shutdownNow()
    }
}
