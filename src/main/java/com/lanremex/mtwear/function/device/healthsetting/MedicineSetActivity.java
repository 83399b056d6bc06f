/*
 * Lets the user edit one medication reminder, made of a list of daily times and a repeat period,
 * and hands it back to the caller as a serialized Medicine under "object". init reads the launch
 * intent, which holds either an "isAdd" flag or an existing Medicine to edit. It then fills the
 * RecyclerView adapter, whose rows raise edit, delete and add clicks, and wires the title bar's
 * save button. Both time pickers, the 24-hour chooser and the 12-hour bottom sheet, send the
 * chosen time as a Message to the main-thread handler, with the edit or add request code as what.
 * The handler rejects duplicates and writes the adapter's list back into the Medicine, while the
 * repeat period comes from BasicRepetitionPeriodActivity through request code 13.
 */
package com.lanremex.mtwear.function.device.healthsetting;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.Medicine;
import com.lanremex.mtwear.bean.MedicineReminderBean;
import com.lanremex.mtwear.bean.TimeBean;
import com.lanremex.mtwear.ble.utils.ReportUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.device.BasicRepetitionPeriodActivity;
import com.lanremex.mtwear.function.device.adapter.MedicineTimeAdapter;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class MedicineSetActivity extends BaseActivity {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private MedicineTimeAdapter medicineTimeAdapter;
    private TextView tv_period;
    private Medicine medicine;
    /**
     * True when launched to create a reminder; the adapter then ends with an extra trailing row
     * created as TimeBean(1), which the add check, the insert position and save all account for.
     */
    private boolean isAdd;
    private QMUITipDialog tipDialog;
    private RelativeLayout rl_period;
    private MedicineReminderBean medicineReminderBean;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Picker labels: hours "01" to "12", minutes "00" to "59", then AM and PM; a LoopView's
     * selected index maps straight back into these lists.
     */
    private List<String> hour = new ArrayList<>();
    private List<String> min = new ArrayList<>();
    private List<String> amList = new ArrayList<>();
    /**
     * Row index of the last child click, read later by the handler to replace that row after an
     * edit.
     */
    private int currentPosition;
    /**
     * Holds the AM/PM wheel index: 0 for AM, 1 for PM.
     */
    private int isAM;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // Skin type 0 picks the dark card theme; the title colour in init follows the same rule.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_medicine_set;
    }

    @Override
    protected void init() {
        titleBar.setTitleBold(R.string.medication_setting, getResources().getColor(skinType == 0 ? R.color.white : R.color.watch_face_text_black));
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.save, ContextCompat.getColor(this, R.color.color_blue_16));
        // In add mode the last item is the trailing extra row, so it is removed before returning,
        // and if it is the only item nothing is saved. For example, rows [08:00, 12:30, extra]
        // become [08:00, 12:30]. A null or empty list also blocks saving.
        titleBar.setRightCallback(view -> {
            if (isAdd) {
                if (medicine != null && medicine.getTimeList() != null && medicine.getTimeList().size() > 0) {
                    if (medicine.getTimeList().size() == 1) {
                        return;
                    }
                    medicine.getTimeList().remove(medicine.getTimeList().size() - 1);
                }
            }
            if (medicine != null && medicine.getTimeList() != null) {
                if (medicine.getTimeList().isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("object", medicine);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);
        // Only edit mode reads a Medicine from the intent; add mode, or a missing extra, starts
        // from a new Medicine.
        if (!isAdd) {
            medicine = (Medicine) intent.getSerializableExtra("object");
        }
        if (medicine == null) {
            medicine = new Medicine();
        }
        // The stored reminder settings supply the maximum number of times checked by the add
        // click.
        medicineReminderBean = AppConfig.getInstance().getMedicineReminder();
        if (medicineReminderBean == null) {
            medicineReminderBean = new MedicineReminderBean();
        }
        bottomSheetDialog = new BottomSheetDialog(this);
        // Not cancelable, so the 12-hour sheet closes only through its cancel or confirm button.
        bottomSheetDialog.setCancelable(false);
        medicineTimeAdapter = new MedicineTimeAdapter();
        recyclerView.setAdapter(medicineTimeAdapter);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);
        List<TimeBean> list = new ArrayList<>();
        // Add mode seeds the list with the extra trailing row; edit mode gets its rows later in
        // setDataView.
        if (isAdd) {
            list.add(new TimeBean(1));
        }

        medicineTimeAdapter.setList(list);
        for (int i = 1; i <= 12; i++) {
            hour.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }
        amList.add("AM");
        amList.add("PM");
        medicineTimeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Stored for the handler, which replaces the row at this index after an edit.
                currentPosition = position;
                if (view.getId() == R.id.iv_editTime) {
                    LogUtils.i("修改时间");
                    showTimeDialog(TIME_EDIT_CODE, (TimeBean) medicineTimeAdapter.getItem(position));
                } else if (view.getId() == R.id.iv_del) {
                    LogUtils.i("删除");
                    // At least one row must remain; in add mode that count includes the trailing
                    // extra row.
                    if (medicineTimeAdapter.getData().size() <= 1) {
                        ToastTool.showNormalShort(MedicineSetActivity.this, getString(R.string.least_one_time));
                        return;
                    } else {
                        medicineTimeAdapter.remove((TimeBean) medicineTimeAdapter.getItem(position));
                    }
                    // Points the Medicine at the adapter's current data so that save sees the
                    // deletion.
                    medicine.setTimeList(medicineTimeAdapter.getData());
                } else if (view.getId() == R.id.rl_add) {
                    LogUtils.i("添加");
                    DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
                    // When the device flag is present and set, it caps the count at 1 whatever the
                    // stored maximum is. Subtracting one excludes the trailing extra row: with max
                    // 1 and rows [08:00, extra], 2 - 1 >= 1 refuses the add.
                    int max = medicineReminderBean.getMax();
                    if (deviceFun != null) {
                        if (deviceFun.isSupportMedicineReminderMax()) {
                            max = 1;
                        }
                    }
                    if (medicineTimeAdapter.getData().size() - 1 >= max) {
                        ToastTool.showNormalShort(MedicineSetActivity.this, getString(R.string.cannot_add_any_more));

                    } else {
                        // The clicked row's hour and minute seed the picker.
                        showTimeDialog(TIME_ADD_CODE, (TimeBean) medicineTimeAdapter.getItem(position));
                    }
                }
            }
        });
        setDataView();
    }

    // 12 小时制
    private void bottom12Time(int hour, int min, int requsetCode) {
        // Builds the 12-hour picker in the shared bottom sheet from a 24-hour hour and minute, and
        // converts the choice back to 24-hour form on confirm.
        View view = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);


        LoopView hourLoopView = view.findViewById(R.id.hour_loop_view);
        LoopView minLoopView = view.findViewById(R.id.min_loop_view);
        LoopView amLoopView = view.findViewById(R.id.morning_afternoon);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView confirm_btn = view.findViewById(R.id.confirm_btn);


        title_name.setText(R.string.date_select_text);


        hourLoopView.setItems(this.hour);
        minLoopView.setItems(this.min);
        amLoopView.setItems(amList);


        // Hours 12 to 23 select PM (index 1) and hours 0 to 11 select AM (index 0).
        if (hour >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }

        // Converts the hour to its 1 to 12 label: 0 becomes 12, 13 to 23 drop 12, and 12 stays.
        // For example, 13:05 shows 01, 05, PM and 00:30 shows 12, 30, AM.
        if (hour == 0) {
            hour = 12;
        } else if (hour > 12) {
            hour -= 12;
        }


        // indexOf on the zero-padded labels gives the wheel positions; for example, hour 1 is
        // index 0 and minute 5 is index 5.
        int hourIndex = this.hour.indexOf(String.format("%02d", hour));
        int minIndex = this.min.indexOf(String.format("%02d", min));
        hourLoopView.setCurrentPosition(hourIndex);
        minLoopView.setCurrentPosition(minIndex);
        amLoopView.setCurrentPosition(isAM);


        cancel_btn.setOnClickListener(view1 -> bottomSheetDialog.dismiss());


        confirm_btn.setOnClickListener(view12 -> {
            bottomSheetDialog.dismiss();
            int selectHour = Integer.parseInt(MedicineSetActivity.this.hour.get(hourLoopView.getSelectedItem()));
            int selectMin = Integer.parseInt(MedicineSetActivity.this.min.get(minLoopView.getSelectedItem()));
            // Converts back to 24-hour time: PM adds 12 except at 12, and AM maps 12 to 0. For
            // example, 12 AM gives 0, 3 PM gives 15 and 12 PM stays 12.
            if (amLoopView.getSelectedItem() == 1) {
                // 下午
                selectHour = selectHour < 12 ? selectHour + 12 : selectHour;
            } else {
                // 上午
                selectHour = selectHour == 12 ? 0 : selectHour;
            }


            // Sends the result through the handler with the request code as what, the same path
            // the 24-hour chooser uses, so the handler tells edit and add apart.
            Message message = new Message();
            message.obj = new TimeSelectBean(amLoopView.getSelectedItem(), selectHour, selectMin);
            message.what = requsetCode;
            handler.sendMessage(message);
        });

        bottomSheetDialog.setContentView(view);
        // Clears the background of the Material bottom sheet container so the inflated layout's
        // own background shows.
        View bottomSheet = bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    private void setDataView() {
        // Shows the repeat value as text through ReportUtils. Only edit mode with a non-empty list
        // replaces the adapter's rows, so calling this again after a period change keeps rows
        // added in add mode.
        tv_period.setText(ReportUtils.getReport(this, medicine.getRepeat()));
        if (!isAdd && medicine.getTimeList() != null && !medicine.getTimeList().isEmpty()) {
            medicineTimeAdapter.setList(medicine.getTimeList());
        }
    }

    @Override
    protected void bindView() {

        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.recyclerView);
        rl_period = findViewById(R.id.rl_period);
        tv_period = findViewById(R.id.tv_period);

        rl_period.setOnClickListener(this::onclick);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 matches the period screen started in onclick; a missing repeat extra
        // yields -2.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            medicine.setRepeat(data.getByteExtra("repeat", (byte) -2));
            setDataView();
        }
    }

    private void onclick(View view) {
        if (view.getId() == R.id.rl_period) {
            Intent intent = new Intent(this, BasicRepetitionPeriodActivity.class);
            // Passes the current repeat byte so the period screen can start from it.
            intent.putExtra("value", (byte) medicine.getRepeat());
            startActivityForResult(intent, 13);
        }
    }

    private void showTimeDialog(int requsetCode, TimeBean timeBean) {
        // When isHour24 equals 1 the 24-hour chooser is shown, otherwise the 12-hour sheet; both
        // answer through the same handler with the given request code.
        if (isHour24 == 1) {
            ChooserUtils.showDialog(this, getString(R.string.date_select_text), requsetCode, handler, new TimeSelectBean(0, timeBean.getHour(), timeBean.getMin()), false, 1);
        } else {
            bottom12Time(timeBean.getHour(), timeBean.getMin(), requsetCode);
        }
    }

    /**
     * Request codes carried as Message.what to tell an edited time from an added one.
     */
    private final int TIME_EDIT_CODE = 1001;
    private final int TIME_ADD_CODE = 1002;

    /**
     * Bound to the main looper, so picker results update the adapter on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == TIME_EDIT_CODE) {
                TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                // If the chosen hour and minute match any existing entry, a toast is shown and
                // nothing changes.
                if (medicine.getTimeList() != null) {
                    for (int i = 0; i < medicine.getTimeList().size(); i++) {
                        TimeBean timeBean = medicine.getTimeList().get(i);
                        if (timeBean.getHour() == timeSelectBean.getHour()
                                && timeBean.getMin() == timeSelectBean.getMinutes()) {
                            ToastTool.showNormalShort(MedicineSetActivity.this, getString(R.string.cannot_have_same_time));
                            return;
                        }
                    }
                }
                // Replaces the row at currentPosition with a new TimeBean(0, hour, minute) and
                // syncs the Medicine with the adapter's data.
                medicineTimeAdapter.setData(currentPosition, new TimeBean(0, timeSelectBean.getHour(), timeSelectBean.getMinutes()));
                medicine.setTimeList(medicineTimeAdapter.getData());
            } else if (msg.what == TIME_ADD_CODE) {
                TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                if (medicine.getTimeList() != null) {
                    for (int i = 0; i < medicine.getTimeList().size(); i++) {
                        TimeBean timeBean = medicine.getTimeList().get(i);
                        if (timeBean.getHour() == timeSelectBean.getHour()
                                && timeBean.getMin() == timeSelectBean.getMinutes()) {
                            ToastTool.showNormalShort(MedicineSetActivity.this, getString(R.string.cannot_have_same_time));
                            return;
                        }
                    }
                }
                // Inserts before the last row, so in add mode the extra row stays at the end; for
                // example, [08:00, extra] plus 12:30 becomes [08:00, 12:30, extra].
                medicineTimeAdapter.addData(medicineTimeAdapter.getData().size() - 1, new TimeBean(0, timeSelectBean.getHour(), timeSelectBean.getMinutes()));
                medicine.setTimeList(medicineTimeAdapter.getData());

            }
        }
    };
}
