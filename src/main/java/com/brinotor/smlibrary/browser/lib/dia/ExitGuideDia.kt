/*
 * Shows a centered exit-guide confirmation dialog at 80% of screen width: tvCancel runs exitAction
 * and then dismisses, while tvDiss only dismisses.
 */
package com.brinotor.smlibrary.browser.lib.dia

import android.content.Context
import android.view.Gravity

import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.screenWidth
import com.brinotor.smlibrary.databinding.DiaSmExitGuideBinding

class ExitGuideDia(context: Context) : BaseDia<DiaSmExitGuideBinding>(context) {

    /**
     * Defaults to a no-op, so tvCancel only dismisses until a caller assigns an action.
     */
    var exitAction: () -> Unit = {}

    override fun width(): Int {
        // For example, a 1080 px wide screen gives 864 px; toInt drops any fraction.
        return (context.screenWidth * 0.8).toInt()
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        mBind.tvTitle.text = R.string.sm_comfige_exit_guide.getString()
        mBind.tvDesc1.text = R.string.sm_first_comple_guide.getString()
        mBind.tvDiss.text = R.string.sm_no_continiue.getString()
        mBind.tvCancel.text = R.string.sm_config_skip_guide.getString()
        mBind.desc2.text = R.string.sm_you_can_continiue_with_mine.getString()
        mBind.tvCancel.onClick {
            // exitAction runs before dismiss, so it executes while the dialog is still showing.
            exitAction.invoke()
            dismiss()
        }
        mBind.tvDiss.onClick {
            dismiss()
        }
    }
}
