/*
 * A centered sign-in dialog that cannot be dismissed by back press or outside touch, only by the
 * close icon. Its sign button shows and enables itself from signInfo.alreadySignIn. setData only
 * stores the bean, while setSignActionReload stores it and redraws through loadView.
 */
package com.brinotor.smlibrary.browser.lib.dia

import android.content.Context
import android.view.Gravity
import android.view.View
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.databinding.DiaSignFinishBinding

class SmSignDia(context: Context) : BaseDia<DiaSignFinishBinding>(context) {
    var signInfo: SmVipTimeBean? = null
    var closeAction: ((View) -> Unit)? = null
    var signAction: ((View) -> Unit)? = null
    var vipAction: ((View) -> Unit)? = null
    fun setData(signInfo: SmVipTimeBean?) {
        this.signInfo = signInfo
    }
    fun setSignActionReload(signInfo: SmVipTimeBean?) {
        this.signInfo = signInfo
        loadView()
    }

    override fun initView() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBind.ivClose.onClick {
            closeAction?.invoke(it)
            dismiss()
        }
        // Sign and confirm do not dismiss, so the caller decides whether the dialog stays open,
        // for example to reload it after signing.
        mBind.tvSign.onClick {
            signAction?.invoke(it)
        }
        mBind.tvOk.onClick {
            vipAction?.invoke(it)
        }
    }
    override fun loadView() {
        super.loadView()
        // A null signInfo counts as not signed, so the button shows the unsigned background and
        // text.
        mBind.tvSign.setBackgroundResource(if (signInfo?.alreadySignIn == true)R.drawable.sm_sign_dia_signed else R.drawable.sm_sign_dia_no)
        mBind.tvTitle.text = getString(R.string.sm_sign_dia_title)
        mBind.tvDesc.text = getString(R.string.sm_sign_dia_desc)
        mBind.tvOk.text = getString(R.string.sm_sign_dia_confige)
        mBind.tvSign.text = getString(if (signInfo?.alreadySignIn == true)R.string.sm_sign_dia_signed else R.string.sm_sign_dia_sign)
        // The button is disabled only when alreadySignIn is true; null or false leaves it enabled.
        mBind.tvSign.isEnabled = signInfo?.alreadySignIn != true
        // isChina chooses between these two background resources.
        mBind.clRoot.setBackgroundResource(R.drawable.sm_sgin_finish_bg.isChina(R.drawable.sm_sgin_finish_bg_en))
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

}
