/*
 * Lets the user pick an avatar from twenty bundled images shown in a two-column grid. The list
 * built by mockLocalList is kept in a field, so onItemClick can map the tapped position back to
 * its drawable resource. BitmapUtils saves that drawable as a JPEG file named after the current
 * time in milliseconds. The activity then finishes with result code 1, which the caller checks
 * together with its request code.
 */
package com.lanremex.mtwear.function.userinfo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.userinfo.adapter.HeaderPicListAdapter;
import com.lanremex.mtwear.network.bean.HeaderPicBean;
import com.lanremex.mtwear.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选头像
 */
public class HeaderPicListActivity extends BaseActivity implements OnItemClickListener {

    private TitleBar titleBar;
    private RecyclerView rcv;
    /**
     * The same list is handed to the adapter, so click positions index straight into it.
     */
    private List<HeaderPicBean> list;
    private HeaderPicListAdapter newAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_header_list;
    }

    @Override
    protected void init() {
        titleBar.setLeftBtnText(R.string.avatar_list, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // Two columns, so the twenty avatars fill ten rows.
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        newAdapter = new HeaderPicListAdapter(R.layout.item_header_pic, mockLocalList());
        newAdapter.setOnItemClickListener(this);
        rcv.setAdapter(newAdapter);
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        rcv = (RecyclerView) findViewById(R.id.rcv);
    }

    private List<HeaderPicBean> mockLocalList() {
        list = new ArrayList<>();
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_01));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_02));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_03));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_04));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_05));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_06));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_07));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_08));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_09));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_10));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_11));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_12));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_13));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_14));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_15));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_16));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_17));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_18));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_19));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_20));

        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Each tap writes a new file, because the name comes from the current time; earlier saved
        // avatars are not removed here.
        BitmapUtils.saveDrawableById(list.get(position).getResId(), System.currentTimeMillis()+".jpg", Bitmap.CompressFormat.JPEG);
        // Result 1 rather than RESULT_OK lets AccountActivity tell this result apart from
        // picture-selector results.
        setResult(1);
        finish();
    }
}
