/*
 * Lists pace per segment for a sport summary: updateData takes the segments together with the
 * fastest and slowest pace, and getView shows each segment's distance, pace and time plus a bar
 * sized by its pace relative to the slowest. The fastest and slowest values should come from the
 * same list, since rows are matched to them by exact equality. Rows reuse a holder kept in the
 * view tag, so the views are looked up once per inflated row.
 */
package com.brirolor.sportmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.sportmodule.R;
import com.brirolor.sportmodule.utils.SportUtils;
import com.brirolor.sportmodule.view.SummaryItemPaceView;

import java.util.ArrayList;
import java.util.List;

public class SummaryPaceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SportPaceBean> paceList = new ArrayList<>();

    /**
     * Both are set only by updateData and compared with == against each bean's pace, so they mark
     * a row only when exactly equal to a pace in the list.
     */
    private double paceFastest;
    private double paceSlowest;
    public SummaryPaceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return paceList.size();
    }

    @Override
    public Object getItem(int position) {
        return paceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_summary_pace_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SportPaceBean paceBean = paceList.get(position);
        // A segment not marked complete shows "<1" in place of its distance; the pace text is the
        // same in both branches.
        if(!paceBean.isComplete()){
            holder.kmTv.setText("<1");
            holder.paceTv.setText(SportUtils.formatMinuteSecond((float) paceBean.getPace()));
        } else {
            holder.kmTv.setText(String.valueOf(paceBean.getDistance()));
            holder.paceTv.setText(SportUtils.formatMinuteSecond((float) paceBean.getPace()));
        }

        // A lone row always gets a full bar with second argument 0. Otherwise the fastest check
        // runs first, so if every pace equals both bounds each row gets ratio 1 with argument 1.
        // Example: slowest 400 and pace 300 give a bar of 0.75, while the slowest row gets 1 with
        // argument 2.
        if(getCount() == 1){
            holder.paceView.setItemProgress(1, 0);
        }else {
            if(paceBean.getPace() == paceFastest) {
                holder.paceView.setItemProgress((float) (paceBean.getPace()/paceSlowest), 1);
            }else if(paceBean.getPace() == paceSlowest) {
                holder.paceView.setItemProgress(1, 2);
            }else {
                holder.paceView.setItemProgress((float) (paceBean.getPace()/paceSlowest), 0);
            }
        }
        holder.time_tv.setText(SportUtils.formatDuration(paceBean.getTime()));
        return convertView;
    }

    class ViewHolder {
        TextView kmTv;
        TextView time_tv;
        TextView paceTv;
        SummaryItemPaceView paceView;

        public ViewHolder(View view) {
            kmTv = view.findViewById(R.id.item_summary_pace_km_tv);
            time_tv = view.findViewById(R.id.item_summary_pace_time_tv);
            paceTv = view.findViewById(R.id.item_summary_pace_tv);
            paceView = view.findViewById(R.id.item_summary_pace_progress_view);
        }
    }

    /**
     * Replaces the rows with a copy of the given list and stores both bounds before notifying, so
     * the redraw sees the new rows together with their matching bounds.
     */
    public void updateData(List<SportPaceBean> paceList, double paceFastest, double paceSlowest) {
        this.paceList.clear();
        this.paceList.addAll(paceList);
        this.paceFastest = paceFastest;
        this.paceSlowest = paceSlowest;
        notifyDataSetChanged();
    }
}
