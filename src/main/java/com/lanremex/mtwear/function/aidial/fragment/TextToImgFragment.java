/*
 * Drives the text-to-image screen: the user types a prompt, picks a style from a collapsible grid
 * and submits it, and the server replies with a task id and a waiting time. A Handler then polls
 * with that task id after each wait until a response carries an image. The task id is kept under
 * "key_last_ai_task_id_text" so init() can resume polling, and while that key or the image-task
 * key is set the generate button stays disabled. A CropPathEvent of type 1 carries a cropped
 * image, which is scaled, compressed, copied to the wallpaper name, converted to a per-platform
 * file and handed to AiWatchFaceEditActivity.
 */
package com.lanremex.mtwear.function.aidial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.bean.CreateTypeBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.CropPathEvent;
import com.lanremex.mtwear.function.aidial.AIPaintActivity;
import com.lanremex.mtwear.function.aidial.AiPaintRechargeActivity;
import com.lanremex.mtwear.function.aidial.AiWatchFaceEditActivity;
import com.lanremex.mtwear.function.aidial.AigcCreateHistoryActivity;
import com.lanremex.mtwear.function.aidial.adapter.CreateHistoryAdapter;
import com.lanremex.mtwear.function.aidial.adapter.CreateTypeAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.CheckOffBean;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.network.bean.TextToImgBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.FileUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.dialog.AiTrialOutDialog;
import com.lanremex.mtwear.view.dialog.FinishPaintDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.sifli.ezip.sifliEzipUtil;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.RcvItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the item click listener of the style grid; the history grid has its own anonymous
 * listener.
 */
public class TextToImgFragment extends BaseFragment implements OnItemClickListener {
    private EditText etInputTip;
    private TextView tvEtLength;
    private RecyclerView rcvCreateType;
    private RecyclerView rcvCreateHis;

    private Button btnCovert;

    private View mBtnCovert, mTvMore, mTvRetract;

    private TextView tvRetract;
    private CreateTypeAdapter createTypeAdapter;
    private CreateHistoryAdapter createHistoryAdapter;
    /**
     * Backs the style adapter and holds only the visible styles: it is cleared and refilled on
     * collapse and expand, so adapter positions index this list and not the full set.
     */
    private List<CreateTypeBean> createList = new ArrayList<>();
    /**
     * True after the grid was collapsed to its first three styles; only setRetractDraw() flips it.
     */
    private boolean isRetract;

    private AiTrialOutDialog aiTrialOutDialog;

    /**
     * Sent as the "style" parameter; taken from getImage() of the selected style item, and from
     * the first item until the user picks one.
     */
    private String selStyle;

    /**
     * Full copy of all 26 styles, used to refill createList when the grid expands again.
     */
    private List<CreateTypeBean> createListTemp = new ArrayList<>();

    /**
     * Backs the history grid; it is replaced only when the server returns a non-empty page.
     */
    private List<CreateTypeBean> historyList = new ArrayList<>();
    /**
     * Remaining generations, total minus used; -1 until usage has loaded, which skips both the
     * off-switch block and the loading dialog in click().
     */
    private int residue = -1;
    /**
     * Fetched only when residue drops to zero or below, so it stays null while quota remains.
     */
    private CheckOffBean checkOffBean;

    /**
     * Next poll: obj holds the task id and arg1 the waiting seconds parsed from the server reply.
     */
    private static final int MSG_CUT_DOWN = 1;
    /**
     * Sent 60 s after a submit to close the loading dialog if it is still showing, while polling
     * goes on.
     */
    private static final int MSG_ONE_MINUTE = 2;
    /**
     * Holds the fragment through a WeakReference, so a queued poll does not keep a collected
     * fragment alive.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Never changed in this class; passed to the edit screen as "selectedColor".
     */
    private int selectedColor = 12;
    /**
     * Full path of the compressed temp jpg written by saveAndShowTemp().
     */
    private String fileId = "";

    private long endTime = 0;

    /**
     * Read from preferences in init() and again after any RESULT_OK activity result; updateNext()
     * and both intent builders in updateFaceBg() dereference it.
     */
    private CustomizeWatchFaceBean customizeBean;

