/*
 * Supplies the rows of a watch-face list, each with a preview sized to the connected device's
 * resolution code, a name numbered from one and a radio button marking the selected face. All row
 * content comes from a FaceManagementBean that callers swap in through updateData; getCount and
 * getItem read its data list. When the bean's custom position is not -1, that row shows an asset
 * preview with a time area placed from the bean's TimeX/TimeY and tinted from its colour settings,
 * and the last row can show a pushed face loaded from url. A radio tap stores the selection, tells
 * the listener and redraws, but only while BleUtils reports the device idle.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.function.device.MyDialActivity;
import com.lanremex.mtwear.function.device.WatchFaceEditActivity;
import com.lanremex.mtwear.function.device.bean.FaceManagementBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.ImageUtils;
import com.lanremex.mtwear.view.CoverView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WatchFaceAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Starts as an empty bean so getCount has a source before the first updateData call;
     * updateData replaces this reference with the caller's bean.
     */
    private FaceManagementBean managementBean = new FaceManagementBean();
    /**
     * Image address for the pushed face in the last row; when null or empty that row shows a
     * loading placeholder instead.
     */
    private String url;
    /**
     * While true every radio button is drawn unchecked whatever the select position; an accepted
     * radio tap sets it back to false.
     */
    private boolean isCarousel = false;

    public WatchFaceAdapter(Activity mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return managementBean.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        return managementBean.getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a face when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_watch_face, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置表盘样式
        viewHolder.previewRl.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);
        LinearLayout.LayoutParams layoutParams;
        // Preview size in dp per resolution code, e.g. code 2 gives 100 x 117 dp and codes 9, 11,
        // 12, 13 and 15 give a narrower-than-tall box 100 dp high; any unlisted code, code 1
        // included, gets 100 x 100. For codes 2, 3, 4, 6, 7, 10, 11, 12 and 13 these sizes equal
        // the standard sizes setTimeArea scales against.
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 2:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 117));
                break;
            case 3:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 123));
                break;
            case 4:
            case 6:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 120));
                break;
            case 7:
            case 10:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 119));
                break;
            case 9:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 54), QMUIDisplayHelper.dp2px(mContext, 100));
                break;
            case 11:
            case 13:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 85), QMUIDisplayHelper.dp2px(mContext, 100));
                break;
            case 12:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 81), QMUIDisplayHelper.dp2px(mContext, 100));
                break;
            case 15:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 82), QMUIDisplayHelper.dp2px(mContext, 100));
                break;
            default:
                layoutParams = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(mContext, 100), QMUIDisplayHelper.dp2px(mContext, 100));
                break;
        }
        viewHolder.previewRl.setLayoutParams(layoutParams);

        // Images, edit label and time area are set only inside this block, so when the custom
        // position is -1 none of them is touched here.
        if (managementBean.getCustomPosition() != -1) {
            // A recycled row may still have the pushed face's image load on its way: drop it.
            Glide.with(mContext).clear(viewHolder.watchFaceImg);
            if (position == managementBean.getCustomPosition()) {
                // 表盘图片
                try (InputStream in = mContext.getAssets().open("preview/" + managementBean.getDataList().get(position))) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    in.close();
                    byte[] result = bos.toByteArray();
                    result = Base64.decode(result, Base64.DEFAULT);
                    viewHolder.watchFaceImg.setImageBitmap(BitmapFactory.decodeByteArray(result, 0, result.length));
                } catch (IOException e) {
                }
                // 自定义时编辑项
                viewHolder.editTv.setVisibility(View.VISIBLE);
                viewHolder.editTv.setText(R.string.text_edit);
                // The edit label opens WatchFaceEditActivity without extras.
                viewHolder.editTv.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, WatchFaceEditActivity.class)));

                // 时间区域
                setTimeArea(viewHolder.timeAreaLl);

                // setTimeArea has already sized and placed the time area from the bean's
                // coordinates before it is shown.
                viewHolder.timeAreaLl.setVisibility(View.VISIBLE);
                // 时间
                viewHolder.timeImg.setImageResource(R.mipmap.watch_face_time);
                // The slots above and below the time get their icon, or are hidden, from the
                // bean's item codes through setOtherItemImg.
                setOtherItemImg(viewHolder.timeAboveImg, managementBean.getAboveTime());
                setOtherItemImg(viewHolder.timeBelowImg, managementBean.getBelowTime());

                // In base-colour mode the colour goes to changeImageTint and -1 keeps the current
                // tint; otherwise it is turned into a hex string for changeImageTintRGB.
                if (managementBean.isBaseColor()) {
                    if (managementBean.getTimeTextColor() != -1) {
                        ImageUtils.changeImageTint(mContext, viewHolder.timeImg, managementBean.getTimeTextColor());
                        ImageUtils.changeImageTint(mContext, viewHolder.timeAboveImg, managementBean.getTimeTextColor());
                        ImageUtils.changeImageTint(mContext, viewHolder.timeBelowImg, managementBean.getTimeTextColor());
                    }
                } else {
                    String hexColor = Integer.toHexString(managementBean.getTimeTextColor());
                    StringBuilder color = new StringBuilder();
                    // Pads the hex to six digits: 0xFF gives "ff", four zeros are added and the
                    // result is "0000ff". A negative value already has eight digits and is not
                    // padded.
                    if (hexColor.length() < 6) {
                        for (int i = 0; i < 6 - hexColor.length(); i++) {
                            color.append("0");
                        }
                    }
                    color.append(hexColor);
                    ImageUtils.changeImageTintRGB(viewHolder.timeImg, color.toString());
                    ImageUtils.changeImageTintRGB(viewHolder.timeAboveImg, color.toString());
                    ImageUtils.changeImageTintRGB(viewHolder.timeBelowImg, color.toString());
                }

                // Unless bgUpdate is 2, the background is a saved JPEG in the "watch face" folder
                // under the app files directory, named by the "watch_face_paper" preference; if
                // that file is absent the asset preview stays.
                if (managementBean.getBgUpdate() != 2) {
                    File file = new File(mContext.getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
                    if (file.exists()) {
                        viewHolder.watchFaceImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                } else {
                    CustomizeWatchFaceBean customizeWatchFaceBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                    FaceManagementBean face = new FaceManagementBean();
                    // "-1" stands for no stored customize setting, and then no bundled image is
                    // looked up.
                    String code = "-1";
                    if (customizeWatchFaceBean != null) {
                        face.setBgUpdate(customizeWatchFaceBean.getBgUpdate());
                        face.setAboveTime(customizeWatchFaceBean.getAboveTime());
                        face.setBelowTime(customizeWatchFaceBean.getBelowTime());
                        face.setTimeX(customizeWatchFaceBean.getTimeX());
                        face.setTimeY(customizeWatchFaceBean.getTimeY());
                        code = customizeWatchFaceBean.getFaceCode();
                    }
                    if (!code.equals("-1")) {
                        String resourceName;
                        // Builds the bundled image name from the face code, e.g. code "3" gives
                        // "watch_face_3" on resolution code 1 and "watch_face_4_3" on code 4.
                        // getIdentifier returns 0 when no such mipmap exists, and the image is
                        // then left unchanged.
                        if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                            resourceName = "watch_face_" + code;
                        } else {
                            resourceName = "watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_" + code;
                        }

                        int resourceId = mContext.getResources().getIdentifier(resourceName, "mipmap", mContext.getPackageName());
                        if (resourceId != 0) {
                            viewHolder.watchFaceImg.setImageResource(resourceId);
                        }
                    }
                }
            } else {
                // The pushed face takes the last row only when the bean reports a last push; its
                // label reads "more" and opens MyDialActivity.
                if (managementBean.isLastPush() && position == managementBean.getDataList().size() - 1) {
                    if (!TextUtils.isEmpty(url)) {
                        // Glide loads asynchronously; the clear call above stops this load from
                        // landing if the row is later reused for the custom face.
                        Glide.with(mContext).load(url).into(viewHolder.watchFaceImg);
                    } else {
                        viewHolder.watchFaceImg.setImageResource(R.mipmap.default_dial_loading);
                    }
                    viewHolder.editTv.setVisibility(View.VISIBLE);
                    viewHolder.editTv.setText(R.string.my_more);
                    viewHolder.editTv.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, MyDialActivity.class)));
                } else {
                    // Rows are recycled, so any row that is neither the custom nor the pushed one
                    // must clear the image and hide the edit label and time area itself.
                    viewHolder.watchFaceImg.setImageDrawable(null);
                    viewHolder.editTv.setVisibility(View.GONE);
                    viewHolder.timeAreaLl.setVisibility(View.GONE);
                }
            }
        }

        // The name is the watch-face text plus the one-based position, so position 0 ends in "1".
        viewHolder.watchFaceNameTv.setText(mContext.getString(R.string.text_watch_face) + (position + 1));

        // Carousel mode overrides the stored selection for every row.
        if (isCarousel) {
            viewHolder.selectRb.setChecked(false);
        } else {
            if (position == managementBean.getSelectPosition()) {
                viewHolder.selectRb.setChecked(true);
            } else {
                viewHolder.selectRb.setChecked(false);
            }
        }



        // The listener is reattached on each bind, so it captures the position this row currently
        // shows.
        viewHolder.selectRb.setOnClickListener(view -> {
            // Rows are separate views, not one radio group, so notifyDataSetChanged is what
            // redraws the other rows and unchecks the previously selected button.
            if (BleUtils.isDeviceIdle()) {
                isCarousel = false;
                managementBean.setSelectPosition(position);
                if (listener != null) {
                    listener.onSelected(managementBean.getSelectPosition());
                }
                notifyDataSetChanged();
            } else {
                // The device is busy, so this restores the checked state from the current
                // selection. The selection then stays as it was.
                viewHolder.selectRb.setChecked(!isCarousel && position == managementBean.getSelectPosition());
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation and kept as the row's tag so recycled
     * rows skip the lookups.
     */
    static class ViewHolder {
        CoverView previewRl;
        ImageView watchFaceImg;
        RadioButton selectRb;
        TextView watchFaceNameTv;
        TextView editTv;
        LinearLayout timeAreaLl;
        ImageView timeAboveImg;
        ImageView timeBelowImg;
        ImageView timeImg;

        ViewHolder(View view) {
            previewRl = view.findViewById(R.id.item_watch_face_preview_rl);
            watchFaceImg = view.findViewById(R.id.item_watch_face_img);
            selectRb = view.findViewById(R.id.item_watch_face_select_rb);
            watchFaceNameTv = view.findViewById(R.id.item_watch_face_name_tv);
            editTv = view.findViewById(R.id.item_watch_face_customize_edit_tv);
            timeAreaLl = view.findViewById(R.id.item_watch_face_time_area_ll);
            timeAboveImg = view.findViewById(R.id.item_watch_face_time_above_img);
            timeBelowImg = view.findViewById(R.id.item_watch_face_time_below_img);
            timeImg = view.findViewById(R.id.item_watch_face_time_img);
        }
    }

    /**
     * Replaces both the bean reference and the url, then sends a change and an invalidation notice
     * so the list redraws from the new data.
     */
    public void updateData(String imageUrl, FaceManagementBean data) {
        this.url = imageUrl;
        managementBean = data;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Only the pushed last row reads url, but every row is redrawn.
     */
    public void updateUrl(String url) {
        this.url = url;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Called with the new select position after a radio tap is accepted while the device is idle.
     */
    public interface OnWatchFaceSelectedListener {
        void onSelected(int position);
    }

    /**
     * Optional; when null an accepted tap still updates the bean and redraws.
     */
    private OnWatchFaceSelectedListener listener;

    public void setOnWatchFaceSelected(OnWatchFaceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Converts watch-screen coordinates to preview pixels: each resolution code sets the watch
     * screen size, the time box size and the preview's standard dp size, and the scale is preview
     * pixels per watch pixel. Example for code 1, the default: 240 x 240 screen and 100 x 100 dp
     * preview; if 100 dp is 200 px the scale is 200/240, about 0.833, so the 100 x 80 box becomes
     * 83 x 66 px and a TimeX of 120 becomes a start margin of 100 px. Codes 5 and 8 change only
     * the screen size; unlisted codes keep the defaults.
     */
    private void setTimeArea(View view) {
        // 自定义时的时间区域
        double originalScreenWidth = 240;// 手机屏幕宽度除以手表屏幕宽度得到大概的比例
        double originalScreenHeight = 240;// 手机屏幕高度除以手表屏幕高度得到大概的比例
        int timeAreaWidth = 100;// 时间方框大小，用于排版
        int timeAreaHeight = 80;
        int standardWidth = 100;// 标准大小
        int standardHeight = 100;
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 2:
                originalScreenHeight = 280;
                standardHeight = 117;
                break;
            case 3:
                originalScreenHeight = 295;
                standardHeight = 123;
                break;
            case 4:
                originalScreenWidth = 320;
                originalScreenHeight = 385;
                standardHeight = 120;
                timeAreaWidth = 157;
                timeAreaHeight = 112;
                break;
            case 5:
                originalScreenWidth = 360;
                originalScreenHeight = 360;
                break;
            case 8:
                originalScreenWidth = 320;
                originalScreenHeight = 320;
                break;
            case 6:
                originalScreenHeight = 288;
                standardHeight = 120;
                break;
            case 7:
                originalScreenWidth = 320;
                originalScreenHeight = 380;
                standardHeight = 119;
                break;
            case 10:
                originalScreenHeight = 286;
                standardHeight = 119;
                break;
            case 11:
                originalScreenHeight = 284;
                standardWidth = 85;
                standardHeight = 100;
                break;
            case 12:
                originalScreenHeight = 297;
                standardWidth = 81;
                standardHeight = 100;
                break;
            case 13:
                originalScreenHeight = 283;
                standardWidth = 85;
                standardHeight = 100;
                break;
        }

        int width = QMUIDisplayHelper.dp2px(mContext, standardWidth);
        int height = QMUIDisplayHelper.dp2px(mContext, standardHeight);

        double widthScale = width / originalScreenWidth;
        double heightScale = height / originalScreenHeight;
        // The int casts truncate, so 66.67 px becomes 66.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (timeAreaWidth * widthScale), (int) (timeAreaHeight * heightScale));
        // Only the top margin (from TimeY) and the start margin (from TimeX) are set; the others
        // are zero.
        layoutParams.setMargins(0, (int) (managementBean.getTimeY() * heightScale), 0, 0);
        layoutParams.setMarginStart((int) (managementBean.getTimeX() * widthScale));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Maps an item code to an icon: 0 hides the view but keeps its space, 1 to 4 show date, sleep,
     * heart-rate or step icons, and any other code leaves the view as it was.
     */
    private void setOtherItemImg(ImageView imageView, int item) {
        switch (item) {
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }
    }

    /**
     * 表盘轮播
     */
    public void setCarousel(boolean carousel) {
        // Redraws all rows: true unchecks every radio button, and false shows the stored selection
        // again.
        isCarousel = carousel;
        notifyDataSetChanged();
    }

}
