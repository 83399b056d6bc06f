/*
 * Shows AI-generated dial pictures that the account made on other devices, lets the user crop one,
 * and turns the crop into a watch-face background before opening the face editor.
 * getAiartHistoryList fills historyList from the network, and the adapter renders that list.
 * Tapping a picture hands its URL to UCrop. When a CropPathEvent of type 4 arrives on the main
 * thread, updateNext scales and compresses the image into a temp file. updateFaceBg then copies it
 * to its final name, builds a platform-specific background file and starts AiWatchFaceEditActivity
 * for result, with the time layout taken from customizeBean.
 */
package com.lanremex.mtwear.function.aidial.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.bean.AiartHisOtherBean;
import com.lanremex.mtwear.bean.PaintOhterHisBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.CropPathEvent;
import com.lanremex.mtwear.function.aidial.AiHistoryOtherActivity;
import com.lanremex.mtwear.function.aidial.AiWatchFaceEditActivity;
import com.lanremex.mtwear.function.aidial.AigcCreateHistoryActivity;
import com.lanremex.mtwear.function.aidial.adapter.CreateOtherHistoryAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.FileUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.sifli.ezip.sifliEzipUtil;
import com.yalantis.ucrop.UCrop;
import com.ys.module.R;
import com.ys.module.log.LogUtils;
import com.ys.module.view.RcvItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the adapter's child-click listener, so taps on a row's pictures and on its
 * more button arrive at onItemChildClick.
 */
public class CreateHistoryOtherFragment extends BaseFragment implements OnItemChildClickListener {
    /**
     * Request code used for both editor launches in updateFaceBg.
     */
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;
    private RecyclerView rcv;

    private CreateOtherHistoryAdapter createHistoryAdapter;
    /**
     * Holds one entry per other device, made of its DeviceBean and the image URLs of that device's
     * pictures. The adapter holds this same list, so it is changed in place and never replaced.
     */
    private List<PaintOhterHisBean> historyList = new ArrayList<>();
    private int index;
    /**
     * Custom watch-face settings read from preferences in init. updateNext sets its
     * background-update flag, and updateFaceBg copies its time position and layout into the editor
     * intent.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Fixed colour value passed to the editor as "selectedColor"; nothing here changes it.
     */
    private int selectedColor = 12;
    private int requestCode;
    private long endTime = 0;

    @Override
    protected int setLayoutId() {
        return com.lanremex.mtwear.R.layout.fragment_aigc_history_cur;
    }

    @Override
    protected void init() {
        // This registration is undone in onDestroy, and both subscriber methods below depend on
        // it.
        EventBus.getDefault().register(this);
        // rcv must already be assigned by bindView before this runs.
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.addItemDecoration(new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(16), ContextCompat.getColor(mActivity, R.color.trans)));
        createHistoryAdapter = new CreateOtherHistoryAdapter(com.lanremex.mtwear.R.layout.item_ai_create_other_history, historyList);
        rcv.setAdapter(createHistoryAdapter);
        createHistoryAdapter.setOnItemChildClickListener(this);
        // The request is asynchronous, so the list stays empty until the success callback fills
        // it.
        getAiartHistoryList();

        if (getArguments() != null) {
            requestCode = getArguments().getInt("AI_REQUEST_CODE", 0);
        }

