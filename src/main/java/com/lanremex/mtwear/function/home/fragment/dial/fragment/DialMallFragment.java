/*
 * Loads the online dial mall for the connected watch and shows it as a vertical list of
 * categories. init sets up the adapter and its click handlers, using views that bindView has
 * already looked up, and then shows the loading state. getMallData builds a signed query from the
 * saved watch-face settings and the device functions, then fills the adapter. The empty view also
 * acts as a reload flag: onResume fetches only while it is showing, so unbinding, or an OK result
 * from a page opened here, leads to a reload.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.device.DialDetailActivity;
import com.lanremex.mtwear.function.device.OnlineDialActivity;
import com.lanremex.mtwear.function.home.fragment.dial.adapter.DialMallAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.DialDetailBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialMallFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener {
    private View rootLayout;
    private QMUIEmptyView emptyView;
    private RecyclerView recyclerView;

    private DialMallAdapter adapter;

    private boolean isInPage = false;
    private boolean isRefresh = false;

    @Override
    protected void init() {
        // Both registrations are undone in onDestroy, so each init must be matched by that
        // teardown.
        SkinChangeHelper.getInstance().registerListener(this);
        EventBus.getDefault().register(this);

        adapter = new DialMallAdapter(R.layout.item_dial_category);

        adapter.setOnClickListener(new DialMallAdapter.OnClickListener() {
            @Override
            public void onMoreClick(int position) {
                Intent intent = new Intent(mActivity, OnlineDialActivity.class);
                // The title is the Chinese name when the system language contains "zh", otherwise
                // the English name; request code 1000 is checked in onActivityResult.
                intent.putExtra("title", PhoneDeviceUtil.getSystemLanguage().contains("zh")? adapter.getData().get(position).getcName() : adapter.getData().get(position).getcNameEn());
                intent.putExtra("value", adapter.getData().get(position).getCid());

                startActivityForResult(intent, 1000);
            }

            @Override
            public void onDialClick(DialDetailBean dial) {
                Intent intent = new Intent(mActivity, DialDetailActivity.class);
                intent.putExtra("value", String.valueOf(dial.getId()));
                startActivityForResult(intent, 1001);
            }
        });

        // Relies on recyclerView and emptyView from bindView, so bindView must run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Showing the loading state here is what makes the first onResume fetch.
        emptyView.show(true);
    }

    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.dial_mall_rl);

        emptyView = view.findViewById(R.id.dial_category_empty_view);
        recyclerView = view.findViewById(R.id.dial_category_recycler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from either page opened in init triggers a reload; a cancelled return
        // leaves the list as it is.
        if ((requestCode == 1000 || requestCode == 1001) && resultCode == Activity.RESULT_OK) {
            emptyView.show(true);
            getMallData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isInPage = true;

        // A successful load hides the empty view, so returning later does not refetch unless
        // something has shown it again.
        if (emptyView.isShowing()) {
            getMallData();
        }
    }

    private void getMallData() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);

        Map<String, String> query = Constants.getPubQueryMap();
        query.put("bundle_id", "21");
        query.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        query.put("is_payment", "1");
        // Platform 9 sends format_id 7, platform 10 sends the device code format, and any other
        // platform sends its platform number.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            query.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10){
            query.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else{
            query.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        int codeFormat = AppConfig.getInstance().getDeviceFun().getCodeFormat();
        // This overrides the branch above: platform 9 with code format 8 ends with format_id 8,
        // and platform 3 with code format 9 sends both platform 3 and format_id 9.
        if (codeFormat >= 8) {
            query.put("format_id", String.valueOf(codeFormat));
        }
        // With no saved watch-face setting, the size falls back to 51200.
        query.put("binsize", String.valueOf(watchFaceBean != null? watchFaceBean.getDefaultDialSize() : 51200L));
        query.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        query.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        query.put("limit", "8");
        // The sign is computed from the map as it stands, so it has to stay the last parameter
        // added.
        query.put("sign", SignUtils.getSign(query, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getCategoryDial(query), bean -> {
            if (isRefresh) {
                isRefresh = false;
            }

            emptyView.hide();
            // The list is replaced, not appended, and empty categories are dropped: results with
            // 5, 0 and 2 dials give two rows.
            adapter.getData().clear();

            if(bean != null && bean.size()>0){
                for (int i=0; i<bean.size(); i++){
                    if (bean.get(i).getDialList().size()>0) {
                        adapter.getData().add(bean.get(i));
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }, throwable -> {
            // The retry button shows loading again and repeats the same request.
            emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                emptyView.show(true);

                getMallData();
            });
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String msg) {
        // Unbinding only shows the loading state, so the next onResume refetches; a watch-face
        // update refetches at once.
        if (msg.equals("event_unbind_device")) {
            emptyView.show(true);
        } else if (msg.equals("event_watch_face_update")) {
            getMallData();
        } else if ("event_device_connected".equals(msg)){
            isRefresh = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(DeviceFunEvent event) {
        // Device functions feed the query parameters, so the mall is reloaded.
        getMallData();
    }

    @Override
    public void onPause() {
        super.onPause();
        isInPage = false;
    }

    @Override
    public void onDestroy() {
        SkinChangeHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onSkinChange() {
        SkinManager.getInstance().changeSkin(rootLayout);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_dial_category;
    }
}
