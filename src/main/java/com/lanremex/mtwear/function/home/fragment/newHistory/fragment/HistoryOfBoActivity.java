/*
 * Shows blood-oxygen history as a list of days, each with its own readings. beforeContent picks a
 * dark or light card theme from the skin setting. bindView finds the title bar and list, which
 * init then uses. init styles the title and calls getBoHistory, which queries records for the
 * logged-in user and the stored device into boItemData. It then loads those days into the adapter
 * with the first one expanded.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.adapter.BoHistoryAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.BoItemData;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryOfBoActivity extends BaseActivity {
    private TitleBar tb_title;
    private RecyclerView boRecycler;
    /**
     * One entry per day returned by the query, each holding that day's readings sorted newest
     * first; only getBoHistory adds to it.
     */
    private List<BoItemData> boItemData = new ArrayList<>();
    private BoHistoryAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_bo;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // A skin type of 0 selects the dark card theme and any other value the light one; setTheme
        // is called here, before the content view is built.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        boRecycler = findViewById(R.id.history_bo_recycler);
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.ox_text, getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_set_back);
        tb_title.setTitleBg(R.color.white);
        // This must run before the adapter is filled below, because the adapter copies boItemData
        // once and does not see later additions.
        getBoHistory();

        adapter = new BoHistoryAdapter(R.layout.item_history_measure_data);
        boRecycler.setLayoutManager(new LinearLayoutManager(this));
        boRecycler.setAdapter(adapter);
        // Clearing first means the adapter ends up holding exactly the loaded days and nothing
        // left over from earlier.
        adapter.getData().clear();
        adapter.getData().addAll(boItemData);
        // Only the first day, in the order the query returned them, opens expanded; the guard
        // avoids get(0) when no records were found.
        if (!adapter.getData().isEmpty()) {
            adapter.getData().get(0).setExpand(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void getBoHistory() {
        // When no device info is stored, the query still runs with an empty MAC instead of being
        // skipped.
        DeviceBean shareData = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String macAddress;
        if (shareData != null) {
            macAddress = shareData.getMac();
        } else {
            macAddress = "";
        }
        List<BloodOxygenDataBean> boData = DataManagerFactory.getInstance().getBloodOxygenManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), macAddress);

        if (boData != null && boData.size() > 0) {
            for (int i = 0; i < boData.size(); i++) {
                // The comparator orders readings by descending time: for 300 and 100 seconds, o2 -
                // o1 is 100 - 300 = -200, so the 300-second reading comes first.
                Collections.sort(boData.get(i).getBoDataList(), (o1, o2) -> (int) (o2.getTimeSeconds() - o1.getTimeSeconds()));
                boItemData.add(new BoItemData(boData.get(i).getDate(), boData.get(i).getBoDataList()));
            }

            if (boItemData.size() > 0) {

            }
        }
    }
}
