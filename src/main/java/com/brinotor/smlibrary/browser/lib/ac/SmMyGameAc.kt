/*
 * Shows two fragment pages under custom tabs, plus a daily check-in button with a reminder dot.
 * ViewPager2 takes its pages from fmList through fmAda. TabLayoutMediator builds each tab with
 * getTabView, and the page callback stores currentPosition and restyles all tabs through
 * setTabSelected. onBindViewClick sets the dot from a VIP-time request. On tap, it calls sign only
 * when that request reports the user has not signed in yet, then shows a congratulations dialog.
 */
package com.brinotor.smlibrary.browser.lib.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.base.BaseActivity
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import com.brinotor.smlibrary.browser.lib.dia.DiaSignCongratulations
import com.brinotor.smlibrary.browser.lib.fm.MyCollectFm
import com.brinotor.smlibrary.browser.lib.fm.OperationGuideFm
import com.brinotor.smlibrary.browser.lib.utils.PostDataUtils
import com.brinotor.smlibrary.browser.lib.utils.getString as getSmString
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.show
import com.brinotor.smlibrary.browser.lib.widgets.roundview.RoundTextView
import com.brinotor.smlibrary.databinding.AcMyGameBinding
import com.brinotor.smlibrary.databinding.TabMyGameItemBinding
import com.brinotor.smlibrary.utils.HttpClientUtils

class SmMyGameAc : BaseActivity<AcMyGameBinding>() {
    /**
     * Holds the dialog that is showing, so a later sign-in success can dismiss it before creating
     * a new one.
     */
    var dia: DiaSignCongratulations? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBind.ivBack.onClick {
            this@SmMyGameAc.finish()
        }

        mBind.tvTitle.text = getSmString(R.string.sm_my_game)
        mBind.tvSign.text = getSmString(R.string.sm_daily_check_in_draws)
        mBind.viewPager2.adapter = fmAda
        // Both pages stay alive, and swiping is turned off, so pages change only through tab taps.
        mBind.viewPager2.offscreenPageLimit = 2
        mBind.viewPager2.isUserInputEnabled = false
        mBind.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                setTabSelected(position)
            }
        })

        // autoRefresh and smoothScroll are both false. Tabs are not rebuilt when the adapter
        // changes, and a tap jumps to its page without animation.
        TabLayoutMediator(mBind.tab, mBind.viewPager2, false, false) { tab, position ->
            tab.customView = getTabView(position)
        }.attach()
        // currentPosition starts at 0, so getTabView has already styled the first tab as selected
        // to match this page.
        mBind.viewPager2.setCurrentItem(0, false)
    }

    /**
     * getTabView reads this when it builds each tab, so it must hold the selected page index.
     */
    private var currentPosition = 0
    /**
     * The order here sets the page order and must match stringList, which gives each tab its title
     * by the same index.
     */
    val fmList = mutableListOf<Fragment>(MyCollectFm(), OperationGuideFm())

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setTabSelected(position: Int) {
        for (i in 0 until mBind.tab.tabCount) {
            val tabAt = mBind.tab.getTabAt(i)
            val customView = tabAt?.customView

            customView?.findViewById<RoundTextView>(R.id.ivBottom)?.delegate?.setBackgroundColor(if (i == position) "#6842FF".toColorInt() else resources.getColor(R.color.transparent))
            customView?.findViewById<TextView>(R.id.tvTitle)?.setTextColor(if (position == i) "#FFFFFF".toColorInt() else "#FFFFFF".toColorInt())
            customView?.findViewById<TextView>(R.id.tvTitle)?.paint?.setFakeBoldText(position == i)
        }
    }


    /**
     * Applies the same rules as setTabSelected, based on currentPosition. stringList[position]
     * throws for an index past its two entries, so its size must match getItemCount.
     */
    fun getTabView(position: Int): View {
        val view = TabMyGameItemBinding.inflate(LayoutInflater.from(this))

        view.tvTitle.text = stringList[position]
        view.tvTitle.setTextColor(if (position == currentPosition) "#FFFFFF".toColorInt() else "#FFFFFF".toColorInt())
        view.tvTitle.paint.setFakeBoldText(position == currentPosition)
        view.ivBottom.delegate.setBackgroundColor(if (position == currentPosition) "#6842FF".toColorInt() else resources.getColor(R.color.transparent))
        return view.root
    }

    val stringList = listOf<String>(
        getSmString(R.string.sm_my_collect),
        getSmString(R.string.sm_peration_guide)
    )

    /**
     * createFragment returns the instance already in fmList rather than building a new one.
     */
    private val fmAda by lazy {
        object : FragmentStateAdapter(this@SmMyGameAc) {
            override fun createFragment(position: Int) = fmList[position]
            override fun getItemCount(): Int = fmList.size
        }
    }

    override fun onBindViewClick() {
        super.onBindViewClick()

        // On tap, the status is refreshed first. If the user has already signed in, a toast is
        // shown; otherwise sign runs. UI changes are posted with runOnUiThread, and neither
        // onError does anything, so a failed request leaves the screen unchanged.
        mBind.tvSign.onClick {


            PostDataUtils.refreshVipTime(object :
                HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
                override fun onSuccess(bean: SmVipTimeBean) {
                    this@SmMyGameAc.runOnUiThread {
                        // The dot is visible only while today's check-in is still open.
                        mBind.ivSignDot.show(!bean.alreadySignIn)
                    }
                    if (bean.alreadySignIn) {
                        this@SmMyGameAc.runOnUiThread {
                            Toast.makeText(
                                this@SmMyGameAc,
                                getSmString(R.string.sm_today_aready_sign),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        PostDataUtils.sign(object :
                            HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
                            override fun onSuccess(bean: SmVipTimeBean) {
                                this@SmMyGameAc.runOnUiThread {
                                    mBind.ivSignDot.show(false)
                                    // The dot is hidden before this guard, but the dialog is
                                    // skipped once the activity is finishing or destroyed, because
                                    // its window is going away.
                                    if (isFinishing || isDestroyed) return@runOnUiThread
                                    dia?.dismiss()
                                    dia = DiaSignCongratulations(this@SmMyGameAc)
                                    dia?.setData(bean)
                                    dia?.show()
                                }
                            }

                            override fun onError(errorMsg: String) {

                            }
                        })
                    }

                }

                override fun onError(errorMsg: String) {

                }
            })

        }

        // This request runs without a tap and sets the dot's first state.
        PostDataUtils.refreshVipTime(object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
            override fun onSuccess(bean: SmVipTimeBean) {
                this@SmMyGameAc.runOnUiThread {
                    mBind.ivSignDot.show(!bean.alreadySignIn)
                }
            }

            override fun onError(errorMsg: String) {

            }
        })
    }

    override fun isBlack(): Boolean {
      return false
    }

}
