/*
 * Binds history rows that show up to three generated images plus the device MAC address. convert
 * picks how many image slots to show from the URL count, setWidgetVisible toggles the slots, and
 * setImage loads each one with Glide using 8-pixel rounded corners. The more button and the three
 * images are registered for child clicks.
 */
package com.lanremex.mtwear.function.aidial.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.PaintOhterHisBean;

import java.util.List;

public class CreateOtherHistoryAdapter extends BaseQuickAdapter<PaintOhterHisBean, BaseViewHolder> {

    public CreateOtherHistoryAdapter(int layoutResId, List<PaintOhterHisBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tvMore);
        addChildClickViewIds(R.id.iv1);
        addChildClickViewIds(R.id.iv2);
        addChildClickViewIds(R.id.iv3);
    }
    @Override
    protected void convert(BaseViewHolder helper, PaintOhterHisBean item) {
        // Two URLs show two slots and one shows only the first; any other count shows all three,
        // which needs at least three URLs, since slot one always reads index 0 and slot three
        // index 2.
        int size = item.getUrlList().size();
        switch (size){
            default:
                setWidgetVisible(helper,true,true,item);
                break;
            case 2:
                setWidgetVisible(helper,true,false,item);
                break;
            case 1:
                setWidgetVisible(helper,false,false,item);
                break;
        }
        helper.setText(R.id.tvMac,item.getDeviceBean().getMac());
    }

    /**
     * Visibility is set on every bind, hidden slots included, because recycled rows would
     * otherwise keep images from an earlier item.
     */
    private void setWidgetVisible(BaseViewHolder helper,boolean isVisTwo,boolean isVisthree,PaintOhterHisBean item){
        helper.setVisible(R.id.iv1,true);
        setImage(helper,item,0,R.id.iv1);
        helper.setVisible(R.id.iv2,isVisTwo);
        if (isVisTwo){
            setImage(helper,item,1,R.id.iv2);
        }
        helper.setVisible(R.id.iv3,isVisthree);
        if (isVisthree){
            setImage(helper,item,2,R.id.iv3);
        }
    }

    /**
     * position is the index into the item's URL list and rid is the view that image loads into.
     */
    private void setImage(BaseViewHolder helper,PaintOhterHisBean item,int position,int rid){
        Glide.with(MyApp.getApplication())
                .load(item.getUrlList().get(position))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                .into((ImageView) helper.getView(rid));
    }

}
