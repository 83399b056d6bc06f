/*
 * Feeds a list view with past sport records: updateData replaces the adapter's own copy of the
 * records and triggers a refresh, and getView turns each record into a row showing distance in
 * kilometres, formatted duration and start time. Rows are recycled through a holder stored in the
 * view tag, so the three text views are looked up only when a row is first inflated.
 */
package com.brirolor.sportmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.sportmodule.R;
import com.brirolor.sportmodule.utils.SportUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SportHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list object is never replaced, only cleared and refilled by updateData, so getCount,
     * getItem and getView always read the latest set.
     */
    private List<SportDataBean> dataBeans = new ArrayList<>();
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public SportHistoryAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.item_sport_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        SportDataBean dataBean = dataBeans.get(position);
        // Distance is divided by 1000 and shown with two decimals, e.g. 1234 becomes "1.23km".
        holder.distanceTv.setText(decimalFormat.format(dataBean.getDistance()/1000.0) + "km");
        holder.durationTv.setText(SportUtils.formatDuration(dataBean.getDuration()));
        holder.dateTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dataBean.getStartTime()));
        return convertView;
    }

    class ViewHolder{

        TextView distanceTv;
        TextView durationTv;
        TextView dateTv;

        public ViewHolder(View view){
            distanceTv = view.findViewById(R.id.sport_history_distance_tv);
            durationTv = view.findViewById(R.id.sport_history_duration_tv);
            dateTv = view.findViewById(R.id.sport_history_date_tv);
        }
    }

    /**
     * Copies the given elements instead of keeping the caller's list, so later edits to that list
     * appear only after the next call; a null list makes addAll throw.
     */
    public void updateData(List<SportDataBean> dataBeans) {
        this.dataBeans.clear();
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }
}
