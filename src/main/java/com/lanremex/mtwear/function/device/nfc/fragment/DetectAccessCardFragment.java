/*
 * Shows an animated image, loaded through Glide, while the host AccessCardActivity waits for a
 * card to be read. The host switches NFC reading on each time this fragment resumes and off before
 * the FAQ screen opens from the problem link, so coming back to this screen turns reading on again
 * through onResume.
 */
package com.lanremex.mtwear.function.device.nfc.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.device.nfc.activity.AccessCardActivity;
import com.lanremex.mtwear.function.device.nfc.activity.NfcFaqActivity;

public class DetectAccessCardFragment extends BaseFragment {

    private ImageView gifImg;
    private View mDetectAccessCardProblemTv;

    @Override
    protected void init() {
        statusBarView.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.img_nfc_access_card2).into(gifImg);
    }

    @Override
    protected void bindView(View view) {
        gifImg = view.findViewById(R.id.detect_access_card_gif_img);
        mDetectAccessCardProblemTv = view.findViewById(R.id.detect_access_card_problem_tv);
        mDetectAccessCardProblemTv.setOnClickListener(v -> onClick(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AccessCardActivity) mActivity).enableNfc();
    }

    private void onClick(View v) {
        if (v.getId() == R.id.detect_access_card_problem_tv) {
            ((AccessCardActivity) mActivity).disableNfc();
            // disableNfc is called first so the host stops reading while the FAQ activity covers
            // it.
            showActivity(NfcFaqActivity.class);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_detect_access_card;
    }

}
