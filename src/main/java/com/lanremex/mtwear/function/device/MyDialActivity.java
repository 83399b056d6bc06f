/*
 * Shows a preview of the dial currently set on the watch, above a horizontal list of the user's
 * own dials with a footer that opens MoreDialActivity. Tapping a list item stores its id and title
 * and loads its thumbnail into the preview, and the title's right button opens the detail screen
 * for that selection unless it is already on the watch. The first global layout of idImg triggers
 * initShow, which sizes the preview from idImg's measured size, and then getData. After that,
 * onResume calls getData again, which looks up the current dial by its stored title and requests
 * the first 8 owned dials.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.function.device.adapter.MyDialRecyclerAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Map;

public class MyDialActivity extends BaseActivity {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private MyDialRecyclerAdapter adapter;
    private  ImageView idImg;
    private QMUIRadiusImageView2 previewImg;
    private QMUIEmptyView emptyView;
    private View mMyDialToMall;
    private RequestOptions options;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first layout pass; from then on the layout listener does nothing and onResume
     * reloads the data.
     */
    private boolean isLoadView = false;

    /**
     * -1 means no list item has been selected, and the right title button then does nothing.
     */
    private long dialId = -1;
    private String dialTitle = "";
    /**
     * page and lastPage are only read in this class, so both stay 1 and each request asks for the
     * first page.
     */
    private int page = 1;
    private int lastPage = 1;
    private LinearLayout titleLl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dial;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.dial_mall_my_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setRightImage(R.mipmap.icon_my_dial_confirm);
        titleBar.setmRightImageCallback(v -> {
            if (dialId == -1) {
                return;
            }
            // The stored watch face codes are joined with spaces and lowercased, then checked for
            // the title as a substring: codes "A12" and "b7" give "a12 b7", so the title "B7"
            // matches and only a toast is shown.
            WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
            if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null) {
                StringBuilder sb = new StringBuilder();
                for (String string : watchFaceBean.getWatchFaceCodeArr()) {
                    sb.append(string).append(" ");
                }
                if (sb.toString().trim().toLowerCase().contains(dialTitle.toLowerCase())) {
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }

            showActivity(OwnerDialDetailActivity.class, String.valueOf(dialId));
        });

        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // Shape 2 uses a borderless round frame with a circular preview; otherwise resolution 9
        // uses its own frame and loading image.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_5);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        } else if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_9);
            previewImg.setImageResource(R.mipmap.default_dial_loading_9);
        }
        // 首次布局完成后再计算尺寸并加载数据
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;
            initShow();
            getData();
        });
        // Thumbnails are drawn with 45 px rounded corners on every Glide load in this screen.
        options = RequestOptions.bitmapTransform(new RoundedCorners(45));
        // Resolution 4 uses its own item layout.
        if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 4) {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial_4, new ArrayList<>());

        } else {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial, new ArrayList<>());
        }

        adapter.setOnClickListener(new MyDialRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, MyDialListBean.DataBean bean) {
                dialId = bean.getId();
                dialTitle = bean.getTitle();
                Glide.with(MyDialActivity.this).setDefaultRequestOptions(options).
                        load(bean.getThumb()).into(previewImg);
            }
        });
        View moreDialView = getLayoutInflater().inflate(R.layout.footer_my_dial_more_view, null);
        adapter.addFooterView(moreDialView);
        // The footer is inflated with no parent, so its container is given wrap-content sizes to
        // fit the horizontal list.
        adapter.getFooterLayout().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        moreDialView.setOnClickListener(v -> {
            showActivity(MoreDialActivity.class);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view stays in its loading state until the first successful list response hides
        // it.
        emptyView.show(true);
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.my_dial_title);
        titleBar = findViewById(R.id.tb_title);
        idImg = findViewById(R.id.my_dial_id_img);
        previewImg = findViewById(R.id.my_dial_preview_img);
        emptyView = findViewById(R.id.my_dial_empty_view);
        recyclerView = findViewById(R.id.my_dial_recycler);
        mMyDialToMall = findViewById(R.id.my_dial_to_mall);
        mMyDialToMall.setOnClickListener(this::onClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoadView) {
            getData();
        }
    }

    private void getData() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            String[] stringArr = watchFaceBean.getWatchFaceCodeArr();
            if (stringArr != null && stringArr.length > 0) {
                // The last stored code is taken as the title of the dial now on the watch.
                String dialTitle = stringArr[stringArr.length - 1];
                if (!TextUtils.isEmpty(dialTitle)) {
                    getDetail(dialTitle);
                }
            }
        }
        // The owned list is requested even when no watch face setting is stored.
        getOwnerList();
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }


    /**
     * The preview is a square two thirds of idImg's width, so a 300 px frame gives 200 x 200.
     */
    private void initShow() {
        int width = (int) (idImg.getWidth() / 1.5f);
        int height = width;
        if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f), (int) (idImg.getHeight() / 1.5f));
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);

            // idImg has not been laid out again yet, so getWidth still returns the old width: 300
            // px gives a preview 120 px wide and 204 px high.
            width = (int) (idImg.getWidth() / 2.5f);
            height = (int) (width * 1.7f);
        }

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(layoutParams1);
    }


    /**
     * Looks up a dial by title and resolution and shows its thumbnail; an empty thumb or a failed
     * request shows the default dial image.
     */
    private void getDetail(String title) {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("title", title);
        pubQueryMap.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(pubQueryMap), dialDetailBean -> {
            if (dialDetailBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(dialDetailBean.getThumb())) {
                Glide.with(MyDialActivity.this).setDefaultRequestOptions(options).
                        load(dialDetailBean.getThumb()).into(previewImg);
            } else {
                previewImg.setImageResource(R.mipmap.img_default_dial);
            }
        }, throwable -> previewImg.setImageResource(R.mipmap.img_default_dial));
    }


    private void getOwnerList() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        map.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("page", String.valueOf(page));
        // Requests 8 items, the same count the footer check below compares with.
        map.put("limit", "8");
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map), bean -> {
            emptyView.hide();
            adapter.getLoadMoreModule().loadMoreComplete();
            if (bean.getData() != null) {
                if (page == 1) {
                    adapter.updateData(bean.getData());
                } else {
                    adapter.addData(bean.getData());
                }
            }
            mHandler.postDelayed(() -> {
                // With page and lastPage both at 1 this branch always runs, so load-more ends and
                // the footer shows only when the response filled the limit of 8.
                if (page == lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    if (bean.getData() != null && bean.getData().size() >= 8) {
                        adapter.getFooterLayout().setVisibility(View.VISIBLE);
                    } else {
                        adapter.getFooterLayout().setVisibility(View.GONE);
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }

            }, 200);
        }, throwable -> {
            // Errors are shown only while the loading view is still up, that is, before any
            // request has succeeded; the retry button shows loading again and repeats the request.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    emptyView.show(true);
                    getOwnerList();
                });
            }
        });
    }


    private void onClick(View v) {
        if (v.getId() == R.id.my_dial_to_mall) {
            // Opens the online dial screen only when BleUtils.isDeviceIdle returns true; otherwise
            // the tap is ignored.
            if (BleUtils.isDeviceIdle()) {
                showActivity(OnlineDialActivity.class);
            }
        }
    }

}
