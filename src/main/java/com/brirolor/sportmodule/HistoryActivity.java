/*
 * Lists the current user's finished sport records and starts new sessions. onCreate binds the
 * views, sizes the status-bar spacer and attaches the list adapter, whose item taps open
 * SportSummaryActivity for that record. If a session id was saved under a restore key, onCreate
 * shows a bottom sheet that cannot be cancelled, offering to resume, stop and save, or drop that
 * session. onResume reloads the ended records each time the screen returns. The start button
 * checks that location is on, then shows a popup of four modes whose index is passed to
 * SportActivity.
 */
package com.brirolor.sportmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.adapter.SportHistoryAdapter;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private View historyStatusView;
    private View mHistoryStartSportTv;
    private ListView historyList;
    private SportHistoryAdapter adapter;
    /**
     * Holds the most recent mode popup so its item listener can dismiss it after launching
     * SportActivity; showPopup reassigns it on every call.
     */
    private QMUIPopup mGlobalAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must run first, because the view fields used below stay null until bindView finds them.
        bindView();

        //设置状态栏高度
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(HistoryActivity.this));
        // The spacer's height is set to the status bar height, so the content below it starts
        // under the status bar.
        historyStatusView.setLayoutParams(param);

        adapter = new SportHistoryAdapter(this);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener((adapterView, view, i, l) -> {
            //跳转到历史数据界面
            Intent intent = new Intent(HistoryActivity.this, SportSummaryActivity.class);
            // The tapped position is mapped back to its SportDataBean, and only that record's id
            // travels as "selectRecordId".
            intent.putExtra("selectRecordId",((SportDataBean)adapter.getItem(i)).getId());
            startActivity(intent);

        });
        //是否有上次正在运动的数据
        Long id = (Long) SportSpUtils.getData("share_name_restore_sport_id", -1L);
        long restoreId = id;
        if (restoreId != -1L) {
            // Queried once here; only the "stop and save" branch reads it.
            SportDataBean lastRecord = DataManagerFactory.getInstance().getSportDataManager().query(id);
            //有上次的运动数据，提示是否恢复
            final QMUIBottomSheet sheet = new QMUIBottomSheet.BottomListSheetBuilder(this)
                    .setGravityCenter(true)
                    .setTitle("是否恢复上次运动")
                    .setAddCancelBtn(false)
                    .setAllowDrag(false)
                    .setNeedRightMark(false)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            // Positions follow the addItem order below: 0 resumes now, 1 stops and
                            // saves, any other position (2) drops the session.
                            if (position == 0) {
                                Intent intent = new Intent(HistoryActivity.this, SportActivity.class);
                                // Passing the id makes SportActivity continue that record instead
                                // of starting a new one.
                                intent.putExtra("restoreDataID", restoreId);
                                HistoryActivity.this.startActivity(intent);
                                dialog.setCancelable(true);
                                dialog.dismiss();
                            } else if (position == 1) {
                                // Either distance below 50.0 or duration below 15 makes the record
                                // too short to save. A longer record is marked ended and kept, and
                                // both restore keys are cleared.
                                if (lastRecord.getDistance()<50.0 || lastRecord.getDuration()<15L) {
                                    // The dialog cannot be cancelled, so the user must pick end or
                                    // continue; continue resumes the session the same way position
                                    // 0 does.
                                    QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(HistoryActivity.this)
                                            .setMessage(R.string.sport_can_not_save_msg)
                                            .addAction(R.string.text_end, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog actionDialog, int index) {
                                                    // Deleting the record and clearing both keys means
                                                    // the next onCreate reads -1L and shows no restore
                                                    // sheet.
                                                    DataManagerFactory.getInstance().getSportDataManager().deleteByKey(restoreId);
                                                    SportSpUtils.clearShareData("share_name_restore_sport_id");
                                                    SportSpUtils.clearShareData("share_name_restore_path_list");
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .addAction(R.string.sport_continue, new QMUIDialogAction.ActionListener() {
                                                @Override
                                                public void onClick(QMUIDialog actionDialog, int index) {
                                                    Intent intent = new Intent(HistoryActivity.this, SportActivity.class);
                                                    intent.putExtra("restoreDataID", restoreId);
                                                    HistoryActivity.this.startActivity(intent);
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create();
                                    qmuiDialog.setCancelable(false);
                                    qmuiDialog.show();
                                } else {
                                    // The record is saved with its end flag set, and the keys are
                                    // then cleared so the sheet does not come back.
                                    lastRecord.setIsEnd(true);
                                    DataManagerFactory.getInstance().getSportDataManager().update(lastRecord);
                                    SportSpUtils.clearShareData("share_name_restore_sport_id");
                                    SportSpUtils.clearShareData("share_name_restore_path_list");
                                }
                            }else {
                                //删除该运动记录
                                DataManagerFactory.getInstance().getSportDataManager().deleteByKey(restoreId);
                                SportSpUtils.clearShareData("share_name_restore_sport_id");
                                SportSpUtils.clearShareData("share_name_restore_path_list");
                            }
                            // Every choice closes the sheet; setCancelable(true) first reverses
                            // the setCancelable(false) applied before it was shown.
                            dialog.setCancelable(true);
                            dialog.dismiss();
                        }
                    })
                    .addItem("现在恢复")
                    .addItem("停止并保存")
                    .addItem("不恢复")
                    .build();
            // Back presses and outside touches are ignored, so one of the three items must be
            // chosen.
            sheet.setCancelable(false);
            sheet.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //数据库获取历史运动列表
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryAllEnd(SportConfigure.getInstance().getUserId());
        // On a null or empty result updateData is skipped and the adapter keeps whatever it last
        // held.
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            adapter.updateData(sportDataBeans);
        }
    }

    private void click(View v) {
        // Only the start button is routed here by bindView, but the id check keeps other views
        // from triggering the popup.
        if (v.getId() == R.id.history_start_sport_tv) {
            // A track cannot be recorded without location; when it is off, the dialog offers a
            // shortcut to the settings.
            if (SportUtils.isLocationOn(this)) {
                showPopup(v);
            } else {
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle("请开启定位功能").setMessage("请先打开定位功能，否则无法记录运动轨迹。")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("去设置", (dialog, index) -> {
                            Intent locationIntent = new Intent();
                            // ACTION_LOCATION_SOURCE_SETTINGS opens the system location settings
                            // screen; the user returns here and must tap start again.
                            locationIntent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(locationIntent);
                            dialog.dismiss();
                        }).create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showPopup(View v) {
        // Each label's index becomes sportMode, for example tapping 跑步 sends 1 and 室内跑 sends 3, so
        // the order must match what SportActivity expects.
        String[] listItems = new String[]{"健步", "跑步", "骑行", "室内跑"};
        List<String> data = new ArrayList<>();
        Collections.addAll(data, listItems);
        // This local adapter hides the history list's adapter field and only feeds the popup.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_list_item, data);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HistoryActivity.this, SportActivity.class);
                intent.putExtra("sportMode", i);
                startActivity(intent);
                // The listener refers to the field, which holds the popup once show returns, and
                // the check avoids dismissing a null popup.
                if (mGlobalAction != null) {
                    mGlobalAction.dismiss();
                }
            }
        };

        // The popup is 150dp wide with a 300dp height limit, prefers to open above the button,
        // keeps 10dp from screen edges and moves 5dp when placed above.
        mGlobalAction = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dp2px(this, 150),
                QMUIDisplayHelper.dp2px(this, 300),
                adapter,
                onItemClickListener)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .preferredDirection(QMUIPopup.DIRECTION_TOP)
                .shadow(true)
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 10))
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .show(v);
    }


    private void bindView() {
        historyStatusView = findViewById(R.id.history_status_view);
        historyList = (ListView) findViewById(R.id.history_list);
        mHistoryStartSportTv = findViewById(R.id.history_start_sport_tv);
        // Forwards to click, which checks the view id before acting.
        mHistoryStartSportTv.setOnClickListener(v -> click(v));
    }
}
