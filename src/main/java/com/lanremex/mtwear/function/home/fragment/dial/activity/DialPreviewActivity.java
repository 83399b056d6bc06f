/*
 * Shows a full-screen preview of watch faces passed in as JSON, grouped into categories that the
 * user switches through a popup list. init parses the list from the intent, finishes at once if it
 * is missing or empty, and wires the thumbnail strip and the popup listener. The first render
 * waits for a global layout pass so the preview image can be sized from the measured frame.
 * setShow redraws the title, frame, preview image and thumbnail strip for the current index and
 * selectPosition, and runs again whenever a category is picked.
 */
package com.lanremex.mtwear.function.home.fragment.dial.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.function.home.fragment.dial.adapter.PreviewAdapter;
import com.lanremex.mtwear.function.home.fragment.dial.adapter.PreviewTitleSelectAdapter;
import com.lanremex.mtwear.network.bean.DialPreviewBean;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘预览
 */
public class DialPreviewActivity extends BaseActivity {

    private View mDialPreviewSelectLl;
    private View mDialPreviewBackImg;
    private TextView titleTv;
    private ImageView idImg;
    private QMUIRadiusImageView2 previewImg;
    private RecyclerView previewRecycler;


    /**
     * Categories parsed from the "value" intent extra; index selects the current category and
     * selectPosition the dial shown inside it.
     */
    private List<DialPreviewBean> previewBeanList;
    private PreviewAdapter previewAdapter;
    private int index;
    private int selectPosition;
    private List<String> titleList;
    private AdapterView.OnItemClickListener titleItemClickListener;
    private PreviewTitleSelectAdapter titleSelectAdapter;
    private QMUIPopup qmuiPopup;
    @Override
    protected void init() {
        // Uses views found in bindView, so bindView must already have run.
        previewBeanList = JsonUtils.fromJson(getIntent().getStringExtra("value"),  new TypeToken<List<DialPreviewBean>>() {}.getType());
        if (previewBeanList == null || previewBeanList.size() == 0){
            finish();
            // Returning here skips all listener setup, so nothing else in init runs for an empty
            // list.
            return;
        }
        index = getIntent().getIntExtra("index",0);
        selectPosition = getIntent().getIntExtra("selectPosition",0);
        previewAdapter = new PreviewAdapter(R.layout.item_dial_mall_preview);
        previewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a thumbnail only swaps the large preview image; index and selectPosition
            // stay as they were.
            Glide.with(this).load(((DialPreviewBean.DialBean) adapter.getData().get(position)).getThumb()).into(previewImg);
        });
        previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        previewRecycler.setAdapter(previewAdapter);
        // The frame's size is only known after layout, so sizing and the first setShow happen
        // here. isLoadView makes the body run once, even though the listener stays attached and
        // fires on later layout passes.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) return;
            isLoadView = true;
            // Example: a frame 390 px wide gives width 300. An rName of "240x280" is upper-cased
            // and split into 240 and 280, so height = 280 * 300 / 240 = 350. Multiplying before
            // dividing keeps integer precision.
            int width = (int) (idImg.getWidth() / 1.3F);
            String[] sizeRatio = previewBeanList.get(index).getrName().toUpperCase().split("X");
            int height = Integer.parseInt(sizeRatio[1]) * width / Integer.parseInt(sizeRatio[0]);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(layoutParams);
            setShow();
        });
        titleList = new ArrayList<>();
        for (DialPreviewBean bean : previewBeanList) {
            // Titles use the Chinese name when the system language contains "zh", and the English
            // name otherwise; setShow uses the same rule.
            titleList.add(PhoneDeviceUtil.getSystemLanguage().contains("zh") ? bean.getName(): bean.getNameEn());
        }
        titleSelectAdapter = new PreviewTitleSelectAdapter(this, index,titleList);
        titleItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a category moves the highlight, switches index, resets to the first dial
                // in that category and redraws.
                titleSelectAdapter.setSelectIndex(i);
                index = i;
                selectPosition = 0;
                setShow();
                if (qmuiPopup != null) {
                    qmuiPopup.dismiss();
                }
            }
        };
    }

    /**
     * Set by the first layout callback so sizing runs only once.
     */
    private boolean isLoadView = false;

    @Override
    protected void bindView() {
        titleTv = findViewById(R.id.dial_preview_title_tv);
        idImg = findViewById(R.id.dial_preview_id_img);
        previewImg = findViewById(R.id.dial_preview_img);
        previewRecycler = findViewById(R.id.dial_preview_recycler);
        mDialPreviewSelectLl = findViewById(R.id.dial_preview_select_ll);
        mDialPreviewBackImg = findViewById(R.id.dial_preview_back_img);
        mDialPreviewSelectLl.setOnClickListener(v -> onClick(v));
        mDialPreviewBackImg.setOnClickListener(v -> onClick(v));
    }


    private void setShow(){
        DialPreviewBean previewBean = previewBeanList.get(index);
        titleTv.setText(PhoneDeviceUtil.getSystemLanguage().contains("zh") ? previewBean.getName(): previewBean.getNameEn());
        // Rid values 1, 5 and 8 get the round frame and a circular mask; any other value gets the
        // square frame with 10 dp rounded corners.
        if (previewBean.getRid() == 1 || previewBean.getRid() == 5 || previewBean.getRid() == 8){
            idImg.setImageResource(R.mipmap.watch_id_no_border_5);
            previewImg.setCircle(true);
        }else {
            idImg.setImageResource(R.mipmap.watch_id_no_border);
            previewImg.setCircle(false);
            previewImg.setCornerRadius(QMUIDisplayHelper.dp2px(this, 10));
        }
        previewImg.postInvalidate();
        // A category with no dials clears the preview image and empties the thumbnail strip.
        if (previewBean.getDialList() == null || previewBean.getDialList().size() == 0){
            previewImg.setImageResource(0);
            previewAdapter.getData().clear();
            previewAdapter.notifyDataSetChanged();
            return;
        }
        Glide.with(this).load(previewBeanList.get(index).getDialList().get(selectPosition).getThumb()).into(previewImg);
        previewAdapter.getData().clear();
        previewAdapter.getData().addAll(previewBean.getDialList());
        previewAdapter.notifyDataSetChanged();
    }

    private void onClick(View v) {
        if (v.getId() == R.id.dial_preview_select_ll){
            // The popup is built on the first tap and reused afterwards; it uses the adapter and
            // listener created in init.
            if (qmuiPopup == null) {
                qmuiPopup = QMUIPopups.listPopup(this,
                        QMUIDisplayHelper.dp2px(this, 160),
                        QMUIDisplayHelper.dp2px(this, 300),
                        titleSelectAdapter,
                        titleItemClickListener)
                        .dimAmount(0.6f)
                        .arrow(false)
                        .animStyle(3)
                        .preferredDirection(0)
                        .shadow(true)
                        .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
                        .offsetX(QMUIDisplayHelper.dp2px(this, 80))
                        .onDismiss(() -> {});
            }
            // The popup is anchored to the title text.
            qmuiPopup.show(titleTv);
            return;
        }
        if (v.getId() == R.id.dial_preview_back_img){
            finish();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_preview;
    }
}
