/*
 * Shows the sport history for one of four kinds of sport (walking, running, indoor running,
 * cycling) by swapping a matching fragment into a single container under a title bar. The sport
 * comes from the intent's "value" extra at start and can then be changed from a popup list, whose
 * click listener updates the selection, the title and the fragment together. The calendar icon
 * opens a full-screen calendar popup. The picked date is turned into an offset from today, using
 * the date granularity the visible fragment reports, and that offset is passed back to the same
 * fragment. init relies on the views found in bindView, and onClick relies on the adapter and
 * listener built in init.
 */
package com.lanremex.mtwear.function.sport;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.PreviewTitleSelectAdapter;
import com.lanremex.mtwear.function.sport.fragment.SportHistoryFragment;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.calendar.DialogCalendar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.view.MarqueeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class SportHistoryActivity extends BaseActivity {
    private MarqueeTextView titleTv;
    private ImageView backImg,calendarImg;
    private RelativeLayout titleRl;
    private ImageView historyToggleImg;
    private View mHealthHistoryBackImg;
    private View mHealthHistoryToggleImg;
    private View mHealthHistoryCalendarImg;
    //步行 0，跑步 1，室内跑步 2，骑行 3，所有运动 4
    public static final int HISTORY_OF_WALKING = 0;
    public static final int HISTORY_OF_RUN = 1;
    public static final int HISTORY_OF_INDOOR = 2;
    public static final int HISTORY_OF_CYCLING = 3;
    public static final int HISTORY_OF_ALL_SPORT = 4;
    private PreviewTitleSelectAdapter titleSelectAdapter;
    private QMUIPopup qmuiPopup;
    /**
     * Offset last computed from a calendar pick and passed to the visible fragment's
     * onCalendarSelect; its unit depends on the fragment's date type.
     */
    private int selectIndex = 0;
    /**
     * 0 selects the dark card theme with white icons; any other value selects the light theme and
     * icons.
     */
    private int skinType = 0;
    /**
     * Created once in init and reused, so switching sport back and forth replaces the container
     * with the same fragment instances.
     */
    private SportHistoryFragment walkFragment,runFragment,indoorFragment,cyclingFragment;
    /**
     * Index of the sport on screen, matching the HISTORY_OF_* constants and the positions in the
     * popup list.
     */
    private int type = 0;
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is picked from the stored skin here; init reads the skin again to choose icon
        // images.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0)
            setTheme(R.style.NoTitleTheme_CardDark);
        else
            setTheme(R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_history;
    }

    @Override
    protected void bindView() {
        titleTv = findViewById(R.id.health_history_title_tv);
        backImg = findViewById(R.id.health_history_back_img);
        titleRl = findViewById(R.id.health_title_rl);
        historyToggleImg = (ImageView) findViewById(R.id.health_history_toggle_img);
        calendarImg=(ImageView)findViewById(R.id. health_history_calendar_img);
        // calendarImg and mHealthHistoryCalendarImg are the same view; one gets the icon image,
        // the other the click listener. The toggle and back pairs work the same way.
        mHealthHistoryCalendarImg = findViewById(R.id.health_history_calendar_img);
        // All three clickable views route to onClick, which dispatches on the view id.
        mHealthHistoryCalendarImg.setOnClickListener(view -> onClick(view));
        mHealthHistoryToggleImg = findViewById(R.id.health_history_toggle_img);

        mHealthHistoryToggleImg.setOnClickListener(view -> onClick(view));
        mHealthHistoryBackImg = findViewById(R.id.health_history_back_img);
        mHealthHistoryBackImg.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void init() {
        skinType = AppConfig.getInstance().getSkinType();

        // The dark-skin back icon comes from the sport module's resource class, not this app's.
        backImg.setImageResource(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        calendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
        // The fragments must exist before setTitleAndFragment, which puts one of them into the
        // container.
        walkFragment = new SportHistoryFragment(SportHistoryFragment.MODE_WALK);
        runFragment = new SportHistoryFragment(SportHistoryFragment.MODE_RUN);
        indoorFragment = new SportHistoryFragment(SportHistoryFragment.MODE_INDOOR);
        cyclingFragment = new SportHistoryFragment(SportHistoryFragment.MODE_CYCLING);
        // A missing extra opens walking (0); a value outside 0 to 3 matches no case in
        // setTitleAndFragment, so no fragment is attached.
        type = getIntent().getIntExtra("value", 0);
        setTitleAndFragment();
        // The list order walking, run, indoor, cycling matches constants 0 to 3, so a clicked
        // position can be stored directly as type.
        titleSelectAdapter = new PreviewTitleSelectAdapter(this, type, Arrays.asList(getString(R.string.walking), getString(R.string.run), getString(R.string.inside_run), getString(R.string.sport_cycling)));
        itemClickListener = (parent, view, position, id) -> {
            this.type = position ;
            titleSelectAdapter.setSelectIndex(position);
            setTitleAndFragment();
            // Resets the arrow at once; the popup's onDismiss callback also resets it, covering
            // dismissals without a pick.
            historyToggleImg.setRotation(0);
            if (qmuiPopup != null)
                qmuiPopup.dismiss();
        };
    }

    /**
     * Maps type to a title string and a fragment; replace removes whatever fragment the container
     * held before.
     */
    private void setTitleAndFragment() {

        switch (type){
            case HISTORY_OF_WALKING:
                titleTv.setText(R.string.walking);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, walkFragment).commit();

                break;
            case HISTORY_OF_RUN:
                titleTv.setText(R.string.run);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, runFragment).commit();

                break;
            case HISTORY_OF_INDOOR:
                titleTv.setText(R.string.inside_run);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, indoorFragment).commit();

                break;
            case HISTORY_OF_CYCLING:
                titleTv.setText(R.string.sport_cycling);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, cyclingFragment).commit();

                break;

        }

    }

    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.health_history_back_img:
                finish();
                break;
            case R.id.health_history_toggle_img:
                // The arrow points up while the list is open; the onDismiss callback set below
                // turns it back to 0.
                historyToggleImg.setRotation(180);
                // The popup is built once on first use and reused after that: a 160 by 300 dp list
                // shown against titleTv, shifted 80 dp on x.
                if (qmuiPopup == null) {
                    qmuiPopup = QMUIPopups.listPopup(this,
                            QMUIDisplayHelper.dp2px(this, 160),
                            QMUIDisplayHelper.dp2px(this, 300),
                            titleSelectAdapter,
                            itemClickListener)
                            .dimAmount(0.6f)
                            .arrow(false)
                            .animStyle(3)
                            .preferredDirection(0)
                            .shadow(true)
                            .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
                            .offsetX(QMUIDisplayHelper.dp2px(this, 80))
                            .onDismiss(() -> historyToggleImg.setRotation(0));
                }
                qmuiPopup.show(titleTv);
                break;
            case R.id.health_history_calendar_img:
                // Uses the date type of the fragment now shown, so the calendar offset is in that
                // fragment's unit (day, week, month or year).
                switch (type){
                    case HISTORY_OF_WALKING:
                        setCalenderDialog(walkFragment.getDateType());
                        break;
                    case HISTORY_OF_RUN:
                        setCalenderDialog(runFragment.getDateType());
                        break;
                    case HISTORY_OF_INDOOR:
                        setCalenderDialog(indoorFragment.getDateType());
                        break;
                    case HISTORY_OF_CYCLING:
                        setCalenderDialog(cyclingFragment.getDateType());
                        break;

                }

                break;
        }
    }



    /**
     * mode picks how a picked date becomes an offset: 0 by days, 1 by the weeks' Sundays, 2 by
     * months, 3 by years. The result is stored in selectIndex and sent to the fragment for the
     * current type.
     */
    private void setCalenderDialog(final int mode) {
        @SuppressLint("InflateParams")
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_calender, null);
        final PopupWindow popupWindow = new PopupWindow(bottomSheetView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Dims the activity to half alpha; the OnDismissListener below restores full alpha
        // whichever way the popup closes.
        Utils.backgroundAlpha(0.5f, this);

        // The calendar opens on today's date, as text in DateUtil.yyyy_MM_dd.
        String format = DateUtil.yyyy_MM_dd.format(new Date());
        DialogCalendar mCalendar = bottomSheetView.findViewById(R.id.calendar);
        mCalendar.setDate(format);
        mCalendar.setType(0);
        LinearLayout downLl = bottomSheetView.findViewById(R.id.down_ll);
        // selected is expected as yyyy-MM-dd text; the substring offsets 0-4, 5-7 and 8-10 below
        // depend on that layout.
        mCalendar.setOnDateSelected(selected -> {
            switch (mode) {
                case 0:
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date now = new Date();
                    Date date = null;
                    try {
                        date = formatter.parse(selected);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    selectIndex = DateUtil.getDiffDays(now, date);
                    break;
                case 1:
                    // Both dates are moved to the Sunday of their week, so the weekday picked
                    // inside a week does not change the result.
                    Date newDate = DateUtil.getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));
                    Date selectDate = DateUtil.getWeekSunday(selected);
                    selectIndex = DateUtil.getDiffDays(newDate, selectDate);
                    break;
                case 2:
                    int oldYear, nowYear, oldMonth, nowMonth, oldDay;
                    SimpleDateFormat formatterMonth = new SimpleDateFormat("yyyy-MM");
                    // Year and month are read straight from the text, not parsed as a Date.
                    oldYear = Integer.parseInt(selected.substring(0, 4));
                    oldMonth = Integer.parseInt(selected.substring(5, 7));
                    nowYear = Integer.parseInt(formatterMonth.format(new Date()).substring(0, 4));
                    nowMonth = Integer.parseInt(formatterMonth.format(new Date()).substring(5, 7));
                    oldDay = Integer.parseInt(selected.substring(8, 10));
                    if (oldYear == nowYear) {
                        // Same year gives a plain month difference, e.g. selected month 3 with
                        // current month 7 gives -4.
                        selectIndex = oldMonth - nowMonth;
                    } else {
                        // Worked example across years: selected month 11 of year Y and current
                        // month 2 of year Y+2 gives -(12 - 11 + (2 - 1) * 12 + 2) = -15.
                        selectIndex = -(12 - oldMonth + (nowYear - oldYear - 1) * 12 + nowMonth);
                    }
                    break;
                case 3:
                    int oldYear1, nowYear1, nowMonth1;
                    SimpleDateFormat formatterMonth1 = new SimpleDateFormat("yyyy-MM");
                    oldYear1 = Integer.parseInt(selected.substring(0, 4));
                    nowYear1 = Integer.parseInt(formatterMonth1.format(new Date()).substring(0, 4));
                    nowMonth1 = Integer.parseInt(formatterMonth1.format(new Date()).substring(5, 7));
                    // Only the year counts here; a pick in the current year gives 0, and a pick
                    // from two years back gives -2.
                    if (oldYear1 == nowYear1) {
                        selectIndex = 0;
                    } else {
                        selectIndex = oldYear1 - nowYear1;
                    }
                    break;
            }
            // Any type other than 0 to 2 sends the offset to the cycling fragment.
            if (type == HISTORY_OF_WALKING) {

                walkFragment.onCalendarSelect(selectIndex);
            } else if (type == HISTORY_OF_RUN) {
                runFragment.onCalendarSelect(selectIndex);

            } else if (type == HISTORY_OF_INDOOR) {
                indoorFragment.onCalendarSelect(selectIndex);
            } else {
                cyclingFragment.onCalendarSelect(selectIndex);
            }

            // Closing after delivery fires the dismiss listener, which restores the window alpha.
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpha(1f, SportHistoryActivity.this);
            }
        });
        // Tapping this area closes the calendar without a pick, so selectIndex and the fragment
        // stay unchanged.
        downLl.setOnClickListener(view -> popupWindow.dismiss());
        // Width and height are MATCH_PARENT, so the calendar covers the screen; titleRl only
        // supplies the window to show in.
        popupWindow.showAtLocation(titleRl, Gravity.BOTTOM, 0, 0);
    }
}
