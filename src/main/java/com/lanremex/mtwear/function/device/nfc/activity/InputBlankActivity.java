/*
 * Runs a two-step flow for adding a blank card: a protocol fragment comes first, and once the user
 * accepts, a generating fragment replaces it, the title changes, and generation starts.
 */
package com.lanremex.mtwear.function.device.nfc.activity;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.nfc.fragment.BlankProtocolFragment;
import com.lanremex.mtwear.function.device.nfc.fragment.GenerateBlankFragment;

public class InputBlankActivity extends BaseActivity {

    private TitleBar titleBar;
    private GenerateBlankFragment generateBlankFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_blank;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.nfc_input_blank_card, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        BlankProtocolFragment blankProtocolFragment = new BlankProtocolFragment();
        generateBlankFragment = new GenerateBlankFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.input_blank_container_rl, blankProtocolFragment).commit();
    }

    /**
     * commit is asynchronous, so startGenerate is called before the replace transaction has run.
     * The fragment is the same instance built in init.
     */
    public void acceptToAdd() {
        getSupportFragmentManager().beginTransaction().replace(R.id.input_blank_container_rl, generateBlankFragment).commit();
        titleBar.setTitle(getString(R.string.text_generating));
        generateBlankFragment.startGenerate();
    }

}
