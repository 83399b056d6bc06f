/*
 * Runs an image-to-image generation screen. The user picks and crops a photo, types a prompt and
 * chooses a style; the fragment uploads the photo with the prompt and then polls the server by
 * task id until an image comes back. Polling runs through a static Handler that holds the fragment
 * weakly, and each poll response either shows the result or schedules the next poll after the wait
 * the server gives. The pending task id is kept in SpUtils under "key_last_ai_task_id_img", so
 * init can resume polling and the generate button stays disabled while a task is pending. A
 * CropPathEvent of type 2 turns a cropped image into the device's watch-face background file and
 * opens AiWatchFaceEditActivity.
 */
package com.lanremex.mtwear.function.aidial.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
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
import com.lanremex.mtwear.utils.GlideEngine;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.dialog.AiTrialOutDialog;
import com.lanremex.mtwear.view.dialog.FinishPaintDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImgToImgFragment extends BaseFragment implements OnItemClickListener {

    private EditText etInputTip;
    private TextView tvEtLength;
    private RecyclerView rcvCreateType;
    private RecyclerView rcvCreateHis;
    private ImageView ivAdd;
    private TextView tvAdd;
    private ImageView ivUpload;
    private TextView tvRetract;
    private Button btnCovert;

    private CreateTypeAdapter createTypeAdapter;
    private CreateHistoryAdapter createHistoryAdapter;
    /**
     * Backs the style grid. The collapse toggle shrinks it to three entries or refills it, so
     * createListTemp keeps the full set of five styles in their original order.
     */
    private List<CreateTypeBean> createList = new ArrayList<>();
    private List<CreateTypeBean> createListTemp = new ArrayList<>();
    private List<CreateTypeBean> historyList = new ArrayList<>();

    /**
     * True while the grid shows only the first three styles; only setRetractDraw flips it.
     */
    private boolean isRetract;

    private AiTrialOutDialog aiTrialOutDialog;

    /**
     * Result of the latest poll, stored even when the fragment is detached, so
     * "event_click_paint_finish" can still show it.
     */
    private TextToImgBean textToImgBean;
    /**
     * Filled by getAICheckOff. When its open_switch is "off" and residue is zero or less, the
     * generate click opens the out-of-trial dialog instead of posting.
     */
    private CheckOffBean checkOffBean;
    /**
     * Remaining generations, freq_total minus freq_used. It stays -1 until getAiartComboUsage
     * answers, so until then the click neither blocks on quota nor opens the painting dialog.
     */
    private int residue = -1;

    /**
     * Carries two delayed messages. MSG_CUT_DOWN holds the task id in obj and the wait in arg1 and
     * triggers the next poll. MSG_ONE_MINUTE is sent 60 s after a post and closes a painting
     * dialog that is still open.
     */
    private Handler mHandler = new MyHandler(this);
    private static final int MSG_CUT_DOWN = 1;
    private static final int MSG_ONE_MINUTE = 2;

    /**
     * These reference the same ids as btnCovert and tvRetract; bindView uses them only to wire the
     * click listeners.
     */
    private View mBtnCovert;
    private View mRlUploadPic;
    private View mTvMore;
    private View mTvRetract;
    private QMUITipDialog tipDialog;
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;
    /**
     * Style code sent as "style" in the upload. It comes from getImage of the selected
     * CreateTypeBean, which in this list holds the code strings given in initCreateTypeList.
     */
    private String selStyle;
    /**
     * Path of the compressed jpg written by saveAndShowTemp. It is empty until a picture is
     * chosen, and the generate click refuses to post while it is empty.
     */
    private String fileId = "";
    /**
     * Loaded in init. updateNext and updateFaceBg dereference it, so both rely on the stored
     * setting being present.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Passed as-is to AiWatchFaceEditActivity as "selectedColor"; nothing in this class changes
     * it.
     */
    private int selectedColor = 12;
    private long endTime = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_img_to_img;
    }

    @Override
    protected void init() {
        // The button label shows used and total counts through R.string.generate. It starts at 0
        // and 0 until getAiartComboUsage replaces them.
        btnCovert.setText(getString(R.string.generate, 0, 0));
        // Registration lets the two handleEvent subscribers receive events; onDestroy undoes it.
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
                // Only displays the current length against 100; the limit itself is not enforced
                // here.
                tvEtLength.setText(String.format("%d/100", s.length()));
            }
        });

        // initCreateTypeList must run before get(0), otherwise the list is empty and the call
        // throws.
        initCreateTypeList();
        // 默认选中第一个风格
        selStyle = createList.get(0).getImage();

        rcvCreateType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateType.addItemDecoration(new RcvItemDecoration(2, QMUIDisplayHelper.dpToPx(24), ContextCompat.getColor(mActivity, com.ys.module.R.color.trans)));
        createTypeAdapter = new CreateTypeAdapter(R.layout.item_ai_create_type, createList);
        rcvCreateType.setAdapter(createTypeAdapter);
        createTypeAdapter.setOnItemClickListener(this);

        rcvCreateHis.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateHis.addItemDecoration(new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(25), ContextCompat.getColor(mActivity, com.ys.module.R.color.trans)));
        createHistoryAdapter = new CreateHistoryAdapter(R.layout.item_ai_create_history, historyList);
        rcvCreateHis.setAdapter(createHistoryAdapter);
        // A history tap skips generation and sends that item's image straight to startUCrop.
        createHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startUCrop(historyList.get(position).getImage());
            }
        });

        // These three requests start together, and their callbacks can arrive in any order.
        getAiartHistoryList();
        getAiartComboUsage();
        // A stored id means a task was still running when the screen was last left. Polling it
        // with isResetTimer false makes a finished result update the activity's tip instead of
        // opening the finish dialog.
        String key_last_ai_task_id_img = SpUtils.getString("key_last_ai_task_id_img");
        if (!TextUtils.isEmpty(key_last_ai_task_id_img)) {
            getImgToImgTencent(key_last_ai_task_id_img, 0, false);
        }
        // Runs after the stored-id check so the button reflects any task from either generation
        // mode.
        isBtnCovertEnable();

        // Built once as a non-cancelable loading dialog.
        tipDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
    }

    @Override
    protected void bindView(View view) {
        etInputTip = (EditText) view.findViewById(R.id.etInputTip);
        tvEtLength = (TextView) view.findViewById(R.id.tvEtLength);
        rcvCreateType = (RecyclerView) view.findViewById(R.id.rcvCreateType);
        rcvCreateHis = (RecyclerView) view.findViewById(R.id.rcvCreateHis);
        ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
        tvAdd = (TextView) view.findViewById(R.id.tvAdd);
        ivUpload = (ImageView) view.findViewById(R.id.ivUpload);
        tvRetract = (TextView) view.findViewById(R.id.tvRetract);
        btnCovert = (Button) view.findViewById(R.id.btnCovert);

        mBtnCovert = view.findViewById(R.id.btnCovert);
        mRlUploadPic = view.findViewById(R.id.rlUploadPic);
        mTvMore = view.findViewById(R.id.tvMore);
        mTvRetract = view.findViewById(R.id.tvRetract);
        // All four views route through click, which dispatches on the view id.
        mBtnCovert.setOnClickListener(v -> click(v));
        mRlUploadPic.setOnClickListener(v -> click(v));
        mTvMore.setOnClickListener(v -> click(v));
        mTvRetract.setOnClickListener(v -> click(v));
    }

    /**
     * Enables the button first, then disables it if either the text-to-image or the image-to-image
     * key holds a task id. The button therefore stays off while a task from either mode is
     * pending.
     */
    private void isBtnCovertEnable() {
        setBtnCovertEnable(true);
        if (!TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")) || !TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_img"))) {
            setBtnCovertEnable(false);
        }
    }

    /**
     * Crops the given URI to a 1:1 square capped at 400x400, writing to a fixed file under the
     * files dir. The result is delivered to the host activity with request code 70, not to this
     * fragment's onActivityResult.
     */
    private void startUCrop(String path) {
        Uri uri1 = Uri.parse(path);
        File outputImage = new File(mActivity.getFilesDir() + "testAiPic" + ".png");
        Uri destinationUri = Uri.fromFile(outputImage);
        UCrop.of(uri1, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(getActivity(), 70);
    }

    /**
     * Five styles, with only the first marked selected, which matches init picking
     * createList.get(0) as the default selStyle. The third constructor argument is the code later
     * sent as "style".
     */
    private void initCreateTypeList() {
        createList.add(new CreateTypeBean(0, "水彩画", "106", true, R.mipmap.bg_create_type_26));
        createList.add(new CreateTypeBean(1, "2.5D风格", "110", false, R.mipmap.bg_create_type_27));
        createList.add(new CreateTypeBean(2, "日系动漫", "201", false, R.mipmap.bg_create_type_28));
        createList.add(new CreateTypeBean(3, "美系动漫", "202", false, R.mipmap.bg_create_type_29));
        createList.add(new CreateTypeBean(4, "唯美古风", "203", false, R.mipmap.bg_create_type_30));
        createListTemp.addAll(createList);
    }

    private void click(View v) {
        switch (v.getId()) {
            case R.id.btnCovert: {
                // The prompt is checked first, so an empty prompt never reaches the quota or image
                // checks.
                if (TextUtils.isEmpty(etInputTip.getText().toString().trim())) {
                    ToastTool.showNormalLong(getContext(), "输入提示词为空！");
                    return;
                }
                // Blocks only when no uses remain and the server switch reads "off". With any
                // other switch value, generation goes ahead even at zero residue.
                if (residue <= 0 && checkOffBean != null && TextUtils.equals("off", checkOffBean.getOpen_switch())) {
                    showAiTrialOutDialog(false);
                    return;
                }
                if (TextUtils.isEmpty(fileId)) {
                    ToastTool.showNormalLong(getContext(), "请选择原图片");
                    return;
                }
                // With uses remaining, the painting dialog opens before the post. It is later
                // closed by the error callback, a finished poll, or the one-minute message.
                if (residue > 0) {
                    showAiTrialOutDialog(true);
                }
                postImgToImgTencent(fileId);
                break;
            }
            case R.id.rlUploadPic: {
                gallery();
                break;
            }
            case R.id.tvMore: {
                showActivity(AigcCreateHistoryActivity.class);
                break;
            }
            // When expanded (isRetract false), this keeps the first three styles; otherwise it
            // restores all five. Both branches end in setRetractDraw, which flips isRetract and
            // sets the final label.
            case R.id.tvRetract: {
                createList.clear();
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
            }
        }
    }

    /**
     * Flips the state and then sets the label and arrow to match it. setBounds is needed because
     * setCompoundDrawables draws the drawable with the bounds it already has.
     */
    private void setRetractDraw() {
        isRetract = !isRetract;
        tvRetract.setText(isRetract ? "更多" : "收起");

        Drawable drawable = getResources().getDrawable(isRetract ? R.mipmap.arrow_down : R.mipmap.arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRetract.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * true hides the add icon and hint and shows ivUpload, which saveAndShowTemp fills with the
     * saved image.
     */
    public void previewImg(boolean isPreview) {
        ivAdd.setVisibility(isPreview ? View.GONE : View.VISIBLE);
        tvAdd.setVisibility(isPreview ? View.GONE : View.VISIBLE);
        ivUpload.setVisibility(isPreview ? View.VISIBLE : View.GONE);
    }

    /**
     * Crop size and aspect ratio come from the stored custom pic spec when it has a resolution,
     * and that width and height are used as both. Otherwise the device ratio code picks a size and
     * its reduced ratio. For example, code 3 gives 240x295, and dividing both by 5 gives 48:59.
     * Codes not listed keep 240x240 at 1:1. getBufferLength holds the same size table.
     */
    private void gallery() {
        int widthResol = 240;
        int heightResol = 240;

        int widthAspectRatio = 1;
        int heightAspectRatio = 1;

        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            widthResol = idPicBean.getExtraData().getResolutionSize().getWidth();
            heightResol = idPicBean.getExtraData().getResolutionSize().getHeight();
            widthAspectRatio = idPicBean.getExtraData().getResolutionSize().getWidth();
            heightAspectRatio = idPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            // 其他分辨率比例使用默认的 240x240、1:1
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    widthResol = 240;
                    heightResol = 280;
                    widthAspectRatio = 6;
                    heightAspectRatio = 7;
                    break;
                case 3:
                    widthResol = 240;
                    heightResol = 295;
                    widthAspectRatio = 48;
                    heightAspectRatio = 59;
                    break;
                case 4:
                    widthResol = 320;
                    heightResol = 385;
                    widthAspectRatio = 64;
                    heightAspectRatio = 77;
                    break;
                case 5:
                    widthResol = 360;
                    heightResol = 360;
                    widthAspectRatio = 1;
                    heightAspectRatio = 1;
                    break;
                case 6:
                    widthResol = 240;
                    heightResol = 288;
                    widthAspectRatio = 5;
                    heightAspectRatio = 6;
                    break;
                case 7:
                    widthResol = 320;
                    heightResol = 380;
                    widthAspectRatio = 16;
                    heightAspectRatio = 19;
                    break;
                case 8:
                    widthResol = 320;
                    heightResol = 320;
                    widthAspectRatio = 1;
                    heightAspectRatio = 1;
                    break;
                case 9:
                    widthResol = 172;
                    heightResol = 320;
                    widthAspectRatio = 43;
                    heightAspectRatio = 80;
                    break;
                case 10:
                    widthResol = 240;
                    heightResol = 286;
                    widthAspectRatio = 120;
                    heightAspectRatio = 143;
                    break;
                case 11:
                    widthResol = 240;
                    heightResol = 284;
                    widthAspectRatio = 60;
                    heightAspectRatio = 71;
                    break;
                case 12:
                    widthResol = 240;
                    heightResol = 297;
                    widthAspectRatio = 80;
                    heightAspectRatio = 99;
                    break;
                case 13:
                    widthResol = 240;
                    heightResol = 283;
                    widthAspectRatio = 240;
                    heightAspectRatio = 283;
                    break;
                case 14:
                    widthResol = 320;
                    heightResol = 386;
                    widthAspectRatio = 160;
                    heightAspectRatio = 193;
                    break;
                case 15:
                    widthResol = 240;
                    heightResol = 298;
                    widthAspectRatio = 120;
                    heightAspectRatio = 149;
                    break;
                case 16:
                    widthResol = 410;
                    heightResol = 494;
                    widthAspectRatio = 205;
                    heightAspectRatio = 247;
                    break;
            }
        }

        // Picks a single image with no camera. Crop is enforced at the fixed aspect ratio because
        // free-style crop is off, and the result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)//旋转
                .cropImageWideHigh(widthResol, heightResol)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .freeStyleCropEnabled(false)
                .withAspectRatio(widthAspectRatio, heightAspectRatio)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first selection is used, which matches SINGLE mode; its cut path is the
            // cropped file.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String cutPath = selectList.get(0).getCutPath();
            Log.e("TAG", "cutPath: " + cutPath);
            Bitmap bitmap = BitmapFactory.decodeFile(cutPath);
            // saveAndShowTemp compresses the bitmap, sets fileId and shows the preview.
            saveAndShowTemp(bitmap);
        }
    }

    /**
     * Builds the public query map, adds the task fields, and puts the sign last, after every field
     * it is computed from. The map values are then passed one by one in the request's parameter
     * order, with the file sent as the multipart part "file".
     */
    private void postImgToImgTencent(String path) {
        File file = new File(path);
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("prompt", etInputTip.getText().toString().trim());//提示词
        map.put("resol", "512x512");//resolution
        map.put("image", "1234");
        map.put("resolution", "768:768");
        map.put("style", selStyle);//风格
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        map.put("sign", SignUtils.getSign(map, true));

        Log.e("TAG", "postImgToImgBd: " + map.toString());
        RequestBody fileBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postImgToImgTencent(map.get("appid"), map.get("lang"), map.get("nonce"),
                map.get("timestamp"), map.get("authcode"), map.get("prompt"), map.get("resol"), map.get("image"),
                map.get("resolution"), map.get("style"), map.get("device_mac"), map.get("device_name"), map.get("sign"), part), response -> {
            // Skips all UI work if the fragment has left its activity before the response arrives,
            // but keeps the task id so that init resumes polling when the screen is opened again.
            if (!isAdded()) {
                SpUtils.saveString("key_last_ai_task_id_img", response.getTask_id());
                return;
            }

            setBtnCovertEnable(false);
            // Removing any pending poll first keeps a single poll chain running.
            mHandler.removeMessages(MSG_CUT_DOWN);
            Message message = Message.obtain();
            message.what = MSG_CUT_DOWN;
            message.obj = response.getTask_id();
            // waiting is a string such as "30s". Splitting on "s" and parsing the first piece
            // gives 30, so the first poll fires 30000 ms later. A value with no leading digits
            // throws NumberFormatException inside this callback.
            int seconds = Integer.parseInt(response.getWaiting().split("s")[0]);
            message.arg1 = seconds;
            mHandler.sendMessageDelayed(message, seconds * 1000L);

            // Saving the id lets a later init resume the task and keeps isBtnCovertEnable
            // reporting disabled.
            SpUtils.saveString("key_last_ai_task_id_img", response.getTask_id());

            // Restarts the one-minute timer for this post.
            mHandler.removeMessages(MSG_ONE_MINUTE);
            mHandler.sendEmptyMessageDelayed(MSG_ONE_MINUTE, 60 * 1000L);
        }, throwable -> {
            if (!isAdded()) {
                return;
            }
            dismissDlg();
            // An ApiException with code "1002" and any throwable that fails the cast both show
            // R.string.net_error; other API errors show their display message.
            try {
                ApiException exception = (ApiException) throwable;
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(getContext(), R.string.net_error);
                } else {
                    ToastTool.showNormalLong(getContext(), exception.getDisplayMessage());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                ToastTool.showNormalLong(getContext(), R.string.net_error);
            }
            Log.e("postImgToImgBd", "====" + throwable.toString());
        });
    }

    /**
     * Closes only the dialog last assigned to the field, since each show replaces it.
     */
    private void dismissDlg() {
        if (aiTrialOutDialog != null && aiTrialOutDialog.isShowing()) {
            aiTrialOutDialog.dismiss();
        }
    }

    /**
     * One dialog serves two modes. With false, it keeps its default out-of-trial content and its
     * buy button opens the recharge screen. With true, it is retitled as painting in progress and
     * its button is disabled. The setters run after show.
     */
    private void showAiTrialOutDialog(boolean isPaint) {
        aiTrialOutDialog = new AiTrialOutDialog(getContext());
        aiTrialOutDialog.setMyOnClickListener(new AiTrialOutDialog.MyOnClickListener() {
            @Override
            public void onBuy() {
                showActivity(AiPaintRechargeActivity.class);
            }
        });
        aiTrialOutDialog.show();
        if (isPaint) {
            aiTrialOutDialog.setTitle("绘画中...");
            aiTrialOutDialog.playLvAnimation();
            aiTrialOutDialog.setContent("小智正在努力绘画，可能需要几分钟，请稍等！");
            aiTrialOutDialog.setBtnText("绘画中...");
            aiTrialOutDialog.setBtnEnabled(false);
        }
    }

    /**
     * bean is null when no poll result has arrived yet. Push sends the result image to startUCrop,
     * and finish does nothing.
     */
    private void showFinishPaintDialog(TextToImgBean bean) {
        if (bean == null) {
            return;
        }
        FinishPaintDialog finishPaintDialog = new FinishPaintDialog(getContext());
        finishPaintDialog.setMyOnClickListener(new FinishPaintDialog.MyOnClickListener() {
            @Override
            public void onPush() {
                startUCrop(bean.getImage());
            }

            @Override
            public void onFinish() {

            }
        });
        finishPaintDialog.show();
        finishPaintDialog.setImage(bean.getImage());
    }

    /**
     * Single selection: every item is cleared, then the tapped one is marked. Positions index
     * createList, whose first three entries match createListTemp when the grid is collapsed.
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
     * Requests page 1 with limit 3, enough for one row of the three-column grid. An empty or
     * missing result leaves the current list unchanged.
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
            if (bean != null && bean.getData() != null) {
                if (bean.getData().size() > 0) {
                    historyList.clear();
                    historyList.addAll(bean.getData());
                    createHistoryAdapter.notifyDataSetChanged();
                }
            }
        }, throwable -> {
            Log.e("getAiartHistoryList", "====" + throwable.toString());
        });
    }

    /***
     * 获取绘画频次
     */
    private void getAiartComboUsage() {
        // For example, total 10 and used 10 gives residue 0. Only at zero or below does it also
        // fetch the server switch the generate click checks.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboUsage(map), bean -> {
            if (bean != null) {
                btnCovert.setText(getString(R.string.generate, bean.getFreq_used(), bean.getFreq_total()));
                residue = bean.getFreq_total() - bean.getFreq_used();
                if (residue <= 0) {
                    getAICheckOff();
                }
            }
        }, throwable -> {
            Log.e("getAiartComboList", "====" + throwable.toString());
        });
    }

    /**
     * isResetTimer is true when the Handler drives the poll and false when init resumes a stored
     * task; it selects between the finish dialog and the activity tip. When an image is present,
     * the method re-enables the button, closes the painting dialog, refreshes history and usage,
     * and clears the stored id. Otherwise it schedules the next poll with the new wait.
     */
    private void getImgToImgTencent(String taskId, int seconds, boolean isResetTimer) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("task_id", taskId);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getImgToImgTencent(map), bean -> {
            // The bean is stored before the isAdded check, so a later "event_click_paint_finish"
            // can still show the last result.
            textToImgBean = bean;
            if (!isAdded()) {
                return;
            }
            if (bean != null && !TextUtils.isEmpty(bean.getImage())) {
                setBtnCovertEnable(true);
                dismissDlg();
                if (isResetTimer) {
                    showFinishPaintDialog(bean);
                } else {
                    // Reaches this fragment's own handleEvent and any other registered subscriber,
                    // so each of them recomputes its button state.
                    EventBus.getDefault().post("event_update_btn_enable");
                    ((AIPaintActivity) getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_PAINT_FINISH);
                }
                getAiartHistoryList();
                getAiartComboUsage();
                SpUtils.saveString("key_last_ai_task_id_img", "");
            } else {
                ((AIPaintActivity) getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_PAINTING);
                mHandler.removeMessages(MSG_CUT_DOWN);
                Message message = Message.obtain();
                message.what = MSG_CUT_DOWN;
                // The next poll uses the id and wait from this response, so the server can
                // lengthen or shorten the interval.
                message.obj = bean.getTask_id();
                int seconds1 = Integer.parseInt(bean.getWaiting().split("s")[0]);
                message.arg1 = seconds1;
                mHandler.sendMessageDelayed(message, seconds1 * 1000);
            }
        }, throwable -> {
            // A failed poll ends the chain because no new message is sent. It clears the stored id
            // and resets the tip, so the task is not resumed later.
            if (!isAdded()) {
                return;
            }
            dismissDlg();
            SpUtils.saveString("key_last_ai_task_id_img", "");
            EventBus.getDefault().post("event_update_btn_enable");
            ((AIPaintActivity) getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_DEFAULT);
            Log.e("getImgToImgBd", "====" + throwable.toString());
            try {
                ApiException exception = (ApiException) throwable;
                ToastTool.showNormalLong(getContext(), exception.getDisplayMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
    }

    /**
     * Stores the bean for the click gate and broadcasts it on EventBus for other subscribers. The
     * query identifies the app by name, version name and phone brand.
     */
    private void getAICheckOff() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("name", getString(R.string.app_name));
        map.put("version", getAppVersion());
        map.put("brand", PhoneDeviceUtil.getDeviceBrand());
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartCheckOff(map), bean -> {
            checkOffBean = bean;
            if (bean != null) {
                EventBus.getDefault().post(bean);
            }
        }, throwable -> {
            Log.e("getAICheckOff", "====" + throwable.toString());
        });
    }

    /**
     * 获取版本名称
     */
    public String getAppVersion() {
        // Returns an empty string when the package lookup fails.
        try {
            Context context = getContext().getApplicationContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches a destroyed fragment. The poll and the
        // one-minute messages are removed here.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The stored task id is left untouched, so the next init resumes polling.
        mHandler.removeMessages(MSG_CUT_DOWN);
        mHandler.removeMessages(MSG_ONE_MINUTE);
    }

    /**
     * Main-thread subscriber: a recharge refreshes usage, a history deletion refreshes history,
     * and the other two events show the last result or recompute the button state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if (TextUtils.equals("event_recharge_pay_success", event)) {
            getAiartComboUsage();
        } else if (TextUtils.equals("event_click_paint_finish", event)) {
            showFinishPaintDialog(textToImgBean);
        } else if (TextUtils.equals("event_update_btn_enable", event)) {
            isBtnCovertEnable();
        } else if ("event_history_delete".equals(event)) {
            getAiartHistoryList();
        }
    }

    /**
     * Only type 2 is handled here; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent event) {
        switch (event.getType()) {
            case 2:
                updateNext(event.getPath());
                break;
        }
    }

    /**
     * Sets bgUpdate to 1 before updateFaceBg, which passes it as "watchFaceCode". saveAndShowTemp
     * must run first, because it writes the temp file and records the name that updateFaceBg reads
     * back.
     */
    private void updateNext(String path) {
        customizeBean.setBgUpdate(1);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        saveAndShowTemp(bitmap);
        updateFaceBg();
    }

    /**
     * Sends the custom watch-face command only when BleUtils reports the device idle; otherwise
     * the call does nothing.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * Scales to the custom spec size when it differs, then saves with a target size of picSize
     * minus 8 KiB, floored at 8 KiB. The default 102400 gives 94208 bytes; a picSize of 12000
     * gives 3808, which the floor raises to 8192.
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        //先压缩，在保存
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        Bitmap compressImage = bitmap;
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            int width = idPicBean.getExtraData().getResolutionSize().getWidth();
            int height = idPicBean.getExtraData().getResolutionSize().getHeight();
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                compressImage = BitmapUtils.scaleBitmap(bitmap, idPicBean.getExtraData().getResolutionSize().getWidth(), idPicBean.getExtraData().getResolutionSize().getHeight());
            }
        }
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = 102400;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        long fileSize = Math.max(picSize - 8 * 1024, 8 * 1024);
        // The name is the epoch seconds followed by "Temp". It is stored so updateFaceBg can find
        // the file and derive the final name by dropping the suffix.
        String picName = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", picName);
        String cutPath = mActivity.getFilesDir() + "/watch face";
        BitmapUtils.compressAndSaveImage(compressImage, cutPath, picName, fileSize);
        // The ".jpg" path assumes compressAndSaveImage writes picName with that extension under
        // cutPath; the same path is decoded for the preview below.
        fileId = cutPath + File.separator + picName + ".jpg";
        Bitmap bitmap1 = BitmapFactory.decodeFile(cutPath + File.separator + picName + ".jpg");

        previewImg(true);
        ivUpload.setImageBitmap(bitmap1);
    }

    /**
     * Copies the temp jpg to the name without "Temp" and records it as "watch_face_paper".
     * Platform 9 converts it to an ezip bin, zips the resource folder and opens the editor from a
     * worker thread. Other platforms except 2 build watchBg.bin and pass its path. Platform 2
     * passes the empty filePath.
     */
    private void updateFaceBg() {
        LogUtils.d("ImgToImgFragment: updateFaceBg");
        String filePath = "";
        String tempPath = (String) SpUtils.getData("watch_face_paper_temp", "");
        String realPath = tempPath.replace("Temp", "");
        File tempFile = new File(mActivity.getFilesDir() + "/watch face/" + tempPath + ".jpg");
        File realFile = new File(mActivity.getFilesDir() + "/watch face/" + realPath + ".jpg");
        SpUtils.saveData("watch_face_paper", realPath);
        // The old file is deleted so the channel copy below writes the new data from scratch.
        if (realFile.exists()) {
            realFile.delete();
        }
        try (FileInputStream fileInputStream = new FileInputStream(tempFile);
             FileOutputStream fileOutputStream = new FileOutputStream(realFile)) {
            FileChannel inChannel = fileInputStream.getChannel();
            FileChannel outChannel = fileOutputStream.getChannel();
            // Copies the whole temp file in one transfer; an IOException returns before any device
            // conversion or launch.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            fileInputStream.close();
            inChannel.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        long picSize = 102400;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        int platfrom = AppConfig.getInstance().getDeviceFun().getPlatform();
        if (platfrom == 9) {
            // The jpg is first converted to png, and its bytes feed the rgb565 ezip conversion on
            // the new thread.
            sifliEzipUtil.jpgToPng(realFile.getAbsolutePath(), mActivity.getFilesDir() + "/watch face/" + "sifli" + ".png");
            byte[] pngBytes = FileUtils.readFile(mActivity.getFilesDir() + "/watch face/" + "sifli" + ".png");
            if (pngBytes != null) {
                new Thread(() -> {
                    byte[] ezipBytes = sifliEzipUtil.pngToEzip(pngBytes, "rgb565", 0, 1);
                    // Creates the parent folders when missing and deletes an existing bin so
                    // saveFile writes a fresh one.
                    File file = new File(mActivity.getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    if (!file.getParentFile().exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.saveFile(ezipBytes, file);
                    try {
                        FileUtils.ZipFolder(mActivity.getFilesDir() + "/watch face/sifli/ex", mActivity.getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This intent carries no "filePath"; the platform-9 output is the
                    // bg_picture.zip written just above.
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
            File waychFinBg = null;
            if (platfrom != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap source = BitmapFactory.decodeFile(realFile.getAbsolutePath(), options);
                int quality = 100;
                // 逐步降低质量，直到数据长度不超过表盘背景允许的大小
                while (getBufferLength(source, quality) > picSize && quality > 20) {
                    quality -= 5;
                }
                // Recomputed once for the final quality, because the loop keeps no length.
                int bufferLength = getBufferLength(source, quality);
                LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLength + "   options == " + quality);

                // The array is sized to that length and handed to getPicData, and getBinBuffer
                // turns it into the bytes written to watchBg.bin.
                int[] data = new int[bufferLength];
                DialGenerateUtils.INSTANCE.getPicData(data, data.length);
                byte[] bing = DialGenerateUtils.INSTANCE.getBinBuffer(data);
                waychFinBg = new File(mActivity.getFilesDir() + "/watch face/" + "watchBg" + ".bin");
                if (waychFinBg.exists()) {
                    waychFinBg.delete();
                }
                // "rwd" mode writes the content synchronously to storage; a write error returns
                // without launching the editor.
                try (RandomAccessFile raf = new RandomAccessFile(waychFinBg, "rwd")) {
                    raf.write(bing);
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }

            Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            intent.putExtra("filePath", waychFinBg != null ? waychFinBg.getAbsolutePath() : filePath);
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
     * Compresses at the given quality, reads the pixels, and asks getPicLen for the encoded length
     * at the device size. The size comes from the custom spec or the same ratio table as gallery,
     * with 240x240 as the default. Each call in the quality loop repeats the compression and the
     * SpUtils read.
     */
    private int getBufferLength(Bitmap source, int options) {
        Bitmap compressImage = BitmapUtils.compressImage(source, options);
        int[] pixels = BitmapUtils.getPicturePixel(compressImage);
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        int width;
        int height;
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            width = idPicBean.getExtraData().getResolutionSize().getWidth();
            height = idPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            int ratio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
            switch (ratio) {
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
     * 设置生成按钮是否可用
     */
    private void setBtnCovertEnable(boolean isEnable) {
        btnCovert.setEnabled(isEnable);
    }

    /**
     * A weak reference keeps queued delayed messages from holding the fragment. If the fragment
     * has been collected, the message is dropped and polling stops.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(ImgToImgFragment imgToImgFragment) {
            weakReference = new WeakReference(imgToImgFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ImgToImgFragment imgToImgFragment = (ImgToImgFragment) weakReference.get();
            if (imgToImgFragment == null) {
                return;
            }
            if (msg.what == MSG_CUT_DOWN) {
                // isResetTimer is true here, so a finished result opens the finish dialog.
                imgToImgFragment.getImgToImgTencent((String) msg.obj, msg.arg1, true);
            } else if (msg.what == MSG_ONE_MINUTE) {
                // Acts only if the painting dialog is still showing. It closes the dialog and sets
                // the activity tip to painting while polling continues in the background.
                if (imgToImgFragment.aiTrialOutDialog != null && imgToImgFragment.aiTrialOutDialog.isShowing()) {
                    imgToImgFragment.dismissDlg();
                    ((AIPaintActivity) imgToImgFragment.getActivity()).setTipStyle(AIPaintActivity.STYLE_TIP_PAINTING);
                }
            }
        }
    }

}
