/*
 * Shows the event reminders stored on the connected device and lets the user toggle, delete, add
 * or edit them. Loading is a chain: init writes a query for supported reminders,
 * receiveSupportReminder keeps the returned bytes in supportBytes and uses them to request the
 * list, and receiveRemindList fills the adapter or shows the empty layout. Toggles and deletes
 * write commands straight to the device; string results then close the loading dialog or, after a
 * delete, request the list again. The settings screen is started for a result, and RESULT_OK also
 * reloads the list, so supportBytes must have arrived before any reload.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.EventReminderBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.enums.EventReminderType;
import com.lanremex.mtwear.event.ReminderSupportEvent;
import com.lanremex.mtwear.function.device.adapter.EventReminderAdapter;
import com.lanremex.mtwear.utils.JsonUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventReminderActivity extends BaseActivity {

  /**
   * Extra keys for EventReminderSettingActivity: the first carries the JSON of the whole current
   * list, the second the JSON of the reminder being edited.
   */
  public static final String REMINDER_LIST_EXTRA = "reminder_list_extra";
  public static final String REMINDER_INFO_EXTRA = "reminder_info_extra";
  /**
   * Clickable views bound in bindView; each forwards to onClick, which dispatches on the view id,
   * so these ids must match the cases there.
   */
  private android.view.View mEventReminderEmptyAddLl;
  private android.view.View mEventReminderEmptyAddSportsRl;
  private android.view.View mEventReminderEmptyAddBreakfastRl;
  private android.view.View mEventReminderEditBtn;
  private android.view.View mEventReminderAddBtn;
  private android.view.View mEventReminderEditCancelBtn;

  private TitleBar titleBar;
  private QMUIEmptyView emptyView;
  private RecyclerView recyclerView;
  private Button editBtn;
  private Button editCancelBtn;
  private LinearLayout emptyLl;

  private QMUITipDialog mTipDialog;
  private EventReminderAdapter adapter;
  /**
   * Copy of the last non-empty list received from the device; sent to the settings screen and
   * cleared when the device reports no reminders.
   */
  private List<EventReminderBean> reminderList = new ArrayList<>();

  /**
   * 有的指令呀记录
   */
  private byte[] supportBytes;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_event_reminder;
  }

  @Override
  protected void beforeContent() {
    super.beforeContent();
    // skinType 0 selects the dark card theme and any other value the light one; it is set here,
    // before content is created, because init reads it again for colours and icons.
    skinType = AppConfig.getInstance().getSkinType();

    if (skinType == 0) {
      setTheme(R.style.NoTitleTheme_CardDark);
    } else {
      setTheme(R.style.NoTitleTheme_CardLight);
    }

  }

  @Override
  protected void init() {
    view.setBackgroundResource(
        skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
    titleBar.setTitleBold(R.string.text_smart_reminder,
        ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
    titleBar.setLeftImage(
        skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
    titleBar.setTitleBg(com.ys.module.R.color.trans);
    // Registration happens before the support query is written at the end of init, so the reply
    // events have a subscriber.
    EventBus.getDefault().register(this);

    adapter = new EventReminderAdapter(R.layout.item_event_reminder);
    // Tapping a row opens the settings screen for that reminder; type 0 means no preset type extra
    // is added.
    adapter.setOnItemClickListener((adapter, view, position) -> {
      showReminderSetting((EventReminderBean) adapter.getData().get(position), 0);
    });
    adapter.setOnClickListener(new EventReminderAdapter.OnClickListener() {
      @Override
      public void onEnableChange(EventReminderBean bean) {
        // The flag is flipped and sent only when the device is idle, but the list is redrawn
        // either way, so on a busy device the row simply shows its unchanged state.
        if (BleUtils.isDeviceIdle()) {
          if (!mTipDialog.isShowing()) {
            mTipDialog.show();
          }
          bean.setEnabled(!bean.isEnabled());
          NotifyWriteUtils.getInstance().write(CommandUtils.sendEventReminder(bean));
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onDeleteClick(int position) {
        if (BleUtils.isDeviceIdle()) {
          if (!mTipDialog.isShowing()) {
            mTipDialog.show();
          }
          // The device is told which reminder to delete by its list position; the list is not
          // changed locally but reloaded when the "event_reminder_delete" result arrives.
          NotifyWriteUtils.getInstance().write(CommandUtils.sendDeleteEventReminder(position));
        }
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), true,true,false,false));
    recyclerView.setAdapter(adapter);

    // The dialog is created after the listeners above, which only touch it on a click, after init
    // has finished.
    mTipDialog = new QMUITipDialog.Builder(this)
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .create();
    // First step of the loading chain; its reply arrives as a ReminderSupportEvent.
    NotifyWriteUtils.getInstance().write(CommandUtils.getSupportEventReminder());
    // Loading indicator stays until the first list arrives in receiveRemindList.
    emptyView.show(true);
  }

  @Override
  protected void bindView() {
    titleBar = findViewById(R.id.tb_title);
    emptyView = findViewById(R.id.event_reminder_empty_view);
    emptyLl = findViewById(R.id.event_reminder_empty_ll);
    recyclerView = findViewById(R.id.event_reminder_recycler);
    editBtn = findViewById(R.id.event_reminder_edit_btn);
    editCancelBtn = findViewById(R.id.event_reminder_edit_cancel_btn);
    mEventReminderEmptyAddLl = findViewById(R.id.event_reminder_empty_add_ll);
    mEventReminderEmptyAddSportsRl = findViewById(R.id.event_reminder_empty_add_sports_rl);
    mEventReminderEmptyAddBreakfastRl = findViewById(R.id.event_reminder_empty_add_breakfast_rl);
    mEventReminderEditBtn = findViewById(R.id.event_reminder_edit_btn);
    mEventReminderAddBtn = findViewById(R.id.event_reminder_add_btn);
    mEventReminderEditCancelBtn = findViewById(R.id.event_reminder_edit_cancel_btn);
    mEventReminderEmptyAddLl.setOnClickListener(view -> onClick(view));
    mEventReminderEmptyAddSportsRl.setOnClickListener(view -> onClick(view));
    mEventReminderEmptyAddBreakfastRl.setOnClickListener(view -> onClick(view));
    mEventReminderEditBtn.setOnClickListener(view -> onClick(view));
    mEventReminderAddBtn.setOnClickListener(view -> onClick(view));
    mEventReminderEditCancelBtn.setOnClickListener(view -> onClick(view));
  }

  /**
   * Runs on a background thread; the support bytes are kept because every later list request,
   * after a delete or after the settings screen, reuses them.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void receiveSupportReminder(ReminderSupportEvent event) {
    supportBytes = event.getBytes();
    NotifyWriteUtils.getInstance().write(CommandUtils.getEventReminder(event.getBytes()));
  }

  /**
   * A non-empty list replaces both reminderList and the adapter data; a null or empty list leaves
   * edit mode, shows the empty layout and disables the edit button. Either way the loading views
   * are closed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveRemindList(List<EventReminderBean> list) {
    if (emptyView.isShowing()) {
      emptyView.hide();
    }
    if (mTipDialog.isShowing()) {
      mTipDialog.dismiss();
    }
    if (list != null && list.size() > 0) {
      emptyLl.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      editBtn.setEnabled(true);
      reminderList.clear();
      reminderList.addAll(list);
      adapter.getData().clear();
      adapter.getData().addAll(list);
      adapter.notifyDataSetChanged();
    } else {
      editCancelBtn.setVisibility(View.GONE);
      adapter.setEdit(false);
      emptyLl.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      editBtn.setEnabled(false);
      reminderList.clear();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveSettingResult(String result) {
    if ("event_reminder_setting".equals(result)) {
      if (mTipDialog.isShowing()) {
        mTipDialog.dismiss();
      }
      if (isFront) {
        ToastTool.showNormalShort(this, getString(R.string.setting_success_text));
      }
    } else if ("event_reminder_delete".equals(result)) {
      NotifyWriteUtils.getInstance().write(CommandUtils.getEventReminder(supportBytes));
    }
  }

  private void onClick(android.view.View view) {
    switch (view.getId()) {
      // The breakfast and sports shortcuts open the settings screen with that preset type; the
      // generic add entries pass 0, so no type extra is sent.
      case R.id.event_reminder_empty_add_breakfast_rl:
        showReminderSetting(null, EventReminderType.EAT_BREAKFAST.getReminderType());
        break;
      case R.id.event_reminder_empty_add_sports_rl:
        showReminderSetting(null, EventReminderType.SPORTS.getReminderType());
        break;
      case R.id.event_reminder_empty_add_ll:
      case R.id.event_reminder_add_btn:
        showReminderSetting(null, 0);
        break;


      // Edit cancel hides its own button and switches the adapter back to normal rows; edit does
      // the reverse.
      case R.id.event_reminder_edit_cancel_btn:
        LogUtils.w("event_reminder_edit_cancel_btn=======");
        editCancelBtn.setVisibility(View.GONE);
        adapter.setEdit(false);
        break;
      case R.id.event_reminder_edit_btn:
        LogUtils.w("event_reminder_edit_btn=======");
        editCancelBtn.setVisibility(View.VISIBLE);
        adapter.setEdit(true);
        break;
    }
  }

  /**
   * 显示设置页面
   *
   * @param bean
   */
  private void showReminderSetting(EventReminderBean bean, int type) {
    // The full list JSON is always passed, the reminder JSON only when editing, and "value" only
    // for a non-zero type; request code 10000 is the one onActivityResult checks.
    Intent intent = new Intent(this, EventReminderSettingActivity.class);
    intent.putExtra(REMINDER_LIST_EXTRA, JsonUtils.toJson(reminderList));
    if (bean != null) {
      intent.putExtra(REMINDER_INFO_EXTRA, JsonUtils.toJson(bean));
    }
    if (type != 0) {
      intent.putExtra("value", type);
    }
    startActivityForResult(intent, 10000);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A saved change on the settings screen is followed by a fresh list request with the stored
    // support bytes, under the loading dialog.
    if (requestCode == 10000 && resultCode == RESULT_OK) {
      mTipDialog.show();
      NotifyWriteUtils.getInstance().write(CommandUtils.getEventReminder(supportBytes));
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistering here pairs with the registration in init so no events reach a destroyed
    // activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