    private static final int PUSH_PAPER_REQUEST_CODE = 1001;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_text_to_img;
    }

    @Override
    protected void init() {
        // Shows 0 of 0 until getAiartComboUsage() returns the real used and total counts.
        btnCovert.setText(getString(R.string.generate, 0, 0));

        // Paired with the unregister in onDestroy(); needed for the String and CropPathEvent
        // handlers below.
        EventBus.getDefault().register(this);

        etInputTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the length against 100; this watcher does not trim or cap the
                // input.
                tvEtLength.setText(String.format("%d/100", s.length()));
            }
        });

        // Must run before selStyle is read from index 0 on the next line, or createList would
        // still be empty.
        initCreateTypeList();

        //默认无限定画风
        selStyle = createList.get(0).getImage();

        // Three columns; the collapsed state keeps exactly three items, which fills one row.
        rcvCreateType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateType.addItemDecoration(new RcvItemDecoration(2,
                QMUIDisplayHelper.dpToPx(24), ContextCompat.getColor(mActivity, com.ys.module.R.color.trans)));
        createTypeAdapter = new CreateTypeAdapter(R.layout.item_ai_create_type, createList);
        rcvCreateType.setAdapter(createTypeAdapter);

        createTypeAdapter.setOnItemClickListener(this);

        rcvCreateHis.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateHis.addItemDecoration(new RcvItemDecoration(0,
                QMUIDisplayHelper.dpToPx(25), ContextCompat.getColor(mActivity, com.ys.module.R.color.trans)));
        // The adapter holds historyList itself, so later clear/addAll plus notifyDataSetChanged()
        // refresh the grid.
        createHistoryAdapter = new CreateHistoryAdapter(R.layout.item_ai_create_history, historyList);
        rcvCreateHis.setAdapter(createHistoryAdapter);

        createHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //实现裁剪
                startUCrop(historyList.get(position).getImage());
            }
        });

        // Loads the first three history images and the usage counts; both fill their views
        // asynchronously.
        getAiartHistoryList();

        getAiartComboUsage();

        // A task id left from an earlier submit is polled at once; passing false means a finished
        // image shows no dialog but switches the activity tip to the finished style.
        String lastTaskId = SpUtils.getString("key_last_ai_task_id_text");
        if (!TextUtils.isEmpty(lastTaskId)) {
            getTextToImgTencent(lastTaskId, 0, false);
        }

        // Disabled while either saved task id is non-empty, so no second task can be started while
        // one is pending.
        isBtnCovertEnable();

        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
    }

    @Override
    protected void bindView(View view) {
        etInputTip = view.findViewById(R.id.etInputTip);
        tvEtLength = view.findViewById(R.id.tvEtLength);
        rcvCreateType = view.findViewById(R.id.rcvCreateType);
        rcvCreateHis = view.findViewById(R.id.rcvCreateHis);
        tvRetract = view.findViewById(R.id.tvRetract);
        btnCovert = view.findViewById(R.id.btnCovert);

        mBtnCovert = view.findViewById(R.id.btnCovert);
        mTvMore = view.findViewById(R.id.tvMore);
        mTvRetract = view.findViewById(R.id.tvRetract);

        // All three views route to click(), which switches on the view id; btnCovert and
        // mBtnCovert are the same view.
        mBtnCovert.setOnClickListener(v -> {
            click(v);
        });
        mTvMore.setOnClickListener(v -> {
            click(v);
        });
        mTvRetract.setOnClickListener(v -> {
            click(v);
        });
    }

    /**
     * Enables first and then disables if either the text-task or the image-task key is non-empty;
     * a pending task from the image screen thus also blocks this button.
     */
    private void isBtnCovertEnable() {
        setBtnCovertEnable(true);
        if (!TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text"))
                || !TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_img"))) {
            setBtnCovertEnable(false);
        }
    }

    /**
     * Square crop capped at 400x400, launched from the host activity with request code 69; the
     * output goes to one fixed file, so each crop overwrites the last.
     */
    private void startUCrop(String filePath) {
        UCrop.of(Uri.parse(filePath), Uri.fromFile(new File(mActivity.getFilesDir() + "testAiPic.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(getActivity(), 69);
    }

    /**
     * Builds the 26 styles once, with only the first marked selected; the third argument is the
     * code string per style. Calling it again would append duplicates to both lists.
     */
    private void initCreateTypeList() {
        createList.add(new CreateTypeBean(0, "不限定风格", "000", true, R.mipmap.bg_create_type_default));
        createList.add(new CreateTypeBean(1, "水墨画", "101", false, R.mipmap.bg_create_type_1));
        createList.add(new CreateTypeBean(2, "概念艺术", "102", false, R.mipmap.bg_create_type_2));
        createList.add(new CreateTypeBean(3, "油画1", "103", false, R.mipmap.bg_create_type_3));
        createList.add(new CreateTypeBean(4, "油画2（梵高）", "118", false, R.mipmap.bg_create_type_4));


        createList.add(new CreateTypeBean(5, "水彩画", "104", false, R.mipmap.bg_create_type_5));
        createList.add(new CreateTypeBean(6, "像素画", "105", false, R.mipmap.bg_create_type_6));
        createList.add(new CreateTypeBean(7, "厚涂风格", "106", false, R.mipmap.bg_create_type_7));
        createList.add(new CreateTypeBean(8, "插图", "107", false, R.mipmap.bg_create_type_8));
        createList.add(new CreateTypeBean(9, "剪纸风格", "108", false, R.mipmap.bg_create_type_9));

        createList.add(new CreateTypeBean(10, "印象派1（莫奈）", "109", false, R.mipmap.bg_create_type_10));
        createList.add(new CreateTypeBean(11, "印象派2", "119", false, R.mipmap.bg_create_type_11));
        createList.add(new CreateTypeBean(12, "2.5D风格", "110", false, R.mipmap.bg_create_type_12));
        createList.add(new CreateTypeBean(13, "古典肖像画", "111", false, R.mipmap.bg_create_type_13));
        createList.add(new CreateTypeBean(14, "黑白素描画", "112", false, R.mipmap.bg_create_type_14));

        createList.add(new CreateTypeBean(15, "赛博朋克", "113", false, R.mipmap.bg_create_type_15));
        createList.add(new CreateTypeBean(16, "科幻风格", "114", false, R.mipmap.bg_create_type_16));
        createList.add(new CreateTypeBean(17, "暗黑风格", "115", false, R.mipmap.bg_create_type_17));
        createList.add(new CreateTypeBean(18, "3D风格", "116", false, R.mipmap.bg_create_type_18));
        createList.add(new CreateTypeBean(19, "蒸汽波艺术", "117", false, R.mipmap.bg_create_type_19));

        createList.add(new CreateTypeBean(20, "日系动漫", "201", false, R.mipmap.bg_create_type_20));
        createList.add(new CreateTypeBean(21, "怪兽风格", "202", false, R.mipmap.bg_create_type_21));
        createList.add(new CreateTypeBean(22, "唯美古风", "203", false, R.mipmap.bg_create_type_22));
        createList.add(new CreateTypeBean(23, "复古动漫", "204", false, R.mipmap.bg_create_type_23));

        createList.add(new CreateTypeBean(24, "游戏卡通手绘", "301", false, R.mipmap.bg_create_type_24));

        createList.add(new CreateTypeBean(25, "通用写实风格", "401", false, R.mipmap.bg_create_type_25));


        //缓存一份数据用作伸缩功能使用
        createListTemp.addAll(createList);
    }

    private void click(View v) {
        // Dispatches on the clicked view id: history list, grid collapse/expand, or generate.
        switch (v.getId()) {
            case R.id.tvMore:
                showActivity(AigcCreateHistoryActivity.class);
                break;
            case R.id.tvRetract:
                // Both branches rebuild createList and then call setRetractDraw() to flip
                // isRetract; the bean objects are shared with createListTemp, so a selection
                // hidden by collapsing stays selected after expanding.
                createList.clear();
                // Not yet collapsed: keep only the first three styles.
                if (!isRetract) {
                    createList.add(createListTemp.get(0));
                    createList.add(createListTemp.get(1));
                    createList.add(createListTemp.get(2));
                    createTypeAdapter.notifyDataSetChanged();
                    setRetractDraw();
                } else {
                    createList.addAll(createListTemp);
                    createTypeAdapter.notifyDataSetChanged();
                    tvRetract.setText("收起");
                    setRetractDraw();
                }
                break;
            case R.id.btnCovert:
                //判断输入提示词是否为空
                if (TextUtils.isEmpty(etInputTip.getText().toString().trim())) {
                    ToastTool.showNormalLong(getContext(), "输入提示词为空！");
                    return;
                }

                //创作类型创作类型选择
                if (TextUtils.isEmpty(selStyle)) {
                    ToastTool.showNormalLong(getContext(), "创作类型选择为空！");
                    return;
                }

                //剩余次数用完且开关关闭时提示并返回
                if (residue <= 0 && checkOffBean != null && TextUtils.equals("off", checkOffBean.getOpen_switch())) {
                    ToastTool.showNormalLong(getContext(), "AI绘画次数已用完");
                    mActivity.onBackPressed();
                    return;
                }

                // With quota left a loading dialog is shown; with residue 0 and the switch not
                // "off", the request is sent with no dialog.
                if (residue > 0) {
                    showAiTrialOutDialog(true);
                }

                getTextToImgTencent();
                break;
            default:
                break;
        }
    }

    /**
     * Submits a new generation task; success schedules the first poll, failure shows a toast and
     * closes the dialog.
     */
    private void getTextToImgTencent() {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("prompt", etInputTip.getText().toString().trim());
        // The requested image size is fixed at 768:768 whatever the style.
        map.put("resolution", "768:768");
        map.put("style", selStyle);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        // The signature is computed from the map, so it is put after every other parameter.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postTextToImgTencent(map), bean -> {
            // Once the screen is gone only the task id is kept, so that init() resumes polling
            // when the screen is opened again.
            if (!isAdded()) {
                SpUtils.saveString("key_last_ai_task_id_text", bean.getTask_id());
                return;
            }

            // From here the button stays disabled until a poll returns an image or fails.
            setBtnCovertEnable(false);
            // Removing any queued poll first keeps a single poll chain per task.
            mHandler.removeMessages(MSG_CUT_DOWN);
            Message msg = Message.obtain();
            msg.what = MSG_CUT_DOWN;
            msg.obj = bean.getTask_id();
            // The waiting text is cut at the first "s": "15s" gives "15", so arg1 is 15 and the
            // first poll runs 15000 ms later. Text without a leading number makes parseInt throw.
            msg.arg1 = Integer.parseInt(bean.getWaiting().split("s")[0]);
            mHandler.sendMessageDelayed(msg, msg.arg1 * 1000L);
            SpUtils.saveString("key_last_ai_task_id_text", bean.getTask_id());
            // Restarts the one-minute dialog timeout for this task.
            mHandler.removeMessages(MSG_ONE_MINUTE);
            mHandler.sendEmptyMessageDelayed(MSG_ONE_MINUTE, 1000 * 60);
        }, e -> {
            if (!isAdded()) {
                return;
            }
            // Errors close the dialog but leave the button enabled, since no task id was saved.
            dismissDlg();
            try {
                // A throwable that is not an ApiException fails this cast and is caught below,
                // which shows the generic network error.
                ApiException apiException = (ApiException) e;
                // Code "1002" gets the generic network error text; any other code shows the
                // server's display message.
                if (apiException.getCode().equals("1002")) {
                    ToastTool.showNormalLong(getContext(), R.string.net_error);
                } else {
                    ToastTool.showNormalLong(getContext(), apiException.getDisplayMessage());
                }
            } catch (Exception eee) {
                eee.printStackTrace();
                ToastTool.showNormalLong(getContext(), R.string.net_error);
            }
            Log.e("postTextToImgBd", "====" + e.toString());
        });
    }

    /**
     * No-op when no dialog was created or it is already hidden.
     */
    private void dismissDlg() {
        if (aiTrialOutDialog != null && aiTrialOutDialog.isShowing()) {
            aiTrialOutDialog.dismiss();
        }
    }

    /**
     * Flips isRetract and sets label and arrow: collapsed shows "更多" with a down arrow, expanded
     * shows "收起" with an up arrow.
     */
    private void setRetractDraw() {
        isRetract = !isRetract;
        tvRetract.setText(isRetract ? "更多" : "收起");
        Drawable drawable = getResources().getDrawable(isRetract ? R.mipmap.arrow_down : R.mipmap.arrow_up);
        // setCompoundDrawables() draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRetract.setCompoundDrawables(drawable, null, null, null);
    }

    private void showAiTrialOutDialog(boolean isShowLoading) {
        // A new dialog replaces the field each time; dismissDlg() and the one-minute message reach
        // only the latest one.
        aiTrialOutDialog = new AiTrialOutDialog(getContext());
        aiTrialOutDialog.setMyOnClickListener(new AiTrialOutDialog.MyOnClickListener() {
            @Override
            public void onBuy() {
                showActivity(AiPaintRechargeActivity.class);
            }
        });
        aiTrialOutDialog.show();
        // Only called here with true: after show() the dialog is switched to a disabled painting
        // state with an animation.
        if (isShowLoading) {
            aiTrialOutDialog.setTitle("绘画中...");
            aiTrialOutDialog.playLvAnimation();
            aiTrialOutDialog.setContent("小智正在努力绘画，可能需要几分钟，请稍等！");
            aiTrialOutDialog.setBtnText("绘画中...");
            aiTrialOutDialog.setBtnEnabled(false);
        }
    }

    /**
     * Last poll response, stored even when the fragment is detached, so "event_click_paint_finish"
     * can show it later.
     */
    private TextToImgBean textToImgBean;

    /**
     * Null means no poll has answered yet, so nothing is shown; Push sends the image URL through
     * the same crop flow as a history item.
     */
    private void showFinishPaintDialog(TextToImgBean textToImgBean) {
        if (textToImgBean == null) {
            return;
        }

        FinishPaintDialog finishPaintDialog = new FinishPaintDialog(getContext());
        finishPaintDialog.setMyOnClickListener(new FinishPaintDialog.MyOnClickListener() {
            @Override
            public void onPush() {
                //跳转裁剪界面
                startUCrop(textToImgBean.getImage());
            }

            @Override
            public void onFinish() {

            }
        });
        finishPaintDialog.show();
        finishPaintDialog.setImage(textToImgBean.getImage());
    }

    /**
     * Single selection: every visible item is cleared, the tapped one set, and its value becomes
     * the style to send. In the collapsed grid positions 0 to 2 match the first three styles.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        for (int i = 0; i < createList.size(); i++) {
            createList.get(i).setSelect(false);
        }
        createList.get(position).setSelect(true);
        createTypeAdapter.notifyDataSetChanged();

        selStyle = createList.get(position).getImage();
    }

    /**
     * Requests page 1 with 3 items; a null, dataless or empty reply keeps the current history
     * untouched.
     */
    private void getAiartHistoryList() {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        map.put("limit", String.valueOf(3));
        map.put("page", String.valueOf(1));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryList(map), bean -> {
            if (bean == null) {
                return;
            }
            if (bean.getData() == null) {
                return;
            }
            if (bean.getData().size() <= 0) {
                return;
            }
            historyList.clear();
            historyList.addAll(bean.getData());
            createHistoryAdapter.notifyDataSetChanged();
        }, e -> {
            Log.e("getAiartHistoryList", "====" + e.toString());
        });
    }

    /**
     * Updates the button label with used/total and recomputes residue; for example used 5 of total
     * 5 gives residue 0 and triggers the off-switch fetch.
     */
    private void getAiartComboUsage() {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboUsage(map), e -> {
            if (e == null) {
                return;
            }
            btnCovert.setText(getString(R.string.generate, e.getFreq_used(), e.getFreq_total()));
            residue = e.getFreq_total() - e.getFreq_used();

            if (residue <= 0) {
                //获取审核开关控制
                getAICheckOff();
            }
        }, e -> {
            Log.e("getAiartComboList", "====" + e.toString());
        });
    }

    /**
     * Sends app name, version and phone brand; the answer is kept for click() and posted on
     * EventBus for other subscribers, as this class subscribes only to String and CropPathEvent.
     */
    private void getAICheckOff() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("name", getString(R.string.app_name));
        map.put("version", getAppVersion());
        map.put("brand", PhoneDeviceUtil.getDeviceBrand());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartCheckOff(map), e -> {
            checkOffBean = e;
            if (checkOffBean != null) {
                EventBus.getDefault().post(checkOffBean);
            }
        }, e -> {
            Log.e("getAICheckOff", "====" + e.toString());
        });
    }

    /**
     * @param taskId 任务id
     * @param waiting 等待时长
     * @param isShowFinishPaint 生成结束后是否需要弹开已经生成好 弹窗
     */
    private void getTextToImgTencent(String taskId, int waiting, boolean isShowFinishPaint) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("task_id", taskId);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getTextToImgTencent(map), bean -> {
            // The result is stored before the isAdded check so that a later
            // "event_click_paint_finish" can show it.
            TextToImgFragment.this.textToImgBean = bean;

            if (!isAdded()) {
                return;
            }

            // A non-empty image means the task is done: button re-enabled, loading dialog closed.
            if (bean != null && !TextUtils.isEmpty(bean.getImage())) {
                setBtnCovertEnable(true);
                dismissDlg();
                // True when the poll came from the Handler after a submit; false only for the
                // resume poll started in init().
                if (isShowFinishPaint) {
                    showFinishPaintDialog(bean);
                }else{
                    EventBus.getDefault().post("event_update_btn_enable");
                    ((AIPaintActivity)getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_PAINT_FINISH);
                }

                // Refreshes history so the new image shows, and usage so the counts reflect the
                // used generation.
                getAiartHistoryList();
                getAiartComboUsage();//更新次数显示
                // Clearing the key stops init() from resuming this task and lets
                // isBtnCovertEnable() enable the button again.
                SpUtils.saveString("key_last_ai_task_id_text", "");
            } else {
                ((AIPaintActivity)getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_PAINTING);
                //需要等待后请求接口
                mHandler.removeMessages(MSG_CUT_DOWN);
                // The same parsing as after submit: "10s" gives arg1 10 and a 10000 ms delay
                // before the next poll.
                Message msg = Message.obtain();
                msg.what = MSG_CUT_DOWN;
                msg.obj = bean.getTask_id();
                msg.arg1 = Integer.parseInt(bean.getWaiting().split("s")[0]);

                mHandler.sendMessageDelayed(msg, msg.arg1 * 1000);
            }
        }, e -> {
            // A failed poll ends the task: the saved id is cleared so it will not resume.
            if (!isAdded()) {
                return;
            }

            dismissDlg();
            SpUtils.saveString("key_last_ai_task_id_text", "");
            // Makes every subscriber re-run its enable check, so this button enables unless the
            // image-task key is still set.
            EventBus.getDefault().post("event_update_btn_enable");
            ((AIPaintActivity)getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_DEFAULT);
            Log.e("getTextToImgBd", "====" + e.toString());
            try {
                ApiException apiException = (ApiException) e;
                // A throwable that is not an ApiException is only logged by the catch, with no
                // toast.
                ToastTool.showNormalLong(getContext(), apiException.getDisplayMessage());
            } catch (Exception eee) {
                eee.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before the super call, so no event reaches this fragment during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // A pending poll is removed so no request starts after destroy, and the one-minute
        // message so it does not reach the destroyed screen.
        mHandler.removeMessages(MSG_CUT_DOWN);
        mHandler.removeMessages(MSG_ONE_MINUTE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if (TextUtils.equals("event_recharge_pay_success", event)) {
            getAiartComboUsage();
        } else if (TextUtils.equals(event, "event_click_paint_finish")) {
            showFinishPaintDialog(textToImgBean);
        }else if (TextUtils.equals(event, "event_update_btn_enable")) {
            isBtnCovertEnable();
        }else if ("event_history_delete".equals(event)) {
            //历史记录删除后刷新列表
            getAiartHistoryList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent event) {
        // Only type 1 is handled here; other types are left to other subscribers.
        if (1 == event.getType()) {
            updateNext(event.getPath());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK, such as the edit screen's PUSH_PAPER_REQUEST_CODE,
        // reloads customizeBean from preferences.
        if (resultCode == Activity.RESULT_OK) {
            customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        }
    }

    /**
     * Marks the background as updated, then saves the temp image; updateFaceBg() must come after,
     * as it reads the temp name that saveAndShowTemp() just stored.
     */
    private void updateNext(String filePath){
        customizeBean.setBgUpdate(1);

        saveAndShowTemp(BitmapFactory.decodeFile(filePath));

        updateFaceBg();
    }


    /**
     * 保存修改后的内容
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * 保存裁剪后的图片
     *
     * @param bitmap 裁剪后的图片
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        // The saved resolution, when present, is the target size; without it the cropped bitmap
        // keeps its own size.
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);

        //尺寸与表盘分辨率不一致时缩放
        if (idPicBean != null
                && idPicBean.getExtraData() != null
                && idPicBean.getExtraData().getResolutionSize() != null
                && (bitmap.getWidth() != idPicBean.getExtraData().getResolutionSize().getWidth() || bitmap.getHeight() != idPicBean.getExtraData().getResolutionSize().getHeight())) {
            bitmap = BitmapUtils.scaleBitmap(bitmap,
                    idPicBean.getExtraData().getResolutionSize().getWidth(),
                    idPicBean.getExtraData().getResolutionSize().getHeight());
        }

        WatchFaceBean setting = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // 102400 bytes is used when no watch-face setting is saved.
        long picSize = setting != null ? setting.getDefaultPaperSize() : 102400L;
        // Target leaves 8 KB of room: with 102400 this gives 94208.
        long quality = picSize - 8 * 1024;
        // The name is the current epoch seconds plus "Temp"; it is stored so updateFaceBg() can
        // find the file and derive the final name.
        String tempName = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", tempName);

        String dir = mActivity.getFilesDir() + "/watch face";
        // The floor keeps the target at 8192 at least; a paper size of 4096 would give -4096 and
        // is raised to 8192.
        BitmapUtils.compressAndSaveImage(bitmap, dir, tempName, Math.max(quality, 8 * 1024));
        fileId = dir + File.separator + tempName + ".jpg";
    }


    /**
     * 更新表盘背景
     */
    private void updateFaceBg() {
        LogUtils.d("TextToImgFragment: updateFaceBg");
        File srcTemp = null;
        File destFile = null;
        String src = "";
        String dest = "";
        File file = null;
        src = (String) SpUtils.getData("watch_face_paper_temp", "");
        // Dropping "Temp" gives the final name, e.g. "<seconds>Temp" becomes "<seconds>".
        dest = src.replace("Temp", "");
        srcTemp = new File(mActivity.getFilesDir() + "/watch face/" + src + ".jpg");
        destFile = new File(mActivity.getFilesDir() + "/watch face/" + dest + ".jpg");

        //更新背景+保持记录上一次的背景
        SpUtils.saveData("watch_face_paper", dest);

        // Any older file with the final name is deleted so the copy writes a fresh file.
        if (destFile.exists()) {
            destFile.delete();
        }
        // try-with-resources closes both streams even when transferTo() throws; an IOException
        // ends the method with no edit screen.
        try (FileInputStream fis = new FileInputStream(srcTemp);
             FileOutputStream fos = new FileOutputStream(destFile)) {
            FileChannel srcChannel = fis.getChannel();
            FileChannel destChannel = fos.getChannel();
            srcChannel.transferTo(0, srcChannel.size(), destChannel);
            fis.close();
            srcChannel.close();
            fos.flush();
            fos.close();
            destChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = watchFaceBean != null ? watchFaceBean.getDefaultPaperSize() : 102400L;

        final File finalDestFile = destFile;
        // Platform 9 goes through a png and then an rgb565 ezip buffer; the conversion runs on a
        // new thread.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            sifliEzipUtil.jpgToPng(destFile.getAbsolutePath(), mActivity.getFilesDir() + "/watch face/" + "sifli.png");
            byte[] data = FileUtils.readFile(mActivity.getFilesDir() + "/watch face/" + "sifli.png");
            if (data != null) {
                new Thread(() -> {
                    byte[] ezip_buffer = sifliEzipUtil.pngToEzip(data, "rgb565", 0, 1);
                    File file1 = new File(mActivity.getFilesDir() + "/watch face" + "/sifli" + "/ex" + "/resource" + "/ex_clock_custom_bg.bin");
                    if (!file1.getParentFile().exists()) {
                        file1.mkdirs();
                    }

                    // Any earlier resource file is deleted before the new buffer is saved.
                    if (file1.exists()) {
                        file1.delete();
                    }
                    FileUtils.saveFile(ezip_buffer, file1);

                    try {
                        // The whole "ex" folder is zipped to bg_picture.zip; a zip failure is only
                        // logged and the edit screen still opens.
                        FileUtils.ZipFolder(mActivity.getFilesDir() + "/watch face" + "/sifli" + "/ex", mActivity.getFilesDir() + "/watch face" + "/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This branch passes no "filePath" extra, unlike the one below.
                    Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
                    intent.putExtra("isPush", false);
                    intent.putExtra("aboveTime", customizeBean.getAboveTime());
                    intent.putExtra("belowTime", customizeBean.getBelowTime());
                    intent.putExtra("timeX", customizeBean.getTimeX());
                    intent.putExtra("timeY", customizeBean.getTimeY());
                    intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                    intent.putExtra("selectedColor", selectedColor);

                    startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);

                }).start();
            }
        } else {
            // Platform 2 skips the bin, so file stays null and "filePath" is sent as "".
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 decoding keeps full colour depth for the size search below.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;//一般的图片 不会有降低图片质量
                Bitmap bitmap = BitmapFactory.decodeFile(finalDestFile.getAbsolutePath(), options);

                int quality = 100;
                // Lowers quality by 5 from 100 until the encoded length fits picSize, stopping at
                // 20: if 85 is the first to fit, three steps are taken. Each check re-encodes the
                // whole bitmap.
                while (quality > 20 && getBufferLength(bitmap, quality) > picSize) {
                    quality -= 5;
                }
                // Encoded once more at the chosen quality; its length sizes the picData array.
                int bufferLen = getBufferLength(bitmap, quality);
                LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLen + "   options == " + quality);

                int[] picData = new int[bufferLen];
                DialGenerateUtils.INSTANCE.getPicData(picData, bufferLen);
                byte[] sendData = DialGenerateUtils.INSTANCE.getBinBuffer(picData);
                file = new File(mActivity.getFilesDir() + "/watch face/" + "watchBg" + ".bin");
                if (file.exists()) {
                    file.delete();
                }
                // The bin is written in "rwd" mode; a write error ends the method without opening
                // the edit screen.
                try (RandomAccessFile accessFile = new RandomAccessFile(file, "rwd")) {
                    accessFile.write(sendData);
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            intent.putExtra("filePath", file != null ? file.getAbsolutePath() : "");
            intent.putExtra("aboveTime", customizeBean.getAboveTime());
            intent.putExtra("belowTime", customizeBean.getBelowTime());
            intent.putExtra("timeX", customizeBean.getTimeX());
            intent.putExtra("timeY", customizeBean.getTimeY());
            intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            intent.putExtra("selectedColor", selectedColor);

            startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
        }
    }

    /**
     * 获取图片编码的长度
     */
    private int getBufferLength(Bitmap bitmap, int quality) {
        Bitmap compressImage = BitmapUtils.compressImage(bitmap, quality);
        int[] pixels = BitmapUtils.getPicturePixel(compressImage);
        int width;
        int height;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null
                && idPicBean.getExtraData() != null
                && idPicBean.getExtraData().getResolutionSize() != null) {
            width = idPicBean.getExtraData().getResolutionSize().getWidth();
            height = idPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            int resolution = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
            switch (resolution) {
                case 2:
                    width = 240;
                    height = 280;
                    break;
                case 3:
                    width = 240;
                    height = 295;
                    break;
                case 4:
                    width = 320;
                    height = 385;
                    break;
                case 5:
                    width = 360;
                    height = 360;
                    break;
                case 6:
                    width = 240;
                    height = 288;
                    break;
                case 7:
                    width = 320;
                    height = 380;
                    break;
                case 8:
                    width = 320;
                    height = 320;
                    break;
                case 9:
                    width = 172;
                    height = 320;
                    break;
                case 10:
                    width = 240;
                    height = 286;
                    break;
                case 11:
                    width = 240;
                    height = 284;
                    break;
                case 12:
                    width = 240;
                    height = 297;
                    break;
                case 13:
                    width = 240;
                    height = 283;
                    break;
                case 14:
                    width = 320;
                    height = 386;
                    break;
                case 15:
                    width = 240;
                    height = 298;
                    break;
                case 16:
                    width = 410;
                    height = 494;
                    break;
                default:
                    width = 240;
                    height = 240;
                    break;
            }
        }
        return DialGenerateUtils.INSTANCE.getPicLen(pixels, width, height);
    }

    /**
     * 获取当前APP版本号
     *
     * @return String
     */
    public String getAppVersion() {
        PackageManager pm = getContext().getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getApplicationContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void setBtnCovertEnable(boolean isEnable) {
        btnCovert.setEnabled(isEnable);
    }

    /**
     * The weak reference lets the fragment be collected while messages wait; a null referent makes
     * every message a no-op.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(TextToImgFragment fragment) {
            weakReference = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TextToImgFragment fragment = (TextToImgFragment) weakReference.get();
            if (fragment == null) {
                return;
            }

            // A due poll runs with isShowFinishPaint true, so a finished image opens the finish
            // dialog.
            if (msg.what == MSG_CUT_DOWN) {
                fragment.getTextToImgTencent((String) msg.obj, msg.arg1, true);
            } else if (msg.what == MSG_ONE_MINUTE) {
                // After a minute only the loading dialog closes and the tip shows painting;
                // polling keeps running.
                if (fragment.aiTrialOutDialog != null && fragment.aiTrialOutDialog.isShowing()) {
                    fragment.dismissDlg();
                    ((AIPaintActivity)fragment.getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_PAINTING);
                }
            }
        }
    }
}
