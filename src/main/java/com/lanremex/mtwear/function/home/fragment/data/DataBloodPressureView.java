/*
 * Shows one day of blood-pressure readings in a view hierarchy it is handed. The selected day is a
 * string in the StringUtils.yyyy_MM_dd format that starts at today. A calendar pick, an arrow
 * step, refresh or a sync event each ask the presenter for that day. setDayData then shows the
 * average and last high and low values and redraws the chart. The next arrow is disabled while the
 * day is today. Only destroy undoes the constructor's EventBus registration, and setOwner must
 * precede bindAutoDispose, whose lifecycle scope comes from the owner.
 */
package com.lanremex.mtwear.function.home.fragment.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.sportmodule.utils.SportTypefaceUtils;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseFragment;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.function.home.fragment.data.bean.DayBpBean;
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataBpContract;
import com.lanremex.mtwear.function.home.fragment.data.mvp.datasport.DataBpPresenter;
import com.lanremex.mtwear.greendao.bean.BloodPressureDataBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.ImageUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.BpLineView;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血压记录
 */
public class DataBloodPressureView implements DataBpContract.View, MyCalendarView.OnDateSelectListener {

    private Context mContext;
    @BindView(R.id.data_bp_date_tv)
    TextView mDateTv;
    @BindView(R.id.data_bp_line_view)
    BpLineView lineView;
    @BindView(R.id.data_bp_calendar_view)
    MyCalendarView mCalendarView;
    /**
     * The last measured high value; mLastBhLTv beside it shows the matching low value.
     */
    @BindView(R.id.data_bp_last_measure_high_tv)
    TextView mLastBpHTv;
    @BindView(R.id.data_bp_last_measure_low_tv)
    TextView mLastBhLTv;
    /**
     * The average high value for the selected day, with mBpLTv holding the average low; both are
     * filled by setDayData.
     */
    @BindView(R.id.data_bp_ave_h_tv)
    TextView mBpHTv;
    @BindView(R.id.data_bp_ave_l_tv)
    TextView mBpLTv;
    @BindView(R.id.data_bp_date_after_img)
    ImageView dateAfterImg;

    private BaseFragment mOwner;
    private DataBpPresenter mPresenter;
    /**
     * The selected day, in the same format used for parsing, for formatting and for comparing with
     * today.
     */
    private String date;
    /**
     * click sets this to -1 or 1 immediately before updateDate uses it as the day shift.
     */
    private int dateIndex;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The gate for the next arrow. setDateNext keeps it false exactly when date equals today.
     */
    private boolean canDateNext = false;

    /**
     * Binding comes before init because init uses the bound views. The EventBus registration made
     * here lasts until destroy is called.
     */
    public DataBloodPressureView(Context context, View view) {
        mContext = context;
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        mPresenter = new DataBpPresenter();
        mPresenter.attachView(this);

        mCalendarView.setOnDateSelectListener(this);
        SportTypefaceUtils.setNumTypeface(mDateTv, mLastBpHTv, mLastBhLTv, mBpHTv, mBpLTv);

        // The arrow begins in color_gray5, in step with the initial date being today and
        // canDateNext starting false.
        ImageUtils.setImageTint(mContext, dateAfterImg, R.mipmap.icon_data_date_arrow, R.color.color_gray5);

        date=StringUtils.yyyy_MM_dd.format(new Date());
        mDateTv.setText(date);
    }

    public void refresh(){
        mPresenter.getDayData(date);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event){
        // Delivered on the main thread after a data sync. It reloads the selected day and skips
        // the request while date is unset.
        if (!TextUtils.isEmpty(date)){
            mPresenter.getDayData(date);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter subscriptions are disposed when the owner fragment reaches ON_DESTROY, so
        // mOwner must already be set through setOwner.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void setDayList(List<DayBpBean> data) {

    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void setOwner(BaseFragment fragment) {
        mOwner = fragment;
    }

    @Override
    public void onDateSelect(String date) {
        // Takes the calendar's choice, then updates the text, the arrow state and the data in that
        // order.
        this.date = date;
        mDateTv.setText(date);
        setDateNext();
        mPresenter.getDayData(date);
    }

    /**
     * Any date string not equal to today's enables the next arrow with a gray1 tint. Today's date
     * disables it with a gray5 tint.
     */
    private void setDateNext() {
        // 设置能否点击下一天
        if (!date.equals(StringUtils.yyyy_MM_dd.format(new Date()))) {
            // 不是当前日期，下一天可点击
            canDateNext = true;
            ImageUtils.setImageTint(mContext, dateAfterImg, R.mipmap.icon_data_date_arrow, R.color.color_gray1);
        } else {
            // 当前日期，下一天禁用
            canDateNext = false;
            ImageUtils.setImageTint(mContext, dateAfterImg, R.mipmap.icon_data_date_arrow, R.color.color_gray5);
        }

    }

    @Override
    public void setDayData(BloodPressureDataBean data, int averageHigh, int averageLow, int lastHigh, int lastLow) {
        mBpHTv.setText(String.valueOf(averageHigh));
        mBpLTv.setText(String.valueOf(averageLow));
        mLastBpHTv.setText(String.valueOf(lastHigh));
        mLastBhLTv.setText(String.valueOf(lastLow));

        lineView.updateData(data);
    }

    @OnClick({R.id.data_bp_date_before_img, R.id.data_bp_date_after_img, R.id.data_bp_date_tv})
    public void click(View view) {
        // Dispatches by view id among the three bound click targets. A next-arrow click while
        // canDateNext is false still sets dateIndex but changes nothing else.
        switch (view.getId()) {
            case R.id.data_bp_date_tv:
                mCalendarView.showView();
                break;
            case R.id.data_bp_date_before_img:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.data_bp_date_after_img:
                dateIndex = 1;
                if (canDateNext) {
                    updateDate();
                }
                break;
        }
    }

    /**
     * 更新日期
     */
    private void updateDate() {
        // The selected day is parsed to millis, shifted by dateIndex through
        // DateUtil.getTheDayAfter, and formatted back; from today, a previous-arrow click passes
        // -1. A parse failure keeps minMillis at 0 and leaves date unchanged. The text, arrow
        // state and data request are still refreshed in that case.
        long minMillis = 0;
        try {
            minMillis = StringUtils.yyyy_MM_dd.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (minMillis != 0) {
            date = StringUtils.yyyy_MM_dd.format(DateUtil.getTheDayAfter(new Date(minMillis), dateIndex));
        }
        mDateTv.setText(date);

        setDateNext();

        mPresenter.getDayData(date);
    }
}
