/*
 * Shows the saved NFC cards in a vertical list and keeps that list in step with shared
 * preferences. Cards are read under key_nfc_card_list when the screen opens and again whenever a
 * child screen returns. The add button opens InputNfcActivity with request 1000, and tapping a
 * card opens EditNfcCardActivity with request 1001 and the card's position. With no cards stored,
 * the screen goes straight to the add flow, and if that flow returns with still no cards, the
 * activity closes.
 */
package com.lanremex.mtwear.function.device.nfc.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.bean.NfcCardBean;
import com.lanremex.mtwear.function.device.nfc.adapter.NfcCardAdapter;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NfcActivity extends BaseActivity {

    private TitleBar titleBar;

    private RecyclerView cardRecycler;

    private NfcCardAdapter nfcCardAdapter;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc;
    }

    @Override
    protected void init() {
        titleBar.setTitle("NFC", ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightImage(skinType == 0 ? R.mipmap.icon_add_white : R.mipmap.icon_add);
        // This uses the same request code as the automatic launch in init, so both paths share one
        // branch in onActivityResult.
        titleBar.setmRightImageCallback(view -> {
            showActivityForResult(InputNfcActivity.class, 1000);
        });
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        nfcCardAdapter = new NfcCardAdapter(R.layout.item_edit_nfc_card);
        nfcCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            showActivityForResult(EditNfcCardActivity.class, 1001, position);
        });
        cardRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds 16 dp of spacing between rows, converted to pixels for this display.
        cardRecycler.addItemDecoration(new SimpleSpacesItemDecoration(QMUIDisplayHelper.dpToPx(16), 0, true, false, false, false));
        cardRecycler.setAdapter(nfcCardAdapter);

        Type type = new TypeToken<List<NfcCardBean>>() {
        }.getType();
        List<NfcCardBean> cardList = (List<NfcCardBean>) SpUtils.getShareData("key_nfc_card_list", type);
        // A missing or empty list skips showing an empty page and opens the add screen at once.
        // Its return lands in the 1000 branch.
        if (cardList == null || cardList.size() == 0) {
            showActivityForResult(InputNfcActivity.class, 1000);
        } else {
            nfcCardAdapter.addData(cardList);
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);

        cardRecycler = findViewById(R.id.nfc_recycler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.w("requestCode == " + requestCode);
        if (requestCode == 1000) {
            Type type = new TypeToken<List<NfcCardBean>>() {
            }.getType();
            List<NfcCardBean> cardList = (List<NfcCardBean>) SpUtils.getShareData("key_nfc_card_list", type);
            // There are still no cards after the add screen, for example because the user backed
            // out, so this screen closes instead of showing an empty list.
            if (cardList == null || cardList.size() == 0) {
                finish();
                return;
            }
            // Clearing the adapter's own list before addData replaces the rows instead of
            // appending duplicates.
            nfcCardAdapter.getData().clear();
            nfcCardAdapter.addData(cardList);
            nfcCardAdapter.notifyDataSetChanged();
        } else if (requestCode == 1001) {
            Type type = new TypeToken<List<NfcCardBean>>() {
            }.getType();
            List<NfcCardBean> cardList = (List<NfcCardBean>) SpUtils.getShareData("key_nfc_card_list", type);
            // A null read is treated as an empty list, so the refresh below still runs.
            if (cardList == null) {
                cardList = new ArrayList<>();
            }

            // The edit screen may have removed the last card. In that case the add screen opens,
            // and the rows are still cleared below so the removed card disappears.
            if (cardList.size() == 0) {
                showActivityForResult(InputNfcActivity.class, 1000);
            }

            nfcCardAdapter.getData().clear();
            nfcCardAdapter.addData(cardList);
            nfcCardAdapter.notifyDataSetChanged();
        }
    }
}
