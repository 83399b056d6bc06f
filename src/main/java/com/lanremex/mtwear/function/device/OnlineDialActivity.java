/*
 * Shows a paged, three-column grid of watch faces fetched from the server for one category, and
 * opens a detail screen when one is tapped. The title and category id come from the launching
 * intent. init wires pull-to-refresh, load-more and item clicks, then requests page 1. Each
 * request builds a signed query from the stored watch-face setting and the device's capabilities.
 * The shared page and lastPage fields decide whether a response replaces or extends the list, and
 * whether load-more continues. Debug builds also show a search box that sends a code as a title
 * filter instead of the category.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.function.device.adapter.OnlineDialRecyclerAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.LoadMoreView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 在线表盘
 */
public class OnlineDialActivity extends BaseActivity {

    /**
     * Main-looper handler, used only to delay the load-more state update after each successful
     * response.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout titleLl;
    private TitleBar titleBar;
    private SwipeRefreshLayout refreshLayout;
    private OnlineDialRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private QMUIEmptyView emptyView;
    /**
     * page is the 1-based page being requested, and lastPage is the last_page of the latest
     * response; a failed request steps page back so the same page is asked for again.
     */
    private int page = 1;
    private int lastPage = 1;
    private int Cid = 0;//表盘分类ID

    private EditText inputEt;
    private LinearLayout searchLl;
    private View mOnlineDialSearchTv;
    private QMUITipDialog tipDialog;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // skinType 0 picks the dark theme and any other value the light one; the theme is set
        // here, in beforeContent, so that it is already in place when the content is built.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_online_dial;
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        // The category falls back to 0 when the intent carries no "value" extra, and it is sent as
        // cate_cid on every request that is not a search.
        Cid = getIntent().getIntExtra("value", 0);
        titleBar.setTitle(title, skinType == 0 ? Color.WHITE : Color.BLACK);
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create(false);

        // The search row is revealed only in debug builds, matching getDialList, which honours a
        // title only in debug.
        if (MyApp.getApplication().isDebug()) {
            searchLl.setVisibility(View.VISIBLE);
        }

        // A refresh clears the shown items and restarts at page 1, so the response replaces the
        // list.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            adapter.getData().clear();
            getDialList();
        });

        adapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall, new ArrayList<>());
        adapter.setOnItemClickListener((view, bean) -> {
                Intent intent = new Intent(OnlineDialActivity.this, DialDetailActivity.class);
                // The dial id is passed as a string; request code 1001 is what onActivityResult
                // checks before reloading.
                intent.putExtra("value", String.valueOf(bean.getId()));
                startActivityForResult(intent, 1001);
        });
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // Load-more is not triggered when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            // Advances only while pages remain; for example, with page 3 and lastPage 3 nothing is
            // requested.
            if (page < lastPage) {
                ++page;
                getDialList();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        // Loading state for the first fetch; success hides it, and a failure while it is still
        // showing turns it into a retry prompt instead of a toast.
        emptyView.show(true);

        getDialList();
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.online_dial_title_ll);
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.online_dial_recycler);
        refreshLayout = findViewById(R.id.online_dial_refresh_view);
        emptyView = findViewById(R.id.online_dial_empty_view);
        inputEt = findViewById(R.id.online_dial_input_et);
        searchLl = findViewById(R.id.online_dial_search_ll);
        mOnlineDialSearchTv = findViewById(R.id.online_dial_search_tv);
        mOnlineDialSearchTv.setOnClickListener(view -> OnlineDialActivity.this.onClick(view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen reloads from page 1; items are not cleared here
        // because the page-1 response replaces them through updateData.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            emptyView.show(true);
            page = 1;
            getDialList();
        }
    }

    private void getDialList() {
        // An empty title means a plain category query.
        getDialList("");
    }

    private void getDialList(String title) {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        Map<String, String> pubMap = Constants.getPubQueryMap();
        // Without a stored setting, binsize falls back to 50 * 1024 = 51200.
        pubMap.put("binsize", String.valueOf(watchFaceBean != null ? watchFaceBean.getDefaultDialSize() : 50 * 1024L));
        pubMap.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        pubMap.put("limit", "10");
        pubMap.put("page", String.valueOf(page));
        // Platform 9 sends a fixed format_id, platform 10 sends the device's code format as
        // format_id, and every other platform sends its platform number, so exactly one of these
        // keys is present.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9)
            pubMap.put("format_id", "7");
        else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10)
            pubMap.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        else
            pubMap.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        pubMap.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        // Only in debug, and only with a non-empty title, does the title replace cate_cid; all
        // other requests carry the category.
        if (MyApp.getApplication().isDebug()) {
            if (!TextUtils.isEmpty(title)) {
                pubMap.put("title", title);
            } else {
                pubMap.put("cate_cid", String.valueOf(Cid));
            }
        } else {
            pubMap.put("cate_cid", String.valueOf(Cid));
        }
        pubMap.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        // The sign is computed over the map as it stands at this point, so it must stay the last
        // key added.
        pubMap.put("sign", SignUtils.getSign(pubMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(pubMap), result -> {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            emptyView.hide();
            LogUtils.e("dial: "+ JsonUtils.toJson(result));
            adapter.getLoadMoreModule().loadMoreComplete();
            // lastPage is refreshed before the delayed check below reads it.
            lastPage = result.getLast_page();

            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            // After 200 ms, reaching the last page ends load-more; otherwise load-more is switched
            // back to its loading state.
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    LogUtils.e("page ======== lastPage");
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);
            // Page 1 replaces the list and later pages are appended.
            if (page == 1) {
                adapter.updateData(result.getData());
            } else
                adapter.addData(result.getData());
        }, throwable -> {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            // A still-visible empty view means nothing was loaded yet, so the error is shown there
            // with a retry that restarts at page 1; otherwise a toast is shown.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null,
                        getString(R.string.text_click_retry), view -> {
                            emptyView.show(true);
                            page = 1;
                            getDialList();
                        });
            } else {
                ApiException e = (ApiException) throwable;
                // Error code "1002" shows the generic network-error text, and any other code shows
                // the exception's own display message.
                if (e.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(this, e.getDisplayMessage());
                }
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Undoes the increment made by load-more; a failed page 4 leaves page at 3, so the
            // next load-more asks for 4 again.
            if (page > 1) {
                --page;
            }
            adapter.getLoadMoreModule().loadMoreFail();
        });
    }

    private void onClick(View view) {
        if (view.getId() == R.id.online_dial_search_tv) {
            String titleStr = inputEt.getText().toString();
            // Empty input stops here with a toast; otherwise the loading dialog is dismissed by
            // either callback, and page 1 makes the results replace the list.
            if (TextUtils.isEmpty(titleStr)) {
                ToastTool.showNormalLong(this, "请输入表盘编码");
                return;
            }
            tipDialog.show();
            page = 1;
            getDialList(titleStr);
        }
    }

}
