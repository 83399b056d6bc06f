/*
 * Manages the watch's medication reminders as a swipeable list. Each entry is edited in
 * MedicineSetActivity, and results come back through request code 1000. The screen first shows the
 * AppConfig copy, then requests the device's list and shows a loading dialog until a
 * MedicineReminderBean event replaces it. Each add, edit, delete or switch toggle rebuilds the
 * shared bean from the adapter's data in saveSet and writes it over BLE straight away. A
 * DeviceSettingEvent with key 50 closes the dialog, and on success the bean is cached.
 */
package com.lanremex.mtwear.function.device.healthsetting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.Medicine;
import com.lanremex.mtwear.bean.MedicineReminderBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.function.device.adapter.MedicineReminderAdapter;
import com.lanremex.mtwear.view.dialog.MessageDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.toast.ToastTool;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineReminderActivity extends BaseActivity {
    //标题
    private TitleBar titleBar;

    private SwipeRecyclerView swipeRecyclerView;

    private TextView tv_empty_info;

    private ImageView iv_add;

    //当前的用药提醒
    private MedicineReminderBean medicineReminderBean;
    //提示框
    private QMUITipDialog tipDialog;
    /**
     * Its data list is the working copy that saveSet copies into medicineReminderBean before each
     * write.
     */
    private MedicineReminderAdapter medicineReminderAdapter;

    /**
     * Remembers whether MedicineSetActivity was opened to add or to edit, so onActivityResult
     * knows whether to append or replace.
     */
    private boolean isAdd;

    /**
     * Row last tapped for editing; toAdd and onActivityResult both index the medicine list with
     * it.
     */
    private int currentPosition;

    /**
     * Chooses the theme from the stored skin type: 0 gets the dark card theme, any other value the
     * light one.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        //获取皮肤
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // 注册订阅者
        EventBus.getDefault().register(this);
        titleBar.setTitleBold(R.string.medication_setting_remd, getResources().getColor(skinType == 0 ? R.color.white : R.color.watch_face_text_black));
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        //添加

        titleBar.setmRightImageCallback(v -> {
            // Adding stops at the bean's maximum count. An empty list returns here too; in that
            // state the iv_add button is the way to add.
            if(medicineReminderAdapter.getData().size() >= medicineReminderBean.getMax()){
                return;
            }
            if(medicineReminderAdapter.getData().isEmpty()){
                return;
            }
            toAdd(true);
        });

        messageDialog = new MessageDialog(this);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(true);
        //初始化数据
        medicineReminderBean = AppConfig.getInstance().getMedicineReminder();
        // Falls back to a fresh bean when nothing is cached.
        medicineReminderBean = medicineReminderBean == null ? new MedicineReminderBean() : medicineReminderBean;
        medicineReminderAdapter = new MedicineReminderAdapter();

        // Each row gets the delete item from mSwipeMenuCreator, and taps on it go to listener.
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(listener);
        swipeRecyclerView.setAdapter(medicineReminderAdapter);

        // Records the tapped row before toAdd(false) reads it to pick the medicine to edit.
        medicineReminderAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentPosition = position;
            toAdd(false);
        });

        //开关
        medicineReminderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cb_switch) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setChecked(!checkBox.isChecked());
                // Flips that medicine's switchCtr between 1 and 0 and saves at once, so a toggle
                // reaches the device without a separate save step.
                medicineReminderAdapter.getItem(position).setSwitchCtr(medicineReminderAdapter.getData().get(position).getSwitchCtr() == 1 ? 0 : 1);
                medicineReminderBean.setMedicines(medicineReminderAdapter.getData());
                saveSet();
            }
        });

        // Shows the cached list, then shows the loading dialog until the device's list arrives in
        // result.
        setDataView();
        if (tipDialog != null) {
            tipDialog.show();
        }
        NotifyWriteUtils.getInstance().write(CommandUtils.requestMedicationReminder());

    }

    /**
     * With one or more medicines it shows the list and the add icon. It hides the icon once the
     * count reaches the maximum: with a maximum of 5, five entries leave no add icon. With no list
     * it shows the empty hint and the large add button.
     */
    private void setDataView() {
        if (medicineReminderBean != null && medicineReminderBean.getMedicines() != null && medicineReminderBean.getMedicines().size() > 0) {
            titleBar.setRightImage(R.mipmap.icon_event_reminder_add);
            tv_empty_info.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
            medicineReminderAdapter.setMainSwitch(medicineReminderBean.getSwitchCtr() == 0 ? false : true);
            medicineReminderAdapter.setList(medicineReminderBean.getMedicines());
            if(medicineReminderBean.getMedicines().size() >= medicineReminderBean.getMax()){
                titleBar.setRightImage(0);
            }
        } else {
            titleBar.setRightImage(0);
            tv_empty_info.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.VISIBLE);
            medicineReminderAdapter.setList(null);
        }

    }

    /**
     * Switches between the empty and non-empty layout without touching the adapter, for callers
     * that have already updated the list themselves.
     */
    private void isEmptyView(boolean isEmpty){
        if(!isEmpty){
            titleBar.setRightImage(R.mipmap.icon_event_reminder_add);
        }else
            titleBar.setRightImage(0);
        tv_empty_info.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        iv_add.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 保存设置
     */
    private void saveSet() {
        if (tipDialog != null) {
            tipDialog.show();
        }
        medicineReminderBean.setMedicines(medicineReminderAdapter.getData());
        medicineReminderBean.setNumber(medicineReminderAdapter.getData().size());
        // The bean's switch is on when any medicine is on: switches 0, 1, 0 give 1, while all
        // zeros or an empty list give 0.
        medicineReminderBean.setSwitchCtr(0);
        for (int i = 0; i < medicineReminderBean.getMedicines().size(); i++) {
            if (medicineReminderBean.getMedicines().get(i).getSwitchCtr() == 1) {
                medicineReminderBean.setSwitchCtr(1);
                break;
            }
        }
        // Keeps the maximum from the cached copy when it is positive, otherwise uses 5.
        if(AppConfig.getInstance().getMedicineReminder() != null && AppConfig.getInstance().getMedicineReminder().getMax() > 0){
            medicineReminderBean.setMax(AppConfig.getInstance().getMedicineReminder().getMax());
        }else {
            medicineReminderBean.setMax(5);
        }
        // Renumbers entries by their current position and stores each one's time count, so
        // deletions leave no gaps, for example 0, 1, 2 after removing the second of four.
        for (int i = 0; i < medicineReminderBean.getNumber(); i++) {
            medicineReminderAdapter.getData().get(i).setIndex(i);
            medicineReminderAdapter.getData().get(i).setNumber(medicineReminderAdapter.getData().get(i).getTimeList().size());
        }
        NotifyWriteUtils.getInstance().write(CommandUtils.settingMedicineReminder(medicineReminderBean));

    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        swipeRecyclerView = (SwipeRecyclerView) findViewById(R.id.swipeRecyclerView);
        tv_empty_info = (TextView) findViewById(R.id.tv_empty_info);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this::onclick);
    }

    private void onclick(View view){
        int id = view.getId();
        if(id == R.id.iv_add){
            toAdd(true);
        }
    }


    /**
     * Only an edit passes the existing medicine, as a Serializable under "object"; an add opens
     * the editor empty.
     */
    private void toAdd(boolean isAdd){
        this.isAdd = isAdd;
        Intent intent = new Intent(this,MedicineSetActivity.class);
        if(!isAdd){
            intent.putExtra("object",(Serializable) medicineReminderBean.getMedicines().get(currentPosition));
        }
        intent.putExtra("isAdd",isAdd);
        startActivityForResult(intent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:
                // Cancelled edits change nothing. On OK the returned medicine is appended or
                // placed at currentPosition, depending on isAdd.
                if(resultCode == RESULT_OK){
                    Medicine medicine = (Medicine) data.getSerializableExtra("object");
                    if(isAdd){
                        medicineReminderBean.getMedicines().add(medicine);
                    }else {
                        medicineReminderBean.getMedicines().set(currentPosition,medicine);
                    }
                    medicineReminderAdapter.setList(medicineReminderBean.getMedicines());
                    medicineReminderAdapter.notifyDataSetChanged();
                    // The list cannot be empty after an add or edit, so the non-empty layout is
                    // shown before saving.
                    isEmptyView(false);
                    saveSet();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void result(MedicineReminderBean event) {
        // The device's list replaces the local one, and the loading dialog shown in init or
        // saveSet is closed.
        medicineReminderBean = event;
        setDataView();
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    //设置结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Only setting results carrying key 50 are handled here; all others are ignored.
        if (event.getKey() != 50) {
            return;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (event.isSuccess()) {
            // The cache is written only after the device accepts, then the view is refreshed from
            // the saved bean.
            AppConfig.getInstance().setMedicineReminder(medicineReminderBean);
            setDataView();
        } else {
            ToastTool.showNormalShort(this, R.string.setting_fail_text);

        }
    }

    /**
     * Every row gets a single right-side swipe item, the delete button handled by listener.
     */
    private final SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        rightMenu.addMenuItem(new SwipeMenuItem(this)
                .setBackground(R.drawable.alarm_del_icon_size)
                .setImage(R.mipmap.icon_alarm_delete));
    };

    //删除
    private final OnItemMenuClickListener listener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // Swipe deletes are ignored while the device is busy. Any earlier confirm dialog is
            // dismissed first, so only one is showing.
            if (BleUtils.isDeviceIdle()) {
                if (messageDialog != null) {
                    messageDialog.dismiss();
                    messageDialog = null;
                }
                messageDialog = new MessageDialog(MedicineReminderActivity.this);
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.setMessageText(getString(R.string.text_alarm_dialog_del_msg));
                messageDialog.setOnConfirmListener((dialog, which) -> {
                    dialog.dismiss();
                    menuBridge.closeMenu();
                    //删除
                    medicineReminderAdapter.getData().remove(medicineReminderBean.getMedicines().get(position));
                    medicineReminderAdapter.notifyDataSetChanged();
                    saveSet();
                    if(medicineReminderAdapter.getData().isEmpty()){
                        isEmptyView(true);
                    }
                });
                messageDialog.show();
            }
        }
    };

    private MessageDialog messageDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_medicine_reminder;
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in init, so events stop reaching this screen once it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
