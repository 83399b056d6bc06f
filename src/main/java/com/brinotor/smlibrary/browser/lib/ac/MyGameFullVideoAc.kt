/*
 * Plays one video URI full screen, starting from a play state and position read from the launching
 * intent, and returns the current play state and position as the activity result on exit. initView
 * connects the SimplePlayer to the PlayerView, runs an enter animation on the first draw, and sets
 * up the rotate, close and tap-to-toggle-controls handlers. The close button and the back key both
 * go through onBackPressed, which sets the result and then runs an exit animation that calls
 * finish. onPause and onResume share the isPause flag, and onDestroy releases the player.
 */
package com.brinotor.smlibrary.browser.lib.ac

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.brinotor.smlibrary.base.BaseActivity
import com.brinotor.smlibrary.browser.lib.utils.ActivityTransitionHelper
import com.brinotor.smlibrary.browser.lib.utils.logE
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.setFullscreen
import com.brinotor.smlibrary.browser.lib.utils.show
import com.brinotor.smlibrary.browser.lib.utils.intent.bundle
import com.brinotor.smlibrary.browser.lib.utils.intent.lazyField
import com.brinotor.smlibrary.browser.lib.widgets.SimplePlayer
import com.brinotor.smlibrary.databinding.AcMyGameFullVideoBinding

class MyGameFullVideoAc : BaseActivity<AcMyGameFullVideoBinding>() {
    val exoPlayer: SimplePlayer by lazy { SimplePlayer(this) }
    private var videoUrl: Uri? = null
    /**
     * isPlaying and seekTo come lazily from intent extras, defaulting to false and 0 ms when
     * absent, and are used only to set up the player at start.
     */
    val isPlaying: Boolean by lazyField(bundle(defValue = false))
    val seekTo: Long by lazyField(bundle(defValue = 0L))
    private var isPortrait = true
    private var isRealPlaying = false
    private var isPause = false
    /**
     * Once true, onPause no longer pauses playback, so the video keeps running during the exit
     * animation.
     */
    private var clickBack = false
    private val videoRect: Rect by lazyField(bundle<Rect>())

    override fun initView(savedInstanceState: Bundle?) {
        //隐藏标题栏
        setFullscreen()
        videoUrl = intent.data
        setResizeMode()
        mBind.playView.findViewById<PlayerControlView>(androidx.media3.ui.R.id.exo_controller)?.setAnimationEnabled(false)
        mBind.playView.useController = true
        videoUrl?.let {
            // The start position goes in with the media item, so playback begins at seekTo
            // milliseconds; with a null data URI no media is set before prepare.
            exoPlayer.player.setMediaItem(MediaItem.fromUri(it), seekTo)
        }
        exoPlayer.player.playWhenReady = isPlaying
        mBind.playView.player = exoPlayer.player

        mBind.playView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // 确保监听器只被调用一次
                mBind.playView.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning true lets this first frame draw; the darkened backdrop is applied only
                // when the enter animation's callback runs.
                ActivityTransitionHelper.startEnterAnimation(mBind.playView, intent) {
                    mBind.clRoot.setBackgroundColor(Color.parseColor("#CC000000"))
                }
                return true
            }
        })
        //全屏按钮
        mBind.playView.findViewById<ImageView?>(com.brinotor.smlibrary.R.id.ivFull)?.let {
            it.setImageResource(if (isPortrait) com.brinotor.smlibrary.R.drawable.ic_full_player_full else com.brinotor.smlibrary.R.drawable.ic_full_player_small)
            it.onClick {
                // Only the icon, the animation and the resize mode change here; the activity's own
                // orientation is not altered.
                isPortrait = !isPortrait
                it.setImageResource(if (isPortrait) com.brinotor.smlibrary.R.drawable.ic_full_player_full else com.brinotor.smlibrary.R.drawable.ic_full_player_small)
                ActivityTransitionHelper.startLandscapeAnimation(mBind.playView)
                setResizeMode()
            }
        }
        exoPlayer.player.prepare()
        //关闭按钮
        mBind.playView.findViewById<ImageView?>(com.brinotor.smlibrary.R.id.ivClose)?.let {
            it.show()
            it.onClick {
                clickBack = true
                onBackPressed()
            }
        }
        mBind.clRoot.onClick {
            // A controller that is only partly visible counts as hidden, so a tap then shows it
            // fully.
            if (mBind.playView.isControllerFullyVisible) {
                mBind.playView.hideController()
            } else {
                mBind.playView.showController()
            }
        }
        mBind.playView.findViewById<View?>(androidx.media3.ui.R.id.exo_progress)?.show()
        mBind.playView.setControllerVisibilityListener(object : PlayerView.ControllerVisibilityListener {
            override fun onVisibilityChanged(visibility: Int) {
                "ui显示隐藏${visibility}".logE()
            }
        })
    }

    /**
     * Uses reflection to read the DefaultTimeBar field named paintFieldName and set its Paint to
     * round caps; a missing field or a value that is not a Paint is caught and only logged.
     */
    fun modifyPaintStrokeCap(timeBar: DefaultTimeBar, paintFieldName: String) {
        try {
            // 获取指定的Paint字段
            val field = DefaultTimeBar::class.java.getDeclaredField(paintFieldName)
            field.isAccessible = true

            val paint = field.get(timeBar) as Paint

            // 设置为圆角
            paint.strokeCap = Paint.Cap.ROUND
            "成功修改 $paintFieldName 的strokeCap为ROUND".logE("")
        } catch (e: Exception) {
            "修改Paint属性失败: ${e.message}".logE("sss")
        }
    }

    /**
     * 设置播放器显示模式
     */
    fun setResizeMode() {
        // In portrait the width is fixed and the height follows the video's aspect ratio; after
        // toggling, the height is fixed instead.
        mBind.playView.resizeMode =
            if (isPortrait) AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH else AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
    }

    override fun finish() {
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        clickBack = true
        val intent = Intent()
        intent.putExtra("isPlaying", exoPlayer.isPlaying())
        // The position is in milliseconds; together with the play state it lets the caller
        // continue playback where this screen left it.
        intent.putExtra("seekTo", exoPlayer.player.currentPosition)
        setResult(Activity.RESULT_OK, intent)
        // The backdrop is cleared before the exit animation, and finish is deferred to that
        // animation's completion callback.
        mBind.clRoot.setBackgroundColor(Color.TRANSPARENT)
        ActivityTransitionHelper.startExitAnimation(mBind.playView, this.intent) {
            finish()
        }
    }

    override fun onPause() {
        if (exoPlayer.isPlaying() && !clickBack) {
            isPause = true
            exoPlayer.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        // Playback resumes only if onPause paused it, so a video the user paused stays paused.
        if (!exoPlayer.isPlaying() && isPause) {
            isPause = false
            exoPlayer.play()
        }
        super.onResume()
    }

    override fun onDestroy() {
        // After release the player must not be used again, so this runs before the superclass
        // teardown.
        exoPlayer.release()
        super.onDestroy()
    }
}
