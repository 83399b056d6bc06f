/*
 * Lets the user pick one of twelve NFC card covers, six in a simple group and six in a creative
 * group, and hands the choice back to the caller. Each tile's click goes to onClick, which maps
 * the tile id to an index from 0 to 11, redraws the check marks and stores the index as the
 * activity result under selectedIndex. The starting choice comes from the launching intent's value
 * extra. bindView must run before init, because init collects the check-mark views that bindView
 * finds into selectedList.
 */
package com.lanremex.mtwear.function.device.nfc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择NFC卡片封面
 */
public class SelectCoverActivity extends BaseActivity {

    private TitleBar titleBar;

    private View mSelectCoverSimple1Rl;
    private View mSelectCoverSimple2Rl;
    private View mSelectCoverSimple3Rl;
    private View mSelectCoverSimple4Rl;
    private View mSelectCoverSimple5Rl;
    private View mSelectCoverSimple6Rl;

    private View mSelectCoverCreative1Rl;
    private View mSelectCoverCreative2Rl;
    private View mSelectCoverCreative3Rl;
    private View mSelectCoverCreative4Rl;
    private View mSelectCoverCreative5Rl;
    private View mSelectCoverCreative6Rl;

    private ImageView simple1SelectedImg;
    private ImageView simple2SelectedImg;
    private ImageView simple3SelectedImg;
    private ImageView simple4SelectedImg;
    private ImageView simple5SelectedImg;
    private ImageView simple6SelectedImg;

    private ImageView creative1SelectedImg;
    private ImageView creative2SelectedImg;
    private ImageView creative3SelectedImg;
    private ImageView creative4SelectedImg;
    private ImageView creative5SelectedImg;
    private ImageView creative6SelectedImg;

    /**
     * Position in selectedList of the chosen cover: 0 to 5 are the simple tiles and 6 to 11 the
     * creative tiles. The index is only reported back after a click, so leaving without a click
     * sets no result.
     */
    private int selectedIndex = 0;

