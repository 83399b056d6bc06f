/*
 * Collects the user's sex and birth date during sign-up and hands them, with the nickname received
 * from the previous screen, to the height and weight step. Two check boxes act as a single choice
 * stored in `sex`. Three `CalendarCheckView` wheels choose year, month and day. Their select
 * listeners keep the `year`, `month` and `day` strings current and call `dayList()` so the day
 * wheel always matches the chosen month. The Next button sends a bundle only when a sex has been
 * chosen.
 */
package com.lanremex.mtwear.function.login.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.view.CalendarCheckView;
import com.ys.module.toast.ToastTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GenderFragment extends BaseFragment {

    private Button nextBtn;
    private CheckBox manRb;
    private CheckBox womanRb;
    private TextView backTv;
    private CalendarCheckView date_year_view;
    private CalendarCheckView date_month_view;
    private CalendarCheckView date_day_view;
    private String year;
    private String month;
    private String day;
    private List<String> yearStr = new ArrayList<>();
    private List<String> monthStr = new ArrayList<>();
    private List<String> dayStr = new ArrayList<>();
    private int actualMaximum;
    private Bundle bundle;
    /**
     * 0 means nothing chosen yet, 1 is the man box and 2 is the woman box; the Next button tests
     * for 0.
     */
    private int sex = 0;
    private String nickName;
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gender;
    }

    @Override
    protected void bindView(View v) {
        nextBtn = (Button) v.findViewById(R.id.next_btn);
        manRb = (CheckBox) v.findViewById(R.id.man_rb);
        womanRb = (CheckBox) v.findViewById(R.id.woman_rb);
        backTv = (TextView) v.findViewById(R.id.back_tv);
        date_year_view = (CalendarCheckView) v.findViewById(R.id.date_year_view);
        date_month_view = (CalendarCheckView) v.findViewById(R.id.date_month_view);
        date_day_view = (CalendarCheckView) v.findViewById(R.id.date_day_view);
    }

    @Override
    protected void init() {
        skinType = AppConfig.getInstance().getSkinType();
        backTv.setOnClickListener(view -> {
            Navigation.findNavController(view).navigateUp();
        });
        // The nickname arrives under "userName" and is passed on unchanged under the same key.
        nickName = getArguments().getString("userName");
        manRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The click handler is attached inside the checked-change callback, so it exists
                // only after the box's checked state has changed once. Clicking then forces this
                // box on and the other off, which makes the pair behave like radio buttons.
                compoundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        womanRb.setChecked(false);
                        manRb.setChecked(true);
                        sex = 1;
                        nextBtn.setBackgroundResource(R.drawable.shape_blue9_corner16);
                    }
                });
            }
        });

        womanRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        manRb.setChecked(false);
                        womanRb.setChecked(true);
                        sex = 2;
                        nextBtn.setBackgroundResource(R.drawable.shape_blue9_corner16);
                    }
                });
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chosen sex, only a toast is shown and no navigation happens.
                if (sex == 0) {
                    ToastTool.showNormalShort(getActivity(),R.string.pls_select_sex);
                } else {
                    NavOptions navOptions =
                            new NavOptions.Builder()
                                    .setLaunchSingleTop(true)
                                    .setEnterAnim(R.anim.common_slide_in_right)
                                    .setExitAnim(R.anim.common_slide_out_left)
                                    .setPopEnterAnim(R.anim.common_slide_in_left)
                                    .setPopExitAnim(R.anim.common_slide_out_right)
                                    .build();
                    bundle = new Bundle();
                    // The next screen reads "sex" as the text "1" or "2" and parses it back to an
                    // integer.
                    bundle.putString("sex", String.valueOf(sex));
                    bundle.putString("userName", nickName);
                    // Month and day come from zero-padded lists, so a birthday looks like
                    // "2000-01-05".
                    bundle.putString("birthday", year + "-" + month + "-" + day);
                    Navigation.findNavController(getActivity(), R.id.gender_fragment).navigate(R.id.heightAndWeightFragment, bundle, navOptions);
                }
            }
        });

        // Today's year, month and day bound every wheel, so no future date can be chosen.
        int currentYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        int mouth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));
        int currentDay = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
        // Years run from 1902 to the current year inclusive, in ascending order.
        for (int i = 1902; i <= currentYear; i++) {
            yearStr.add(i + "");
        }
        // At first, days stop at today's day of the month; dayList() rebuilds them once the
        // preselection is read back and on each year or month change.
        for (int i = 1; i <= currentDay; i++) {
            dayStr.add(String.format("%02d", i));
        }
        date_year_view.setData(yearStr);
        date_month_view.setData(monthStr);
        date_day_view.setData(dayStr);

        year = "2000";
        // 2000 sits at index 2000 - 1902 = 98 in the year list; the loop below finds that index,
        // and the starting value is used only if "2000" is not in the list.
        int currentPostion = currentYear;
        for (int i = 0; i < yearStr.size(); i++) {
            if (year.equals(yearStr.get(i))) {
                currentPostion = i;
            }
        }
        // Months run 01..12, or only up to the current month when the preselected year is the
        // current year.
        int mouthLastIndex = 12;
        if (String.valueOf(currentYear).equals(year)) {
            mouthLastIndex = mouth;
        }
        for (int i = 1; i <= mouthLastIndex; i++) {
            monthStr.add(String.format("%02d", i));
        }
        // The wheels' own text is then read back, so the fields hold what the views actually
        // display.
        date_year_view.setSelected(currentPostion);
        year = date_year_view.getText();
        month = date_month_view.getText();
        // Rebuilds the day list for the preselected year and month, replacing the first day list
        // built from today's day of the month.
        dayList();
        day = date_day_view.getText();

        date_year_view.setOnSelectListener(text -> {
            year = text;
            // Changing the year rebuilds the month list: 01..12 for past years, or 01 up to the
            // current month for the current year.
            monthStr.clear();
            int mouthLastIndex1 = mouth;
            boolean isCurrentYear = String.valueOf(Integer.parseInt(DateUtil.yyyySmp.format(new Date()))).equals(year);
            if (!isCurrentYear) {
                mouthLastIndex1 = 12;
            }
            for (int i = 1; i <= mouthLastIndex1; i++) {
                monthStr.add(String.format("%02d", i));
            }
            if (isCurrentYear) {
                // In the current year the month wheel jumps to its last entry, the current month;
                // if the month is 05 the list is 01..05 and index 4 is selected. In other years
                // `month` keeps its previous value.
                date_month_view.setSelected(mouthLastIndex1 - 1);
                date_month_view.invalidate();
                month = date_month_view.getText();
            }
            dayList();
        });
        date_month_view.setOnSelectListener(text -> {
            month = text;
            dayList();
        });

        // Only the day wheel's own selection updates `day`; `dayList()` does not write this field.
        date_day_view.setOnSelectListener(text -> {
            day = text;
        });

    }

    /**
     * Refills the day wheel for the current `year` and `month`. The length of the month comes from
     * `Calendar`, so "2000-02" gives 29 days and "2001-02" gives 28. In the month we are in now,
     * the list stops at today and today is selected. If `year` + "-" + `month` fails to parse, the
     * error is printed and both the list and the wheel stay as they were.
     */
    private void dayList() {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int currentYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
            int currentMouth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));
            int currentDay = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
            // In the current month only days up to today can be chosen
            boolean isCurrentDay = String.valueOf(currentYear).equals(year) && String.format("%02d", currentMouth).equals(month);
            if (isCurrentDay) {
                // For example, on the 10th of the current month the list is 01..10.
                actualMaximum = currentDay;
            }
            dayStr.clear();
            for (int i = 1; i <= actualMaximum; i++) {
                dayStr.add(String.format("%02d", i));
            }
            date_day_view.setData(dayStr);
            if (isCurrentDay) {
                // The index is the day minus one because the list starts at 01.
                date_day_view.setSelected(currentDay - 1);
                date_day_view.invalidate();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
