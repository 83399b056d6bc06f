/*
 * Shows a step counter for a guide: a number, a matching progress image, and a skip button whose
 * taps go to onSkipClickAction. The maximum and starting step come from the sm_max_progress and
 * sm_progress XML attributes, and the maximum picks the image set. setProgress and nextProgress
 * update the step, clamp it to the range 0 to the maximum, and refresh the text and image. They
 * call onProgressSuccess once the maximum is reached, and after that both ignore further calls.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.databinding.ViewGuideProgressBinding

/**
 * 自定义进度展示控件
 * 支持两种进度模式：2阶段和4阶段
 * 提供跳过按钮和进度管理功能
 */
class GuideProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {



    /**
     * Inflated and attached to this layout during construction, before init reads the attributes.
     */
    val mBind = ViewGuideProgressBinding.inflate(LayoutInflater.from(context), this, true)

    // 最大进度值
    private var maxProgress = 0

    private val fourImgs by lazy {
        mutableListOf<Int>(
            R.drawable.ic_four_progress_0,
            R.drawable.ic_four_progress_1,
            R.drawable.ic_four_progress_2,
            R.drawable.ic_four_progress_3,
            R.drawable.ic_four_progress_4
        )
    }

    private val twoImgs by lazy {
        mutableListOf<Int>(
            R.drawable.ic_two_progress_0,
            R.drawable.ic_two_progress_1,
            R.drawable.ic_two_progress_2
        )
    }

    /**
     * Images indexed by step value, filled once in init from one of the two sets.
     */
    private val maxImgs = mutableListOf<Int>()

    // 当前进度值（0 ~ maxProgress）
    private var currentProgress: Int = 0

    var onSkipClickAction: () -> Unit = {}

    var onProgressSuccess: () -> Unit = {}


    init {
        // 读取自定义 XML 属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideProgressView)
        maxProgress =
            typedArray.getInt(R.styleable.GuideProgressView_sm_max_progress, 0)
        // Clamped against the maximum just read; with the default maximum of 0, any starting step
        // becomes 0.
        currentProgress = typedArray.getInt(
            R.styleable.GuideProgressView_sm_progress, 0
        ).coerceIn(0, maxProgress)
        typedArray.recycle()
        // A maximum of exactly 2 selects the three two-stage images; any other value selects the
        // five four-stage images.
        if (maxProgress == 2) {
            maxImgs.addAll(twoImgs)
        } else {
            maxImgs.addAll(fourImgs)
        }
        // 跳过按钮点击
        mBind.tvSkip.onClick {
            onSkipClickAction()
        }

        mBind.tvSkip.text = getString(R.string.sm_skip)

        // Both callbacks still hold their empty defaults here, so a starting step equal to the
        // maximum notifies no one.
        setProgressUi()
    }

    private fun setProgressUi() {
        // 设置进度文字
        mBind.tvProgress.text = currentProgress.toString()
        // 设置进度图片
        mBind.ivProgress.setImageResource(
            maxImgs[currentProgress]
        )

        if (maxProgress == currentProgress) {
            onProgressSuccess()
        }
    }

    /**
     * 设置当前进度值
     *
     * @param progress 目标进度值（自动限制在 0 ~ maxProgress 范围）
     *
     * 如果当前进度已达到最大值则不处理
     */
    fun setProgress(progress: Int) {
        if (currentProgress == progress) return
        // Once the maximum is reached the step is frozen, so a later setProgress(0) does nothing.
        if (currentProgress == maxProgress) return
        // For example, with maximum 4 and step 2, setProgress(9) clamps to 4, shows image index 4
        // and fires onProgressSuccess.
        currentProgress = progress.coerceIn(0, maxProgress)
        setProgressUi()
    }


    /**
     * 进度值递增
     *
     * 每次调用使进度值加1，如果已达到最大值则不处理
     */
    fun nextProgress() {
        if (currentProgress == maxProgress) return
        // The pre-increment writes the property, then the clamp keeps it at or below the maximum;
        // from step 3 of 4 this gives 4 and completes.
        currentProgress = (++currentProgress).coerceIn(0, maxProgress)
        setProgressUi()
    }

}
