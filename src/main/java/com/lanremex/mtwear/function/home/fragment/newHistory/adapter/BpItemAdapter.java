/*
 * Binds a list of DayBpBean readings into rows showing time, high value and low value. Rows are
 * taken from the base adapter's list, and a divider is drawn under every row except the last.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.adapter.BaseRecyclerAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.DayBpBean;

public class BpItemAdapter extends BaseRecyclerAdapter<DayBpBean> {


    public BpItemAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_bp_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        DayBpBean bpBean = getList().get(position);

        ViewHolder viewHolder = (ViewHolder)holder;

        // Shows the time text from index 10 on; a time string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        viewHolder.tvLeftTime.setText(bpBean.getTime().substring(10));

        // Concatenating with "" turns the numeric value into text for setText.
        viewHolder.tvHighValue.setText(""+bpBean.getBpH());

        viewHolder.tvLowValue.setText(bpBean.getBpL()+" ");

        // Both branches set the visibility because a recycled holder may still have the divider
        // hidden from an earlier position as the last row.
        if (position == getItemCount()-1){
            viewHolder.dividerView.setVisibility(View.GONE);
        }else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLeftTime,tvHighValue, tvLowValue;

        View dividerView;

        /**
         * Looks up the row views once so that each bind reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvLeftTime = (TextView) itemView.findViewById(R.id.left_time);
            tvHighValue = (TextView) itemView.findViewById(R.id.right_high_value);
            tvLowValue = (TextView) itemView.findViewById(R.id.right_low_value);
            dividerView = (View) itemView.findViewById(R.id.item_history_bp_info_divider);

        }

    }
}
