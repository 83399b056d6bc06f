/*
 * Shows a list of card names, one per row with a drag handle, and reports long presses on a row to
 * a listener. updateData replaces the whole list of names, and getDataList hands out that same
 * list rather than a copy, so code that reorders rows, such as a drag callback, can edit it in
 * place. A listener must be set before rows bind for their long presses to be reported.
 */
package com.lanremex.mtwear.function.home.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.R;

import java.util.ArrayList;
import java.util.List;

public class EditCardRecyclerAdapter extends RecyclerView.Adapter<EditCardRecyclerAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private List<String> dataList = new ArrayList<>();

    public EditCardRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_edit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameTv.setText(dataList.get(position));

        // The long-press handler is attached only when a listener exists at bind time, so rows
        // bound before setOnItemClickListener get no handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                mOnItemClickListener.onItemLongClick(holder.itemView, dataList.get(position), position);
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Copies the given names into the existing list instead of keeping the caller's list, then
     * redraws every row.
     */
    public void updateData(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView dragImg;
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            dragImg = itemView.findViewById(R.id.item_edit_card_drag_img);
            nameTv = itemView.findViewById(R.id.item_edit_card_name_tv);
        }

    }

    public interface OnItemClickListener {
        void onItemLongClick(View view, Object obj, int pos);
    }

}
