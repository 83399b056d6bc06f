/*
 * Shows the user's AI-generated dial pictures, fetched from the server, in a three-column grid,
 * and lets the user delete entries after a confirmation dialog. Tapping a picture opens a square
 * crop. The cropped file goes to saveAndShowTemp, which scales and compresses it under a
 * timestamped temp name kept in preferences. updateFaceBg then copies it to its final name, builds
 * a platform-specific payload and opens AiWatchFaceEditActivity. The CustomizeWatchFaceBean loaded
 * in init is shared by these steps and supplies the time layout passed to the editor.
 */
package com.lanremex.mtwear.function.aidial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.CreateTypeBean;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.aidial.adapter.CreateHistoryAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.FileUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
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
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AiHistoryOtherActivity extends BaseActivity implements OnItemChildClickListener, OnItemClickListener {

    /**
     * Backing list owned by the adapter; it is filled by the server response and shrunk by
     * deletions, so any change must be followed by a notify call on createHistoryAdapter.
     */
    private List<CreateTypeBean> historyList = new ArrayList<>();
    private CreateHistoryAdapter createHistoryAdapter;
    private RecyclerView rcv;
    private TitleBar tbTitle;
    /**
     * Edit-mode flag: when true every item is marked selected (its delete control shown) and the
     * title bar shows the cancel icon instead of the delete icon.
     */
    private boolean delete;
    /**
     * Position of the delete button last tapped; the confirm dialog is built once and its action
     * reads this field, so it always deletes the most recently tapped row.
     */
    private int curPosition;

    private QMUIDialog confirmDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_history_other;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // The theme has to be applied here, before the layout is inflated, for the dark (skin 0)
        // or light card style to take effect.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // tbTitle and rcv must already have been assigned by bindView before this runs, since both
        // are dereferenced immediately.
        tbTitle.setLeftImage(skinType == 0 ? R.mipmap.icon_white_back : R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.creat_history), ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        tbTitle.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);

        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });
        setRightImage();
        tbTitle.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // With an empty list the toggle is ignored, so the icon and the delete flag stay
                // unchanged.
                if (historyList.size() == 0) return;
                for (int i = 0; i < historyList.size(); i++) {
                    // Items are set to the opposite of the current flag before the flag flips; for
                    // example, with delete false every item becomes selected, then delete becomes
                    // true and the cancel icon is shown.
                    historyList.get(i).setSelect(!delete);
                }
                createHistoryAdapter.notifyDataSetChanged();
                delete = !delete;
                setRightImage();
            }
        });

        rcv.setLayoutManager(new GridLayoutManager(this, 3));
        rcv.addItemDecoration(new RcvItemDecoration(2, QMUIDisplayHelper.dpToPx(16), ContextCompat.getColor(this, com.ys.module.R.color.trans)));
        createHistoryAdapter = new CreateHistoryAdapter(R.layout.item_ai_create_history, historyList);
        rcv.setAdapter(createHistoryAdapter);

        createHistoryAdapter.setOnItemChildClickListener(this);
        createHistoryAdapter.setOnItemClickListener(this);

        // The history request is keyed on the device passed in the "value" extra; without it the
        // grid simply stays empty.
        DeviceBean deviceBean = (DeviceBean) getIntent().getSerializableExtra("value");
        if (deviceBean != null) {
            getAiartHistoryList(deviceBean);
        }

        // Later steps read the time layout from this bean and set its background flag, so they
        // depend on this saved setting being present.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);

    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        rcv = findViewById(R.id.rcv);
    }

    private void setRightImage() {
        tbTitle.setRightImage(delete ? R.mipmap.icon_reminder_edit_cancel : R.mipmap.ic_history_delete);
    }

    /**
     * Requests the first page with up to 100 entries; items beyond that are not loaded because no
     * further page is fetched.
     */
    private void getAiartHistoryList(DeviceBean deviceBean) {
        String uid = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> request = Constants.getPubQueryMap();
        request.put("authcode", uid);

        request.put("device_mac", deviceBean.getMac());
        request.put("device_name", deviceBean.getName());
        request.put("limit", String.valueOf(100));
        request.put("page", String.valueOf(1));
        // The sign is computed last so that it covers every parameter already placed in the map,
        // including the common ones from getPubQueryMap.
        request.put("sign", SignUtils.getSign(request, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryList(request), result -> {
            // Results are appended only when the response has at least one item; an empty or
            // missing list leaves the grid untouched, and errors are only logged.
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                historyList.addAll(result.getData());
                createHistoryAdapter.notifyDataSetChanged();
            }
        }, error -> LogUtils.e("getAiartHistoryOtherList====" + error.toString()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rlDelete) {
            curPosition = position;
            // The dialog is created lazily once and reused, so later taps only update curPosition
            // before showing it again.
            if (confirmDialog == null) {
                confirmDialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.sure_delete_ai_dial))
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.sure, (dialog, index) -> {
                            postDeleteAiartHistory(curPosition);
                            dialog.dismiss();
                        }).create();
            }
            // The isShowing check keeps a second tap from stacking another show call on an open
            // dialog.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    private void postDeleteAiartHistory(int position) {
        String uid = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> request = Constants.getPubQueryMap();
        request.put("authcode", uid);
        // The item is looked up now, so the success callback removes this exact object even if
        // positions shift before the server replies.
        CreateTypeBean item = historyList.get(position);
        request.put("id", String.valueOf(item.getId()));
        request.put("sign", SignUtils.getSign(request, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeleteAiartHistory(request), result -> {
            // The item is removed only after the server reports success, using the item fixed
            // when the user confirmed.
            historyList.remove(item);
            createHistoryAdapter.notifyDataSetChanged();
            // Other screens listening on EventBus for this string are told that the history
            // changed.
            EventBus.getDefault().post("event_history_delete");
        }, error -> Log.e("postDeleteAiartHistory", "====" + error.toString()));
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The image value of the item is parsed as a URI and given to uCrop as the crop source.
        startUCrop(historyList.get(position).getImage());
    }


    private void startUCrop(String imgUrl) {
        // Output is forced to a 1:1 aspect ratio and at most 400 by 400 pixels, and the result
        // comes back through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(Uri.parse(imgUrl), Uri.fromFile(new File(getFilesDir() + "testAiPic.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(this, UCrop.REQUEST_CROP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful crops continue; a cancelled crop or any other request code is ignored
        // here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data, requestCode);
            }
        }
    }

    private void handleCropResult(Intent result, int requestCode) {
        final Uri resultUri = UCrop.getOutput(result);
        try {
            if (resultUri != null) {
                ToastTool.showNormalLong(this, getString(R.string.load_more_loading));
                // The output URI is converted through java.net.URI into a File, which only works
                // for file-scheme URIs; a malformed one is caught below and the flow stops without
                // any message to the user.
                File dail = new File(new URI(resultUri.toString()));
                LogUtils.d("resultUri: " + dail.getAbsolutePath());
                updateNext(dail.getAbsolutePath());
            } else {
                ToastTool.showNormalLong(this, "Cannot retrieve cropped image");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private CustomizeWatchFaceBean customizeBean;
    /**
     * Colour index handed to the editor as "selectedColor"; nothing in this class changes it from
     * 12.
     */
    private int selectedColor = 12;

    private static final int PUSH_PAPER_REQUEST_CODE = 1001;

    private void updateNext(String path) {
        // Marks the customised face as having a new background; the same value is passed to the
        // editor as "watchFaceCode".
        customizeBean.setBgUpdate(1);

        // Order matters: saveAndShowTemp records the temp file name in preferences, which
        // updateFaceBg reads back to find the file.
        saveAndShowTemp(BitmapFactory.decodeFile(path));
        updateFaceBg();
    }

    public void saveChange() {
        // The command is written only when BleUtils reports the device idle; otherwise the call
        // does nothing.
        if (BleUtils.isDeviceIdle()) {
            //表盘设定
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    private void saveAndShowTemp(Bitmap bitmap) {
        // When a stored resolution exists and the bitmap differs in either dimension, it is
        // rescaled to exactly that width and height; with no stored resolution the bitmap is kept
        // as cropped.
        IdPicBean idPic = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        //判断图片尺寸是否适配
        if (idPic != null && idPic.getExtraData() != null && idPic.getExtraData().getResolutionSize() != null) {
            if (bitmap.getWidth() != idPic.getExtraData().getResolutionSize().getWidth()
                    || bitmap.getHeight() != idPic.getExtraData().getResolutionSize().getHeight()) {
                bitmap = BitmapUtils.scaleBitmap(bitmap
                        , idPic.getExtraData().getResolutionSize().getWidth()
                        , idPic.getExtraData().getResolutionSize().getHeight());
            }
        }
        //如果没有设置上限，默认100Kb
        long picSize = 1024 * 100L;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        // The name is the current time in seconds plus "Temp", for example "12345Temp";
        // updateFaceBg later strips "Temp" to get the final name "12345".
        String tempPic = System.currentTimeMillis() / 1000 + "Temp";
        //记录bg名称
        SpUtils.saveData("watch_face_paper_temp", tempPic);
        // The size target is the limit minus 8 KiB but never below 8 KiB: with the 100 KiB default
        // that is 94208 bytes, and a limit of 10000 bytes gives 1808, which is raised to 8192.
        BitmapUtils.compressAndSaveImage(bitmap, getFilesDir() + "/watch face", tempPic, Math.max(picSize - 8192L, 8192L));
    }

    private void updateFaceBg() {

        LogUtils.d("AiHistoryOtherActivity: updateFaceBg");
        String filePath = "";

        //获取bg临时名称
        String tempPic = (String) SpUtils.getData("watch_face_paper_temp", "");
        // Reads back the name written by saveAndShowTemp; the file is expected under "watch face"
        // with a ".jpg" extension.
        String watchPic = tempPic.replace("Temp", "");

        File tempF = new File(getFilesDir() + "/watch face/" + tempPic + ".jpg");
        File watchF = new File(getFilesDir() + "/watch face/" + watchPic + ".jpg");

        // The final name is recorded before the copy, so it is stored even if the copy below
        // fails.
        SpUtils.saveData("watch_face_paper", watchPic);

        // An existing file with the final name is removed first so the copy starts from an empty
        // target.
        if (watchF.exists()) {
            watchF.delete();
        }
        try (FileInputStream inputStream = new FileInputStream(tempF);
             FileOutputStream fileOutputStream = new FileOutputStream(watchF)) {
            FileChannel iChannel = inputStream.getChannel();
            FileChannel oChannel = fileOutputStream.getChannel();
            // The whole temp file is copied to the final name in one channel transfer; on
            // IOException the method returns before any payload is built or the editor is opened.
            iChannel.transferTo(0, iChannel.size(), oChannel);
            inputStream.close();
            iChannel.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            oChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        long picSize = 1024 * 100L;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }

        // Platform 9 uses the SiFli ezip path; every other platform takes the branch below.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            // The final JPEG is first converted to a fixed PNG path, which is then read back as
            // bytes; if reading fails nothing further happens.
            sifliEzipUtil.jpgToPng(watchF.getAbsolutePath(), getFilesDir() + "/watch face/sifli.png");
            byte[] pic = FileUtils.readFile(getFilesDir() + "/watch face/sifli.png");
            if (pic != null) {
                new Thread(() -> {
                    // Encoding and zipping run on a separate thread; the PNG is packed as rgb565
                    // into a fixed .bin path under the ex resource folder.
                    byte[] bytes = sifliEzipUtil.pngToEzip(pic, "rgb565", 0, 1);
                    File f = new File(getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    // Creates the parent folders when missing and deletes any earlier .bin so the
                    // new one replaces it.
                    if (!f.getParentFile().exists()) f.mkdirs();
                    if (f.exists()) f.delete();
                    FileUtils.saveFile(bytes, f);
                    try {
                        //压缩文件，名称固定为bg_picture.zip
                        FileUtils.ZipFolder(getFilesDir() + "/watch face/sifli/ex", getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This editor intent carries no "filePath" extra, unlike the other branch,
                    // because the payload sits at the fixed zip path.
                    Intent intent = new Intent(this, AiWatchFaceEditActivity.class);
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

            File bgFile = null;
            // Platform 2 skips building a bin file and passes the empty filePath to the editor.
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                int quality = 100;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decoding with ARGB_8888 keeps full colour depth before each compression trial.
                Bitmap originalBitmap = BitmapFactory.decodeFile(watchF.getAbsolutePath(), options);
                int length = getBufferLength(originalBitmap, quality);
                // Quality drops by 5 from 100 until the measured length fits picSize or quality
                // reaches 20; at most 16 trials follow, ending at 20 even if the result is still
                // too large.
                while (length > picSize && quality > 20) {
                    quality -= 5;
                    length = getBufferLength(originalBitmap, quality);
                }
                LogUtils.e("picSize == " + picSize + "   bufferLen == " + length + "   options == " + quality);
                // An int array sized to the measured length is passed to getPicData, and the bytes
                // from getBinBuffer on that array are written to watchBg.bin.
                int[] picData = new int[length];
                DialGenerateUtils.INSTANCE.getPicData(picData, length);
                byte[] pic = DialGenerateUtils.INSTANCE.getBinBuffer(picData);
                bgFile = new File(getFilesDir() + "/watch face/watchBg.bin");
                if (bgFile.exists()) {
                    bgFile.delete();
                }
                // Mode "rwd" makes each write reach the storage device synchronously; on failure
                // the method returns without opening the editor.
                try (RandomAccessFile randomAccessFile = new RandomAccessFile(bgFile, "rwd")) {
                    randomAccessFile.write(pic);
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Intent intent = new Intent(this, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            // Falls back to the empty filePath when no bin file was built, which only happens on
            // platform 2.
            intent.putExtra("filePath", bgFile != null ? bgFile.getAbsolutePath() : filePath);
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
     * Compresses the bitmap at the given quality, reads its pixels and asks DialGenerateUtils for
     * the length at the target dial size, so updateFaceBg can compare each quality step against
     * the size limit.
     */
    private int getBufferLength(Bitmap bitmap, int quality) {
        Bitmap bmpCompress = BitmapUtils.compressImage(bitmap, quality);
        int[] picDataResp = BitmapUtils.getPicturePixel(bmpCompress);

        int imgWidth = 320;
        int imgHeight = 320;
        IdPicBean idPic = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // A stored resolution from the custom id picture takes priority; only without one is the
        // size chosen from the device resolution code.
        if (idPic == null || idPic.getExtraData() == null || idPic.getExtraData().getResolutionSize() == null) {
            int deviceResolutionRatio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
            // Each code maps to a fixed width and height; an unknown code falls back to 240 by
            // 240, and the initial 320 by 320 is always replaced by one of these branches.
            switch (deviceResolutionRatio) {
                case 2:
                    imgWidth = 240;
                    imgHeight = 280;
                    break;
                case 3:
                    imgWidth = 240;
                    imgHeight = 295;
                    break;
                case 4:
                    imgWidth = 320;
                    imgHeight = 385;
                    break;
                case 5:
                    imgWidth = 360;
                    imgHeight = 360;
                    break;
                case 6:
                    imgWidth = 240;
                    imgHeight = 288;
                    break;
                case 7:
                    imgWidth = 320;
                    imgHeight = 380;
                    break;
                case 8:
                    imgWidth = 320;
                    imgHeight = 320;
                    break;
                case 9:
                    imgWidth = 172;
                    imgHeight = 320;
                    break;
                case 10:
                    imgWidth = 240;
                    imgHeight = 286;
                    break;
                case 11:
                    imgWidth = 240;
                    imgHeight = 284;
                    break;
                case 12:
                    imgWidth = 240;
                    imgHeight = 297;
                    break;
                case 13:
                    imgWidth = 240;
                    imgHeight = 283;
                    break;
                case 14:
                    imgWidth = 320;
                    imgHeight = 386;
                    break;
                case 15:
                    imgWidth = 240;
                    imgHeight = 298;
                    break;
                case 16:
                    imgWidth = 410;
                    imgHeight = 494;
                    break;
                default:
                    imgWidth = 240;
                    imgHeight = 240;
                    break;
            }
        } else {
            imgWidth = idPic.getExtraData().getResolutionSize().getWidth();
            imgHeight = idPic.getExtraData().getResolutionSize().getHeight();
        }
        return DialGenerateUtils.INSTANCE.getPicLen(picDataResp, imgWidth, imgHeight);
    }

}
