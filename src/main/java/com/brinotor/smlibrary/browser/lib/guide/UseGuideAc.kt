/*
 * Runs a guide of seven fragment pages in a ViewPager2 that does not respond to swipes, so the
 * page only moves when nextStep is called. nextStep either advances at once or first plays a
 * bounce animation whose end calls it again. Sensor readings from SMGameClient arrive in
 * gameSensor and are forwarded on the UI thread to the fragment on screen. Two AudioPlayers are
 * shared with the fragments through UseGuideVm, and a scheduled task reopens game and sensor every
 * 6 s until onDestroy releases everything.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.os.Bundle
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.base.BaseActivity
import com.brinotor.smlibrary.browser.lib.dia.ExitGuideDia
import com.brinotor.smlibrary.browser.lib.utils.AudioPlayer
import com.brinotor.smlibrary.browser.lib.utils.BaseConstants
import com.brinotor.smlibrary.browser.lib.utils.ExoPlayerManager
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.SmActionUtils
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.logE
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.show
import com.brinotor.smlibrary.browser.lib.utils.event.EventManager
import com.brinotor.smlibrary.browser.lib.utils.event.EventType
import com.brinotor.smlibrary.browser.lib.utils.intent.bundle
import com.brinotor.smlibrary.databinding.AcSmUseGuideBinding
import com.brinotor.smlibrary.entity.SMGameSensor
import com.brinotor.smlibrary.listener.IGameSensorListener
import com.brinotor.smlibrary.utils.SMGameClient
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 使用说明
 */
class UseGuideAc : BaseActivity<AcSmUseGuideBinding>(), IGameSensorListener {

    /**
     * Mirrors the shown page; onPageSelected and nextStep write it, and currentItem and the exit
     * dialog read it.
     */
    private var index = 0

    /**
     * Set once the last page is reached.
     */
    private var isDoneAll = false

    private var isFirstIn by bundle<Boolean>(defValue = false)

    val isFromFirstIn: Boolean
        get() {
            return isFirstIn
        }

    private var connectStatus = -1

    val currentItem:Int
        get() = index


