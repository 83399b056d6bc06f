/*
 * Lists the logged-in user's sport records for one sport type and time range, with a dropdown to
 * change either filter. The theme is picked from the skin setting in beforeContent. bindView wires
 * the views, and init maps the incoming list position to a database sport type, sets up both
 * adapters and runs the first query. Picking from the shared dropdown updates selectDate or
 * selectSport and sportMode, closes the dropdown and calls getData again. getData queries the
 * database, groups the results into per-month totals in monthMap and hands both to the record
 * adapter.
 */
package com.lanremex.mtwear.function.sport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.SportSummaryActivity;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.sport.adapter.ModeRecordAdapter;
import com.lanremex.mtwear.function.sport.adapter.ModeSelectAdapter;
import com.lanremex.mtwear.function.sport.bean.SportMonthDataBean;
import com.lanremex.mtwear.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModeRecordActivity extends BaseActivity {

    private TitleBar titleBar;
    private ListView listView;
    private TextView totalTimesTv;
    private RelativeLayout selectRl;
    private ListView selectLv;
    private TextView selectDateTv;
    private TextView selectModeTv;
    private ImageView selectDateImg;
    private ImageView selectModeImg;

    private ModeRecordAdapter adapter;
    private ModeSelectAdapter selectAdapter;

    /**
     * Per-month totals keyed by the record date minus its last three characters; getData fills it
     * and passes it to the record adapter alongside the flat list.
     */
    private Map<String, SportMonthDataBean> monthMap = new HashMap<>();

    /**
     * 0 selects the dark card theme and colours; any other value selects the light ones, and 1
     * also turns on a light status bar in init.
     */
    private int skinType = 0;

    /**
     * Labels for the dropdown; an index into dateSelectArr is a selectDate value and an index into
     * modeSelectArr is a selectSport value.
     */
    private String[] dateSelectArr;
    private String[] modeSelectArr;

    /**
     * 当前所选时间
     */
    private int selectDate = 0;
    /**
     * 当前选中的模式
     */
    private int selectSport = 0;
    /**
     * 对应数据库中的运动类型
     */
    private int sportMode = 0;



    private View mModeRecordRootRl;
    private View mModeRecordSelectDateLl;
    private View mModeRecordSelectModeLl;

    private Animation topInAnimation;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // initColor and init both branch on the value stored here.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mode_record;
    }

    @Override
    public int initColor() {
        if (skinType == 0) {
            return R.color.bg_page_main;
        } else {
            return R.color.bg_history_all_light;
        }
    }

    @Override
    protected void init() {
        if (skinType == 1) {
            // On API 23 and above the light skin lays content under the status bar and asks for
            // dark status bar icons so they stay visible on the light background.
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        dateSelectArr = new String[]{getString(R.string.text_all), getString(R.string.text_one_week), getString(R.string.text_one_month), getString(R.string.text_one_year)};
        modeSelectArr = new String[]{getString(R.string.text_mode_run), getString(R.string.text_mode_walk), getString(R.string.text_mode_ride), getString(R.string.text_cycling)};
        // The extra is a dropdown position, not a database type: 0 and 1 pass through, 2 becomes
        // type 3 and 3 becomes type 2. It must be 0 to 3, or indexing modeSelectArr below fails,
        // and sportMode stays 0.
        int sport = getIntent().getIntExtra("sportMode", 0);
        selectSport = sport;
        if (sport == 0 || sport == 1) {
            sportMode = sport;
        } else if (sport == 2) {
            //骑车
            sportMode = 3;
        } else if (sport == 3) {
            //游泳
            sportMode = 2;
        }



        titleBar.setTitle(com.lanremex.mtwear.R.string.sport_record_title, skinType == 0 ? Color.WHITE : getResources().getColor(com.lanremex.mtwear.R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? com.lanremex.mtwear.R.mipmap.icon_back : com.lanremex.mtwear.R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        selectModeTv.setText(modeSelectArr[selectSport]);

        adapter = new ModeRecordAdapter(this);
        listView.setAdapter(adapter);
        // Opens the summary screen for the tapped record by passing its id; the adapter item at
        // the clicked position is cast to SportDataBean.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            //查看运动详情
            Intent intent = new Intent(ModeRecordActivity.this, SportSummaryActivity.class);
            intent.putExtra("selectRecordId", ((SportDataBean) adapter.getItem(position)).getId());
            startActivity(intent);
        });

        selectAdapter = new ModeSelectAdapter(this, skinType);
        selectLv.setAdapter(selectAdapter);
        selectLv.setDividerHeight(0);
        // One dropdown serves both filters; listType 0 means the time-range list and any other
        // value means the sport list, matching the types passed to updateData in onClick.
        selectAdapter.setOnSelectListener((listType, position) -> {
            if (listType == 0) {
                //时间范围
                selectDate = position;
                selectDateTv.setText(dateSelectArr[position]);
            } else {
                //运动方式
                if (position == 0 || position == 1)
                    sportMode = position;
                else if (position == 2) {
                    sportMode = 3;
                } else if (position == 3) {
                    sportMode = 2;
                }
                selectSport = position;
                selectModeTv.setText(modeSelectArr[position]);
            }
            // Closing the dropdown resets both arrows, since either header may have been the one
            // that opened it.
            selectRl.setVisibility(View.GONE);
            selectDateImg.setRotation(0f);
            selectModeImg.setRotation(0f);

            getData();
        });

        topInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_top);

        getData();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(com.lanremex.mtwear.R.id.tb_title);
        listView = findViewById(com.lanremex.mtwear.R.id.mode_record_list_view);
        totalTimesTv = findViewById(com.lanremex.mtwear.R.id.mode_record_total_times_tv);
        //下拉选择
        selectRl = findViewById(com.lanremex.mtwear.R.id.mode_record_select_rl);
        selectLv = findViewById(com.lanremex.mtwear.R.id.mode_record_select_lv);
        selectDateTv = findViewById(com.lanremex.mtwear.R.id.mode_record_select_date_tv);
        selectModeTv = findViewById(com.lanremex.mtwear.R.id.mode_record_select_mode_tv);
        selectDateImg = findViewById(com.lanremex.mtwear.R.id.mode_record_select_date_img);
        selectModeImg = findViewById(com.lanremex.mtwear.R.id.mode_record_select_mode_img);
        mModeRecordRootRl = findViewById(R.id.mode_record_root_rl);
        mModeRecordSelectDateLl = findViewById(R.id.mode_record_select_date_ll);
        mModeRecordSelectModeLl = findViewById(R.id.mode_record_select_mode_ll);

        mModeRecordRootRl.setOnClickListener(v -> onClick(v));
        mModeRecordSelectDateLl.setOnClickListener(v -> onClick(v));
        mModeRecordSelectModeLl.setOnClickListener(v -> onClick(v));
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Collects matching records into sportList according to selectDate, then fills the count
        // label and month totals from it.
        List<SportDataBean> sportList = new ArrayList<>();
        switch (selectDate) {
            case 0 :
                // All records of the current sport type for the logged-in uid; a null or empty
                // result leaves sportList empty.
                List<SportDataBean> allList = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), sportMode);
                if (allList != null && allList.size() > 0)
                    sportList.addAll(allList);
                break;

            case 1:
                //一周数据
                List<String> dateList = DateUtil.getThisWeekDate();
                if (dateList.size() > 0) {
                    for (String date : dateList) {
                        // One query per date returned by DateUtil.getThisWeekDate, appended in
                        // that list's order.
                        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryByDateAndMode(AppConfig.getInstance().getLoginInfo().getUid(), date, sportMode);
                        if (sportDataBeans != null && sportDataBeans.size() > 0)
                            sportList.addAll(sportDataBeans);

                    }
                }
                break;

            case 2:
                //本月数据
                List<SportDataBean> monthList = DataManagerFactory.getInstance().getSportDataManager().fuzzyByDateAndMode(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyyMMSmp.format(new Date()), sportMode);
                if (monthList != null && monthList.size() > 0)
                    sportList.addAll(monthList);
                break;
            case 3:
                //一年
                List<SportDataBean> yearList = DataManagerFactory.getInstance().getSportDataManager().fuzzyByDateAndMode(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyySmp.format(new Date()), sportMode);
                if (yearList != null && yearList.size() > 0)
                    sportList.addAll(yearList);
                break;
        }

        // For a non-empty list the label shows the record count, so five records show 5, before
        // the month totals are built.
        if (sportList.size() > 0) {
            totalTimesTv.setText(String.valueOf(sportList.size()));
            SportMonthDataBean monthBean = new SportMonthDataBean();
            String dateYm = "";
            for (int i = 0; i < sportList.size(); i++) {
                SportDataBean sport = sportList.get(i);
                if (TextUtils.isEmpty(dateYm)) {
                    // The month key drops the last three characters of the date, so a
                    // ten-character date keeps its first seven; a new bean starts only when a
                    // record's date no longer contains the current key.
                    dateYm = sport.getDate().substring(0, sport.getDate().length() - 3);
                } else if (!sport.getDate().contains(dateYm)) {
                    dateYm = sport.getDate().substring(0, sport.getDate().length() - 3);
                    monthBean = new SportMonthDataBean();
                }

                // Records of one month must be adjacent in sportList to be summed in one bean,
                // since a later run of the same key starts a new bean that replaces the earlier
                // map entry.
                monthBean.setTimes(monthBean.getTimes() + 1);
                monthBean.setDistance(monthBean.getDistance() + sport.getDistance());

                // The entry is overwritten with the same bean after each record, so it always
                // holds the latest totals for the current key.
                monthMap.put(dateYm, monthBean);
            }



            adapter.updateData(sportList, monthMap);
        } else {
            // With no records the count label shows 0 and the adapter is cleared instead of
            // updated.
            totalTimesTv.setText("0");
            adapter.clearData();
        }
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode_record_root_rl :
                // Tapping the backdrop closes the dropdown and resets both arrows.
                selectRl.setVisibility(View.GONE);
                selectDateImg.setRotation(0f);
                selectModeImg.setRotation(0f);
                break;

            case R.id.mode_record_select_date_ll :
                // The list is reloaded with the time-range labels and current selection before
                // toggling, so opening shows the right entries. If the dropdown is already open,
                // for either header, this tap closes it instead of switching lists.
                selectAdapter.updateData(Arrays.asList(dateSelectArr), selectDate, 0);
                if (selectRl.getVisibility() == View.GONE) {
                    // The drop-in animation starts just before the panel is made visible, and the
                    // arrow is rotated 180 degrees while it is open.
                    selectRl.startAnimation(topInAnimation);
                    selectRl.setVisibility(View.VISIBLE);
                    selectDateImg.setRotation(180f);
                } else {
                    selectRl.setVisibility(View.GONE);
                    selectDateImg.setRotation(0f);
                    selectModeImg.setRotation(0f);
                }
                break;

            case R.id.mode_record_select_mode_ll :
                // Same toggle as the date header, but it loads the sport labels with listType 1
                // and the current selectSport.
                selectAdapter.updateData(Arrays.asList(modeSelectArr), selectSport, 1);
                if (selectRl.getVisibility() == View.GONE) {
                    selectRl.startAnimation(topInAnimation);
                    selectRl.setVisibility(View.VISIBLE);
                    selectModeImg.setRotation(180f);
                } else {
                    selectRl.setVisibility(View.GONE);
                    selectDateImg.setRotation(0f);
                    selectModeImg.setRotation(0f);
                }
                break;


        }
    }
}
