/*
 * Shows a month calendar grid that marks days with workouts, and the workouts of the selected day
 * below it. upDataMonth fills itemList for the month chosen by jumpMonth. getMonthWorkout then
 * marks days that have records in the local database; when the database has none in that range, it
 * asks the server through getSportHistory, which groups the results by day into workoutMap.
 * today() picks a default selected day, and getDateWorkout loads that day into workoutAdapter,
 * reading the database first and workoutMap second. The month arrows and the day taps rerun parts
 * of this same sequence on the shared lists.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.WorkoutEntity;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.SportDateAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.WorkoutAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.DateItemBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.WorkoutBean;
import com.lanremex.mtwear.network.bean.WorkoutListBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.SpecialCalendar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class DeviceSportRecordActivity extends BaseActivity {

    private TitleBar tb_title;
    private SportDateAdapter adapter;
    private WorkoutAdapter workoutAdapter;
    private TextView dateTv;
    private RecyclerView recyclerView;
    private int jumpMonth;      //每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int currentYear;        //上方年份
    private int currentMonth;       //月份
    private int lastMonthDays;         //上月天数
    private int daysOfMonth;      //当月的天数
    private int dayOfWeek;
    private SpecialCalendar specialCalendar;
    private View mSwitchLeftImg;
    private View mSwitchRightImg;

    private boolean isLeapyear = false;
    private List<DateItemBean> itemList = new ArrayList<>();
    /**
     * The workout item click handler indexes into this list by adapter position, so it must stay
     * the same list last passed to workoutAdapter.
     */
    private List<WorkoutEntity> workoutList = new ArrayList<>();
    /**
     * Server results keyed by day string. Entries from earlier fetched ranges are kept, so
     * getDateWorkout can fall back on them for any day already fetched.
     */
    private Map<String, List<WorkoutEntity>> workoutMap = new HashMap<>();
    private QMUITipDialog mTipDialog;
    private SwipeRecyclerView sportRecycler;
    /**
     * Set when the user taps a day, so that today() leaves the choice alone, including when server
     * results arrive later. The month arrows clear it.
     */
    private boolean isClick=false;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_sport_record;
    }

    @Override
    protected void init() {
        // Skin type 0 picks the white title, back icon and black background; any other value picks
        // the light variants.
        tb_title.setTitleBold(R.string.device_sport_text, AppConfig.getInstance().getSkinType() ==0? Color.WHITE:getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(AppConfig.getInstance().getSkinType() ==0? R.mipmap.icon_back: R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(AppConfig.getInstance().getSkinType() ==0? R.color.color_black_5: R.color.white);

        specialCalendar = new SpecialCalendar();
        // itemList must be filled here, because the first and last grid dates are read from it a
        // few lines below.
        upDataMonth();
        adapter = new SportDateAdapter(R.layout.calendar_item2);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setAdapter(adapter);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // The query range runs from the first grid cell to the last, so it includes the spill-over
        // days from the neighbouring months.
        String start_time = itemList.get(0).getDate();
        String end_time = itemList.get(itemList.size() - 1).getDate();

        getMonthWorkout(start_time, end_time);
        adapter.UpdateData(itemList);

        // A tap selects only the cell whose date matches, clears every other cell, redraws the
        // grid and loads that day's workouts.
        adapter.setCalendarItemListener(new SportDateAdapter.CalendarItemListener() {
            @Override
            public void onItemClicked(DateItemBean dateItemBean, int position) {
                dateTv.setText(dateItemBean.getDate());
                workoutList = new ArrayList<>();
                isClick=true;

                for (int i = 0; i < itemList.size(); i++) {
                    if(itemList.get(i).getDate().equals(dateItemBean.getDate())){
                        itemList.get(i).setSelect(true);
                    }else {
                        itemList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                getDateWorkout(dateItemBean.getDate());

            }
        });

        workoutAdapter = new WorkoutAdapter(R.layout.item_sport_record);
        sportRecycler.setLayoutManager(new LinearLayoutManager(this));
        sportRecycler.setAdapter(workoutAdapter);
        // today() loads the day list through workoutAdapter, so it has to run after that adapter
        // is created and attached.
        today();
        workoutAdapter.setSportItemListener(new WorkoutAdapter.SportItemListener() {
            @Override
            public void onItemClicked(WorkoutEntity workoutEntity, int position) {
                Intent intent=new Intent(DeviceSportRecordActivity.this, SportDetailsActivity.class);
                // The workout is sent to the details screen as JSON, read from workoutList at the
                // tapped position.
                intent.putExtra("workout", JsonUtils.toJson(workoutList.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        dateTv = findViewById(R.id.calendar_date_tv);
        recyclerView = findViewById(R.id.calendar_recycler);
        sportRecycler = findViewById(R.id.sport_recycler);
        mSwitchLeftImg = findViewById(R.id.switch_left_img);
        mSwitchRightImg = findViewById(R.id.switch_right_img);
        mSwitchLeftImg.setOnClickListener(v -> onClick(v));
        mSwitchRightImg.setOnClickListener(v -> onClick(v));
    }

    /**
     * Rows for the logged-in user and that day come from the database first, then from workoutMap.
     * If both are empty, an empty list is shown, so the adapter never gets null and workoutList
     * never stays null.
     */
    private void getDateWorkout(String date) {
        workoutList = new ArrayList<>();
        //先查数据库，数据库没有就查缓存
        workoutList = DataManagerFactory.getInstance().getWorkoutEntityManager().listWorkListByDesc(AppConfig.getInstance().getLoginInfo().getUid(), date);
        if (workoutList != null && workoutList.size() > 0) {
            workoutAdapter.UpdateData(workoutList);
        } else {
            workoutList = workoutMap.get(date);
            if (workoutList != null && workoutList.size() > 0) {
                workoutAdapter.UpdateData(workoutList);
            } else {
                workoutList = new ArrayList<>();
                workoutAdapter.UpdateData(workoutList);
            }
        }
    }

    /**
     * Parses a 14-digit local timestamp in yyyyMMddHHmmss form with the default locale and time
     * zone; a string in another shape throws ParseException.
     */
    public static Date getDateTime(String datetime) throws ParseException {
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.parse(datetime);
    }

    /**
     * The database result only sets hasData flags on matching grid days. The server is asked only
     * when the database has no rows for the whole range.
     */
    private void getMonthWorkout(String start_time, String end_time) {

        List<WorkoutEntity> list = DataManagerFactory.getInstance().getWorkoutEntityManager().WorkListBetweenDesc(AppConfig.getInstance().getLoginInfo().getUid(), start_time, end_time);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).getDate().equals(list.get(i).getDateStr())) {
                        itemList.get(j).setData(true);
                        break;
                    }
                }
            }
            adapter.UpdateData(itemList);
        } else {
            // Builds whole-day bounds: the first date at 000000 and the last date at 235959.
            // Dashes are then removed so the text matches getDateTime's pattern. A parse failure
            // is rethrown unchecked.
            Date date1 = new Date();
            Date date2 = new Date();
            try {
                date1 = new SimpleDateFormat("yyyy-MM-dd").parse(start_time);
                date2 = new SimpleDateFormat("yyyy-MM-dd").parse(end_time);
                start_time = DateUtils.YYYY_MM_DD_DATA.format(date1.getTime()) + "000000";
                end_time = DateUtils.YYYY_MM_DD_DATA.format(date2.getTime()) + "235959";

                date1 = getDateTime(start_time.replace("-", ""));
                date2 = getDateTime(end_time.replace("-", ""));

            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            // The dates are in milliseconds, so they are divided by 1000 to send epoch seconds.
            getSportHistory(String.valueOf(date1.getTime() / 1000), String.valueOf(date2.getTime() / 1000));
        }
    }
    /**
     * Picks a default selected day unless the user has tapped one. The cell for today's date wins.
     * In a month other than today's, the first cell dated the 1st whose month differs from today's
     * is chosen. The chosen day's workouts are then loaded.
     */
    private void today(){
        if(!isClick){
            Date date=new Date();
            if(itemList.size()>0){
                String date2="";
                for (int i = 0; i < itemList.size(); i++) {
                    if(itemList.get(i).getDate().equals(DateUtils.YYYY_MM_DD_DATA.format(date))){
                        itemList.get(i).setSelect(true);
                        date2=itemList.get(i).getDate();
                        dateTv.setText(itemList.get(i).getDate());
                        break;
                    }else if(!DateUtils.YYYY_MM_DD_DATA.format(date).substring(5,7).equals(itemList.get(i).getDate().substring(5,7))){
                        if("01".equals(itemList.get(i).getDate().substring(8))){
                            itemList.get(i).setSelect(true);
                            date2=itemList.get(i).getDate();
                            dateTv.setText(itemList.get(i).getDate());
                            break;
                        }
                        // Only cells outside today's month that aren't the 1st are cleared here.
                        // Cells in today's month keep whatever flag they had.
                        itemList.get(i).setSelect(false);
                    }
                }
                adapter.UpdateData(itemList);
                getDateWorkout(date2);
            }
        }
    }

    /**
     * Each arrow shifts jumpMonth by one, rebuilds the grid, queries the new range and clears
     * isClick, so that today() picks the default day again.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_left_img:   //点击上个月图标
                jumpMonth--; //上一个月
                upDataMonth();
                String start_time = itemList.get(0).getDate();
                String end_time = itemList.get(itemList.size() - 1).getDate();

                getMonthWorkout(start_time, end_time);
                isClick=false;
                today();

                break;

            case R.id.switch_right_img:  //点击下个月图标
                jumpMonth++; //下一个月

                upDataMonth();
                start_time = itemList.get(0).getDate();
                end_time = itemList.get(itemList.size() - 1).getDate();

                getMonthWorkout(start_time, end_time);
                isClick=false;
                today();

                break;
            default:
                break;
        }
    }

    //设置应用为进入应用后显示，只需要通过调用此方法
    public void upDataMonth() {
        itemList.clear();
        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        currentYear = Integer.parseInt(yearSdf.format(new Date()));
        SimpleDateFormat monthSdf = new SimpleDateFormat("MM", Locale.ENGLISH);
        currentMonth = Integer.parseInt(monthSdf.format(new Date()));

        int year = 0;
        int month = 0;
        // Worked example: currentMonth 3 with jumpMonth 10 gives moth 13, so year is currentYear +
        // 1 and month is 1. With jumpMonth 9, moth is 12, which takes the %12 == 0 case and gives
        // month 12 of the current year.
        if (jumpMonth != 0) {
            int moth = currentMonth + jumpMonth;

            if (moth > 0) {
                if (moth % 12 == 0) {
                    year = currentYear + moth / 12 - 1;
                    month = 12;
                } else {
                    year = currentYear + moth / 12;
                    month = moth % 12;
                }
            } else {
                // moth is 0 or negative here. moth 0 gives December of the previous year. moth -1
                // gives year currentYear - 1 + 0 and month 12 + (-1) = 11. moth -12 gives December
                // two years back.
                year = currentYear - 1 + (moth) / 12;
                month = 12 + moth % 12;
            }
            getCalendar(year, month);
        } else {
            getCalendar(currentYear, currentMonth);
        }
    }

    //根据月份（上，这，下）更新年月和日历
    private void getCalendar(int year, int month) {
        // The leap-year flag of year is used for both day counts. lastMonthDays is looked up with
        // month - 1.
        isLeapyear = specialCalendar
                .isLeapYear(year);              //是否为闰年
        daysOfMonth = specialCalendar.getDaysOfMonth(
                isLeapyear, month); //某月的总天数
        dayOfWeek = specialCalendar.getWeekdayOfMonth(
                year, month);      //某月第一天为星期几
        lastMonthDays = specialCalendar
                .getDaysOfMonth(isLeapyear, month - 1); //上个月的总天数
        getWeekDay(year, month);
    }

    /**
     * Fills up to 42 cells (six rows of seven). Cells before dayOfWeek take the end of the
     * previous month, then come the days of this month, then days of the next month. Each cell
     * stores its date text, epoch seconds and whether it belongs to the shown month.
     */
    private void getWeekDay(int year, int month) {
        int tempDay = 1;

        for (int i = 0; i < 42; i++) {
            if (i < dayOfWeek) {         //前一个月
                // Example: dayOfWeek 3 and lastMonthDays 30 give temp 28, so the leading cells are
                // days 28, 29 and 30.
                int temp = lastMonthDays - dayOfWeek + 1;
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                // Calendar months are zero-based, so month - 2 is the previous month. For January
                // this gives -1, which the lenient Calendar rolls over to December of the previous
                // year.
                c.set(Calendar.MONTH, month - 2);
                c.set(Calendar.DAY_OF_MONTH, temp + i);

                itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(c.getTime()), c.getTimeInMillis() / 1000, false));

            } else if (i < daysOfMonth + dayOfWeek) {     //本月
                // Calendar.getInstance() keeps the current time of day, so each cell's seconds
                // value includes it, not midnight.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month - 1);
                c.set(Calendar.DAY_OF_MONTH, i - dayOfWeek + 1);
                itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(c.getTime()), c.getTimeInMillis() / 1000, true));
            } else {        //下一个月
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, tempDay);
                tempDay++;
                // Days of the next month are added until one falls on a Sunday. The return then
                // ends the whole build, so the list can hold fewer than 42 cells.
                int dy = c.get(Calendar.DAY_OF_WEEK);
                if (dy == Calendar.SUNDAY) {
                    return;
                }
                if (dy == Calendar.SATURDAY) {
                    itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(c.getTime()), c.getTimeInMillis() / 1000, false));
                } else {

                    itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(c.getTime()), c.getTimeInMillis() / 1000, false));
                }

            }
        }
    }

    /**
     * Shows the blocking loading dialog, fetches the workouts for this device's MAC between the
     * two epoch-second bounds, and hides the dialog on both success and error.
     */
    private void getSportHistory(String start_time, String end_time) {
        mTipDialog.show();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("device_mac", deviceBean.getMac());
        queryMap.put("start_time", start_time);
        queryMap.put("end_time", end_time);
        // sign is added last so that it is computed over all the other query entries.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        Observable observable = NetWorkManager.getRequest().getSportHistory(queryMap);
        NetWorkManager.toSubscribe(observable, new Consumer<WorkoutListBean>() {
            @Override
            public void accept(WorkoutListBean workoutListBean) throws Exception {
                mTipDialog.dismiss();
                // A null response only dismisses the dialog. The grid and the list stay as they
                // were.
                if (workoutListBean != null) {
                    List<WorkoutBean> workoutBeans = workoutListBean.getData();
                    for (int i = 0; i < workoutBeans.size(); i++) {
                        Date date = new Date();
                        // The insert time is in seconds and is shown in local time. The first 10
                        // characters give the day key, and the text from index 11 gives
                        // "HH:mm:ss".
                        date.setTime(workoutBeans.get(i).getInsertTime() * 1000L);
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                        String time1 = time.substring(11);
                        String[] startTime = time1.split(":");

                        WorkoutEntity workoutEntity = new WorkoutEntity();
                        workoutEntity.setDateStr(time.substring(0, 10));
                        // Seconds since midnight: "08:30:15" gives 8*3600 + 30*60 + 15 = 30615.
                        workoutEntity.setStartTime(Integer.parseInt(startTime[0]) * 3600 + Integer.parseInt(startTime[1]) * 60 + Integer.parseInt(startTime[2]));
                        workoutEntity.setCalorie(workoutBeans.get(i).getCalorie());
                        // Keeps the part before the ".", so "1234.56" becomes 1234. A value with
                        // no "." is used whole.
                        workoutEntity.setDistance(Integer.parseInt(workoutBeans.get(i).getDistance().split("\\.")[0]));
                        workoutEntity.setDuration(workoutBeans.get(i).getDuration());
                        // The square brackets are removed from the heart-rate list, so only its
                        // inner text is stored.
                        workoutEntity.setHeartRate(workoutBeans.get(i).getBpm_list().replace("[", "").replace("]", ""));
                        workoutEntity.setMode(workoutBeans.get(i).getSport_type());
                        LogUtils.e("hear===》"+i+"====》"+workoutBeans.get(i).getBpm_list());
                        // Groups the workouts by day and creates each day's list the first time
                        // that day is seen.
                        List<WorkoutEntity> tempList = workoutMap.get(workoutEntity.getDateStr());
                        if (tempList == null) {
                            tempList = new ArrayList<>();
                            workoutMap.put(workoutEntity.getDateStr(), tempList);
                        }
                        tempList.add(workoutEntity);
                    }
                    LogUtils.e("WorkoutMap=====>" + workoutMap.size());
                    // The inner scan marks every grid day that has an entry in workoutMap.
                    for (int i = 0; i < workoutMap.size(); i++) {
                        for (int j = 0; j < itemList.size(); j++) {
                            if (!(workoutMap.get(itemList.get(j).getDate()) == null)) {
                                itemList.get(j).setData(true);
                            }
                        }
                    }
                    adapter.UpdateData(itemList);
                    // today() then picks the default day again and reloads its list, which can now
                    // fall back on workoutMap.
                    today();

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mTipDialog.dismiss();
                // The failure is cast to ApiException for its display message and only logged, so
                // the grid and the list stay unchanged.
                ApiException exception = (ApiException) throwable;
                LogUtils.e("Sport_history_error" + exception.getDisplayMessage());
            }
        });
    }
}