        // Loaded once here. Changes made by updateNext stay in this object until saveChange writes
        // it to the watch.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
    }

    @Override
    protected void bindView(View rootView) {
        rcv = rootView.findViewById(com.lanremex.mtwear.R.id.rcv);
    }


    /**
     * Fetches the other-device history for the logged-in account and the current watch. It
     * rebuilds historyList on success and only logs failures.
     */
    private void getAiartHistoryList(){
        String authcode= AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        // The sign is computed from the map after every other field is in it, so it must be the
        // last entry added. A field put in after this line would not be covered by the signature.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryOtherList(map), new io.reactivex.functions.Consumer<List<AiartHisOtherBean>>() {
                    @Override
                    public void accept(List<AiartHisOtherBean> list) throws Exception {
                        // The old rows are cleared before the response is checked, so an empty or
                        // null response leaves historyList empty.
                        historyList.clear();
                        if(null != list && list.size() >0){
                            for(AiartHisOtherBean hisBean: list){
                                List<String> urlList = new ArrayList<>();
                                // Each server group becomes one row. Its son_list images are
                                // flattened into a list of URLs in server order, and the device's
                                // MAC and name become a DeviceBean with its flag set to false.
                                for(AiartHisOtherBean.SonListBean sonBean: hisBean.getSon_list()){
                                    urlList.add(sonBean.getImage());
                                }
                                historyList.add(new PaintOhterHisBean(new DeviceBean(hisBean.getDevice_mac(), hisBean.getDevice_name(), false), urlList));
                            }
                            // The adapter is refreshed once after all groups are added, not once
                            // per row.
                            createHistoryAdapter.notifyDataSetChanged();
                            index++;
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("getAiartHistoryOtherList====" + throwable.toString());
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case com.lanremex.mtwear.R.id.iv1:
                clickItem(historyList.get(position).getUrlList().get(0));
                break;
            case com.lanremex.mtwear.R.id.iv2:
                clickItem(historyList.get(position).getUrlList().get(1));
                break;
            case com.lanremex.mtwear.R.id.iv3:
                clickItem(historyList.get(position).getUrlList().get(2));
                break;
             case com.lanremex.mtwear.R.id.tvMore:
                 Intent intent = new Intent(getContext(), AiHistoryOtherActivity.class);
                 intent.putExtra("value", historyList.get(position).getDeviceBean());
                 // The request code comes from the host activity, which must be an
                 // AigcCreateHistoryActivity or the cast throws ClassCastException.
                 intent.putExtra("AI_REQUEST_CODE", ((AigcCreateHistoryActivity)getActivity()).getRequestCode());
                 startActivity(intent);
                break;
        }
    }

    private void clickItem(String url){
        startUCrop(url);
    }

    /**
     * Starts UCrop on the remote image with a square aspect ratio and caps the result at 400 x 400
     * pixels. It launches from the host activity with request code 70, so the crop result is
     * delivered to the activity rather than to this fragment.
     */
    private void startUCrop(String url) {
        File testAiPic = new File(mActivity.getFilesDir() + "testAiPic.png");

        UCrop.of(Uri.parse(url), Uri.fromFile(testAiPic))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(getActivity(), 70);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * A posted "event_history_delete" string triggers a reload of the list; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if("event_history_delete".equals(event)){
            getAiartHistoryList();
        }
    }

    /**
     * Only crop events tagged type 4 are handled here; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent event) {
        if (4 == event.getType()) {
            LogUtils.e("Create-History-Other");
            updateNext(event.getPath());
        }
    }


    /**
     * Marks the background as updated, then saves the cropped file as a scaled and compressed temp
     * image. updateFaceBg must run after that, because it reads the temp name that saveAndShowTemp
     * stores.
     */
    private void updateNext(String path) {
        customizeBean.setBgUpdate(1);

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        saveAndShowTemp(bitmap);


        updateFaceBg();
    }

    /**
     * Sends the current customizeBean to the watch only when BleUtils reports the device idle.
     * Otherwise the call does nothing and makes no retry.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }


    /**
     * Stretches the bitmap to the stored custom resolution, then compresses it to fit the size
     * budget.
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        //先拉伸再压缩
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // Scaling happens only when a custom resolution is stored and the bitmap differs from it
        // in width or height. With no stored resolution, the bitmap keeps its crop size.
        if(idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null && (bitmap.getWidth() != idPicBean.getExtraData().getResolutionSize().getWidth() || bitmap.getHeight() != idPicBean.getExtraData().getResolutionSize().getHeight())) {
            bitmap = BitmapUtils.scaleBitmap(bitmap, idPicBean.getExtraData().getResolutionSize().getWidth(), idPicBean.getExtraData().getResolutionSize().getHeight());
        }
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // A 100 KB budget is used when no watch-face settings are stored.
        long picSize = 100 * 1024;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        //文件名
        String fileName = System.currentTimeMillis() / 1000 + "Temp";
        // The name is the current time in seconds plus "Temp", for example 12345Temp. It is saved
        // so updateFaceBg can find the file without a parameter, reading it back as that name with
        // ".jpg" in the same folder. The target size keeps 8 KB of headroom but never drops below
        // 8 KB: a 102400-byte budget gives 94208, while a 12288-byte budget would give 4096 and is
        // raised to 8192.
        SpUtils.saveData("watch_face_paper_temp", fileName);
        //保存到本地
        BitmapUtils.compressAndSaveImage(bitmap, mActivity.getFilesDir() + "/watch face", fileName, Math.max(picSize - 8 * 1024, 8 * 1024));
    }


    /**
     * Turns the temp image into the background files the watch platform needs, then opens the
     * editor with them.
     */
    private void updateFaceBg() {
        LogUtils.d("CreateHistoryOtherFragment: updateFaceBg");
        String fileNameTemp = (String) SpUtils.getData("watch_face_paper_temp", "");
        // The final name drops "Temp", so 12345Temp.jpg is copied to 12345.jpg. The name is
        // recorded under "watch_face_paper" before the copy, even if the copy then fails.
        String fileName = fileNameTemp.replace("Temp", "");
        File fileTemp = new File(mActivity.getFilesDir() + "/watch face/" + fileNameTemp + ".jpg");

        File file = new File(mActivity.getFilesDir() + "/watch face/" + fileName + ".jpg");

        SpUtils.saveData("watch_face_paper", fileName);

        // Any earlier file with the same name is removed before the copy. If the temp file is
        // missing, the IOException is caught, the final file stays absent and the editor is not
        // opened.
        if (file.exists()) {
            file.delete();
        }
        try (FileInputStream fileInput = new FileInputStream(fileTemp);
             FileOutputStream fileOut = new FileOutputStream(file)) {
            FileChannel channelInput = fileInput.getChannel();
            FileChannel channelOut = fileOut.getChannel();
            // Copies the whole temp file into the final file in one channel-to-channel transfer.
            channelInput.transferTo(0, channelInput.size(), channelOut);
            fileInput.close();
            channelInput.close();
            fileOut.flush();
            fileOut.close();
            channelOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        //文件大小
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = 100 * 1024;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }

        // Platform 9 takes a separate path. The JPEG is converted to PNG, the PNG to an rgb565
        // ezip resource, and the resource folder is zipped. If the PNG cannot be read, nothing
        // further happens and the editor is not opened.
        if(AppConfig.getInstance().getDeviceFun().getPlatform() == 9){
            sifliEzipUtil.jpgToPng(file.getAbsolutePath(), mActivity.getFilesDir() + "/watch face/sifli.png");
            byte[] content = FileUtils.readFile(mActivity.getFilesDir() + "/watch face/sifli.png");
            if(null != content){
                // The ezip conversion, the file writes, the zipping and the editor launch all run
                // on a new background thread.
                new Thread(() -> {
                    byte[] newContent = sifliEzipUtil.pngToEzip(content,"rgb565",0,1);
                    File file1 = new File(mActivity.getFilesDir() + "/watch face/sifli/ex"
                            + "/resource/ex_clock_custom_bg.bin");

                    if(!file1.getParentFile().exists()){
                        file1.mkdirs();
                    }
                    if(file1.exists()){
                        file1.delete();
                    }
                    FileUtils.saveFile(newContent, file1);
                    // A zip failure is only logged, and the editor is still launched afterwards.
                    try {
                        FileUtils.ZipFolder(mActivity.getFilesDir() + "/watch face/sifli/ex",
                                mActivity.getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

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
        }else {
            // Platform 2 needs no bin file, so gerBinFile stays null. Every other platform outside
            // 9 builds watchBg.bin first.
            File gerBinFile = null;
            if(AppConfig.getInstance().getDeviceFun().getPlatform() != 2){
                int bufferLen;

                //长度
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                int quality = 100;
                // Lowers JPEG quality in steps of 5 from 100 while the encoded length exceeds the
                // budget, stopping at 20 at the latest. For example, if no quality fits, the loop
                // runs 16 times, ends at 20, and that quality is used anyway.
                while (getBufferLength(bm, quality) > picSize && quality > 20) {
                    quality -= 5;
                }
                // The loop can exit on the quality > 20 check without keeping a length, so the
                // length is measured again at the quality it settled on.
                bufferLen = getBufferLength(bm, quality);
                LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLen + "   options == " + quality);

                // bufferLen sizes the int buffer that DialGenerateUtils fills with picture data.
                // That data is then packed into the bytes of the bin file.
                int[] codeBuffer = new int[bufferLen];
                DialGenerateUtils.INSTANCE.getPicData(codeBuffer, bufferLen);
                byte[] binBuffer = DialGenerateUtils.INSTANCE.getBinBuffer(codeBuffer);

                gerBinFile = new File(mActivity.getFilesDir() + "/watch face/watchBg.bin");
                if (gerBinFile.exists()) {
                    gerBinFile.delete();
                }
                // Mode "rwd" makes the content write reach storage synchronously. A write failure
                // returns before the editor is opened.
                try (RandomAccessFile raf = new RandomAccessFile(gerBinFile, "rwd")) {
                    raf.write(binBuffer);
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }

            Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            // filePath is an empty string when no bin file was built, which is the platform 2
            // case.
            intent.putExtra("filePath", gerBinFile != null ? gerBinFile.getAbsolutePath() : "");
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
     * Returns the encoded buffer length for the bitmap compressed at the given quality. A
     * custom resolution from "key_custom_id_pic" takes priority over the table below. An unlisted
     * ratio keeps the 240 x 240 default.
     */
    private int getBufferLength(Bitmap bitmap, int quality) {
        // The compression starts from the bitmap passed in, which in the quality loop is the same
        // decoded original on every call. Each quality is therefore measured from the same source,
        // not from an already compressed copy.
        bitmap = BitmapUtils.compressImage(bitmap, quality);
        int[] buffer = BitmapUtils.getPicturePixel(bitmap);

        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        int width = 240;
        int height = 240;
        if(idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null){
            width = idPicBean.getExtraData().getResolutionSize().getWidth();
            height = idPicBean.getExtraData().getResolutionSize().getHeight();
        }else {
            // Without a stored custom resolution, the device's resolution code picks the size.
            int ratio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();

            // Each case sets width and height in pixels. For example, code 4 gives 320 wide by 385
            // tall, and code 9 gives 172 wide by 320 tall.
            switch (ratio) {
                case 1:
                    height = 240;
                    width = 240;
                    break;
                case 2:
                    height = 280;
                    width = 240;
                    break;
                case 3:
                    height = 295;
                    width = 240;
                    break;
                case 4:
                    height = 385;
                    width = 320;
                    break;
                case 5:
                    height = 360;
                    width = 360;
                    break;
                case 6:
                    height = 288;
                    width = 240;
                    break;
                case 7:
                    height = 380;
                    width = 320;
                    break;
                case 8:
                    height = 320;
                    width = 320;
                    break;
                case 9:
                    height = 320;
                    width = 172;
                    break;
                case 10:
                    height = 286;
                    width = 240;
                    break;
                case 11:
                    height = 284;
                    width = 240;
                    break;
                case 12:
                    height = 297;
                    width = 240;
                    break;
                case 13:
                    height = 283;
                    width = 240;
                    break;
                case 14:
                    height = 386;
                    width = 320;
                    break;
                case 15:
                    height = 298;
                    width = 240;
                    break;
                case 16:
                    height = 494;
                    width = 410;
                    break;
            }
        }
        // getPicLen measures the compressed bitmap's pixels against this width and height.
        // updateFaceBg compares the result with its byte budget.
        return DialGenerateUtils.INSTANCE.getPicLen(buffer, width, height);
    }

}
