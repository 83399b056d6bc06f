/*
 * Lists sport records in rows and puts a month summary header above the first record of each
 * month. updateData replaces both the record list and the per-month totals map. getView then cuts
 * each row's month key from its date string and asks getPositionForSection for the first row whose
 * date contains that key. It fills the header from the map only on that row. Rows are recycled
 * through a ViewHolder stored as the view tag.
 */
package com.lanremex.mtwear.function.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.sport.bean.SportMonthDataBean;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.TypefaceUtils;
import com.lanremex.mtwear.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModeRecordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SportDataBean> dataList = new ArrayList<>();
    /**
     * Per-month totals keyed by the same string that getView cuts from a record's date; getView
     * reads the entry for every row that starts a header, so the map given to updateData needs a
     * key for each such month.
     */
    private Map<String, SportMonthDataBean> monthMap = new HashMap<>();

    public ModeRecordAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mode_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SportDataBean dataBean = dataList.get(position);

        // Drops the last three characters of the date; for a string shaped yyyy-MM-dd this leaves
        // the yyyy-MM prefix, which is both the header title and the monthMap key.
        String monthStr = dataBean.getDate().substring(0, dataBean.getDate().length() - 3);

        // The row's own date contains its own prefix, so the scan stops at this row at the latest
        // and never returns -1 here; the header appears only on the earliest row whose date
        // contains the key.
        if (position == getPositionForSection(monthStr)) {
            viewHolder.monthHeaderRl.setVisibility(View.VISIBLE);
            viewHolder.monthTitleTv.setText(monthStr);
            viewHolder.monthTimesTv.setText(monthMap.get(monthStr).getTimes()+" "+mContext.getString(R.string.text_exercise_times));
            // Month distance is held in metres and shown in kilometres with two decimals, so 12340
            // is shown as 12.34.
            viewHolder.monthDistanceTv.setText(Utils.getDecimalFormat("0.00").format(monthMap.get(monthStr).getDistance()/1000d)+" "+mContext.getString(R.string.kilometer_text));
        } else {
            viewHolder.monthHeaderRl.setVisibility(View.GONE);
        }

        viewHolder.dateTv.setText(StringUtils.yyyy_MM_ddHHmm.format(dataBean.getStartTime()));
        viewHolder.recordDistanceTv.setText(Utils.getDecimalFormat("0.00").format(dataBean.getDistance()/1000d));
        viewHolder.durationTv.setText(SportUtils.formatDuration(dataBean.getDuration()));
        viewHolder.paceTv.setText(SportUtils.formatMinuteSecond((float)dataBean.getPace()));
        viewHolder.speedTv.setText(Utils.getDecimalFormat("0.00").format(dataBean.getSpeed())+mContext.getString(com.brirolor.sportmodule.R.string.text_speed_unit));
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout monthHeaderRl;//月标头layout
        TextView monthTitleTv;//月标题
        TextView monthDistanceTv;//月情况的 - 公里数
        TextView monthTimesTv;//月情况的 - 次数
        TextView dateTv;//时间
        TextView recordDistanceTv;//当前记录的公里数
        TextView durationTv;//用时
        TextView paceTv;//平均配速
        TextView speedTv;//平均配速时速

        ViewHolder(View view) {
            monthHeaderRl = view.findViewById(R.id.item_mode_record_month_header_rl);
            monthTitleTv = view.findViewById(R.id.item_mode_record_month_title_tv);
            monthDistanceTv = view.findViewById(R.id.item_mode_record_month_distance_tv);
            monthTimesTv = view.findViewById(R.id.item_mode_record_month_times_tv);
            dateTv = view.findViewById(R.id.item_mode_record_date_tv);
            recordDistanceTv = view.findViewById(R.id.item_mode_record_distance_tv);
            durationTv = view.findViewById(R.id.item_mode_record_duration_tv);
            paceTv = view.findViewById(R.id.item_mode_record_pace_tv);
            speedTv = view.findViewById(R.id.item_mode_record_speed_tv);

            // Only the record distance gets the numeric typeface; the other fields keep the
            // layout's font.
            TypefaceUtils.setNumTypeface(recordDistanceTv);
        }
    }

    /**
     * Copies the given list and map into the adapter's own collections before refreshing, so later
     * adds or removals on the caller's collections do not reach the list until the next call.
     */
    public void updateData(List<SportDataBean> newDataList, Map<String, SportMonthDataBean> map) {
        dataList.clear();
        dataList.addAll(newDataList);
        monthMap.clear();
        monthMap.putAll(map);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        monthMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取第一次匹配到字符串所处的位置
     */
    private int getPositionForSection(String contains) {
        // Linear scan on each call, so each getView costs time in proportion to the row count; it
        // returns -1 when no date contains the string.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = dataList.get(i).getDate();
            if (sortStr.contains(contains)) {
                return i;
            }
        }
        return -1;
    }
}
