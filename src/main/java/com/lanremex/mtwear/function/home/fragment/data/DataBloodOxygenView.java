/*
 * Shows one day of blood-oxygen readings in a view hierarchy it is handed. The selected day is a
 * string in the StringUtils.yyyy_MM_dd format and starts at today. A calendar pick, an arrow step,
 * refresh or a sync event each ask the presenter for that day. setDayData, the contract callback,
 * then fills the max, min, average and last figures and redraws the chart. The next arrow is
 * greyed and ignored while the day is today. The constructor registers on EventBus, so destroy
 * must be called to unregister. setOwner must come before bindAutoDispose, whose scope is built
 * from the owner.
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
import com.lanremex.mtwear.function.home.fragment.data.mvp.DataBoContract;
import com.lanremex.mtwear.function.home.fragment.data.mvp.datasport.DataBoPresenter;
import com.lanremex.mtwear.greendao.bean.BloodOxygenDataBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.ImageUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.BoLineView;
import com.lanremex.mtwear.view.calendar.MyCalendarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血氧记录
 */
public class DataBloodOxygenView implements DataBoContract.View, MyCalendarView.OnDateSelectListener {

    private Context mContext;
    @BindView(R.id.data_bo_date_tv)
    TextView mDateTv;
    @BindView(R.id.data_bo_line_view)
    BoLineView lineView;
    @BindView(R.id.data_bo_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.data_bo_max_tv)
    TextView mMaxBoTv;
    @BindView(R.id.data_bo_min_tv)
    TextView mMinBoTv;
    @BindView(R.id.data_bo_average_tv)
    TextView mAveBoTv;
    @BindView(R.id.data_bo_date_after_img)
    ImageView dateAfterImg;
    @BindView(R.id.data_bo_last_measure_tv)
    TextView mLastBoTv;

    private BaseFragment mOwner;
    private DataBoPresenter mPresenter;
    /**
     * The selected day. Every presenter request uses it, and comparing it with today's formatted
     * string decides whether the next arrow works.
     */
    private String date;
    /**
     * The day offset for updateDate. click sets it to -1 for the previous arrow or 1 for the next
     * arrow just before stepping.
     */
    private int dateIndex;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True only when date differs from today. setDateNext sets it, and the next-arrow click checks
     * it before allowing a step.
     */
    private boolean canDateNext = false;

    public DataBloodOxygenView(Context context, View view) {
        mContext = context;
        // Binding must happen before init, because init uses the bound views at once.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        mPresenter = new DataBoPresenter();
        // The presenter keeps this object as its view and is expected to call setDayData with the
        // results.
        mPresenter.attachView(this);

        mCalendarView.setOnDateSelectListener(this);
        SportTypefaceUtils.setNumTypeface(mDateTv, mAveBoTv, mMinBoTv, mMaxBoTv, mLastBoTv);

        // The arrow starts in the disabled grey tint, matching canDateNext being false while the
        // date is today.
        ImageUtils.setImageTint(mContext, dateAfterImg, R.mipmap.icon_data_date_arrow, R.color.color_gray5);

        date=StringUtils.yyyy_MM_dd.format(new Date());
        mDateTv.setText(date);
    }

    /**
     * Reloads the currently selected day without changing it.
     */
    public void refresh(){
        mPresenter.getDayData(date);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event){
        // Delivered on the main thread after a sync. It re-requests the selected day so newly
        // synced readings show, and the empty check skips the request while date is unset.
        if (!TextUtils.isEmpty(date)){
            mPresenter.getDayData(date);
        }
    }

    @Override
    public void setDayData(BloodOxygenDataBean data, int max, int min, int ave, int last) {
        // 设置最大、最小、平均、上次血氧值
        mMaxBoTv.setText(String.valueOf(max));
        mMinBoTv.setText(String.valueOf(min));
        mAveBoTv.setText(String.valueOf(ave));
        mLastBoTv.setText(String.valueOf(last));
        // 画图
        lineView.updateData(data);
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
        // Presenter subscriptions converted here are disposed when the owner fragment reaches
        // ON_DESTROY. mOwner comes from setOwner.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner, Lifecycle.Event.ON_DESTROY));
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDateSelect(String date) {
        // A calendar pick replaces the date outright. The text, the arrow state and the data are
        // then refreshed in that order.
        this.date = date;
        mDateTv.setText(date);
        setDateNext();
        mPresenter.getDayData(date);
    }

    /**
     * The check is plain string equality with today's formatted date, so any other day enables the
     * arrow. For example, one previous-arrow step from today makes canDateNext true and tints the
     * arrow color_gray1.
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

    public void setOwner(BaseFragment fragment) {
        mOwner = fragment;
    }

    @OnClick({R.id.data_bo_date_before_img, R.id.data_bo_date_after_img, R.id.data_bo_date_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.data_bo_date_tv:
                mCalendarView.showView();
                break;
            case R.id.data_bo_date_before_img:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.data_bo_date_after_img:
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
        // The current date is parsed to millis, shifted by dateIndex through
        // DateUtil.getTheDayAfter, and formatted back; from today, a previous-arrow click passes
        // -1. If parsing fails, minMillis stays 0 and date is left unchanged. The text, arrow
        // state and request are still refreshed in that case.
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
