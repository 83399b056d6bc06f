/*
 * Lists the user's AI-generated watch-face pictures in a three-column grid and turns a chosen
 * picture into a watch-face background. The history is fetched once into historyList, which the
 * adapter shows directly. Deleting an entry goes through a confirm dialog, then a server call,
 * then removal. Tapping an entry opens a square crop. When a crop event of type 3 arrives over
 * EventBus, the picture is scaled, compressed and copied, then converted for the device platform,
 * and the edit activity is opened. Shared-preference keys carry the temp file name from the save
 * step to the conversion step, so those two calls must run in that order.
 */
package com.lanremex.mtwear.function.aidial.fragment;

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
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.bean.CreateTypeBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.CropPathEvent;
import com.lanremex.mtwear.event.DeleteEvent;
import com.lanremex.mtwear.function.aidial.AiWatchFaceEditActivity;
import com.lanremex.mtwear.function.aidial.adapter.CreateHistoryAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.FileUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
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
 * Receives item taps and child-view taps from the adapter, and receives DeleteEvent and
 * CropPathEvent through EventBus between init and onDestroy.
 */
public class CreateHistoryCurFragment extends BaseFragment implements OnItemChildClickListener, OnItemClickListener {
    /**
     * Request code used when opening the edit activity after a background has been prepared.
     */
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;
    private RecyclerView rcv;
    private CreateHistoryAdapter createHistoryAdapter;
    /**
     * The same list instance is handed to the adapter, so any change made here needs a
     * notifyDataSetChanged before the grid shows it.
     */
    private List<CreateTypeBean> historyList = new ArrayList<>();
    private QMUIDialog confirmDialog;
    private int requestCode;
    /**
     * Read once in init from shared preferences; the crop path calls methods on it without a null
     * check, so a saved setting must exist by the time a crop event arrives.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Passed unchanged to the edit activity; nothing in this class assigns it again.
     */
    private int selectedColor = 12;
    private long endTime = 0;

    @Override
    protected int setLayoutId() {
        return com.lanremex.mtwear.R.layout.fragment_aigc_history_cur;
    }

