/*
 * Lists place suggestions from the Tencent location search library, showing each one's title and
 * address, and hands the tapped suggestion to a registered listener. Row layouts come from the
 * resource id given to the constructor.
 */
package com.lanremex.mtwear.function.home.activity.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

public class NavigationAdapter extends BaseQuickAdapter<SuggestionResultObject.SuggestionData, BaseViewHolder> {
    private OnNavigationChangeListener onNavigationChangeListener;

    public NavigationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final SuggestionResultObject.SuggestionData suggestionData) {
        TextView titleTv = baseViewHolder.getView(R.id.address_title_tv);
        TextView addressTv = baseViewHolder.getView(R.id.address_tv);
        // Both fields are read directly from the suggestion object, so the layout given to the
        // constructor must contain these view ids.
        titleTv.setText(suggestionData.title);
        addressTv.setText(suggestionData.address);

        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.item_navi_rl);
        // Each bind replaces the row's click handler, so a recycled row always reports the
        // suggestion it currently shows. With no listener set, taps do nothing.
        relativeLayout.setOnClickListener(v -> {
            if(onNavigationChangeListener != null) {
                onNavigationChangeListener.onNavigationChange(suggestionData);
            }
        });
    }

    public void setOnNavigationChangeListener(OnNavigationChangeListener onNavigationChangeListener) {
        this.onNavigationChangeListener = onNavigationChangeListener;
    }

    public interface OnNavigationChangeListener {
        void onNavigationChange(SuggestionResultObject.SuggestionData suggestionData);
    }
}
