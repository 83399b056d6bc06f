/*
 * Plays a video in its own full-screen activity, binding the layout's PlayerView to an ExoPlayer
 * obtained from ExoPlayerManager. initView wires the player, a one-shot enter animation driven by
 * the launching intent, an orientation toggle and a close button. Back press hands the current
 * playing state and position back as the activity result, then runs the exit animation and
 * finishes only when it completes. onPause and onResume pause and resume playback across lifecycle
 * changes, using clickBack and isPause to decide which.
 */
package com.brinotor.smlibrary.browser.lib.guide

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
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.base.BaseActivity
import com.brinotor.smlibrary.browser.lib.utils.ActivityTransitionHelper
import com.brinotor.smlibrary.browser.lib.utils.ExoPlayerManager
import com.brinotor.smlibrary.browser.lib.utils.logE
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.setFullscreen
import com.brinotor.smlibrary.browser.lib.utils.show
import com.brinotor.smlibrary.browser.lib.utils.intent.bundle
import com.brinotor.smlibrary.databinding.AcSmGuideFullVideoBinding

class GuideFullVideoAc : BaseActivity<AcSmGuideFullVideoBinding>(){
    private var videoUrl : Uri? = null
    private var isPause :Boolean = false
    var exoPlayer: ExoPlayer? = null
    /**
     * Set once the user leaves through close or back, so that onPause during the exit animation
     * does not pause the player.
     */
    private var clickBack = false
    val isPlaying :Boolean by bundle(defValue = false)
    private var isRealPlaying = false
    val seekTo :Long by bundle(defValue = 0L)
    private val videoRect : Rect by bundle<Rect>()
    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen()
        videoUrl = intent.data
        setResizeMode()
        // With animation off, showing or hiding the controller takes effect at once instead of
        // fading.
        mBind.playView.findViewById<PlayerControlView>(androidx.media3.ui.R.id.exo_controller)?.setAnimationEnabled(false)
        mBind.playView.setUseController(true)
        exoPlayer = ExoPlayerManager.intentViewBind(this, mBind.playView)
        // Waiting for pre-draw means the view has been laid out before the enter animation starts.
        // The listener removes itself first so the animation runs only once, and returning true
        // lets this frame draw.
        mBind.playView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mBind.playView.viewTreeObserver.removeOnPreDrawListener(this)
                ActivityTransitionHelper.startEnterAnimation(mBind.playView,
                    intent
                ) {
                    // The backdrop is darkened only in the completion callback, after the enter
                    // animation has finished.
                    mBind.clRoot.setBackgroundColor(Color.parseColor("#CC000000"))
                }
                return true
            }
        })
        val ivFull = mBind.playView.findViewById<ImageView>(R.id.ivFull)
        val ivClose = mBind.playView.findViewById<ImageView>(R.id.ivClose)
        if (ivFull != null){
            ivFull.setImageResource(if (isPortrait) R.drawable.ic_full_player_full else R.drawable.ic_full_player_small)
            ivFull.onClick {
                // isPortrait is flipped before the icon and setResizeMode read it, so both follow
                // the new mode.
                isPortrait  = !isPortrait
                ivFull.setImageResource(if (isPortrait) R.drawable.ic_full_player_full else R.drawable.ic_full_player_small)
                ActivityTransitionHelper.startLandscapeAnimation(mBind.playView)
                setResizeMode()
            }
        }
        if (ivClose != null){
            ivClose.show()
            ivClose.onClick {
                clickBack= true
                onBackPressed()
            }
        }
        // Tapping anywhere on the root toggles the controller: it hides when fully visible and
        // shows otherwise.
        mBind.clRoot.onClick {
            if(mBind.playView.isControllerFullyVisible){
                mBind.playView.hideController()
            }else{
                mBind.playView.showController()
            }
        }
        mBind.playView.findViewById<View>(androidx.media3.ui.R.id.exo_progress)?.show()
        mBind.playView.setControllerVisibilityListener(object : PlayerView.ControllerVisibilityListener{
            override fun onVisibilityChanged(visibility: Int) {
                ("ui显示隐藏$visibility").logE()
            }
        })
    }
    /**
     * Uses reflection to read a private Paint field of DefaultTimeBar by its name and set its
     * stroke cap to ROUND. Any failure, such as a missing field or a value that is not a Paint, is
     * caught and logged, leaving the bar unchanged.
     */
    fun modifyPaintStrokeCap(timeBar: DefaultTimeBar, paintFieldName: String) {
        try {
            val paintField = DefaultTimeBar::class.java.getDeclaredField(paintFieldName)
            paintField.isAccessible = true

            val paint = paintField.get(timeBar) as Paint
            paint.strokeCap = Paint.Cap.ROUND
            "成功修改 $paintFieldName 的strokeCap为ROUND".logE("")

        } catch (e: Exception) {
            "修改Paint属性失败: ${e.message}".logE("sss")
        }
    }
    private var isPortrait : Boolean = true
    /**
     * 全屏/半屏
     */
    fun setResizeMode(){
        // Portrait keeps the full width and derives the height, while landscape keeps the full
        // height and derives the width.
        mBind.playView.setResizeMode(if (isPortrait) AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH else AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
    }
    override fun finish() {
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        clickBack = true
        val result = Intent()
        // With no player, the result carries false and 0L, so the caller resumes from the start,
        // paused.
        result.putExtra("isPlaying", exoPlayer?.isPlaying ==true)
        result.putExtra("seekTo", exoPlayer?.currentPosition ?: 0L)
        setResult(Activity.RESULT_OK, result)

        // The background is cleared before the exit animation so the dark backdrop does not
        // linger. finish() is called only from the animation's completion callback.
        mBind.clRoot.setBackgroundColor(Color.TRANSPARENT)
        ActivityTransitionHelper.startExitAnimation(mBind.playView,
            intent
        ) {
            finish()
        }
    }
    override fun onPause() {
        // For example, if the app is backgrounded mid-playback, isPause becomes true and the
        // player pauses. After back or close, clickBack skips this, so playback is left as it is.
        if (exoPlayer?.isPlaying ==true && !clickBack){
            isPause = true
            exoPlayer?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        // Playback resumes only when onPause paused it; a video the user had paused stays paused.
        if(exoPlayer?.isPlaying !=true && isPause){
            isPause = false
            exoPlayer?.play()
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
