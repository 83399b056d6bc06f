/*
 * Shows the locally saved collection in a vertical list and opens a tapped item's game URL in the
 * browser activity. The list is filled in lazyLoadData rather than initView, so
 * LocalSave.collectList is read only when the base fragment triggers its lazy load.
 */
package com.brinotor.smlibrary.browser.lib.fm

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.base.BaseFragment
import com.brinotor.smlibrary.browser.lib.ada.SmCollectAda
import com.brinotor.smlibrary.browser.lib.utils.CollectUtils
import com.brinotor.smlibrary.browser.lib.utils.LocalSave
import com.brinotor.smlibrary.browser.lib.utils.SmActionUtils
import com.brinotor.smlibrary.databinding.FmMyCollentBinding

class MyCollectFm : BaseFragment<FmMyCollentBinding>() {
    private val adapter by lazy {
        SmCollectAda()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.rvMyCollection.layoutManager = LinearLayoutManager(requireActivity())
        mBind.rvMyCollection.adapter = adapter
        adapter.addOnItemChildClickListener(R.id.tvStart) { _, _, it, _ ->
            CollectUtils.gameRecord = it
            SmActionUtils.openBrowserAc(requireActivity(), it.gameUrl)
            // Does nothing when browserInterface or its action is null.
            CollectUtils.browserInterface?.action?.invoke(it)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        adapter.sumbitData(LocalSave.collectList)
    }
}
