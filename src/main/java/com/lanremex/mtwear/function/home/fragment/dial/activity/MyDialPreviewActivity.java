/*
 * Shows a large preview of one of the user's dials inside a watch-frame image, with a horizontal
 * strip of thumbnails below for switching between them. init parses the list passed as JSON in the
 * "value" extra and closes the screen when that list is null or empty. setShow then fills the
 * title, the large image and the strip, starting at the "selectPosition" extra. A one-time layout
 * listener sizes the preview to the frame once the frame has a width. A strip click swaps the
 * large image and title using titleList, which init builds in the same order as the list.
 */
package com.lanremex.mtwear.function.home.fragment.dial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.function.home.fragment.dial.adapter.MyPreviewAdapter;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的表盘预览界面
 */
public class MyDialPreviewActivity extends BaseActivity {

    private QMUIRadiusImageView2 previewImg;
    private RecyclerView previewRecycler;
    private ImageView arrowImg, idImg;
    private TextView titleTv;
    private View mDialPreviewBackImg;
    private MyPreviewAdapter previewAdapter;
    private List<MyDialListBean.DataBean> previewBeanList;
    private int selectPosition;//默认选中第几个
    /**
     * Guards the global layout listener, which fires on every layout pass, so the sizing and frame
     * switch run once.
     */
    private boolean isLoadView = false;
    /**
     * Titles aligned by index with previewBeanList and the strip's data, so a clicked position
     * maps straight to its title.
     */
    private List<String> titleList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_preview;
    }

    @Override
    protected void bindView() {
        titleTv = findViewById(R.id.dial_preview_title_tv);
        idImg = findViewById(R.id.dial_preview_id_img);
        previewImg = findViewById(R.id.dial_preview_img);
        previewRecycler = findViewById(R.id.dial_preview_recycler);
        arrowImg = findViewById(R.id.dial_preview_select_arrow_img);
        mDialPreviewBackImg = findViewById(R.id.dial_preview_back_img);
        mDialPreviewBackImg.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void init() {
        String v = getIntent().getStringExtra("value");
        previewBeanList = JsonUtils.fromJson(v, new TypeToken<List<MyDialListBean.DataBean>>() {
        }.getType());
        // setShow reads the element at selectPosition, so the screen must close before that call
        // when the list is null or empty.
        if (previewBeanList == null || previewBeanList.size() == 0) {
            finish();
            return;
        }
        arrowImg.setVisibility(View.GONE);
        // Defaults to the first dial; it must be a valid index into the list, because setShow uses
        // it directly.
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        previewAdapter = new MyPreviewAdapter(R.layout.item_dial_mall_preview);
        // The position indexes both the adapter data and titleList; they agree because setShow
        // copies previewBeanList into the adapter in order.
        previewAdapter.setOnItemClickListener((adapter, view, position) -> {
            Glide.with(this).load(previewAdapter.getData().get(position).getThumb()).into(previewImg);
            titleTv.setText(titleList.get(position));
        });
        previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewRecycler.setAdapter(previewAdapter);
        setShow();
        // Runs after layout, when the frame image has a real width to size the preview from.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!isLoadView) {
                isLoadView = true;//保证布局只处理一次
                if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 1) {
                    //圆表
                    idImg.setImageResource(R.mipmap.watch_id_no_border_5);
                    previewImg.setCircle(true);
                }
                previewImg.postInvalidate();
                // The preview is a square two thirds of the frame's width: a 300 px frame gives
                // 300 / 1.5 = 200 px, and the int cast drops fractions, so 301 px also gives 200.
                int dialDefaultType = (int) (idImg.getWidth() / 1.5f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dialDefaultType, dialDefaultType);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewImg.setLayoutParams(layoutParams);
            }
        });

        titleList = new ArrayList<>();
        for (MyDialListBean.DataBean b : previewBeanList) {
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                titleList.add(b.getAlias());
            } else {
                titleList.add(b.getAlias_en());
            }
        }
    }

    private void onClick(View v) {
        if (v.getId() == R.id.dial_preview_back_img) {
            finish();
        }
    }

    /**
     * Puts the default frame image and a 10 dp rounded preview in place, loads the selected
     * thumbnail and fills the strip with every dial; it runs before the layout listener, which may
     * then switch the frame and the preview shape.
     */
    private void setShow() {
        MyDialListBean.DataBean currentBean = previewBeanList.get(selectPosition);
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            titleTv.setText(currentBean.getAlias());
        } else {
            titleTv.setText(currentBean.getAlias_en());
        }
        idImg.setImageResource(R.mipmap.watch_id_no_border);
        previewImg.setCircle(false);
        previewImg.setCornerRadius(QMUIDisplayHelper.dp2px(this, 10));
        previewImg.postInvalidate();
        if (previewBeanList == null || previewBeanList.size() == 0) {
            previewImg.setImageResource(0);
            previewAdapter.getData().clear();
            previewAdapter.notifyDataSetChanged();
            return;
        }
        Glide.with(this).load(previewBeanList.get(selectPosition).getThumb()).into(previewImg);


        previewAdapter.getData().clear();
        previewAdapter.getData().addAll(previewBeanList);
        previewAdapter.notifyDataSetChanged();
    }
}
