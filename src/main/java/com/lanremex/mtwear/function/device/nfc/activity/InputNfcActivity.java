/*
 * Lets the user choose which kind of NFC card to add, an access card or a blank card, and opens
 * the matching entry screen. bindView finds the views and routes both option clicks to onClick.
 * bindView must run before init, because init dereferences titleBar and gifImg. Before either
 * entry screen opens, canAdd reads the saved card list from shared preferences and blocks the add
 * once eight cards are stored.
 */
package com.lanremex.mtwear.function.device.nfc.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.bean.NfcCardBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.lang.reflect.Type;
import java.util.List;

public class InputNfcActivity extends BaseActivity {

    private TitleBar titleBar;

    private ImageView gifImg;

    private View mNfcAccessCardLl;

    private View mNfcBlankCardLl;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_nfc;
    }

    @Override
    protected void init() {
        titleBar.setTitle("NFC", ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        // with(this) ties this image load to the activity's lifecycle.
        Glide.with(this).load(R.drawable.img_nfc_access_card1).into(gifImg);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);

        gifImg = findViewById(R.id.nfc_gif_img);

        mNfcAccessCardLl = findViewById(R.id.nfc_access_card_ll);
        mNfcBlankCardLl = findViewById(R.id.nfc_blank_card_ll);

        mNfcAccessCardLl.setOnClickListener(view -> {
            onClick(view);
        });

        mNfcBlankCardLl.setOnClickListener(view -> {
            onClick(view);
        });
    }

    /**
     * Dispatches on the view id, so any other id does nothing. Both branches apply the same limit
     * check before opening their screen.
     */
    private void onClick(View view) {
        if (view.getId() == R.id.nfc_access_card_ll) {
            if (canAdd()) {
                showActivity(AccessCardActivity.class);
            }
        } else if (view.getId() == R.id.nfc_blank_card_ll) {
            if (canAdd()) {
                showActivity(InputBlankActivity.class);
            }
        }
    }

    /**
     * A null read means nothing has been saved yet, so adding is allowed. Otherwise the count
     * decides: with 7 cards it returns true, and with 8 or more it shows the nfc_num_limit toast
     * and returns false.
     */
    private boolean canAdd() {
        // The anonymous TypeToken subclass keeps the generic List<NfcCardBean> type, so the stored
        // value can be read back as a typed list.
        Type type = new TypeToken<List<NfcCardBean>>() {
        }.getType();
        List<NfcCardBean> cardList = (List<NfcCardBean>) SpUtils.getShareData("key_nfc_card_list", type);
        if (cardList == null) {
            return true;
        } else {
            if (cardList.size() >= 8) {
                ToastTool.showNormalLong(this, getString(R.string.nfc_num_limit));
                return false;
            } else {
                return true;
            }
        }
    }
}
