/*
 * Binds event reminder cards: type label and images, all times as one joined string, repeat text
 * and an enable switch, with colors that depend on the skin and on whether the reminder is
 * enabled. Enable and delete clicks go to an optional listener. Edit mode scrolls every row's
 * container sideways, and setEdit rebinds the whole list to apply it.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.content.res.ColorStateList;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.EventReminderBean;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.enums.EventReminderType;
import com.lanremex.mtwear.function.device.utils.AlarmRepeatUtils;
import com.lanremex.mtwear.function.device.utils.EventReminderUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class EventReminderAdapter extends BaseQuickAdapter<EventReminderBean, BaseViewHolder> {

    private OnClickListener onClickListener = null;

    private boolean isEdit = false;

    private int skinType = 0;
    public EventReminderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventReminderBean item) {

        // The skin is re-read on each bind and passed to the helpers that choose the check box
        // background, card background and type image.
        skinType = AppConfig.getInstance().getSkinType();

        int setting24Hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        EventReminderType eventReminderType = EventReminderType.valueOf(item.getType());
        TextView typeTv = helper.getView(R.id.event_reminder_type_tv);
        typeTv.setText(EventReminderUtils.getTypeStr(getContext(), eventReminderType));

        ImageView bgImg = helper.getView(R.id.event_reminder_bg_img);
        bgImg.setImageResource(EventReminderUtils.getTypeBgImg(eventReminderType));

        StringBuilder timeStr = new StringBuilder();
        // Each entry is minutes after midnight; for example, 450 gives hour 7 and minute 30, shown
        // as "07:30" in 24-hour mode.
        for (Integer minute : item.getTimeList()) {
            if (setting24Hour == 1) {
                timeStr.append(String.format("%02d:%02d", minute / 60, minute % 60));
                // Every time is followed by the separator "、", and the trailing one is removed
                // below; an empty list leaves an empty string.
                timeStr.append("、");
            } else {
                // Hours 12 and above pass 1, so hour 12 shows as PM.
                timeStr.append(DateShowUtils.show12Time(minute / 60, minute % 60, minute / 60 >= 12 ? 1 : 0));
                timeStr.append("、");
            }
        }
        String time;
        if (timeStr.length() > 0) {
            time = timeStr.substring(0, timeStr.length() - 1);
        } else {
            time = timeStr.toString();
        }

        TextView time_tv = helper.getView(R.id.event_reminder_time_tv);
        TextView repeat_tv = helper.getView(R.id.event_reminder_repeat_tv);
        time_tv.setText(time);
        // The lowest bit of the repeat value is cleared before formatting; for example, 0x7F
        // becomes 0x7E.
        repeat_tv.setText(AlarmRepeatUtils.getReminderRepeatStr(getContext(), item.getRepeat() & 0xfe));

        ImageView typeImg = helper.getView(R.id.event_reminder_type_img);
        // -2 is WRAP_CONTENT for both width and height. Fresh params are built on each bind so
        // rules from a recycled row of another type do not carry over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        // The neck exercise image sits at the bottom right edge; every other type is pushed 50dp
        // down and 18dp in from the end.
        if (eventReminderType == EventReminderType.NECK_EXERCISE) {
            params.setMarginEnd(0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.setMargins(0, QMUIDisplayHelper.dp2px(getContext(), 50), 0, 0);
            params.setMarginEnd(QMUIDisplayHelper.dp2px(getContext(), 18));
        }
        typeImg.setLayoutParams(params);

        CheckBox cb = helper.getView(R.id.event_reminder_enable_cb);
        cb.setBackground(ContextCompat.getDrawable(getContext(), EventReminderUtils.getTypeCbBg(eventReminderType,skinType)));

        cb.setChecked(item.isEnabled());
        // The original colors are cached before the disabled branch paints the text white; without
        // the cache, a recycled view that once showed a disabled item would have only white left
        // to restore.
        ColorStateList typeColors = originalTextColors(typeTv);
        ColorStateList timeColors = originalTextColors(time_tv);
        ColorStateList repeatColors = originalTextColors(repeat_tv);
        if (item.isEnabled()) {
            typeTv.setTextColor(typeColors);
            time_tv.setTextColor(timeColors);
            repeat_tv.setTextColor(repeatColors);
            helper.getView(R.id.event_reminder_info_rl).setBackground(ContextCompat.getDrawable(getContext(), EventReminderUtils.getTypeBgDrawable(eventReminderType,skinType)));
            typeImg.setImageResource(EventReminderUtils.getEnabledTypeImg(eventReminderType));
        } else {
            helper.getView(R.id.event_reminder_info_rl).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_gray18_corner16));
            typeImg.setImageResource(EventReminderUtils.getTypeImg(eventReminderType,skinType));
            typeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            time_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            repeat_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        // Listeners are set again on each bind so they refer to the item now shown in this
        // recycled row.
        cb.setOnClickListener(view -> {
            if (this.onClickListener != null) {
                this.onClickListener.onEnableChange(item);
            }
        });

        helper.getView(R.id.event_reminder_delete_img).setOnClickListener(view -> {
            if (this.onClickListener != null) {
                // Deletion is reported by reminder type, not by position or item.
                this.onClickListener.onDeleteClick(item.getType());
            }
        });
        // Edit mode scrolls the container's content by 65dp; otherwise it is scrolled back to the
        // origin so recycled rows do not stay shifted.
        if (isEdit) {
            helper.getView(R.id.event_reminder_container_ll).scrollTo(QMUIDisplayHelper.dp2px(getContext(), 65), 0);
        } else {
            helper.getView(R.id.event_reminder_container_ll).scrollTo(0, 0);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Stores the view's text colors in its tag the first time it is seen and returns that stored
     * value afterwards; any other tag object is overwritten.
     */
    private static ColorStateList originalTextColors(TextView textView) {
        if (!(textView.getTag() instanceof ColorStateList)) {
            textView.setTag(textView.getTextColors());
        }
        return (ColorStateList) textView.getTag();
    }

    /**
     * Rebinds every row so the scroll offset in convert follows the new mode.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onEnableChange(EventReminderBean item);

        void onDeleteClick(int type);
    }
}
