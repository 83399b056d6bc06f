/*
 * Shows the watch face now pushed to the device above a horizontal, paged list of the user's own
 * dials. onResume loads the list with getOwnerList and the pushed dial with getDialDetail.
 * getDialDetail looks up the last saved code through getDetail and then sizes the ID picture in
 * getWatchID. setPreviewSize sizes the preview from the same saved picture data once idImg has a
 * width. dialId and dialTitle are set both by that lookup and by item taps, and saveChange opens
 * the detail page for whichever dial was set last.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.device.MoreDialActivity;
import com.lanremex.mtwear.function.device.OnlineDialActivity;
import com.lanremex.mtwear.function.device.OwnerDialDetailActivity;
import com.lanremex.mtwear.function.home.fragment.adapter.MyDialRecyclerAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.CoverView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDialFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener {
    /**
     * Bound to the main looper, so the delayed load-more update in getOwnerList touches views on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private View rootLayout;
    private ImageView idImg;
    private ImageView previewImg;
    private QMUIEmptyView emptyView;
    private RecyclerView recyclerView;
    private CoverView coverView;

    private MyDialRecyclerAdapter adapter;
    private View more;
    private RequestOptions options;

    /**
     * Ensures the layout listener sizes the preview only once.
     */
    private boolean isLoadView = false;
    /**
     * -1 means no dial is known yet; saveChange returns without acting in that state.
     */
    private long dialId = -1;
    private String dialTitle = "";
    /**
     * Sent with each list request; page 1 replaces the adapter data and any other page appends.
     */
    private int page = 1;
    private int lastPage = 1;

    private boolean isInPage = false;

    private View mMyDialToMall;

    /**
     * Saved screen width: 1080 or more scales server dimensions by 3, anything smaller by 2.
     */
    private int resolutionWidth = 0;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        SkinChangeHelper.getInstance().registerListener(this);

        resolutionWidth = (int) SpUtils.getData("resolution", 0);

        // setPreviewSize divides idImg's width, which is 0 before layout, so this waits for a
        // global layout; later layouts return at once.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }

            isLoadView = true;

            setPreviewSize();
        });

        // Shared by item taps and getDetail, so every preview gets the same rounded corners.
        options = RequestOptions
                .bitmapTransform(new RoundedCorners(45));
        adapter = new MyDialRecyclerAdapter(R.layout.item_dial_mall_preview, new ArrayList<>());
        adapter.setOnClickListener(new MyDialRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, MyDialListBean.DataBean dialBean) {
                // A tap makes this dial the target of saveChange and shows its thumbnail.
                dialId = dialBean.getId();
                dialTitle = dialBean.getTitle();

                Glide.with(mActivity)
                        .setDefaultRequestOptions(options)
                        .load(dialBean.getThumb())
                        .into(previewImg);
            }
        });

        more = LayoutInflater.from(getActivity()).inflate(R.layout.foot_more_view, null);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActivity(MoreDialActivity.class);
            }
        });
        adapter.setFooterView(more);
        // The footer's visibility is set after each list load in getOwnerList.
        adapter.getFooterLayout().setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        emptyView.show(true);
    }

    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.my_dial_rl);
        idImg = view.findViewById(R.id.my_dial_id_img);
        previewImg = view.findViewById(R.id.my_dial_preview_img);
        emptyView = view.findViewById(R.id.my_dial_empty_view);
        recyclerView = view.findViewById(R.id.my_dial_recycler);
        coverView = view.findViewById(R.id.my_dial_preview_container_rl);
        mMyDialToMall = view.findViewById(R.id.my_dial_to_mall);
        mMyDialToMall.setOnClickListener(this::onClick);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFunction(DeviceFunEvent deviceFunEvent){
        // Device functions feed the query parameters, so both the list and the pushed dial are
        // fetched again.
        getOwnerList();
        getDialDetail();
    }

    private void getWatchID() {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);

        // Only a saved picture with a thumbnail resizes idImg; otherwise just the cover shape is
        // updated below.
        if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
            int w = 0, h = 0;

            // A 100 x 120 ID picture becomes 300 x 360 px at width 1080 or more and 200 x 240 px
            // below it, and the border radius scales by the same factor.
            if (resolutionWidth >= 1080) {
                w = (int) ((idPicBean.getExtraData().getIdPic().getWidth()) * 3f);
                h = (int) ((idPicBean.getExtraData().getIdPic().getHeight()) * 3f);

                coverView.setRadius(idPicBean.getExtraData().getBorderRadius().getSize() * 3);
            } else {
                w = (int) ((idPicBean.getExtraData().getIdPic().getWidth()) * 2f);
                h = (int) ((idPicBean.getExtraData().getIdPic().getHeight()) * 2f);

                coverView.setRadius(idPicBean.getExtraData().getBorderRadius().getSize() * 2);
            }

            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,h);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            idImg.setLayoutParams(params);

            Glide.with(idImg).setDefaultRequestOptions(
                    RequestOptions.placeholderOf(R.mipmap.watch_id_no_border)
                            .override(w, h))
                    .load(idPicBean.getThumb()).into(idImg);

            // The preview depends on the same saved picture data, so it is resized alongside.
            setPreviewSize();
        }

        boolean isCircle = false;

        // Shape 2 gives a circular cover and any other shape a non-circular one, whether or not a
        // picture was saved.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            isCircle = true;
        }

        coverView.setCircle(isCircle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOwnerDial(String msg) {
        if ("event_watch_face_update".equals(msg)) {
            // Handled only while the fragment is resumed and the list still shows its loading
            // state.
            if(isInPage && emptyView.isShowing()){
                getOwnerList();
                getDialDetail();
            }
        } else if ("event_custom_id_pic_update".equals(msg)) {
            getWatchID();
        }else if ("event_unbind_device".equals(msg)){
            previewImg.setImageResource(R.mipmap.watch_face_8190);
        }
    }

    public void saveChange() {
        if (dialId == -1) {
            return;
        }

        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // The saved codes are joined with spaces, lower-cased and searched for the lower-cased
        // title as a substring. For example, codes A1 and B2 give "a1 b2", so the title "b2"
        // matches and the toast replaces the detail page.
        if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null) {
            StringBuilder dialCode = new StringBuilder();

            String[] watchFaceCodes = watchFaceBean.getWatchFaceCodeArr();
            for (String code : watchFaceCodes) {
                dialCode.append(code).append(" ");
            }

            if (dialCode.toString().trim().toLowerCase().contains(dialTitle.toLowerCase())) {
                ToastTool.showNormalLong(mActivity, R.string.dial_already_pushed);
                return;
            }
        }

        showActivity(OwnerDialDetailActivity.class, String.valueOf(dialId));
    }

    @Override
    public void onResume() {
        super.onResume();

        isInPage = true;

        if (emptyView.isShowing()) {
            getOwnerList();
        }

        // Resetting to page 1 makes the next response replace the list rather than append to it.
        page = 1;
        getOwnerList();
        getDialDetail();
    }

    @Override
    public void onPause() {
        super.onPause();

        isInPage = false;
    }

    private void getDialDetail() {
        // 查询当前推送的代码
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            String[] watchFaceCodes = watchFaceBean.getWatchFaceCodeArr();
            if (watchFaceCodes != null && watchFaceCodes.length > 0) {
                // The last code in the saved array is taken as the one pushed; an empty array or
                // an empty last code skips the lookup.
                String lastCode = watchFaceCodes[watchFaceCodes.length - 1];
                if (!TextUtils.isEmpty(lastCode)) {
                    getDetail(lastCode);
                }
            }
        }

        // Runs even when no lookup happened, so the ID picture and cover shape are refreshed each
        // time.
        getWatchID();
    }

    private void setPreviewSize() {
        // Without saved picture data the preview is a square of idImg's width divided by 1.4: an
        // idImg 420 px wide gives 300 x 300.
        int stdWidth = (int) (idImg.getWidth() / 1.4f);
        int w = stdWidth, h = stdWidth;

        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);

        // Saved extra data uses the dial picture size, scaled by 3 or 2 as in getWatchID, and
        // ignores idImg's width.
        if (idPicBean != null && idPicBean.getExtraData() != null) {
            if (resolutionWidth >= 1080) {
                w = (int) ((idPicBean.getExtraData().getDialPic().getWidth()) * 3f) ;
                h = (int) ((idPicBean.getExtraData().getDialPic().getHeight()) * 3f);
            } else {
                w = (int) ((idPicBean.getExtraData().getDialPic().getWidth()) * 2f) ;
                h = (int) ((idPicBean.getExtraData().getDialPic().getHeight()) * 2f);
            }
        } else {
            // With a 300 px width the height becomes 300 * 386 / 320 = 361 under integer division.
            if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 14) {
                // 320 x 386 screen
                h = w * 386 / 320;
            }
        }

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(params);
    }

    private void getDetail(String dialCode) {
        Map<String, String> query = Constants.getPubQueryMap();
        // The dial is looked up by its code as title, with the same three-way platform rule as the
        // list query.
        query.put("title", dialCode);
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            query.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10){
            query.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else{
            query.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        query.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        query.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));

        // Signed last, so the sign covers every parameter put above.
        query.put("sign", SignUtils.getSign(query, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(query), bean -> {
            if (bean == null) {
                return;
            }

            // Storing the server id and title lets saveChange detect that this dial is already
            // pushed.
            dialId = bean.getId();
            dialTitle = bean.getTitle();

            if (!TextUtils.isEmpty(bean.getThumb())) {
                Glide.with(this)
                        .setDefaultRequestOptions(options)
                        .load(bean.getThumb()).into(previewImg);
            } else {
                previewImg.setImageResource(R.mipmap.img_default_dial);
            }
        }, throwable -> {
            // A failed request shows the same default image as a dial without a thumbnail.
            previewImg.setImageResource(R.mipmap.img_default_dial);
        });
    }

    private void getOwnerList() {
        Map<String, String> query = Constants.getPubQueryMap();
        query.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            query.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10){
            query.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else{
            query.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        query.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        query.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        query.put("page", String.valueOf(page));
        query.put("limit", "8");

        query.put("sign", SignUtils.getSign(query, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(query), bean -> {
            emptyView.hide();
            // Closes the pending load-more state before new items are applied.
            adapter.getLoadMoreModule().loadMoreComplete();

            // Null data leaves the adapter unchanged, but the delayed footer update still runs.
            if (bean.getData() != null) {
                if (page == 1) {
                    adapter.updateData(bean.getData());
                } else {
                    adapter.addData(bean.getData());
                }
            }

            // This runs 200 ms later on the main thread. When page equals lastPage, load-more
            // ends, and the "more" footer shows only when a full page of 8 came back, matching the
            // limit (null data counts as none).
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();

                    if (bean.getData() != null && bean.getData().size() >= 8) {
                        adapter.getFooterLayout().setVisibility(View.VISIBLE);
                    } else {
                        adapter.getFooterLayout().setVisibility(View.GONE);
                    }
                }else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);
        }, throwable -> {
            // The retry view appears only while the loading state is still up; once items are
            // shown, a failed request leaves them in place.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    emptyView.show(true);

                    getOwnerList();
                });
            }
        });
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_dial_to_mall:
                // The mall opens only when BleUtils reports the device idle; otherwise the click
                // does nothing.
                if (BleUtils.isDeviceIdle()) {
                    showActivity(OnlineDialActivity.class);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);

        super.onDestroy();
    }

    @Override
    public void onSkinChange() {
        // Only the root views are reskinned; the list rows are not redrawn here.
        SkinManager.getInstance().changeSkin(rootLayout);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_dial;
    }
}
