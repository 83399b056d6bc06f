/*
 * Builds the screen from its view binding, sets both texts from the SDK's language context, wires
 * back to finish and the motion center entry to SmIntentUtils.jumpMotionCenter, then places
 * GameListFragment in fl_container.
 */
package com.brinotor.smlibrary.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.browser.lib.utils.SmIntentUtils;
import com.brinotor.smlibrary.databinding.ActivitySmSdkGameListNewBinding;
import com.brinotor.smlibrary.fragment.GameListFragment;
import com.brinotor.smlibrary.utils.SMGameClient;

/**
 * The SDK game list screen: a title bar with back and the motion center entry, over
 * GameListFragment. Started for a result by BrinoTorManager.startGameList.
 */
public class SMGameListNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySmSdkGameListNewBinding binding = ActivitySmSdkGameListNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The strings come from SMGameClient's language context rather than the activity's own
        // resources, so both titles follow the SDK language.
        binding.tvTitle.setText(SMGameClient.getInstance().getLanguageContext().getString(R.string.sm_game_list_title));
        binding.rvCentent.setText(SMGameClient.getInstance().getLanguageContext().getString(R.string.sm_motion_center));
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rvCentent.setOnClickListener(v -> SmIntentUtils.jumpMotionCenter(this, null, true));
        // On recreation the fragment manager restores GameListFragment itself; replacing it again
        // would build a fresh instance and drop the restored one's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new GameListFragment())
                    .commit();
        }
    }
}
