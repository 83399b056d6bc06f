/*
 * Lists five gesture demonstration videos from raw resources, choosing each clip's Chinese or
 * English variant through isChina, and plays a tapped clip full screen. The tapped thumbnail is
 * hidden while MyGameFullVideoAc is launched through ActivityTransitionHelper. The thumbnail's
 * screen bounds and a start-from-zero playback state go along as extras, and the launch callback
 * shows the thumbnail again. A separate text button opens the use guide activity.
 */
package com.brinotor.smlibrary.browser.lib.fm

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.base.BaseFragment
import com.brinotor.smlibrary.browser.lib.ac.MyGameFullVideoAc
import com.brinotor.smlibrary.browser.lib.ada.ItemMyVideoAda
import com.brinotor.smlibrary.browser.lib.guide.UseGuideAc
import com.brinotor.smlibrary.browser.lib.utils.ActivityTransitionHelper
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.invisible
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.show
import com.brinotor.smlibrary.browser.lib.utils.intent.startActivity
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.databinding.FmOperationGuideBinding

class OperationGuideFm : BaseFragment<FmOperationGuideBinding>() {

    private val uriList by lazy {
        listOf(
            R.raw.sm_video_click.isChina(R.raw.sm_video_click_en),
            R.raw.sm_video_direction.isChina(R.raw.sm_video_direction_en),
            R.raw.sm_video_long_click.isChina(R.raw.sm_video_long_click_en),
            R.raw.sm_video_drag.isChina(R.raw.sm_video_drag_en),
            R.raw.sm_video_swip.isChina(R.raw.sm_video_swip_en)
        ).map {
            Uri.parse(
                "android.resource://${requireActivity().packageName}/$it"
            )
        }
    }
    private val itemAda by lazy {
        ItemMyVideoAda()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvIn.text = R.string.sm_guide_in.getString()
        mBind.tvStart.text = R.string.sm_start_guide.getString()
        mBind.tvIn.onClick {
            startActivity<UseGuideAc>()
        }
        mBind.rvGuide.adapter = itemAda
        itemAda.setOnItemClickListener { _, view, item, _ ->
            view.invisible()
            // Opens the full-screen player starting from the tapped item's on-screen bounds
            ActivityLauncher.startWithContract(
                requireActivity().activityResultRegistry,
                object : ActivityResultContract<Intent?, Intent?>() {
                    // The input Intent is ignored, which is why launch passes null. The intent
                    // comes from ActivityTransitionHelper and is then filled in here.
                    override fun createIntent(context: Context, input: Intent?): Intent {
                        return ActivityTransitionHelper.startActivity(
                            view, requireActivity(), MyGameFullVideoAc::class.java, false
                        ).apply {
                            data = item
                            // The bounds are taken in absolute screen coordinates. A 200x120 view
                            // at (40, 300) gives Rect(40, 300, 240, 420).
                            val location = IntArray(2)
                            view.getLocationOnScreen(location)
                            val x = location[0]
                            val y = location[1]
                            putExtra(
                                "videoRect",
                                Rect(x, y, x + view.width, y + view.height)
                            )
                            // Together with seekTo 0L, this asks the player to be playing from the
                            // beginning.
                            putExtra("isPlaying", true)
                            putExtra("seekTo", 0L)
                        }

                    }

                    // The result intent is passed through unchanged, and resultCode is not
                    // checked.
                    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
                        return intent
                    }
                }
            ).launch(null, null) {
                // Makes the thumbnail that was hidden before launch visible again.
                view.show()
            }
        }
        // Reading uriList here runs its lazy initializer while the fragment is attached.
        itemAda.sumbitData(uriList)
    }
}
