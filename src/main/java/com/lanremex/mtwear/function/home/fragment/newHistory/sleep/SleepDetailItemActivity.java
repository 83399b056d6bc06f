/*
 * Lists the sleep segments of one stage. init styles the title bar and sets up a RecyclerView with
 * a vertical divider and a SleepDetailItemAdapter. testData then fills the adapter from the
 * SleepItemBean that SleepDetailActivity put under the "value" extra. init uses the views that
 * bindView looks up, so bindView has to have run first.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.SleepDetailItemAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepItemBean;

public class SleepDetailItemActivity extends BaseActivity {

    private TitleBar tb_title;
    private RecyclerView recyclerView;
    private SleepDetailItemAdapter adapter;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_detail_item;
    }

    @Override
    protected void init() {
        // Lays the window out under the status bar with dark status icons; the light-status-bar
        // flag only exists from API 23.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.history_data, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);
        adapter=new SleepDetailItemAdapter(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        testData();

    }





    @Override
    protected void bindView() {
        tb_title=findViewById(R.id.tb_title);
        recyclerView=findViewById(R.id.recyclerView);

    }

    private void testData(){
        // Expects the serializable SleepItemBean written by
        // SleepDetailActivity.showSleepDetailItemActivity. Its entity list, which may be empty
        // when no segment matched, becomes the adapter's rows.
        SleepItemBean sleepItemBean= (SleepItemBean) getIntent().getSerializableExtra("value");
        adapter.setList(sleepItemBean.getEntityList());
    }


}
