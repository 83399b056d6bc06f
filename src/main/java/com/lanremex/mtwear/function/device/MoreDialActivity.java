/*
 * Shows the user's own dials in a two-column grid with pull-to-refresh, paged load-more and an
 * edit mode in which tapping a dial asks to delete it. init wires the title button, refresh
 * listener and adapter, and onResume starts from page 1 each time the screen shows. getOwnerList
 * builds a signed query from the device settings, then replaces the list for page 1 or appends for
 * later pages. getDeleteOwner removes one dial and reloads from page 1. The fields page, lastPage,
 * isEdit and lastRefreshTime are shared by these callbacks, which all run on the main thread.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.function.device.adapter.MoreDialRecyclerAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.LoadMoreView;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MoreDialActivity extends BaseActivity {

    private TitleBar titleBar;
    private LinearLayout titleLl;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MoreDialRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Bound to the main looper so the delayed refresh and load-more updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Toggled by the title's right button and read by the item click listener to choose between
     * delete and open.
     */
    private boolean isEdit = false;
    /**
     * Page sent with the next request: reset to 1 on resume, refresh and delete, raised by
     * load-more, and lowered again if a request fails.
     */
    private int page = 1;
    /**
     * Taken from the server's last_page; load-more only requests while page is below it.
     */
    private int lastPage = 1;
    /**
     * Time of the last accepted pull-to-refresh, used to throttle refreshes; the failure handler
     * resets it to 0 so the next pull is always accepted.
     */
    private long lastRefreshTime = 0L;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more_dial;
    }


    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType 0 selects the dark card theme and any other value the light one; init uses the
        // same value to pick white or black title text.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.dial_mall_my_dial, skinType == 0 ? Color.WHITE : Color.BLACK);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.text_edit, skinType == 0 ? Color.WHITE : Color.BLACK);
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        // Each tap flips isEdit, the adapter's open state and the button label between edit and
        // complete.
        titleBar.setRightBtnCallback(v -> {
            if (!isEdit) {
                isEdit = true;
                adapter.setOpen(true);
                titleBar.setRightBtnText(R.string.text_complete, skinType == 0 ? Color.WHITE : Color.BLACK);
            } else {
                isEdit = false;
                adapter.setOpen(false);
                titleBar.setRightBtnText(R.string.text_edit, skinType == 0 ? Color.WHITE : Color.BLACK);
            }

        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refreshes are accepted at most once per 3000 ms; a pull 1500 ms after the last one
            // sends no request and only hides the spinner 2000 ms later.
            if (System.currentTimeMillis() - lastRefreshTime > 3000) {
                lastRefreshTime = System.currentTimeMillis();
                page = 1;
                getOwnerList();
            } else {
                // 刷新过于频繁时，延时收起刷新动画
                mHandler.postDelayed(() -> {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        adapter = new MoreDialRecyclerAdapter(R.layout.item_dial_see_more, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // This replaces the linear manager set just above, so the grid of two columns is what
        // takes effect.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // Load-more is not triggered automatically when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            // With page 2 and lastPage 3 this requests page 3; once page reaches lastPage the
            // listener does nothing.
            if (page < lastPage) {
                page++;
                getOwnerList();
            }
        });
        adapter.setOnClickListener((view, bean, position) -> {
            if (isEdit) {
                showDeletePop(bean);
            } else {
                // The dial id is passed to the detail screen as a string.
                showActivity(OwnerDialDetailActivity.class, String.valueOf(bean.getId()));
            }
        });
    }


    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.online_dial_title);
        swipeRefreshLayout = findViewById(R.id.my_dial_refresh_view);
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.dial_more_rv);
    }

    /**
     * Shows a bottom confirmation popup for one dial, dimming the window to half opacity until the
     * popup is dismissed.
     */
    private void showDeletePop(MyDialListBean.DataBean bean) {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_dial_delete, null);
        PopupWindow pop = new PopupWindow(popView);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);

        TextView cancelTv = popView.findViewById(R.id.cancel_tv);
        TextView confirmTv = popView.findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(v -> pop.dismiss());
        confirmTv.setOnClickListener(v -> {
            getDeleteOwner(bean.getId());
            // The update event is posted right after the delete request is sent, without waiting
            // for its result.
            EventBus.getDefault().post("event_watch_face_update");
            pop.dismiss();
        });
        // Anchored to the bottom of the window and lifted 200 px, using the title layout only to
        // reach the window.
        pop.showAtLocation(titleLl, Gravity.BOTTOM, 0, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getOwnerList();

    }


    /**
     * limit 10 sets the page size; the sign is computed last so that it covers every other
     * parameter in the map.
     */
    private void getOwnerList() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        map.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        // Platform 9 sends format_id 7, platform 10 sends the device's code format as format_id,
        // and any other platform sends the platform number instead.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            map.put("format_id", String.valueOf(7));
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            map.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            map.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("sign", SignUtils.getSign(map, true));
        // On success both the load-more and refresh indicators are stopped first; a null data list
        // leaves the current items untouched.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map), bean -> {
            adapter.getLoadMoreModule().loadMoreComplete();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            lastPage = bean.getLast_page();
            if (bean.getData() != null) {
                if (page == 1) {
                    adapter.updateData(bean.getData());
                } else {
                    adapter.addData(bean.getData());
                }
            }

            // Evaluated 200 ms later against the current page: reaching lastPage marks the end,
            // otherwise the loading footer is shown again.
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);
        }, throwable -> {
            lastRefreshTime = 0L;
            // Rolling page back means the next load-more asks for the same page that failed.
            if (page > 1) {
                page--;
            }
            adapter.getLoadMoreModule().loadMoreFail();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    private void getDeleteOwner(long id) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("od_id", String.valueOf(id));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDeleteDial(map), result -> {
            page = 1;
            // After a successful delete the list reloads from page 1 and isEdit is set to true, so
            // edit mode remains on; delete errors are only logged.
            isEdit = true;
            getOwnerList();
        }, throwable -> Log.e("信息", "======" + throwable.toString()));
    }

    /**
     * Changes the alpha of the whole activity window, where 1 is opaque; it dims the screen behind
     * the delete popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