    private val executors by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }

    /**
     * Positions must line up with stepStrId: page n shows title stepStrId[n]. Both lists hold
     * seven entries, and UserGuideFm8 takes number 7 to match its position.
     */
    val listFm: List<BaseGuideFm<*>> by lazy {
        mutableListOf<BaseGuideFm<*>>(
            UserGuideFm0.newInstance(0),
            UserGuideFm2.newInstance(2),
            UserGuideFm3.newInstance(3),
            UserGuideFm4.newInstance(4),
            UserGuideFm5.newInstance(5),
            UserGuideFm6.newInstance(6),
            UserGuideFm8.newInstance(7),
        )
    }

    private val stepStrId by lazy {
        mutableListOf(
            R.string.sm_guide_title_first,
            R.string.sm_giude_step_1,
            R.string.sm_giude_step_2,
            R.string.sm_giude_step_3,
            R.string.sm_giude_step_4,
            R.string.sm_giude_step_5,
            R.string.sm_guide_do_all
        )
    }

    fun setupViewpager() {
        // With seven pages this gives five dots.
        mBind.guideIndicator.setIndicatorCount(listFm.size - 2) //去掉开始引导和完成页的点
        mBind.tvGuideTitle.text = stepStrId[0].getString()
        mBind.clGuideContent.show(true)
        val viewPage = mBind.viewPager2
        // A limit equal to the page count keeps every page attached rather than recreated.
        viewPage.offscreenPageLimit = listFm.size
        viewPage.adapter = viewPager2Ada
        viewPage.isUserInputEnabled = false

        viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                index = position
                mBind.tvGuideTitle.text = stepStrId[position].getString()
                // Page 0 passes -1, and page 1 selects dot 0.
                mBind.guideIndicator.setSelectedPosition(position - 1) //首页不计点
            }
        })
        mBind.viewPager2.setCurrentItem(0, false)
        index = 0
    }

    private val viewPager2Ada by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return listFm.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the instances held in listFm, so gameSensor and the exit dialog reach
                // the fragments the pager shows.
                return listFm[position]
            }
        }
    }

    private val exitGuideDia by lazy {
        ExitGuideDia(this).apply {
            exitAction = {
                //退出时上报当前引导页
                if  ( index >= 0  && index < listFm.size ) {
                    EventManager.getInstance().addOrUpdateEvent(listFm[index].pageType, EventType.GUIDE_CONFIRM)
                }
                this@UseGuideAc.finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        mBind.tvGuideExit.text = R.string.sm_guide_exit.getString()

        val guideAudioPlayerEffect = AudioPlayer(this)
        guideAudioPlayerEffect.bindToLifecycle(this)
        UseGuideVm.audioPlayerEffect = guideAudioPlayerEffect

        val guideAudioPlayer = AudioPlayer(this)
        guideAudioPlayer.bindToLifecycle(this)
        UseGuideVm.audioPlayer = guideAudioPlayer

        // The task runs on the single scheduler thread, first after 6 s, and repeats until
        // shutdownNow in onDestroy.
        executors.scheduleWithFixedDelay({
            //每6s重新打开游戏与体感
            SmActionUtils.openOrCloseGame(true)
            SmActionUtils.openOrCloseSensor(true)
        }, 6000, 6000, TimeUnit.MILLISECONDS)

        setupViewpager()
        initBle()
    }

    override fun onBackPressed() {
        // Only the final page lets back finish directly; every other page asks for confirmation
        // first.
        if(mBind.viewPager2.currentItem == listFm.size - 1){
            super.onBackPressed()
        }else {
            exitGuideDia.show()
        }
    }

    override fun onBindViewClick() {
        super.onBindViewClick()
        mBind.tvGuideExit.onClick {
            exitGuideDia.show()
        }
    }

    private fun initBle() {
        SMGameClient.getInstance().setGameSensorListener(this)
        SmActionUtils.openOrCloseSensor(true)
    }

    fun initBleConnect(connected: Boolean) {
    }

    fun needCheckGuidePageType():Boolean{
        return false
    }

    /**
     * Stops any video or guide audio first. With needAni it shows the overlay, sets playAni and
     * starts scaleAnim. The end of that animation calls nextStep() without animation, which does
     * the actual page change.
     */
    fun nextStep(needAni:Boolean = false) {
        if (ExoPlayerManager.isPlaying()) {
            ExoPlayerManager.pause()
        }
        UseGuideVm.audioPlayer?.stop()
        if (needAni) {
            mBind.ivGuideOk.clearAnimation()
            mBind.flGuide.show(true)
            mBind.clGuideContent.show(false)
            playAni = true
            mBind.ivGuideOk.startAnimation(scaleAnim)
        } else {
            mBind.ivGuideOk.clearAnimation()
            mBind.flGuide.show(false)
            mBind.clGuideContent.show(true)
            // Clamped to the last page: with seven pages, index 6 stays 6 instead of going to 7.
            index = (index + 1).coerceIn(0, (listFm.size - 1))
            // Reaching the last page hides the indicator, overlay and exit button.
            if(index == listFm.size - 1) {
                mBind.guideIndicator.show(false)
                mBind.flGuide.show(false)
                mBind.tvGuideExit.show(false)
                isDoneAll = true
            }
            else mBind.guideIndicator.show()
            mBind.viewPager2.setCurrentItem(index, false)
        }
    }

    val scaleAnim by lazy {
        AnimationUtils.loadAnimation(this, R.anim.ok_scale_bounce).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The flag means only an animation started by nextStep(true) advances the
                    // page. It is cleared first so the same end cannot advance twice.
                    if (playAni) {
                        playAni = false
                        mBind.flGuide.show(false)
                        mBind.clGuideContent.show(true)
                        nextStep()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }

    internal var playAni = false

    override fun onDestroy() {
        logE("onDestroy onDestroy", "onDestroy")
        //取消体感监听
        SMGameClient.getInstance().setGameSensorListener(null)
        SmActionUtils.openOrCloseGame(false)
        SmActionUtils.openOrCloseSensor(false)
        // Wrapped so that a failing shutdown does not skip the cleanup below.
        runCatching {
            executors.shutdownNow()
        }
        BaseConstants.currentGuidePageType = null
        // Releases the shared players and clears UseGuideVm so no fragment uses them after the
        // activity is gone.
        UseGuideVm.audioPlayer?.release()
        UseGuideVm.audioPlayerEffect?.release()
        UseGuideVm.audioPlayer = null
        UseGuideVm.audioPlayerEffect = null
        mBind.ivGuideOk.clearAnimation()
        ExoPlayerManager.releasePlayer()

        // The base onDestroy runs last, after this class's own cleanup.
        super.onDestroy()
    }

    override fun gameSensor(player: Int, sensor: SMGameSensor) {
        Log.i("useGuideAc", sensor.toString())
        // On Samsung the axes are rotated. For example, x=2, y=5 becomes x=-5, y=2.
        if (SmActionUtils.isSamsung) {
            // 三星设备交换x、y轴
            val xGravity = sensor.x_Gravity
            val yGravity = sensor.y_Gravity
            // 赋值x,y
            sensor.x_Gravity = -yGravity
            sensor.y_Gravity = xGravity
        }

        // The shown page is read when the posted block runs on the main thread, not when the
        // reading arrived.
        runOnUiThread {
            listFm[mBind.viewPager2.currentItem].sensorData(
                SensorBean(
                    sensor.x_Gravity, sensor.y_Gravity, sensor.z_Gravity,
                    sensor.x, sensor.y, sensor.speed
                )
            )
        }
    }

}
