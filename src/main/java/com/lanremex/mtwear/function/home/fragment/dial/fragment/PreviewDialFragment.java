/*
 * Shows dial categories in a vertical list and opens a preview screen when an item is tapped. Data
 * comes from a shared-preferences cache while it is under 24 hours old. Otherwise it comes from a
 * signed network request, whose result is cached with its fetch time. The empty view also marks
 * "not loaded yet": init shows it in its loading state, onResume loads only while it is showing,
 * and a failure turns it into a retry prompt. Skin changes restyle the root layout and rebind the
 * rows.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.bean.PreviewCacheBean;
import com.lanremex.mtwear.function.home.fragment.dial.activity.DialPreviewActivity;
import com.lanremex.mtwear.function.home.fragment.dial.adapter.CategoryAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.Map;

/**
 * describe :   快览表盘
 */
public class PreviewDialFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener {

    private View rootLayout;
    private RecyclerView recyclerView;
    private QMUIEmptyView emptyView;
    private CategoryAdapter categoryAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.layout_dial_category;
    }

    @Override
    protected void init() {
        //注册换色监听
        SkinChangeHelper.getInstance().registerListener(this);
        // Uses recyclerView and emptyView from bindView, so those fields must be assigned before
        // this runs.
        categoryAdapter = new CategoryAdapter(R.layout.item_dial_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnClickListener((preview, itemPosition) -> {
            Intent intent = new Intent(mActivity, DialPreviewActivity.class);
            intent.putExtra("index", preview);
            intent.putExtra("selectPosition", itemPosition);
            // The whole category list is serialized to JSON for the preview screen, and index and
            // selectPosition locate the tapped entry within it.
            intent.putExtra("value", JsonUtils.toJson(categoryAdapter.getData()));
            startActivity(intent);
        });
        // Starts in the loading state, which is also the state onResume tests to decide whether to
        // fetch.
        emptyView.show(true);
    }

    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.dial_mall_rl);
        recyclerView = (RecyclerView) view.findViewById(R.id.dial_category_recycler);
        emptyView = (QMUIEmptyView) view.findViewById(R.id.dial_category_empty_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once data has loaded, the empty view is hidden and later resumes skip reloading. After a
        // failure it stays visible, so the next resume tries again.
        if (emptyView.isShowing()) {
            getPreviewData();
        }
    }


    /**
     * 加载数据
     */
    private void getPreviewData() {
        //加载缓存
        PreviewCacheBean previewCacheBean = SpUtils.getShareData("key_preview_dial_cache", PreviewCacheBean.class);
        //存在并且没超过一天(24小时)
        if (previewCacheBean != null && System.currentTimeMillis() - previewCacheBean.getCacheTime() < 24 * 60 * 60 * 1000) {
            // The cache is used only when it exists and is younger than 86,400,000 ms. For
            // example, data cached 23 hours ago is shown, while data cached 25 hours ago triggers
            // a network request.
            emptyView.hide();
            categoryAdapter.getData().clear();
            categoryAdapter.getData().addAll(previewCacheBean.getPreviewBeanList());
            categoryAdapter.notifyDataSetChanged();
        } else {
            //重新加载数据
            Map<String, String> body = Constants.getPubQueryMap();
            // The signature is computed over the public query parameters before "sign" is added,
            // so it never covers itself.
            String sign = SignUtils.getSign(body, true);
            body.put("sign", sign);
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPreviewDial(body), previewBeanList -> {
                emptyView.hide();
                //缓存起来
                SpUtils.saveJsonData("key_preview_dial_cache", new PreviewCacheBean(System.currentTimeMillis(), previewBeanList));
                // The response is saved with the current time before the list is replaced, which
                // restarts the 24-hour window.
                categoryAdapter.getData().clear();
                categoryAdapter.getData().addAll(previewBeanList);
                categoryAdapter.notifyDataSetChanged();
            }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                emptyView.show(true);
                getPreviewData();
            }));
        }
    }

    @Override
    public void onDestroy() {
        //注销换色监听
        SkinChangeHelper.getInstance().unRegisterListener(this);
        // Unregistering before super keeps the singleton helper from keeping this fragment after
        // destruction.
        super.onDestroy();
    }

    /**
     * 换色
     */
    @Override
    public void onSkinChange() {
        SkinManager.getInstance().changeSkin(rootLayout);
        // Rows are rebound so they pick up the new skin as well as the root layout.
        categoryAdapter.notifyDataSetChanged();
    }

}
