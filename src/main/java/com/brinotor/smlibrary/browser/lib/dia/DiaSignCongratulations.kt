/*
 * Shows a full-screen sign-in reward dialog. setData stores the reward, and loadView picks a badge
 * by its award text, shows a toast with the awarded minutes and sizes the background. show starts
 * a pop-in scale and an endless background rotation, and the dismiss listener set in initView
 * cancels both. When getAction is set, it replaces the default dismiss on the get button.
 */
package com.brinotor.smlibrary.browser.lib.dia

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.Toast

import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import com.brinotor.smlibrary.browser.lib.utils.dp
import com.brinotor.smlibrary.browser.lib.utils.formatSpecial
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.screenHeight
import com.brinotor.smlibrary.browser.lib.utils.screenWidth
import com.brinotor.smlibrary.browser.lib.utils.setWidthHeight
import com.brinotor.smlibrary.databinding.DiaSignCongratulationsBinding

class DiaSignCongratulations(context: Context) : BaseDia<DiaSignCongratulationsBinding>(context) {
    private var signInfo: SmVipTimeBean? = null
    private var scaleAnimator: ValueAnimator? = null
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * When set, the get button calls this with the dialog and does not dismiss it, leaving
     * dismissal to the callback.
     */
    var getAction: ((dia: DiaSignCongratulations) -> Unit)? = null
    /**
     * Maps the five award labels to badge drawables; loadView falls back to sm_sign_ji for any
     * other label.
     */
    private val awardBadges by lazy {
        mutableMapOf(
            "末吉" to R.drawable.sm_sign_mo_ji,
            "小吉" to R.drawable.sm_sign_xiao_ji,
            "中吉" to R.drawable.sm_sign_zhong_ji,
            "吉" to R.drawable.sm_sign_ji,
            "大吉" to R.drawable.sm_sign_da_ji
        )
    }

    override fun width(): Int {


        return context.screenWidth
    }

    override fun height(): Int {

        return context.screenHeight
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBind.tvGet.text = R.string.sm_sign_get.getString()
        mBind.ivCon1.setImageResource(R.drawable.sm_ic_congratulations_getting.isChina(R.drawable.sm_ic_congratulations_getting_en))
        mBind.tvGet.onClick {
            // invoke returns Unit, never null, so the dismiss fallback runs only when getAction is
            // null.
            getAction?.invoke(this) ?: run {
                dismiss()
            }
        }
        // The rotation repeats infinitely, so it is cancelled here along with the scale animator.
        setOnDismissListener {
            scaleAnimator?.cancel()
            rotationAnimator?.cancel()
        }

    }


    fun setData(bean: SmVipTimeBean) {
        signInfo = bean
    }


    override fun loadView() {
        super.loadView()
        signInfo?.let { item ->
            mBind.ivCon2.setImageResource(awardBadges[item.awardText] ?: R.drawable.sm_sign_ji)
            Toast.makeText(context, R.string.sm_get_free_time.formatSpecial(item.awardMinute.toString()), Toast.LENGTH_LONG).show()
        }

        // Side length of a square, in pixels, equal to the screen height plus 100 dp, used for the
        // rotating background image.
        val size = context.screenHeight + 100.dp
        mBind.ivBg.setWidthHeight(size.toInt(), size.toInt())
    }


    override fun show() {
        super.show()
        // Each show creates new animators; the scale goes from 0 to 1 over 350 ms linearly on both
        // axes of llCon.
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 350
            interpolator = LinearInterpolator()
            addUpdateListener {
                mBind.llCon.scaleX = it.animatedValue as Float
                mBind.llCon.scaleY = it.animatedValue as Float
            }
            start()
        }

        // 顺时针旋转整圈的属性动画
        rotationAnimator = ObjectAnimator.ofFloat(mBind.ivBg, "rotation", 0f, 360f).apply {
            duration = (4 * 1000).toLong()  // 旋转一圈的持续时间
            repeatCount = ValueAnimator.INFINITE      // 无限循环播放动画
            interpolator = LinearInterpolator()
            start()
        }
    }
}
