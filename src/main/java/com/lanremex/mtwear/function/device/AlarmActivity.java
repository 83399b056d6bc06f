/*
 * Shows the device's alarms as a swipeable list and lets the user switch them on or off, delete
 * them, edit them or add new ones over BLE. On start it shows a loading dialog that cannot be
 * cancelled, arms a 60-second timeout and writes a get-alarm command. The AlarmBean reply arrives
 * through EventBus and rebuilds the list. Switching and deleting change the shared AlarmBean held
 * by AppConfig and write a set-alarm command, whose DeviceSettingEvent reply closes the dialog;
 * after a confirmed delete the list is read again. A pending delete is rolled back on failure, on
 * timeout or on disconnect, and editing or adding happens in AlarmSettingActivity, whose OK result
 * triggers a fresh read.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.AlarmBean;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.function.device.adapter.AlarmAdapter;
import com.lanremex.mtwear.utils.JsonUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseActivity implements BleStateListener {
    /**
     * One request code serves both the add and the edit launch, so any OK result from
     * AlarmSettingActivity leads to the same re-read.
     */
    private final int REQUEST_CODE = 100;
    private SwipeRecyclerView recyclerView;
    private TitleBar titleBar;
    private View mAlarmAddImg;
    private QMUITipDialog tipDialog;
    private AlarmAdapter adapter;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timeout for a device request: rolls back any pending delete and closes the dialog, unless
     * disDlg removes it first when a reply arrives.
     */
    private Runnable tipdlgRun = () -> {
        restoreDeleteAlarm();
        disDlg();
    };
    /**
     * Alarm whose delete was sent but not yet confirmed; null when no delete is pending.
     */
    private AlarmBean.Alarm deleteAlarm;
    /**
     * Action value the pending alarm had before it was set to 0, kept so restoreDeleteAlarm can
     * put it back.
     */
    private int deleteAction;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin type 0 picks the dark card theme and any other value the light one.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.alarm_recycler_view);
        mAlarmAddImg = findViewById(R.id.alarm_add_img);
        mAlarmAddImg.setOnClickListener(v -> onClick(v));
    }

    @Override
    protected void init() {
        titleBar.setTitleBold(R.string.text_alarm_setting, ContextCompat.getColor(this, com.ys.module.R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);

        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        adapter = new AlarmAdapter(R.layout.item_device_alarm);
        // Acts only when the device is idle; otherwise notifyItemChanged rebinds the row, so the
        // switch returns to the state stored in the data.
        adapter.setOnSwitchChangeListener((position, isChecked) -> {
            if (BleUtils.isDeviceIdle()) {
                handler.removeCallbacks(tipdlgRun);
                handler.postDelayed(tipdlgRun, 60 * 1000);
                tipDialog.show();
                // The alarm's own index, not the list position, is the key into the shared alarm
                // map, and the whole AlarmBean is then written back.
                AppConfig.getInstance().getAlarmBean().getAlarmList().get(adapter.getData().get(position).getIndex()).setPowerSwitch(isChecked ? 1 : 0);
                NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(AppConfig.getInstance().getAlarmBean()));
            } else {
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Opens the editor in mode 1 with the tapped alarm's index, so the editor works on that
        // map entry.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(AlarmActivity.this, AlarmSettingActivity.class);
            intent.putExtra("value", 1);
            int code = ((AlarmBean.Alarm) adapter.getData().get(position)).getIndex();
            intent.putExtra("alarmIndex", code);
            startActivityForResult(intent, REQUEST_CODE);
        });
        // The dialog cannot be cancelled, so the user cannot act while a request is pending; the
        // 60-second runnable is the fallback way out.
        tipDialog = new QMUITipDialog.Builder(AlarmActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);
        tipDialog.show();
        handler.postDelayed(tipdlgRun, 60 * 1000);
        NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
    }

    /**
     * Every AlarmBean posted on the bus closes the dialog and replaces the whole list, whether it
     * answers the first read, a re-read after a delete, or a re-read after an edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAlarmInfo(AlarmBean alarmBean) {
        LogUtils.e("闹钟设置2===" + JsonUtils.toJson(alarmBean));
        disDlg();
        refreshRecycler(alarmBean);
    }

    /**
     * 设置的回调
     *
     * @param settingEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(DeviceSettingEvent settingEvent) {
        // Only alarm-setting results are handled, and only while the dialog is showing, so a
        // result that arrives after the timeout has closed the dialog is ignored.
        if (settingEvent.getKey() == CommandUtils.SETTING_ALARM) {
            if (tipDialog.isShowing()) {
                disDlg();
                if (settingEvent.isSuccess()) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                    // A confirmed delete still leaves its row in the list, so the dialog and
                    // timeout are rearmed and the alarms are read again; clearing deleteAlarm
                    // stops a later rollback from undoing it.
                    if (deleteAlarm != null) {
                        handler.removeCallbacks(tipdlgRun);
                        handler.postDelayed(tipdlgRun, 60 * 1000);
                        tipDialog.show();
                        NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
                        deleteAlarm = null;
                    }
                } else {
                    // Rolls back a pending delete; after a failed switch change there is nothing
                    // pending, so this does nothing.
                    restoreDeleteAlarm();
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            }
        }
    }

    private void refreshRecycler(AlarmBean alarmBean) {
        // Rows follow the iteration order of the alarm map's values.
        adapter.getData().clear();
        adapter.getData().addAll(alarmBean.getAlarmList().values());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the alarms after the editor reports RESULT_OK; a cancelled editor changes
        // nothing here.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            handler.removeCallbacks(tipdlgRun);
            handler.postDelayed(tipdlgRun, 60 * 1000);
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
        }
    }

    /**
     * Gives every row a single right-side delete item, 95 dp wide.
     */
    private final SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        rightMenu.addMenuItem(new SwipeMenuItem(AlarmActivity.this)
                .setWidth(QMUIDisplayHelper.dp2px(AlarmActivity.this, 95))
                .setImage(R.mipmap.icon_alarm_delete));
    };

    /**
     * Deletes by setting the alarm's action to 0, storing it back under its index and lowering
     * currentNum; for example, 3 becomes 2, and a rollback makes it 3 again. Nothing happens, and
     * the menu stays open, when the device is busy.
     */
    private final OnItemMenuClickListener listener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            if (BleUtils.isDeviceIdle()) {
                handler.removeCallbacks(tipdlgRun);
                handler.postDelayed(tipdlgRun, 60 * 1000);
                tipDialog.show();
                deleteAlarm = adapter.getData().get(position);
                deleteAction = deleteAlarm.getAction();
                deleteAlarm.setAction(0);
                AlarmBean alarmBean = AppConfig.getInstance().getAlarmBean();
                alarmBean.getAlarmList().put(deleteAlarm.getIndex(), deleteAlarm);
                int currentNum = alarmBean.getCurrentNum();
                alarmBean.setCurrentNum(currentNum - 1);
                NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarmBean));
                menuBridge.closeMenu();
            }
        }
    };

    private void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.alarm_add_img) {
            // Adding needs both the visible row count and currentNum below maxNum; for example,
            // with maxNum 5, four rows and currentNum 4, the editor opens in mode 0, and with five
            // rows the limit toast shows instead.
            int count = adapter.getItemCount();
            boolean isContain = AppConfig.getInstance().getAlarmBean().getMaxNum() > AppConfig.getInstance().getAlarmBean().getCurrentNum();
            if (AppConfig.getInstance().getAlarmBean().getMaxNum() > count && isContain) {
                Intent intent = new Intent(AlarmActivity.this, AlarmSettingActivity.class);
                intent.putExtra("value", 0);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.text_alarm_num_max));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the timeout here stops it from running restoreDeleteAlarm and disDlg after the
        // activity is gone.
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        handler.removeCallbacks(tipdlgRun);
        super.onDestroy();
    }


    @Override
    public void onDisConnected() {
        // No reply can come after a disconnect, so a pending delete is rolled back and the dialog
        // is closed right away.
        restoreDeleteAlarm();
        disDlg();
    }

    /**
     * Undoes only the model changes of a pending delete (its action and the count), because the
     * list rows were never changed; with nothing pending, a call does nothing.
     */
    private void restoreDeleteAlarm() {
        if (deleteAlarm != null) {
            deleteAlarm.setAction(deleteAction);
            AlarmBean alarmBean = AppConfig.getInstance().getAlarmBean();
            alarmBean.setCurrentNum(alarmBean.getCurrentNum() + 1);
            deleteAlarm = null;
        }
    }

    /**
     * Every path that closes the dialog also cancels the timeout, so a stale timeout cannot fire
     * during a later request.
     */
    private void disDlg() {
        handler.removeCallbacks(tipdlgRun);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * The remaining connection callbacks need no handling on this screen.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onNotifySuccess(String address) {

    }

    @Override
    public void onNotifyFail(String address) {

    }
}
