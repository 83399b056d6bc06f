/*
 * Lists the NFC card types a user can add, using a RecyclerView with custom spacing. Tapping an
 * entry starts NFCCardOperationActivity with the chosen NfcCardType as an extra and closes this
 * screen. The list holds one entry, type 1, built from string and icon resources.
 */
package com.lanremex.mtwear.function.nfc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.nfc.adapter.NFCCardTypeAdapter;
import com.lanremex.mtwear.function.nfc.bean.NfcCardType;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class NFCCardTypeListActivity extends BaseActivity {
    private TitleBar titleBar;//标题栏
    private RecyclerView recyclerView;
    private List<NfcCardType> cardTypes;
    private NFCCardTypeAdapter typeAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc_card_list;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.recyclerView);
        // Spacing: 16dp on each side, 16dp above the first item and 60dp below the last; between
        // items each side adds half of 16dp, so neighbours end up 16dp apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The adapter is set later in bindView, but it is in place before any layout calls
                // this.
                int count = parent.getAdapter().getItemCount();
                int left = QMUIDisplayHelper.dpToPx(16);
                int right = QMUIDisplayHelper.dpToPx(16);
                int top;
                int bottom;
                if (position == 0) {
                    top = QMUIDisplayHelper.dpToPx(16);
                } else {
                    // Halving is done in pixels, for example 48px at 3x density gives 24px.
                    top = left / 2;
                }
                if (position == (count - 1)) {
                    bottom = QMUIDisplayHelper.dpToPx(60);
                } else {
                    bottom = right / 2;
                }
                outRect.left = left; //指定间距
                outRect.right = right;
                outRect.top = top;
                outRect.bottom = bottom;

            }
        });
        typeAdapter = new NFCCardTypeAdapter();
        recyclerView.setAdapter(typeAdapter);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.v2_nfc_card_text, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.white);
        view.setBackgroundResource(R.color.white);
        initData();
        typeAdapter.setOnItemClickListener((adapter, view, position) ->{
            NfcCardType cardType = (NfcCardType)adapter.getItem(position);
            Intent intent = new Intent(NFCCardTypeListActivity.this,NFCCardOperationActivity.class);
            intent.putExtra(NFCCardOperationActivity.NFC_READ_DATA_KEY,cardType);
            startActivity(intent);
            // Finishing means back from the operation screen does not return to this list.
            finish();
        });
    }

    private void initData(){
        cardTypes = new ArrayList<>();
        // Type 1 is the value the operation screen routes to its SIM-card path, and its timeout
        // shows the read failure.
        cardTypes.add(new NfcCardType(1,getString(R.string.nfc_card_type1_text),getString(R.string.nfc_card_type1_des_text),R.mipmap.nfc_access_card_icon));
        typeAdapter.setList(cardTypes);
    }
}
