/*
 * Lists one day's single-value readings in a RecyclerView, one row per DayHrBean in the base
 * adapter's list. onCreateViewHolder inflates item_hr_info and binds its views into ViewHolder.
 * onBindViewHolder writes the time and count of the item at that position and hides the divider
 * only under the last row.
 */
package com.lanremex.mtwear.function.home.fragment.data.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.base.adapter.BaseRecyclerAdapter;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayHrBean;

public class HrItemAdapter extends BaseRecyclerAdapter<DayHrBean> {

    public HrItemAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemVIew = createView(parent, R.layout.item_hr_info);
        return new ViewHolder(itemVIew);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DayHrBean item = getList().get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Keeps the characters after the first ten, so a 16-character time shows its last six; a
        // string shorter than ten throws.
        viewHolder.tvLeftTime.setText(item.getTime().substring(10));
        viewHolder.tvValue.setText(String.valueOf(item.getCount()));
        // Visibility is set in both branches because a recycled holder would otherwise keep the
        // state of the row it showed before.
        if (position == getItemCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Row holder whose fields ButterKnife.bind fills from the inflated item view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_time)
        TextView tvLeftTime;
        @BindView(R.id.right_value)
        TextView tvValue;
        @BindView(R.id.item_history_info_divider)
        View dividerView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
