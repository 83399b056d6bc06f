/*
 * Runs one page of a step-by-step guide. When the page is lazily loaded, it logs analytics events,
 * plays the page's video through the shared ExoPlayerManager, plays a narration clip and wires the
 * progress view's skip and completion callbacks. Sensor readings reach subclasses only after
 * delayTime has passed and only while the fragment is resumed. The full-screen button opens
 * GuideFullVideoAc with the video's screen rect, play state and position, then rebinds the shared
 * player to this view on return. Subclasses supply the views, media, delay and text.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.base.BaseFragment
import com.brinotor.smlibrary.browser.lib.utils.ActivityTransitionHelper
import com.brinotor.smlibrary.browser.lib.utils.BaseConstants
import com.brinotor.smlibrary.browser.lib.utils.ExoPlayerManager
import com.brinotor.smlibrary.browser.lib.utils.ISensorListener
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.invisible
import com.brinotor.smlibrary.browser.lib.utils.logE
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.show
import com.brinotor.smlibrary.browser.lib.utils.event.EventManager
import com.brinotor.smlibrary.browser.lib.utils.event.EventType
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView
import java.util.UUID

abstract class BaseGuideFm<VB : ViewBinding> : BaseFragment<VB>(), GuideInterface, ISensorListener {


    /**
     * Position from the "index" argument, or -2 when the fragment has no arguments bundle.
     */
    var index = -2

    abstract var pageType: PageType
    /**
     * Set only when onPause paused the shared player, so onResume restarts only playback this
     * fragment stopped.
     */
    private var isPause = false
    /**
     * Stays false until the delayed post in lazyLoadData runs, so early sensor readings are
     * ignored.
     */
    private var isCanParseSensor = false
    /**
     * Set when the page loads; allDo subtracts it to get the page duration.
     */
    private var startTime = 0L

    companion object {
        const val TAG = "BaseGuideFm"
    }

    /**
     * Marks that full screen was opened, so onPause leaves the shared player running for the
     * full-screen activity; onResume clears it.
     */
    var clickFull = false
    val haseCode: Int = UUID.randomUUID().hashCode()
    override fun initView(savedInstanceState: Bundle?) {
        index = this.arguments?.getInt("index") ?: -2
    }


    override fun lazyLoadData() {
        super.lazyLoadData()
        // The page type is recorded globally before any events are sent, so other code sees the
        // current guide page.
        val pageType = this.pageType
        BaseConstants.currentGuidePageType = pageType?.index
        startTime = System.currentTimeMillis()
        EventManager.getInstance().addOrUpdateEvent(pageType, EventType.PAGE_VIEW)
        initExoPlayer()
        // Runs delayTime ms after load, so with delayTime 1500 the first 1.5 s of sensor data is
        // dropped.
        this.mBind.root.postDelayed({
            this.isCanParseSensor = true
        }, delayTime)

        // Skipped when the subclass keeps the default null progress view.
        guideProgressView?.apply {
            onSkipClickAction = {
                EventManager.getInstance().addOrUpdateEvent(
                    this@BaseGuideFm.pageType,
                    EventType.SKIP_CLICK
                )
                this@BaseGuideFm.nextStep()
            }
            onProgressSuccess = {
                this@BaseGuideFm.allDo()
            }
        }

        //先注销 已播放的音频
        UseGuideVm.audioPlayer?.stop()

        // The previous page's clip was stopped just above, so only this page's narration plays.
        descAudioInt?.let {
            UseGuideVm.audioPlayer?.loadRaw(it)
            UseGuideVm.audioPlayer?.play(false, 1.0f, 0)
        }
    }


    private fun initExoPlayer() {
        // 1. 获取视频URL
        val videoUrl = playerUrl

        // Any video from the previous page is paused before the early return, so a page without
        // video does not leave it playing.
        if (ExoPlayerManager.isPlaying()) {
            ExoPlayerManager.pause()
        }
        // Pages with no player view or no URL get no video.
        if (playerView == null || videoUrl == null) return
        ExoPlayerManager.prepareNewVideo(requireActivity(), videoUrl)
        val player = ExoPlayerManager.bindToPlayerView(
            requireActivity(),
            playerView!!,
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_ENDED) {
                        EventManager.getInstance().addOrUpdateEvent(
                            pageType,
                            EventType.VIDEO_COMPLETE
                        )
                        // Duration is in milliseconds and integer-divided, so 12500 ms gives 12 s,
                        // and clips shorter than 1 s report 0 and are skipped.
                        val durationMs = this@BaseGuideFm.playerView?.player?.duration ?: 0L
                        // 视频长度（秒）
                        val durationSeconds = durationMs / 1000
                        logE(durationSeconds, "视频长度")
                        if(durationSeconds>0)
                            EventManager.getInstance().addOrUpdateEvent(
                                pageType,
                            EventType.AVG_VIDEO_DURATION,
                            durationSeconds,
                            true
                            )
                    }

                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // Stops narration once the video starts, so the two do not overlap.
                    if (isPlaying) {
                        UseGuideVm.audioPlayer?.stop()
                        EventManager.getInstance().addOrUpdateEvent(
                            pageType,
                            EventType.VIDEO_PLAY
                        )
                    }
                }
            }
        )

        playerView?.findViewById<ImageView>(R.id.ivFull)?.onClick {
            clickFull = true
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                playerView!!,
                R.string.share_video.getString()
            )
            ActivityLauncher.startWithContract(
                requireActivity().activityResultRegistry,
                object : ActivityResultContract<Intent?, Intent?>() {
                    override fun createIntent(context: Context, input: Intent?): Intent {
                        val intent = ActivityTransitionHelper.startActivity(
                            playerView!!,
                            this@BaseGuideFm.requireActivity(),
                            GuideFullVideoAc::class.java,
                            false
                        )
                        // Builds the view's rect in screen coordinates; a 1080x608 view at (0,
                        // 200) gives Rect(0, 200, 1080, 808).
                        val location = IntArray(2)
                        playerView!!.getLocationOnScreen(location)
                        val left = location[0]
                        val top = location[1]
                        val right = left + playerView!!.width
                        val bottom = top + playerView!!.height

                        intent.putExtra("videoRect", Rect(left, top, right, bottom))
                        // 2. 传递播放状态（用于保持全屏后继续播放）
                        intent.putExtra("isPlaying", player?.isPlaying == true)
                        // 3. 传递当前播放位置
                        intent.putExtra("seekTo", player?.currentPosition ?: 0L)
                        intent.setData(this@BaseGuideFm.playerUrl)
                        return intent
                    }

                    // Hands back the result intent unchanged to the launch callback.
                    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
                        return intent
                    }
                }).launch(null, null) {
                // On return from full screen, the shared player is bound back to this page's view,
                // which is then made visible again.
                ExoPlayerManager.intentViewBind(requireActivity(), playerView!!)
                playerView?.show()
            }
            // Hidden while the full-screen activity shows the same video.
            playerView?.invisible()


        }
    }




    override fun onResume() {
        // Resumes only playback that this fragment paused itself and that is not already running.
        if (isPause && !ExoPlayerManager.isPlaying() && playerView != null){
            ExoPlayerManager.play()
            isPause = false
        }
        clickFull = false
        super.onResume()
    }

    override fun onPause() {
        // Skipped while full screen is open, so the handoff to the full-screen activity does not
        // stop the video.
        if (ExoPlayerManager.isPlaying() && playerView != null && !clickFull) {
            isPause = true
            ExoPlayerManager.pause()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSensorData(gsensorBean: SensorBean?) {
        // Readings are dropped unless the fragment is resumed and the startup delay has passed.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) return
        if (!isCanParseSensor) {
            return
        }
        if (gsensorBean != null) {
            sensorData(gsensorBean)
        }
    }

    /**
     * No-op hook that subclasses override to react to sensor readings.
     */
    open fun sensorData(sensorData: SensorBean) {
    }
    /**
     * Logs how far the video got, as whole seconds, with the synchronous event call, then asks the
     * host to advance. Nothing advances if the host activity is not UseGuideAc.
     */
    open fun nextStep(needAni:Boolean = false ) {
        val positionMs = this@BaseGuideFm.playerView?.player?.currentPosition ?: 0L
        val positionSeconds = positionMs/1000
        logE(positionSeconds, "播放的长度")
        if(positionSeconds>0)
            EventManager.getInstance().addOrUpdateEventSync(
                pageType,
            EventType.AVG_VIDEO_DURATION,
            positionSeconds,
            true
            )
        ((requireActivity()) as? UseGuideAc)?.nextStep(needAni)
    }

    /**
     * Called when the progress view finishes; logs the time on the page and a completion event.
     */
    protected open fun allDo() {
        // Elapsed milliseconds since load; 65400 ms is logged as 65 s.
        val lasts = System.currentTimeMillis() - startTime
        EventManager.getInstance().addOrUpdateEvent(
            pageType,
            EventType.AVG_PAGE_DURATION,
            lasts / 1000
        )
        EventManager.getInstance().addOrUpdateEvent(
            pageType,
            EventType.PAGE_COMPLETE
        )
    }

    /**
     * Null by default, so pages without a progress view get no skip or completion handling.
     */
    protected open val guideProgressView: GuideProgressView?
        get() = null

    /**
     * The subclass's video view; when it is null, the page sets up no video.
     */
    abstract val playerView: PlayerView?

    abstract val playerUrl: Uri?

    abstract val descAudioInt: Int?

    abstract val delayTime: Long

    abstract val guideStr: Spanned

}
