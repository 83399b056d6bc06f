/*
 * Shows a paged three-column grid of member dials for the bound device, 18 per request, with
 * pull-to-refresh and load-more. Each request is built from the saved dial size, device feature
 * bytes, platform, code format, resolution, shape and client codes, then signed. The page and
 * lastPage fields drive paging: refresh resets to page 1 and replaces the list, load-more moves
 * forward and appends, and a failure steps back. The empty view marks "nothing loaded yet";
 * onResume and the product-id event fetch only while it is showing.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.function.device.DialDetailActivity;
import com.lanremex.mtwear.function.device.adapter.OnlineDialRecyclerAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.LoadMoreView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员表盘
 */
public class VipDialFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener {

    private RecyclerView recyclerView;
    private OnlineDialRecyclerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private QMUIEmptyView emptyView;
    /**
     * Bound to the main looper so the delayed footer update in getDialList runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * page is the last page requested, stepped back when a later page fails. lastPage is replaced from each response, and load-more
     * moves on only while page < lastPage.
     */
    private int page = 1;
    /**
     * Starting at 1 means load-more does nothing until the first response reports the real last
     * page.
     */
    private int lastPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip_dial;
    }

    @Override
    protected void init() {
        // Registers for receiveEvent and is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        //注册换色监听
        SkinChangeHelper.getInstance().registerListener(this);
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting to page 1 makes the success path replace the list instead of appending.
            page = 1;
            getDialList();
        });
        adapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall, false, new ArrayList<>());
        adapter.setOnItemClickListener((view, bean) -> {
            Intent intent = new Intent(mActivity, DialDetailActivity.class);
            // The dial id is sent as a string, together with a flag marking it as a custom dial.
            intent.putExtra("value", String.valueOf(bean.getId()));
            intent.putExtra("isCustomDial", true);
            startActivity(intent);
        });
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // Load-more is not triggered while the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // With page 2 and lastPage 3, this requests page 3. At page 3 nothing is requested,
            // and the success path has already marked the end.
            if (page < lastPage) {
                page++;
                getDialList();
            }
        });
        //只有分割线
        recyclerView.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), false, false, true, true));
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.vip_dial_recycler);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.vip_dial_refresh_view);
        emptyView = (QMUIEmptyView) view.findViewById(R.id.vip_dial_empty_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        //未绑定设备的时候,客户编码为空
        if (emptyView.isShowing() && !TextUtils.isEmpty(AppConfig.getInstance().getClientNameCode())) {
            // Fetches only while nothing has loaded and a client code exists.
            getDialList();
        }
    }


    /**
     * 获取表盘列表
     */
    private void getDialList() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // Without saved watch face settings, the request falls back to a 51200-byte dial size.
        long binSize = watchFaceBean == null ? 51200L : watchFaceBean.getDefaultDialSize();
        //网络请求
        Map<String, String> body = Constants.getPubQueryMap();
        body.put("custom_code", AppConfig.getInstance().getClientNameCode());
        //需要传入product_code
        body.put("product_code", AppConfig.getInstance().getClientProductCode());
        body.put("binsize", String.valueOf(binSize));
        body.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        body.put("limit", "18");
        body.put("page", String.valueOf(page));
        int codeFormat = AppConfig.getInstance().getDeviceFun().getCodeFormat();
        // Platform 9 sends format_id "7", platform 10 sends its code format, and any other
        // platform sends the platform number instead of a format_id.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            body.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            body.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            body.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        // A code format of 8 or more overrides the choice above. For example, platform 9 with code
        // format 8 sends format_id "8", not "7".
        if (codeFormat >= 8) {
            body.put("format_id", String.valueOf(codeFormat));
        }
        body.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        body.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        // Signed over every parameter above, so any new parameter must be added before this line.
        String sign = SignUtils.getSign(body, true);
        body.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getCustomDialList(body), bean -> {
            emptyView.hide();
            adapter.getLoadMoreModule().loadMoreComplete();
            // lastPage is taken from every response, so a refresh can shrink or grow the page
            // range.
            lastPage = bean.getLast_page();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // After 200 ms, the footer is marked ended when the last page is reached. Otherwise it
            // is put back into its loading state.
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200L);
            // Page 1 comes from a first load, refresh or retry, so it replaces the list. Later
            // pages are appended.
            if (page == 1) {
                adapter.updateData(bean.getData());
            } else {
                adapter.addData(bean.getData());
            }
        }, throwable -> {
            // With nothing loaded, the error becomes a retry prompt that restarts from page 1.
            // With data already shown, a toast is used instead.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    emptyView.show(true);
                    page = 1;
                    getDialList();
                });
            } else {
                // The error is treated as an ApiException. Code "1002" shows the generic network
                // message, and other codes show the exception's own message.
                ApiException e = (ApiException) throwable;
                if (e.getCode().equals("1002")) {
                    ToastTool.showNormalLong(mActivity, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(mActivity, e.getDisplayMessage());
                }
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A failed later page steps back, so the next load-more asks for it again.
            if (page > 1) {
                page--;
            }
            // Marks the footer as failed so load-more can be attempted again.
            adapter.getLoadMoreModule().loadMoreFail();
        });
    }

    /**
     * 接收eventBus传递过来的值
     *
     * @param event 事件名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String event) {
        // A product id update reloads only when the list has not loaded yet.
        if ("event_product_id_update".equals(event) && emptyView.isShowing()) {
            getDialList();
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors both registrations made in init.
        EventBus.getDefault().unregister(this);
        //注销换色监听
        SkinChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    /**
     * Registered as a skin listener, but nothing is restyled here when the skin changes.
     */
    @Override
    public void onSkinChange() {

    }
}
