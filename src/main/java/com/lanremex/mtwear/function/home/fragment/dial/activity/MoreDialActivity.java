/*
 * Lists the user's own watch faces in a two-column grid, fetched page by page from the server,
 * with pull-to-refresh, load-more and an edit mode for deleting. Each request is filtered by the
 * connected device's feature bytes, platform, resolution and shape, and is signed after all
 * parameters are added. page and lastPage are shared by refresh, load-more, resume and the
 * response handlers: page 1 replaces the list, later pages append, and a failed request rolls page
 * back. Deleting goes through a confirmation popup and then reloads from the first page.
 */
package com.lanremex.mtwear.function.home.fragment.dial.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanremex.mtwear.function.device.OwnerDialDetailActivity;
import com.lanremex.mtwear.function.device.adapter.MoreDialRecyclerAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.LoadMoreView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreDialActivity extends BaseActivity {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    /**
     * Main-thread handler for the delayed spinner stop and the load-more state changes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * page is the page last requested; lastPage comes from each response and bounds load-more.
     */
    private int page = 1;
    private int lastPage = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout titleLl;
    private boolean isEdit = false;
    private MoreDialRecyclerAdapter adapter;

    /**
     * Time of the last refresh that reached the server, used to throttle pull-to-refresh; reset to
     * 0 on error.
     */
    private long lastRefreshTime = 0;


    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more_dial;
    }

    @Override
    protected void init() {

        // The title bar is 45 dp tall and pushed down by the status bar height so it sits below
        // the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this, 45));
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        titleLl.setLayoutParams(params);

        titleBar.setTitle(R.string.dial_mall_my_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.text_edit, Color.BLACK);
        titleBar.setRightBtnCallback((view) -> {

            // The right button toggles edit mode, and the adapter's open state and the button text
            // (edit or cancel) follow isEdit.
            if (!isEdit) {
                isEdit = true;
                adapter.setOpen(true);
                titleBar.setRightBtnText(R.string.text_cancel, Color.BLACK);
            } else {
                isEdit = false;
                adapter.setOpen(false);
                titleBar.setRightBtnText(R.string.text_edit, Color.BLACK);
            }

        });

        swipeRefreshLayout.setOnRefreshListener(() -> {


            // Only one server refresh runs per 3 s: a pull at 0 ms fetches, while a pull at 1500
            // ms does not and just hides the spinner 2 s later, at 3500 ms.
            if (System.currentTimeMillis() - lastRefreshTime>3000){
                lastRefreshTime = System.currentTimeMillis();
                page = 1;
                getOwnerList();
            }else {
                mHandler.postDelayed(()->{
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },2000);
            }



        });

        adapter = new MoreDialRecyclerAdapter(R.layout.item_dial_see_more, new ArrayList<>());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());

        // Load-more is not triggered when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            // Advances only while pages remain; the error handler undoes this increment.
            if (page < lastPage) {
                page += 1;
                getOwnerList();
            }
        });
        adapter.setOnClickListener((v, bean, position) -> {

            // In edit mode a tap asks to delete that dial; otherwise the tap opens its detail
            // screen with the id as a string.
            if (isEdit) {

                showDeletePopu(adapter.getItem(position).getId());

            } else {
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
     * Confirmation popup for deleting one dial; the window is dimmed while it is open.
     */
    private void showDeletePopu(long id) {


        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_dial_delete, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        //设置popwindow宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置popupWindow可以获得焦点
        popupWindow.setFocusable(true);
        //设置popupWindow可以响应触摸事件
        popupWindow.setTouchable(true);
        //设置点击外面区域 是否可以消失
        popupWindow.setOutsideTouchable(false);
        // Every way of closing the popup, cancel or confirm, restores full window opacity; outside
        // touches do not close it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                backgroundAlpha(1f);

            }
        });
        backgroundAlpha(0.5f);

        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        TextView okTv = contentView.findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        // The delete request is sent before dismissing; its result arrives later and reloads the
        // list.
        okTv.setOnClickListener(view -> {
            getDeleteOwner(id);
            popupWindow.dismiss();
        });

        // Shown at the bottom of the window, 200 px up; titleLl only supplies the window token.
        popupWindow.showAtLocation(titleLl, Gravity.BOTTOM, 0, 200);


    }


    /**
     * EventBus delivers this on the main thread. Only the "event_watch_face_update" string
     * triggers a fetch, and page is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOwnerDial(String event) {

        if ("event_watch_face_update".equals(event)) {
            getOwnerList();
        }


    }


    /**
     * Each return to the screen reloads from page 1, replacing whatever was loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getOwnerList();


    }

    private void getOwnerList() {

        // Shared query parameters, to which device filters and paging are added.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        // Platform 9 sends a fixed format_id of 7, platform 10 sends the device's code format as
        // format_id, and any other platform sends its platform value instead.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            map.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            map.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            map.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        // The signature is computed over the map last, so it covers every parameter added above.
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map)
                , data -> {

                    // Stops the pull-to-refresh spinner whether this was a refresh, a resume or a
                    // load-more.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    adapter.getLoadMoreModule().loadMoreComplete();

                    // Example: with lastPage 3, load-more fetches pages 2 and 3 and then stops at
                    // page == lastPage.
                    lastPage = data.getLast_page();
                    if (data.getData() != null) {
                        // Page 1 replaces the list and later pages are appended; a null data list
                        // leaves the items unchanged.
                        if (page == 1) {
                            adapter.updateData(data.getData());

                        } else {
                            adapter.addData(data.getData());
                        }

                    }


                    // After 200 ms the footer shows its end state once the last page is reached,
                    // and otherwise returns to the loading state.
                    mHandler.postDelayed(() -> {
                        if (page == lastPage) {
                            adapter.getLoadMoreModule().loadMoreEnd();

                        } else {
                            adapter.getLoadMoreModule().loadMoreToLoading();
                        }
                    }, 200);
                }
                , error -> {
                   // Clearing lastRefreshTime lets the next pull refresh at once, and page-- makes
                   // the next load-more retry the failed page.
                   lastRefreshTime = 0;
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
        AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("od_id", String.valueOf(id));
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDeleteDial(map)
                , object -> {

                    // Reloads from page 1 and reapplies the edit state so the list stays in edit
                    // mode.
                    page = 1;
                    getOwnerList();
                    adapter.setOpen(isEdit);
                }
                , error -> {
                    // On failure the list is left as it was and a network error toast is shown.
                    ToastTool.showNormalShort(this, R.string.net_error);
                });


    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the activity window's own alpha, so the whole screen behind the popup fades.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
