/*
 * Opens the action center after checking the user's remaining usage time with the server.
 * Depending on the result, it shows the guide screen, the browser screen, or a sign-in dialog.
 * Dialogs are held in object-level fields, so a later call can dismiss any instance that is still
 * showing before it creates a new one. Each dialog change is posted through runOnUiThread. The
 * flow is: store the start URL, report entry, show a loading dialog, refresh VIP time, then branch
 * on the returned bean. From the sign dialog, signing or paying can lead on to the browser screen.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brinotor.smlibrary.browser.lib.ac.SmBrowserAc
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import com.brinotor.smlibrary.browser.lib.dia.DiaSignCongratulations
import com.brinotor.smlibrary.browser.lib.dia.SmSignDia
import com.brinotor.smlibrary.browser.lib.guide.UseGuideAc
import com.brinotor.smlibrary.browser.lib.utils.intent.newTask
import com.brinotor.smlibrary.browser.lib.utils.intent.withArguments
import com.brinotor.smlibrary.listener.ILockListener
import com.brinotor.smlibrary.utils.HttpClientUtils
import com.brinotor.smlibrary.utils.SMGameClient
import com.brinotor.smlibrary.widget.LoadDia

object SmIntentUtils {

    /**
     * Shared across calls: each call replaces this dialog, first dismissing one that is still
     * showing.
     */
    private var loading: LoadDia?=null
    /**
     * Set only after a successful sign. It is cleared when the dialog's get button is pressed or
     * when a later sign replaces it.
     */
    private var diaSignCongratulations: DiaSignCongratulations? = null
    /**
     * The dialog shown when the action center is locked and no usage time remains. Other code
     * checks this field to close it.
     */
    private var smSignDia:SmSignDia?=null


    /**
     * 跳转动作中心
     */
    @JvmStatic
    @JvmOverloads
    fun jumpMotionCenter(
        activity: Activity,
        url: String?,
        showGuide: Boolean = false
    ) {
        // Only a non-blank URL that is not the literal text "null" (matched case-sensitively)
        // replaces both the home and search URLs. Otherwise the previous WebPageHelper values
        // stay.
        if (!url.isNullOrBlank() && !url.equals("null",false)){
            WebPageHelper.homeUrl = url
            WebPageHelper.homeSearchUrl = url
        }
        // Both reports are sent before the request on every call, whatever the request's outcome.
        PostDataUtils.reportTodayFirstInCenter()
        PostDataUtils.reportInCenter()
        activity.runOnUiThread {
            // runCatching ensures that a failure while dismissing the stale dialog still lets the
            // new loading dialog show.
            kotlin.runCatching {
                if (loading != null && loading!!.isShowing) {
                    loading?.dismiss()
                }
            }
            loading = LoadDia(activity)
            loading?.show()
        }
        PostDataUtils.refreshVipTime(object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
            override fun onSuccess(bean: SmVipTimeBean) {
                activity.runOnUiThread {
                    kotlin.runCatching {
                        if (loading != null && loading!!.isShowing) {
                            loading?.dismiss()
                            loading = null
                        }
                    }
                }
                val isFinishGuide = bean.alreadyFinishGuide
                // The guide opens only when the caller asks for it and the server says it is
                // unfinished. With showGuide false, the guide is skipped even for a user who never
                // finished it.
                if (!isFinishGuide && showGuide) {
                    activity.startActivity(Intent(activity, UseGuideAc::class.java).apply {
                        this.putExtra("isFirstIn",true)
                    })
                }else {
                    // The client-side unlock flag wins over the server's haveTime. The sign dialog
                    // appears only when both are false.
                    if (SMGameClient.getInstance().isUnLockMotionCenter) {
                        //解锁动作中心
                        activity.startActivity(Intent(activity, SmBrowserAc::class.java))
                    } else {
                        //未解锁动作中心
                        if (bean.haveTime) {
                            //还有使用时间
                            activity.startActivity(Intent(activity, SmBrowserAc::class.java))
                        } else {
                            activity.runOnUiThread {
                                kotlin.runCatching {
                                    if (smSignDia != null && smSignDia!!.isShowing) {
                                        smSignDia?.dismiss()
                                        smSignDia = null
                                    }
                                }
                                smSignDia = SmSignDia(activity)
                                smSignDia?.setData(bean)
                                // Called by the client when the VIP state changes. Only true opens
                                // the browser screen and closes the sign dialog; false does
                                // nothing.
                                val lockListener = object : ILockListener {
                                    override fun isUnLockMotionCenter(isVip: Boolean) {
                                        if (isVip) {
                                            activity.startActivity(Intent(activity, SmBrowserAc::class.java))
                                            kotlin.runCatching {
                                                if (smSignDia != null && smSignDia!!.isShowing) {
                                                    smSignDia?.dismiss()
                                                    smSignDia = null
                                                }
                                            }
                                        }
                                    }
                                }
                                // Registered on the shared client. The dismiss listener below
                                // clears it only while it is still this instance, so closing an
                                // older dialog does not remove a newer call's listener.
                                SMGameClient.getInstance().iLockListener = lockListener
                                smSignDia?.setOnDismissListener {
                                    if (SMGameClient.getInstance().iLockListener === lockListener) {
                                        SMGameClient.getInstance().iLockListener = null
                                    }
                                }

                                // Checks the unlock flag again at click time. Otherwise it reports
                                // and hands off to the pay listener; if that listener is null,
                                // only the report happens.
                                smSignDia?.vipAction = {
                                    if (SMGameClient.getInstance().isUnLockMotionCenter){
                                        activity.startActivity(Intent(activity, SmBrowserAc::class.java))
                                    }else{
                                        //开通会员
                                        PostDataUtils.reportOpenVip()
                                        SMGameClient.getInstance().iVipPayClickListener?.startVipPay(activity)
                                    }
                                }

                                // A failed sign is ignored, and the sign dialog stays open. On
                                // success, the congratulations dialog shows the bean returned by
                                // the sign request.
                                smSignDia?.signAction = {
                                    PostDataUtils.sign(object :HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean>{
                                        override fun onSuccess(bean: SmVipTimeBean) {
                                            activity.runOnUiThread {
                                                kotlin.runCatching {
                                                    if (diaSignCongratulations != null && diaSignCongratulations!!.isShowing) {
                                                        diaSignCongratulations?.dismiss()
                                                        diaSignCongratulations = null
                                                    }
                                                }
                                                diaSignCongratulations = DiaSignCongratulations(activity)
                                                diaSignCongratulations?.setData(bean)
                                                // The dialog passes itself as it, so the button
                                                // opens the browser and then closes that same
                                                // dialog.
                                                diaSignCongratulations?.getAction = {
                                                    activity.startActivity(Intent(activity, SmBrowserAc::class.java))
                                                    kotlin.runCatching {
                                                       it.dismiss()
                                                        diaSignCongratulations = null
                                                    }
                                                }
                                                diaSignCongratulations?.show()
                                                // The sign dialog is closed only after the
                                                // congratulations dialog has been shown.
                                                kotlin.runCatching {
                                                    if (smSignDia != null && smSignDia!!.isShowing) {
                                                        smSignDia?.dismiss()
                                                        smSignDia = null
                                                    }
                                                }
                                            }
                                        }
                                        override fun onError(errorMsg: String) {}
                                    })
                                }

                                smSignDia?.show()
                            }
                        }
                    }
                }
            }

            // On failure, only the loading dialog is dismissed and no screen is opened.
            override fun onError(errorMsg: String) {
                activity.runOnUiThread {
                    kotlin.runCatching {
                        loading?.dismiss()
                    }
                }
            }
        })
    }

}
