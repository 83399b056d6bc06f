/*
 * A bottom-anchored dialog as wide as the screen, offering refresh, home, back, rotate and collect
 * options. Each option runs its caller-assigned callback and then dismisses; the callbacks default
 * to no-ops, so a tap does nothing extra unless one was assigned. The collect option also toggles
 * whether CollectUtils.gameRecord is collected, and the label and icon show that state as read
 * when initView runs.
 */
package com.brinotor.smlibrary.browser.lib.dia

import android.content.Context
import android.view.Gravity
import android.view.View
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.CollectUtils
import com.brinotor.smlibrary.browser.lib.utils.getScreenWidth
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.databinding.DiaFullSelectBinding

class FullSelectDia(context: Context) : BaseDia<DiaFullSelectBinding>(context) {

    /**
     * Each action receives this dialog and the tapped view.
     */
    var refreshAction: (FullSelectDia,View) -> Unit = {_,_->}
    var homeAction: (FullSelectDia,View) -> Unit = {_,_->}
    var backAction: (FullSelectDia,View) -> Unit = {_,_->}
    var revolveAction: (FullSelectDia,View) -> Unit = {_,_->}
    var followAction: (FullSelectDia,View) -> Unit = {_,_->}

    override fun initView() {
        mBind.llRefresh.onClick {
            refreshAction.invoke(this,it)
            dismiss()
        }
        mBind.llHome.onClick {
            homeAction.invoke(this,it)
            dismiss()
        }
        mBind.llBack.onClick {
            backAction.invoke(this,it)
            dismiss()
        }
        mBind.llCollect.onClick {
            // followAction runs before the toggle, so it still sees the collect state from before
            // this tap.
            followAction.invoke(this,it)
            if (CollectUtils.haveCollect(CollectUtils.gameRecord)){
                CollectUtils.removeCollect(CollectUtils.gameRecord)
            }else{
                CollectUtils.addCollect(CollectUtils.gameRecord)
            }
            dismiss()
        }
        mBind.llRotion.onClick {
            revolveAction.invoke(this,it)
            dismiss()
        }
        // Read once here, so the label and icon are not updated if the collect state changes while
        // the dialog stays open.
        var isCollect = CollectUtils.haveCollect(CollectUtils.gameRecord)
        mBind.fllow.text = getString(if (isCollect)R.string.sm_fun_dia_collected else R.string.sm_fun_dia_nocollect)
        mBind.back.text = getString(R.string.sm_fun_dia_back)
        mBind.home.text = getString(R.string.sm_fun_dia_home)
        mBind.refresh.text = getString(R.string.sm_fun_dia_refresh)
        mBind.rotion.text = getString(R.string.sm_fun_dia_roration)
        mBind.tvCacle.text = getString(R.string.sm_fun_dia_cancel)
        mBind.ivCollect.setImageResource(if (isCollect)R.drawable.sm_ic_fun_collected else R.drawable.sm_ic_fun_nocollect)
        // Cancel only dismisses and runs no callback.
        mBind.tvCacle.onClick {
            dismiss()
        }
    }

    override fun width(): Int {
        return getScreenWidth(context)
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }
}
