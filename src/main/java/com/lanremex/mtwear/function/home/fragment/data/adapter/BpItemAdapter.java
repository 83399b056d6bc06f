/*
 * Lists one day's high and low readings in a RecyclerView, one row per DayBpBean held by the base
 * adapter's list. onCreateViewHolder inflates item_bp_info and binds its views into ViewHolder.
 * onBindViewHolder fills the row from the item at the same position and hides the divider under
 * the last row only. Rows show whatever list the caller last passed to setList.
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
import com.lanremex.mtwear.function.home.fragment.data.bean.DayBpBean;

public class BpItemAdapter extends BaseRecyclerAdapter<DayBpBean> {

    public BpItemAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemVIew = createView(parent, R.layout.item_bp_info);
        return new ViewHolder(itemVIew);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DayBpBean item = getList().get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // substring(10) keeps everything after the first ten characters: a 16-character time shows
        // its last six. A shorter string throws here.
        viewHolder.tvLeftTime.setText(item.getTime().substring(10));
        viewHolder.tvHighValue.setText(item.getBpH() + "");
        viewHolder.tvLowValue.setText(item.getBpL() + (" "));
        // Both branches set visibility because holders are recycled. A holder that once showed the
        // last row would otherwise keep its divider hidden when reused higher up.
        if (position == getItemCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds the row's views so binding skips repeated lookups; the fields are filled by
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_time)
        TextView tvLeftTime;
        @BindView(R.id.right_high_value)
        TextView tvHighValue;
        @BindView(R.id.right_low_value)
        TextView tvLowValue;
        @BindView(R.id.item_history_bp_info_divider)
        View dividerView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
