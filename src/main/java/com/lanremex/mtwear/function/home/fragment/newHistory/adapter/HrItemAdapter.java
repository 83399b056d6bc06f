/*
 * Binds a list of DayHrBean records into item_hr_info rows, showing each record's time of day on
 * the left and its count on the right. Rows are read by position from the base adapter's list. The
 * divider under the final row is hidden so the list ends without a trailing line.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.adapter.BaseRecyclerAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.DayHrBean;

public class HrItemAdapter extends BaseRecyclerAdapter<DayHrBean> {

    public HrItemAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HrItemAdapter.ViewHolder(createView(parent, R.layout.item_hr_info));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // substring(10) keeps everything from index 10 on, so each time string must be at least
        // ten characters long or the bind throws.
        DayHrBean item = getList().get(position);
        HrItemAdapter.ViewHolder viewHolder = (HrItemAdapter.ViewHolder) holder;
        viewHolder.tvLeftTime.setText(item.getTime().substring(10));// 保留时分
        viewHolder.tvValue.setText(String.valueOf(item.getCount()));

        // Both branches are needed because holders are recycled: a holder that last showed the
        // final row would otherwise keep its divider hidden on another row.
        if (position == getItemCount() -1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeftTime,tvValue;
        View dividerView;
        ViewHolder(View v) {
            super(v);
            tvLeftTime = (TextView) v.findViewById(R.id.left_time);
            tvValue = (TextView) v.findViewById(R.id.right_value);
            dividerView = (View) v.findViewById(R.id.item_history_info_divider);
        }
    }
}
