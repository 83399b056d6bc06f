/*
 * Shows the user's owned watch faces in a horizontal list, with a preview and name of the watch
 * face currently set on the device. bindView looks up the views and wires the two click targets.
 * init then sizes the images, builds the empty adapter and the loading dialog, and puts the empty
 * view into its loading state; it uses fields that bindView assigns, so bindView must run first.
 * Each onResume reads the saved watch-face setting, requests details for its last code, and
 * reloads the owned list. Clicks either open the online dial screen or toggle the adapter's edit
 * mode.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.function.device.adapter.MyDialRecyclerAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialMallActivity extends BaseActivity {

    //顶部标题栏
    private LinearLayout titleLl;
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private ImageView idImg;
    private ImageView previewImg;
    private TextView dialNumTv;
    private TextView editTv;
    private QMUIEmptyView emptyView ;
    private TextView dialAliasTv;
    private QMUITipDialog mTipDialog;
    private MyDialRecyclerAdapter adapter;

    private View mDialMallOnlineLl;
    private View mDialMallMyEditTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_mall;
    }

    @Override
    protected void onCreateMap(@Nullable Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_dial_mall,Color.BLACK);

        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // The ratio from Utils multiplies both image sizes below, on top of the screen-width
        // scaling.
        float scaleRatio = Utils.fitWithScreenHeight(this);

        // Design sizes are per 1080 px of screen width: a 720 px wide screen gives 330 × 720 /
        // 1080 = 220. dp2px then treats that number as dp, so the final pixel size also grows with
        // density.
        double idHeight = 330d * (((double) QMUIDisplayHelper.getScreenWidth(this) / 1080d));
        // The int cast truncates before the dp conversion. With width 1080 and ratio 1 this gives
        // 190 dp wide by 330 dp high.
        int idImgWidth = QMUIDisplayHelper.dp2px(this, (int) ((190d * ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080d)) * scaleRatio));
        int idImgHeight = QMUIDisplayHelper.dp2px(this, (int) (idHeight * scaleRatio));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(idImgWidth,idImgHeight);
        idImg.setLayoutParams(params);

        // The preview is square: 130 dp per 1080 px of width, scaled by the same ratio and used
        // for both sides.
        int srcSize = (int) ((130d * ((double) QMUIDisplayHelper.getScreenWidth(this) / 1080d)) * scaleRatio);
        int previewWidth = QMUIDisplayHelper.dp2px(this, srcSize);

        int previewHeight = QMUIDisplayHelper.dp2px(this, srcSize);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(previewWidth,previewHeight);
        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(previewParams);

        // The list starts empty and is filled only by the getOwnerList success callback.
        List<MyDialListBean.DataBean> dataBeans = new ArrayList<>();
        adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial,dataBeans);
        adapter.setOnClickListener(new MyDialRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, MyDialListBean.DataBean infoBean) {
                // The order id is passed to the detail screen as a string.
                showActivity(OwnerDialDetailActivity.class,String.valueOf(infoBean.getOrder_id()));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // With cancelable false, the back key does not close the loading dialog.
        mTipDialog.setCancelable(false);
        // This loading state is what the getOwnerList failure handler checks through isShowing.
        emptyView.show(true);
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.dial_mall_title);
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.dial_mall_recycler);
        idImg = findViewById(R.id.dial_mall_id_img);
        previewImg = findViewById(R.id.dial_mall_preview_img);
        dialNumTv = findViewById(R.id.dial_mall_my_num_tv);
        editTv = findViewById(R.id.dial_mall_my_edit_tv);
        emptyView = findViewById(R.id.dial_mall_empty_view);
        dialAliasTv = findViewById(R.id.dial_mall_current_dial_tv);

        mDialMallOnlineLl = findViewById(R.id.dial_mall_online_ll);
        mDialMallMyEditTv = findViewById(R.id.dial_mall_my_edit_tv);

        // Both listeners go through the private onClick, which switches on the view id.
        mDialMallOnlineLl.setOnClickListener(v->onClick(v));
        mDialMallMyEditTv.setOnClickListener(v->onClick(v));

    }



    @Override
    protected void onResume() {
        super.onResume();

        // The setting is stored in shared preferences under this key. If it is missing, no detail
        // request is made and the preview keeps its layout image.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);

        if (watchFaceBean != null) {
            String[] watchFaceCodeArr = watchFaceBean.getWatchFaceCodeArr();
            if (watchFaceCodeArr != null && watchFaceCodeArr.length > 0) {
                // Only the last code is used: for ["a","b"] the detail request is made for "b". An
                // empty last entry skips the request.
                String codeStr = watchFaceCodeArr[watchFaceCodeArr.length - 1];
                if (!TextUtils.isEmpty(codeStr)) {
                    getDetail(codeStr);
                }
            }
        }

        // The list is reloaded on every resume, so returning from another screen refreshes the
        // count and items.
        getOwnerList();
    }




    private void getDetail(String id) {
        // The code goes in as "title" and the device's resolution ratio as "rid". The sign is
        // computed from the map only after every other entry is put, so new parameters must be
        // added before the sign line.
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("title", id);
        pubQueryMap.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(pubQueryMap), response -> {
            // An empty thumbnail URL and a failed request both fall back to the same default
            // image.
            if (!TextUtils.isEmpty(response.getThumb())) {
                Glide.with(DialMallActivity.this)
                        .load(response.getThumb())
                        .into(previewImg);
            } else {
                previewImg.setImageResource(R.mipmap.img_default_dial);
            }
            // Any system language string containing "zh" gets the Chinese alias; every other
            // language gets the English one.
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                dialAliasTv.setText(response.getAlias());
            } else {
                dialAliasTv.setText(response.getAlias_en());
            }

        }, throwable -> previewImg.setImageResource(R.mipmap.img_default_dial));

    }

    /**
     * 获取我的表盘列表
     */
    private void getOwnerList() {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        // Unlike getDetail, this request sends fixed feature, platform, rid and shape values
        // rather than device-derived ones.
        pubQueryMap.put("feature","1F");
        pubQueryMap.put("platform","1");
        pubQueryMap.put("rid","1");
        pubQueryMap.put("shape","1");
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(pubQueryMap), myDialListBean -> {
            // The empty view is hidden on any success, even when data is null. In that case the
            // list and the counter stay as they were.
            emptyView.hide();
            if (myDialListBean.getData() != null) {
                adapter.updateData(myDialListBean.getData());
                // The counter shows the item count over a fixed 8, for example "(3/8)".
                dialNumTv.setText("(" + myDialListBean.getData().size() + "/8)");
            }
        }, throwable -> {
            // If an earlier load already hid the empty view, the failure is ignored and the
            // current list stays visible.
            if (!emptyView.isShowing()) {
                return;
            }
            // The retry action first restores the loading state, so a second failure is shown
            // again instead of being ignored.
            emptyView.show(false,getString(R.string.load_more_fail),null,getString(R.string.text_click_retry),view -> {
                emptyView.show(true);
                getOwnerList();
            });
        });
    }

    /**
     * 删除表盘网络请求
     */
    private void deleteDial(MyDialListBean.DataBean infoBean) {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("od_id", String.valueOf(infoBean.getOrder_id()));
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDeleteDial(pubQueryMap), baseResultResponse -> {
            mTipDialog.dismiss();
            adapter.remove(infoBean);
            dialNumTv.setText("(" + adapter.getData().size() + "/8)");
            ToastTool.showNormalLong(DialMallActivity.this, R.string.dial_delete_success);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(DialMallActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(DialMallActivity.this, e.getDisplayMessage());
            }
        });
    }

    private void onClick(View v){
        switch (v.getId()){
            case R.id.dial_mall_online_ll:
                showActivity(OnlineDialActivity.class);
                break;
            case R.id.dial_mall_my_edit_tv:
                // Entering edit mode is blocked while the list is empty. Leaving edit mode is
                // still allowed after the list has been emptied.
                if (adapter.getData().size()==0&&!adapter.isEdit()){
                    return;
                }
                // The label is chosen from the state before the toggle: while editing it returns
                // to "edit", otherwise it becomes "finish".
                editTv.setText(adapter.isEdit() ? R.string.text_edit:R.string.text_edit_finish);
                adapter.setEdit(!adapter.isEdit());
                break;

        }
    }

}