    /**
     * Holds the check marks in index order. This order has to match the indices assigned in
     * onClick, or a click would mark the wrong tile.
     */
    private List<ImageView> selectedList;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_cover;
    }

    @Override
    protected void init() {
        titleBar.setTitle("NFC", ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        // The list is built here, after bindView has filled the fields. Filling it before then
        // would store nulls, and setSelected would fail on them.
        selectedList = new ArrayList<>();
        selectedList.add(simple1SelectedImg);
        selectedList.add(simple2SelectedImg);
        selectedList.add(simple3SelectedImg);
        selectedList.add(simple4SelectedImg);
        selectedList.add(simple5SelectedImg);
        selectedList.add(simple6SelectedImg);
        selectedList.add(creative1SelectedImg);
        selectedList.add(creative2SelectedImg);
        selectedList.add(creative3SelectedImg);
        selectedList.add(creative4SelectedImg);
        selectedList.add(creative5SelectedImg);
        selectedList.add(creative6SelectedImg);

        // The caller passes the current cover as value, and with no extra the first simple cover
        // is preselected. The value must lie between 0 and 11, or the get in setSelected throws
        // IndexOutOfBoundsException.
        selectedIndex = getIntent().getIntExtra("value", 0);
        // Only the initial mark is drawn here; no result is set until the user clicks a tile.
        setSelected();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);

        simple1SelectedImg = findViewById(R.id.select_cover_simple1_selected_img);
        simple2SelectedImg = findViewById(R.id.select_cover_simple2_selected_img);
        simple3SelectedImg = findViewById(R.id.select_cover_simple3_selected_img);
        simple4SelectedImg = findViewById(R.id.select_cover_simple4_selected_img);
        simple5SelectedImg = findViewById(R.id.select_cover_simple5_selected_img);
        simple6SelectedImg = findViewById(R.id.select_cover_simple6_selected_img);

        creative1SelectedImg = findViewById(R.id.select_cover_creative1_selected_img);
        creative2SelectedImg = findViewById(R.id.select_cover_creative2_selected_img);
        creative3SelectedImg = findViewById(R.id.select_cover_creative3_selected_img);
        creative4SelectedImg = findViewById(R.id.select_cover_creative4_selected_img);
        creative5SelectedImg = findViewById(R.id.select_cover_creative5_selected_img);
        creative6SelectedImg = findViewById(R.id.select_cover_creative6_selected_img);

        mSelectCoverSimple1Rl = findViewById(R.id.select_cover_simple1_rl);
        mSelectCoverSimple2Rl = findViewById(R.id.select_cover_simple2_rl);
        mSelectCoverSimple3Rl = findViewById(R.id.select_cover_simple3_rl);
        mSelectCoverSimple4Rl = findViewById(R.id.select_cover_simple4_rl);
        mSelectCoverSimple5Rl = findViewById(R.id.select_cover_simple5_rl);
        mSelectCoverSimple6Rl = findViewById(R.id.select_cover_simple6_rl);

        mSelectCoverCreative1Rl = findViewById(R.id.select_cover_creative1_rl);
        mSelectCoverCreative2Rl = findViewById(R.id.select_cover_creative2_rl);
        mSelectCoverCreative3Rl = findViewById(R.id.select_cover_creative3_rl);
        mSelectCoverCreative4Rl = findViewById(R.id.select_cover_creative4_rl);
        mSelectCoverCreative5Rl = findViewById(R.id.select_cover_creative5_rl);
        mSelectCoverCreative6Rl = findViewById(R.id.select_cover_creative6_rl);

        // All twelve tiles share one handler, which tells them apart by view id.
        mSelectCoverSimple1Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverSimple2Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverSimple3Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverSimple4Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverSimple5Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverSimple6Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverCreative1Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverCreative2Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverCreative3Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverCreative4Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverCreative5Rl.setOnClickListener(view -> {
            onClick(view);
        });
        mSelectCoverCreative6Rl.setOnClickListener(view -> {
            onClick(view);
        });
    }

    /**
     * Hides every mark and then shows the one at selectedIndex, so exactly one is visible
     * afterwards. INVISIBLE rather than GONE keeps each mark's space, so the tiles do not shift.
     */
    private void setSelected() {
        for (ImageView imageView : selectedList) {
            imageView.setVisibility(View.INVISIBLE);
        }
        selectedList.get(selectedIndex).setVisibility(View.VISIBLE);
    }

    /**
     * For example, tapping select_cover_creative2_rl sets the index to 7, which shows
     * creative2SelectedImg, the eighth list entry, and reports 7. An unmatched id keeps the
     * previous index, which is then redrawn and reported again.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_cover_simple1_rl:
                selectedIndex = 0;
                break;
            case R.id.select_cover_simple2_rl:
                selectedIndex = 1;
                break;
            case R.id.select_cover_simple3_rl:
                selectedIndex = 2;
                break;
            case R.id.select_cover_simple4_rl:
                selectedIndex = 3;
                break;
            case R.id.select_cover_simple5_rl:
                selectedIndex = 4;
                break;
            case R.id.select_cover_simple6_rl:
                selectedIndex = 5;
                break;
            case R.id.select_cover_creative1_rl:
                selectedIndex = 6;
                break;
            case R.id.select_cover_creative2_rl:
                selectedIndex = 7;
                break;
            case R.id.select_cover_creative3_rl:
                selectedIndex = 8;
                break;
            case R.id.select_cover_creative4_rl:
                selectedIndex = 9;
                break;
            case R.id.select_cover_creative5_rl:
                selectedIndex = 10;
                break;
            case R.id.select_cover_creative6_rl:
                selectedIndex = 11;
                break;
        }
        // The screen stays open after a click, so each later click overwrites the result and the
        // caller receives the last choice.
        setSelected();
        setResult();
    }

    /**
     * This no-argument overload wraps Activity.setResult, packing the index into a new intent and
     * returning it with RESULT_OK.
     */
    private void setResult() {
        Intent intent = new Intent();
        // The caller reads the index from the selectedIndex extra, while the incoming extra is
        // named value, so the two keys differ.
        intent.putExtra("selectedIndex", selectedIndex);
        setResult(RESULT_OK, intent);
    }
}
