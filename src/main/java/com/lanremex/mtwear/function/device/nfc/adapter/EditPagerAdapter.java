/*
 * Feeds a ViewPager with one inflated page per NfcCardBean, showing the card's name and cover
 * image. The adapter keeps its own list, filled by copying from the constructor argument, so later
 * changes to the caller's list stay unseen until setList replaces the contents and notifies the
 * pager. Because getItemPosition always answers POSITION_NONE, each notify drops and rebuilds
 * every page instead of keeping those whose position is unchanged.
 */
package com.lanremex.mtwear.function.device.nfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.bean.NfcCardBean;

import java.util.ArrayList;
import java.util.List;

public class EditPagerAdapter extends PagerAdapter {
    private Context context;
    private List<NfcCardBean> list = new ArrayList<>();

    public EditPagerAdapter(Context context, List<NfcCardBean> list) {
        this.context = context;
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_nfc_card, null);
        TextView nameTv = convertView.findViewById(R.id.item_nfc_card_name_tv);
        ImageView coverImg = convertView.findViewById(R.id.item_nfc_card_cover_img);
        nameTv.setText(list.get(position).getCardName());
        coverImg.setImageResource(list.get(position).getCoverImg());
        container.addView(convertView);
        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This matches because instantiateItem returns the page view itself as the key object for
        // that position.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Returns the adapter's own list instance, not a copy, so edits through it change the pages
     * without notifying the pager.
     */
    public List<NfcCardBean> getList() {
        return list;
    }

    public void setList(List<NfcCardBean> list) {
        this.list.clear();
        // A null argument just leaves the pager empty instead of throwing.
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }
}
