/*
 * Shows this calendar year's sleep records as a two-level tree: month headers, each holding one
 * detail node per night. init styles the window and title, attaches the adapter and calls
 * loadData. loadData queries the records for the logged-in user and the stored device. It turns
 * each night's segments into a SleepDetailNode and groups nights that share a year and month under
 * one SleepDateNode. Because each night is compared only with the last header, one month gets a
 * single header only when its nights are adjacent in the query result. The finished list replaces
 * the adapter's data.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.SleepDataTreeAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepDateNode;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepDetailNode;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepItemBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepAllDataActivity extends BaseActivity {
    private TitleBar tb_title;

    private RecyclerView recyclerView;

    /**
     * Created with the activity and attached in init while still empty; setList at the end of
     * loadData is what fills it.
     */
    private SleepDataTreeAdapter adapter = new SleepDataTreeAdapter();


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_all_data;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.history_record_text, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.recyclerView);
    }


    private void loadData() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        DeviceBean shareData = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Without stored device info nothing is queried and the list stays empty, whereas
        // HistoryOfBoActivity queries with an empty MAC in this case.
        if (shareData == null) {
            return;
        }
        String macAddress = shareData.getMac();

        Calendar calendar = Calendar.getInstance();
//开始的日期
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, Calendar.JANUARY); // 一月（0-11）
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 1号
        calendar.set(Calendar.HOUR_OF_DAY, 0); // 时（24小时制）
        calendar.set(Calendar.MINUTE, 0); // 分
        calendar.set(Calendar.SECOND, 0); // 秒
        calendar.set(Calendar.MILLISECOND, 0); // 毫秒
        Date fiveDate = calendar.getTime();
        //结束的日期
        calendar.set(Calendar.MONTH, Calendar.DECEMBER); // 12月（0-11）
        calendar.set(Calendar.DAY_OF_MONTH, 31); // 31号
        calendar.set(Calendar.HOUR_OF_DAY, 23); // 时（24小时制）
        calendar.set(Calendar.MINUTE, 59); // 分
        calendar.set(Calendar.SECOND, 59); // 秒
        calendar.set(Calendar.MILLISECOND, 999); // 毫秒
        Date currentDate = calendar.getTime();


        //查询一年时间内的所有数据
        List<SleepDataBean> sleepData = DataManagerFactory.getInstance().getSleepManager().queryBetweenDate(uid, macAddress,DateUtil.yyyy_MM_dd.format(fiveDate),DateUtil.yyyy_MM_dd.format(currentDate));
        if (sleepData == null) {
            return;
        }
        LogUtils.d("sleepDetailNode: " + JsonUtils.toJson(sleepData));
        //日期的数据集合
        List<SleepDateNode> dateNodeList = new ArrayList<>();
        for (SleepDataBean sleepDataBean : sleepData) {
            if (sleepDataBean == null) {
                continue;
            }
            List<BaseNode> sleepDetailNode = new ArrayList<>();
            List<SleepPartData> sleepPartList = sleepDataBean.getSleepPartList();

            // A night with no segments adds neither a detail node nor a month header.
            if (sleepPartList.isEmpty()) continue;
            //将睡眠分类，几种必须显示，其他的合并
            List<SleepPartData> partList = new ArrayList<>();
            List<SleepPartData> otherList = new ArrayList<>();
            for (SleepPartData sleepPartData : sleepPartList) {
                // Each segment still gets its own SleepItemBean. Segments of mode 10000 are
                // relabelled as mode 6 and placed after all other segments, which keep their
                // original order.
                if (sleepPartData.getMode() == 10000) {
                    otherList.add(sleepPartData);
                } else {
                    partList.add(sleepPartData);
                }
            }


            List<SleepItemBean> sleepItemBeans = new ArrayList<>();
            //分类数据
            for (SleepPartData sleepPartData : partList) {
                List<SleepPartData> sleepPartDataList = new ArrayList<>();
                sleepPartDataList.add(sleepPartData);
                sleepItemBeans.add(new SleepItemBean(sleepPartData.getMode(), sleepPartDataList));
            }
            //其他合并数据
            for (SleepPartData sleepPartData : otherList) {
                List<SleepPartData> sleepPartDataList = new ArrayList<>();
                sleepPartDataList.add(sleepPartData);
                sleepItemBeans.add(new SleepItemBean(6, sleepPartDataList));

            }

            // The night's total minutes are split into hours and minutes, each followed by a unit
            // word: 450 gives 7 and 30.
            SleepDetailNode node = new SleepDetailNode(sleepDataBean.getZkTotalSleepTime() / 60 + "小时" + sleepDataBean.getZkTotalSleepTime() % 60 + "分钟", sleepItemBeans);
            sleepDetailNode.add(node);

            String dateStr = sleepDataBean.getDate();
            // The date is split on '-' and its first two parts form the "yyyy/MM" month key;
            // "Y-03-14" gives "Y/03".
            String[] split = dateStr.split("-");

            // A match with the last header appends this night's node to that header's detail list.
            // Otherwise a new header starts with this night's list. Its entity is this night's
            // bean, whose date later nights are compared against.
            if (dateNodeList.size() > 0) {
                SleepDateNode sleepDateNode = dateNodeList.get(dateNodeList.size() - 1);
                String dateStr1 = sleepDateNode.getEntity().getDate();
                String[] split1 = dateStr1.split("-");
                if (TextUtils.equals(split[0] + "/" + split[1], split1[0] + "/" + split1[1])) {
                    sleepDateNode.getSleepDetailListNode().add(node);
                    adapter.notifyDataSetChanged();
                } else {
                    dateNodeList.add(new SleepDateNode(sleepDetailNode, split[0] + "/" + split[1], sleepDataBean));

                }
            } else {
                dateNodeList.add(new SleepDateNode(sleepDetailNode, split[0] + "/" + split[1], sleepDataBean));
            }
        }

        // setList swaps in the built headers; if every night was skipped, the tree is empty.
        adapter.setList(dateNodeList);


    }

    private List<BaseNode> getEntity() {
        return new ArrayList<>();
    }

}
