/*
 * Shows the final guide screen, with a congratulation text, a start button and a Lottie
 * celebration but no video. When the page is lazily loaded, it marks the guide as finished in
 * LocalSave, reports completion, requests a VIP time reward, and plays the finish sound and
 * animation. The reward callback switches to the UI thread before it saves the reward flag and
 * shows a toast. Tapping start opens the motion center only for first-time users, and then allDo
 * closes the hosting activity.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.animation.Animator
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.widget.Toast

import androidx.media3.ui.PlayerView

import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import com.brinotor.smlibrary.browser.lib.utils.LocalSave
import com.brinotor.smlibrary.browser.lib.utils.PostDataUtils
import com.brinotor.smlibrary.browser.lib.utils.SmIntentUtils
import com.brinotor.smlibrary.browser.lib.utils.formatSpecial
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.invisible
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.databinding.FmSmUserGuide8Binding
import com.brinotor.smlibrary.utils.HttpClientUtils

class UserGuideFm8 : BaseGuideFm<FmSmUserGuide8Binding>() {

    companion object {
        fun newInstance(index: Int): UserGuideFm8 =
            UserGuideFm8().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                }
            }
    }

    // Fixed page type; assignments are ignored
    override var pageType: PageType
        get() = PageType.PAGE_8
        set(value) {}

    /**
     * Uses FROM_HTML_MODE_LEGACY rather than the compact mode in UserGuideFm6, so block-level HTML
     * elements are separated by blank lines.
     */
    override val guideStr: Spanned
        get() = Html.fromHtml(
            R.string.sm_guide_do_all_congratulations.formatSpecial("'"), Html.FROM_HTML_MODE_LEGACY
        )

    override val descAudioInt: Int?
        get() = R.raw.sm_desc_cn_7.isChina(R.raw.sm_desc_en_7)

    override val delayTime: Long
        get() = 0L

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvContent.text = guideStr
        mBind.tvStart.text = R.string.sm_guide_do_all_start.getString()
    }

    /**
     * Both player members return null, so this page gives the base class no video to play.
     */
    override val playerUrl: Uri? get() = null

    override val playerView: PlayerView? get() = null

    override fun lazyLoadData() {
        super.lazyLoadData()
        // These flags are written before the reward request, so the guide counts as finished even
        // if that request fails.
        LocalSave.isFirstIn = false
        LocalSave.isFinishGuide = true
        PostDataUtils.reportFirstGuideFinish()
        // On success, isGetFinishGuideVip is set whatever the award is, but the toast appears only
        // for a positive awardMinute: 30 shows a toast with 30, and 0 shows nothing. onError is
        // empty, so a failed request leaves the flag unchanged.
        PostDataUtils.rewardVip(object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
            override fun onSuccess(bean: SmVipTimeBean) {
                requireActivity().runOnUiThread {
                    LocalSave.isGetFinishGuideVip = true
                    if (bean.awardMinute > 0L) {
                        Toast.makeText(
                            context,
                            R.string.sm_get_free_time.formatSpecial(bean.awardMinute.toString()),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            override fun onError(errorMsg: String?) {}
        })
        // 完成引导音效
        UseGuideVm.audioPlayerEffect?.loadRaw(R.raw.finish_effect)
        UseGuideVm.audioPlayerEffect?.play()
        mBind.lottieView.playAnimation()
        // The listener is attached right after playAnimation is called, and when the animation
        // ends it calls invisible(true) on the Lottie view.
        mBind.lottieView.addAnimatorListener(object :Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mBind.lottieView.invisible(true)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun onBindViewClick() {
        super.onBindViewClick()
        mBind.tvStart.onClick {
            // This is a safe cast: if the host is not UseGuideAc, ac is null, the comparison with
            // true is false, and only allDo runs.
            val ac = requireActivity() as? UseGuideAc
            if (ac?.isFromFirstIn == true) {
                SmIntentUtils.jumpMotionCenter(requireActivity(), null, false)
            }
            allDo()
        }
    }

    override fun allDo() {
        super.allDo()
        // The base allDo runs first, then the hosting activity is finished, which ends the guide.
        requireActivity().finish()
    }

    override fun onDestroyView() {
        // Cancels the celebration animation before the base teardown runs, so the animation stops
        // together with the view.
        mBind.lottieView.cancelAnimation()
        super.onDestroyView()
    }
}