    @Override
    protected void init() {
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        rcv.setLayoutManager(new GridLayoutManager(getContext(),3));
        rcv.addItemDecoration(new RcvItemDecoration(2, QMUIDisplayHelper.dpToPx(16), ContextCompat.getColor(mActivity, R.color.trans)));
        createHistoryAdapter = new CreateHistoryAdapter(com.lanremex.mtwear.R.layout.item_ai_create_history, historyList);
        rcv.setAdapter(createHistoryAdapter);
        createHistoryAdapter.setOnItemChildClickListener(this);
        createHistoryAdapter.setOnItemClickListener(this);

        // The request is asynchronous, so the code after it runs before any history arrives.
        getAiartHistoryList();

        if (getArguments() != null) {
            requestCode = getArguments().getInt("AI_REQUEST_CODE", 0);
        }
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);

    }

    @Override
    protected void bindView(View rootView) {
        rcv = rootView.findViewById(com.lanremex.mtwear.R.id.rcv);
    }

    /**
     * Requests the first page of at most 100 history entries for the connected device. The sign is
     * computed after every other parameter is in the map, so it must remain the last put. Results
     * are appended to whatever historyList already holds.
     */
    private void getAiartHistoryList() {
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("authcode", authCode);
        params.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        params.put("device_name", MBleManager.getInstance().getDeviceName());
        params.put("limit", String.valueOf(100));
        params.put("page", String.valueOf(1));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryList(params),
                data -> {

                    // A null or empty response leaves the list and the grid unchanged.
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        historyList.addAll(data.getData());
                        createHistoryAdapter.notifyDataSetChanged();
                    }
                }, error -> {
                    Log.e("getAiartHistoryList", "====" + error.toString());
                });
    }

    /**
     * Kept as a field because the confirm dialog is built only once. Its button lambda therefore
     * has to read the latest tapped position here rather than capture the position from the first
     * tap.
     */
    private int curPosition;
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == com.lanremex.mtwear.R.id.rlDelete){
            curPosition = position;
            // The dialog is created lazily on the first delete tap and reused after that.
            if(confirmDialog == null){
                confirmDialog = new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(com.lanremex.mtwear.R.string.hint_text)
                        .setMessage(getString(com.lanremex.mtwear.R.string.sure_delete_ai_dial))
                        .addAction(com.lanremex.mtwear.R.string.cancenl, (dialog, which) -> dialog.dismiss())
                        .addAction(com.lanremex.mtwear.R.string.sure, (dialog, which) -> {
                            postDeleteAiartHistory(curPosition);
                            dialog.dismiss();
                        }).create();
            }
            // Prevents a second show call while the dialog is already on screen.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    /**
     * Deletes one history entry on the server by its id, with the sign computed over authcode, id
     * and the public query parameters. The local list is changed only after the server succeeds.
     */
    private void postDeleteAiartHistory(int position) {
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("authcode", authCode);
        CreateTypeBean item = historyList.get(position);
        params.put("id", String.valueOf(item.getId()));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeleteAiartHistory(params),
                data -> {
                    // If the fragment has been detached by the time the response arrives, the list
                    // and the adapter are left as they are.
                    if(isDetached()){
                        return;
                    }
                    // The item was fixed when the request was sent.
                    historyList.remove(item);
                    createHistoryAdapter.notifyDataSetChanged();
                    // Plain string event that tells other subscribers a history entry was removed.
                    EventBus.getDefault().post("event_history_delete");
                }, error -> {
                    Log.e("postDeleteAiartHistory", "====" + error.toString());
                });

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets every item's select flag to the opposite of event.isDelete(). For example, isDelete
     * true clears all selections, and isDelete false selects all of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DeleteEvent event) {
        if(historyList.size() == 0){
            return;
        }
        for(int i = 0; i < historyList.size(); i++){
            historyList.get(i).setSelect(!event.isDelete());
        }
        createHistoryAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent event) {
        // Only crop results tagged with type 3 are handled; crop events of other types are ignored
        // here.
        if(3 == event.getType()){
            LogUtils.e("Create-History");
            updateNext(event.getPath());
        }
    }

    /**
     * Marks the custom face as having a new background, then saves the decoded crop under a temp
     * name. updateFaceBg depends on that stored temp name, so the save must finish first.
     */
    private void updateNext(String filePath) {
        customizeBean.setBgUpdate(1);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        saveAndShowTemp(bitmap);
        updateFaceBg();

    }

    /**
     * Sends the custom watch-face command only when the device reports idle; otherwise nothing is
     * written and nothing is queued.
     */
    public void saveChange(){
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * Scales the bitmap to the stored custom resolution when either dimension differs, then
     * compresses it to a size budget. The budget is the default paper size minus 8 KB, floored at
     * 8 KB. With no stored setting, 100 KB gives 92 KB (94,208 bytes). A paper size of 12 KB would
     * give the 8 KB floor.
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if(idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null){
            if(bitmap.getWidth() != idPicBean.getExtraData().getResolutionSize().getWidth() || bitmap.getHeight() != idPicBean.getExtraData().getResolutionSize().getHeight()){
                bitmap = BitmapUtils.scaleBitmap(bitmap, idPicBean.getExtraData().getResolutionSize().getWidth(),
                        idPicBean.getExtraData().getResolutionSize().getHeight());
            }
        }
        long picSize;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if(watchFaceBean != null){
            picSize = watchFaceBean.getDefaultPaperSize();
        }else{
            picSize = 100 * 1024;
        }
        // The name is the current epoch seconds followed by "Temp". updateFaceBg strips that
        // suffix to get the final file name.
        String nameTemp = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", nameTemp);
        BitmapUtils.compressAndSaveImage(bitmap, mActivity.getFilesDir() + "/watch face",
                nameTemp, Math.max((picSize - 8 * 1024), 8 * 1024));
    }

    /**
     * Copies the temp picture to its final name and records that name. It then builds device data
     * by platform: platform 9 gets an ezip resource zip, platform 2 gets no conversion, and every
     * other platform gets a bin file. Finally it opens the edit activity. The file paths assume a
     * ".jpg" extension in the "watch face" folder.
     */
    private void updateFaceBg() {
        String watchFaceBinPath ="";
        LogUtils.d("CreateHistoryCurFragment: updateFaceBg");
        String nameTemp = (String) SpUtils.getData("watch_face_paper_temp", "");
        String nameReal = nameTemp.replace("Temp", "");
        File fileTemp = new File(mActivity.getFilesDir() + "/watch face/" + nameTemp + ".jpg");
        File fileReal = new File(mActivity.getFilesDir() + "/watch face/" + nameReal + ".jpg");
        // The final name is stored before the copy, so it stays recorded even if the copy below
        // fails.
        SpUtils.saveData("watch_face_paper", nameReal);
        if(fileReal.exists()){
            fileReal.delete();
        }
        try (FileInputStream in = new FileInputStream(fileTemp);
             FileOutputStream out = new FileOutputStream(fileReal)) {
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // Copies the whole temp file in a single channel transfer. The explicit closes are
            // repeated by try-with-resources, which has no effect on streams that are already
            // closed.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            inChannel.close();
            out.flush();
            out.close();
            outChannel.close();
        }catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Uses the same size budget source as saveAndShowTemp, but here the full paper size is the
        // limit for the encoded length, without the 8 KB margin.
        long viewPicSize;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if(watchFaceBean != null){
            viewPicSize = watchFaceBean.getDefaultPaperSize();
        }else{
            viewPicSize = 100 * 1024;
        }
        // Platform 9 branch: converts the JPEG to PNG, encodes the PNG as RGB565 ezip on a
        // background thread, and zips the resource folder. The edit activity is then started from
        // that thread, and no filePath extra is passed. If the PNG cannot be read, nothing is
        // opened.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9){
            sifliEzipUtil.jpgToPng(fileReal.getAbsolutePath(), mActivity.getFilesDir() + "/watch face/sifli.png");
            byte[] pngData = FileUtils.readFile(mActivity.getFilesDir() + "/watch face/sifli.png");
            if(pngData != null) {
                new Thread(() -> {
                    byte[] ezipData = sifliEzipUtil.pngToEzip(pngData,"rgb565",0,1);
                    File file = new File(mActivity.getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    if(!file.getParentFile().exists()){
                        file.mkdirs();
                    }
                    if(file.exists()){
                        file.delete();
                    }
                    // Any older bin at this path was deleted just above, so the zip always packs
                    // the newly encoded data.
                    FileUtils.saveFile(ezipData, file);
                    try {
                        FileUtils.ZipFolder(mActivity.getFilesDir() + "/watch face/sifli/ex", mActivity.getFilesDir() + "/watch face/bg_picture.zip");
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
        } else {
            File file = null;
            // Platform 2 skips conversion, so file stays null and the edit activity receives the
            // empty watchFaceBinPath as filePath.
            if(AppConfig.getInstance().getDeviceFun().getPlatform() != 2){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // ARGB_8888 decoding gives getBufferLength full 32-bit pixels to compress and
                // measure.
                Bitmap bitmap = BitmapFactory.decodeFile(fileReal.getAbsolutePath(), options);

                // Lower the compression quality until the encoded picture fits the paper size
                int bufferLen = 1;
                int quality = 100;
                // Quality drops by 5 from 100 until the encoded length fits viewPicSize or quality
                // reaches 20, so there are at most 17 tries (100, 95, … 20). bufferLen is assigned
                // before the test, so it always belongs to the final quality, even when 20 still
                // does not fit.
                while ((bufferLen = getBufferLength(bitmap, quality)) > viewPicSize && quality > 20) {
                    quality -= 5;
                }
                // Worked case with a 100 KB budget: if quality 100 encodes to 120,000 bytes and 95
                // encodes to 98,000, the loop stops at 95 with bufferLen 98,000.
                LogUtils.e("picSize == " + viewPicSize + "   bufferLen == " + bufferLen + "   options == " + quality);

                // getPicData fills an int array sized to the measured length, and getBinBuffer
                // turns it into the bytes written to watchBg.bin.
                int[] picturePixel = new int[bufferLen];
                DialGenerateUtils.INSTANCE.getPicData(picturePixel, bufferLen);
                byte[] bytes = DialGenerateUtils.INSTANCE.getBinBuffer(picturePixel);
                file = new File(mActivity.getFilesDir() + "/watch face/watchBg.bin");
                if (file.exists()) {
                    file.delete();
                }
                RandomAccessFile imgWrite = null;
                try {
                    // Mode "rwd" makes each write reach storage synchronously. The finally block
                    // closes the file again, which is harmless after the close inside the try.
                    imgWrite = new RandomAccessFile(file, "rwd");
                    imgWrite.write(bytes);
                    imgWrite.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (imgWrite != null) {
                        try {
                            imgWrite.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
            Intent intent1 = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent1.putExtra("isPush", false);
            // Carries the bin path on converting platforms, and the empty string on platform 2.
            intent1.putExtra("filePath", file != null ? file.getAbsolutePath() : watchFaceBinPath);
            intent1.putExtra("aboveTime", customizeBean.getAboveTime());
            intent1.putExtra("belowTime", customizeBean.getBelowTime());
            intent1.putExtra("timeX", customizeBean.getTimeX());
            intent1.putExtra("timeY", customizeBean.getTimeY());
            intent1.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            intent1.putExtra("selectedColor", selectedColor);
                startActivityForResult(intent1, PUSH_PAPER_REQUEST_CODE);
            }
    }


    /**
     * Compresses the bitmap at the given JPEG quality, reads its pixels, and asks
     * DialGenerateUtils for the encoded length at the target dimensions. The dimensions come from
     * the stored custom resolution when present. Otherwise they come from the device resolution
     * code, with unknown codes falling back to 240×240. The stored id-pic setting is read again on
     * every call, so one fitting loop can read it up to 17 times.
     */
    private int getBufferLength(Bitmap bitmap, int options){
        Bitmap bitmap1 = BitmapUtils.compressImage(bitmap, options);
        int[] picturePixel = BitmapUtils.getPicturePixel(bitmap1);

        int width = 0;
        int height = 0;
        IdPicBean idPic = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if(idPic != null && idPic.getExtraData() != null && idPic.getExtraData().getResolutionSize() != null){
            width = idPic.getExtraData().getResolutionSize().getWidth();
            height = idPic.getExtraData().getResolutionSize().getHeight();
        }else{
            // Fallback picture size for the device resolution code
            int resolution = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
            switch (resolution){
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

        int bufferLen = DialGenerateUtils.INSTANCE.getPicLen(picturePixel, width, height);

        return bufferLen;
    }

    /**
     * Tapping anywhere on an entry, outside its delete child, starts a crop of that entry's image.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        startUCrop(historyList.get(position).getImage());
    }

    private void startUCrop(String path) {
        //onActivityResult的requestCode
        int requestCode = 69;
        // Starts a 1:1 crop capped at 400×400 pixels. It is launched from the host activity, so
        // the result is delivered to the activity's onActivityResult rather than to this fragment.
        UCrop.of(Uri.parse(path), Uri.fromFile(new File(mActivity.getFilesDir() + "testAiPic.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(getActivity(), requestCode);
    }
}
