/*
 * Shows the watch faces stored on the phone as a two-entry list and sends the chosen face to the
 * watch over BLE. Each onResume rebuilds the list from shared preferences: the custom face, if
 * saved, comes first, then the last pushed dial if it is set and the device supports push. The
 * pushed dial's thumbnail URL is fetched once per dial title and handed to the adapter when it
 * arrives. Picking an entry turns carousel mode off, writes the face command, updates the current
 * code and saves the watchFaceBean that initShow loaded.
 */
package com.lanremex.mtwear.function.device;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.device.adapter.WatchFaceAdapter;
import com.lanremex.mtwear.function.device.bean.FaceManagementBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchFaceActivity extends BaseActivity {

    private TitleBar titleBar;
    private ListView watchFaceList;
    private WatchFaceAdapter adapter;
    private LinearLayout carouselLl;
    private CheckBox carouselCb;

    private int[] colors;
    private int[] swatchesColors;
    /**
     * 24-bit RGB values kept index-aligned with colors: index i here matches colors[i], and both
     * hold nine entries. They are compared with the watch's stored color only after RGB565
     * conversion.
     */
    private int[] colorValues = {0xffffff, 0x080808, 0xF7D717, 0xF78F4F, 0xF76F7F, 0xB787E7, 0x67A7F7, 0x7FE7DF, 0x7FE797};

    /**
     * Thumbnail URL of the last pushed dial; it stays empty until getDetail succeeds, and an empty
     * value makes initShow request it again.
     */
    private String url = "";
    /**
     * Title of the last dial detail requested; a different title on a later resume triggers a new
     * request.
     */
    private String pushDialTitle = "";

    private WatchFaceBean watchFaceBean;

    /**
     * Read in beforeContent and used by initColor and init, so those depend on beforeContent
     * having run first; 0 selects the dark theme and any other value the light one.
     */
    private int skinType = 0;
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only takes effect before the content view is inflated, which is why the skin is
        // applied in this hook.
        skinType = AppConfig.getInstance().getSkinType();
        if(skinType == 0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else{
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main: R.color.bg_history_all_light;
    }

    @Override
    protected void init() {

        // Only skin 1 gets the light status bar flag, and only from API 23, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if(skinType == 1){
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        titleBar.setTitle(R.string.text_local_dial,skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);
        adapter = new WatchFaceAdapter(this);
        watchFaceList.setAdapter(adapter);
        adapter.setOnWatchFaceSelected(i -> {
            // Any manual pick ends carousel mode, so the check box and the saved carousel flag are
            // both cleared first.
            if (carouselCb.isChecked()) {
                carouselCb.setChecked(false);
                DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                deviceSettingInfoBean.setCarousel(0);
                AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
            }
            // Entry 0 is the custom face: the current code becomes the first code in the array,
            // and the write happens only if a custom face setting is saved.
            if (i == 0) {
                watchFaceBean.setCurrentCode(watchFaceBean.getWatchFaceCodeArr()[0]);
                CustomizeWatchFaceBean customizeWatchFaceBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                if (customizeWatchFaceBean != null) {
                    byte[] setWatchFaceByte = CommandUtils.setWatchFace(customizeWatchFaceBean.getFaceCode());
                    NotifyWriteUtils.getInstance().write(setWatchFaceByte);
                }
            } else if (i == 1) {
                String watchFaceCode = watchFaceBean.getWatchFaceCodeArr()[watchFaceBean.getWatchFaceCodeArr().length - 1];
                if (!TextUtils.isEmpty(watchFaceCode)) {
                    if (AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush()) {
                        byte[] setWatchFaceByte = CommandUtils.setWatchFace(watchFaceCode);
                        NotifyWriteUtils.getInstance().write(setWatchFaceByte);
                        watchFaceBean.setCurrentCode(watchFaceBean.getWatchFaceCodeArr()[watchFaceBean.getWatchFaceCodeArr().length - 1]);
                    }
                }
            }
            // Saved after both branches, so the current code chosen above survives the next
            // initShow reload.
            SpUtils.saveJsonData("watch_face_setting",watchFaceBean);
        });

        // Text color resources in the same order as colorValues; a match at index i in initShow
        // stores colors[i].
        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black,
                R.color.watch_face_text_yellow, R.color.watch_face_text_orange,
                R.color.watch_face_text_red, R.color.watch_face_text_purple,
                R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green
        };
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        // Devices without carousel support hide the whole carousel row.
        carouselLl.setVisibility(AppConfig.getInstance().getDeviceFun().isHaveCarousel() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindView() {
        // init reads these fields, so they must be bound before it runs.
        titleBar = findViewById(R.id.tb_title);
        watchFaceList = findViewById(R.id.watch_face_list);
        carouselLl = findViewById(R.id.watch_face_carousel_ll);
        carouselCb = findViewById(R.id.watch_face_carousel_cb);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up face changes saved while this screen was in the
        // background.
        initShow();
    }

    private void initShow() {
        adapter.setCarousel(AppConfig.getInstance().getDeviceSettingInfo().getCarousel() == 1);
        carouselCb.setChecked(AppConfig.getInstance().getDeviceSettingInfo().getCarousel() == 1);

        // When nothing is saved under this key the block below is skipped and the adapter receives
        // no data.
        watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        CustomizeWatchFaceBean customizeWatchFaceBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        List<String> watchFaceList = new ArrayList<>();
        if (watchFaceBean != null) {
            FaceManagementBean faceManagementBean = new FaceManagementBean();
            // "-1" marks that no custom face is saved; it is replaced by the saved face code when
            // one exists.
            String bg = "-1";
            if (customizeWatchFaceBean != null) {
                faceManagementBean.setBgUpdate(customizeWatchFaceBean.getBgUpdate());
                faceManagementBean.setAboveTime(customizeWatchFaceBean.getAboveTime());
                faceManagementBean.setBelowTime(customizeWatchFaceBean.getBelowTime());
                faceManagementBean.setTimeX(customizeWatchFaceBean.getTimeX());
                faceManagementBean.setTimeY(customizeWatchFaceBean.getTimeY());
                bg = customizeWatchFaceBean.getFaceCode();
                // Finds the base color whose RGB565 form equals the saved color; for example, a
                // saved color equal to getRGB565(0xF7D717) matches index 2 and stores
                // watch_face_text_yellow.
                for (int i = 0; i < colorValues.length; i++) {
                    if (customizeWatchFaceBean.getColor() == Utils.getRGB565(colorValues[i])) {
                        faceManagementBean.setTimeTextColor(colors[i]);
                        break;
                    }
                }
                // A value of -1 is taken to mean no base color matched, so the swatch array is
                // searched instead, the raw swatch value is stored, and the color is flagged as
                // not a base color.
                if (faceManagementBean.getTimeTextColor() == -1) {
                    faceManagementBean.setBaseColor(false);
                    for (int value : swatchesColors) {
                        if (customizeWatchFaceBean.getColor() == Utils.getRGB565(value)) {
                            faceManagementBean.setTimeTextColor(value);
                            break;
                        }
                    }
                }
            }
            // The custom face goes into the list first; selection position 0 means it is the face
            // currently on the watch.
            if (!bg.equals("-1")) {
                if (bg.equals(watchFaceBean.getCurrentCode())) {
                    faceManagementBean.setSelectPosition(0);
                }
                // Entries are the lowercased 32-character MD5 string of the lowercased face code,
                // not the code itself.
                watchFaceList.add(StringUtils.md5Encode32(bg.toLowerCase()).toLowerCase());
            }

            // The last element of the code array holds the last pushed dial; an empty value means
            // none was pushed.
            int length = watchFaceBean.getWatchFaceCodeArr().length;
            String dial = watchFaceBean.getWatchFaceCodeArr()[length - 1];
            boolean isLastDial = !TextUtils.isEmpty(dial);
            isLastDial = isLastDial && AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush();
            faceManagementBean.setLastPush(isLastDial);
            if (isLastDial) {
                if (watchFaceBean.getCurrentCode().equals(dial)) {
                    faceManagementBean.setSelectPosition(1);
                }
                watchFaceList.add(StringUtils.md5Encode32(dial.toLowerCase()).toLowerCase());
            }

            faceManagementBean.setCustomPosition(0);
            faceManagementBean.setDataList(watchFaceList);
            if (faceManagementBean.isLastPush()) {
                // The title is the uppercased dial code written twice; for example, code "a1"
                // gives "A1A1".
                String dialTitle = watchFaceBean.getWatchFaceCodeArr()[length - 1].toUpperCase() + watchFaceBean.getWatchFaceCodeArr()[length - 1].toUpperCase();
                // The detail is requested only when no URL is cached or the dial changed, so an
                // ordinary resume does not fetch again.
                if (TextUtils.isEmpty(url) || !pushDialTitle.equals(dialTitle)) {
                    pushDialTitle = dialTitle;
                    getDetail(pushDialTitle);
                }
            }
            // url may still be empty here; getDetail later passes the real URL through updateUrl.
            adapter.updateData(url, faceManagementBean);
        }

        carouselCb.setChecked(AppConfig.getInstance().getDeviceSettingInfo().getCarousel() == 1);
    }

    /**
     * Requests the dial's detail record and, on success, caches its thumbnail URL and passes it to
     * the adapter.
     */
    private void getDetail(String title) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("title", title);
        // rid is the device's screen resolution ratio from the device function info.
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        // The signature is computed last, over a map that already holds title and rid, so it
        // covers every parameter sent.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), dialDetailBean -> {
            url = dialDetailBean.getThumb();
            adapter.updateUrl(url);
        }, throwable -> {
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face;
    }
}
