package com.lanremex.mtwear.function.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.M2GptBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.MasgptBleEvent;
import com.lanremex.mtwear.function.home.activity.adapter.M2GptAdapter;
import com.lanremex.mtwear.network.sse.SSEManager;
import com.lanremex.mtwear.network.sse.SseCallback;
import com.lanremex.mtwear.utils.DateUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class M2GptActivity extends BaseActivity implements OnItemChildClickListener {

    private static final String TAG = "MasGptActivity";
    private TitleBar tbTitle;
    private RecyclerView rcvGpt;
    private EditText etQuestion;
    private Button btnSend;
    private View mBtnSend;
    private List<M2GptBean> list = new ArrayList<>();
    private M2GptAdapter gptAdapter;
    private View timeSelectView;
    private BottomSheetDialog bottomSheetDialog;
    private int selPos;
    /**
     * True once the first chunk of the current stream has created its answer row. Later chunks
     * append to that row, and onClosed saves an answer only when this is set. Sending is ignored
     * while it is true.
     */
    private boolean single = false;
    /**
     * 0 selects the dark card theme and white outer wheel text; any other value selects the light
     * theme and gray wheel text.
     */
    private int skinType;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_m2_gpt;
    }

    /**
     * Reused buffer for joining the existing answer text with each new chunk.
     */
    private StringBuilder sbContent = new StringBuilder();

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; both handleEvent subscribers run on the main
        // thread.
        EventBus.getDefault().register(M2GptActivity.this);
        tbTitle.setLeftImage(R.mipmap.ic_arrow_left_balck);
        tbTitle.setTitle("M2GPT", getResources().getColor(com.ys.module.R.color.black));
        tbTitle.setRightImage(R.mipmap.ic_todo);
        tbTitle.setTitleBg(R.color.white);
        tbTitle.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                showActivityForResult(MasGptTodoActivity.class, 1001);
            }
        });
        view.setBackgroundResource(R.color.bg_page_main_light);
        rcvGpt.setLayoutManager(new LinearLayoutManager(this));
        rcvGpt.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), true, true, false, false));
        // Type 0 fetches the latest saved question and type 1 the latest answer. The pair is
        // restored only when both exist.
        MasGptDialogueBean lastQuestion = DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(0);
        MasGptDialogueBean lastAnswer = DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1);
        if (lastQuestion != null && lastAnswer != null) {
            list.add(new M2GptBean(0, lastQuestion.getContent()));
            list.add(new M2GptBean(1, lastAnswer.getContent(), (lastAnswer.getTodoRemind()==null?true:lastAnswer.getTodoRemind()),true, lastAnswer.getId()));
        }
        gptAdapter = new M2GptAdapter(list);
        rcvGpt.setAdapter(gptAdapter);
        gptAdapter.setOnItemChildClickListener(this);
        bottomSheetDialog = new BottomSheetDialog(this);
        // Back and outside taps do not close the picker; only its cancel and confirm buttons
        // dismiss it.
        bottomSheetDialog.setCancelable(false);
    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        rcvGpt = findViewById(R.id.rcvGpt);
        etQuestion = findViewById(R.id.etQuestion);
        btnSend = findViewById(R.id.btnSend);
        // Same view as btnSend: clicks are handled through this reference, and enabled state is
        // set through btnSend.
        mBtnSend = findViewById(R.id.btnSend);
        mBtnSend.setOnClickListener(v -> click(v));
    }

    /**
     * Inflates a new picker each time it opens, with the wheels preset to the current month, day,
     * hour and minute.
     */
    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_todo_time_select, null);
        LoopView monthLoop = timeSelectView.findViewById(R.id.dial_fun_select_month_loop);
        LoopView dayLoop = timeSelectView.findViewById(R.id.dial_fun_select_day_loop);
        LoopView hourLoop = timeSelectView.findViewById(R.id.dial_fun_select_hour_loop);
        LoopView minLoop = timeSelectView.findViewById(R.id.dial_fun_select_min_loop);
        monthLoop.setDividerColor(Color.TRANSPARENT);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, com.ys.module.R.color.black));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        dayLoop.setDividerColor(Color.TRANSPARENT);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, com.ys.module.R.color.black));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        hourLoop.setDividerColor(Color.TRANSPARENT);
        hourLoop.setTextSize(20);
        hourLoop.setCenterTextColor(ContextCompat.getColor(this, com.ys.module.R.color.black));
        hourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        minLoop.setDividerColor(Color.TRANSPARENT);
        minLoop.setTextSize(20);
        minLoop.setCenterTextColor(ContextCompat.getColor(this, com.ys.module.R.color.black));
        minLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));


        List<String> monthList = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            monthList.add(String.format("%02d", m));
        }
        String monthDay = DateUtil.yyyy_MM_dd.format(new Date());
        // Characters 5–7 of the yyyy_MM_dd text are the two-digit month, e.g. "03", which sits at
        // index 2 of the zero-padded list.
        int curMonth = monthList.indexOf(monthDay.substring(5, 7));
        List<String> dayList = new ArrayList<>();
        // days of the current month, using the 1-based month number as the listener below does
        for (int d = 1; d <= DateUtil.getDays(Integer.parseInt(monthDay.substring(0, 4)), Integer.parseInt(monthDay.substring(5, 7))); d++) {
            dayList.add(String.format("%02d", d));
        }
        List<String> hourList = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hourList.add(String.format("%02d", h));
        }
        List<String> minList = new ArrayList<>();
        for (int m = 0; m < 60; m++) {
            minList.add(String.format("%02d", m));
        }

        // Characters from 8 give the day, e.g. "09" → index 8. If the wheel later moves to a
        // shorter month, this list is rebuilt.
        int curDay = dayList.indexOf(monthDay.substring(8));
        // First two characters of the HHmm text are the hour and those from index 3 the minute,
        // e.g. "14:05" → hour index 14, minute index 5.
        int curHour = hourList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        int curMin = minList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));
        monthLoop.setItems(monthList);
        dayLoop.setItems(dayList);
        hourLoop.setItems(hourList);
        minLoop.setItems(minList);
        monthLoop.setCurrentPosition(curMonth);
        dayLoop.setCurrentPosition(curDay);
        hourLoop.setCurrentPosition(curHour);
        minLoop.setCurrentPosition(curMin);

        // Changing the month rebuilds the shared day list for that month of the current year. The
        // confirm handler then reads day text from the rebuilt list.
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList.clear();
                for (int d = 1; d <= DateUtil.getDays(Integer.parseInt(monthDay.substring(0, 4)), Integer.parseInt(monthList.get(index))); d++) {
                    dayList.add(String.format("%02d", d));
                }
                dayLoop.setItems(dayList);
            }
        });
        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            String time = DateUtil.yyyySmp.format(new Date()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()) + " " + hourList.get(hourLoop.getSelectedItem()) + ":" + minList.get(minLoop.getSelectedItem());
            Log.d(TAG, "initTimeSelectView time: " + time);
            // Reminders must lie in the future; a time equal to now is rejected too.
            if (DateUtil.dateToLong(time) <= System.currentTimeMillis()) {
                ToastTool.showNormalLong(this, getString(R.string.todo_remind_less_than_cur_time));
                return;
            }
            // The picker closes before the duplicate and connection checks, so a failure in either
            // leaves the user back on the chat list.
            bottomSheetDialog.dismiss();
            if (hasExist(time)) {
                ToastTool.showNormalLong(this, getString(R.string.todo_remind_exist_cur_time));
                return;
            }
            MasGptTodoBean masGptTodoBean = new MasGptTodoBean();
            masGptTodoBean.setId(list.get(selPos).getId() == 0 ? System.currentTimeMillis() : list.get(selPos).getId());
            // Question text comes from the row just above the selected answer.
            masGptTodoBean.setQuestion(list.get(selPos - 1).getContent());
            masGptTodoBean.setAnswer(list.get(selPos).getContent());
            masGptTodoBean.setTime(time);
            // Nothing is sent or saved while the device is disconnected.
            if (!MBleManager.getInstance().isConnect()) {
                ToastTool.showNormalLong(this, getString(R.string.device_unconnect_text));
                return;
            }
            NotifyWriteUtils.getInstance().write(CommandUtils.sendAddTodoData(masGptTodoBean));
            DataManagerFactory.getInstance().getMasGptTodoManager().save(masGptTodoBean);
            // A false flag on the stored dialogue row and the list row marks the reminder as set,
            // so the next tap on this row takes the cancel path.
            updateMasGptDialogueBean(selPos, false);
            ToastTool.showNormalLong(this,"添加成功");
            list.get(selPos).setTodoRemind(false);
            gptAdapter.notifyDataSetChanged();
        });
    }

    private boolean hasExist(String time) {
        List<MasGptTodoBean> masGptTodoBeans = DataManagerFactory.getInstance().getMasGptTodoManager().queryAll();
        for (MasGptTodoBean bean : masGptTodoBeans) {
            if (TextUtils.equals(time, bean.getTime())) {
                return true;
            }
        }
        return false;
    }

    private void click(View view) {
        if (view.getId() == R.id.btnSend) {
            if (!single) {
                // Whitespace-only input counts as empty and is refused with a toast.
                String content = etQuestion.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastTool.showNormalLong(this, "内容为空，请重新输入！");
                    return;
                }
                postChatContent(content);
                etQuestion.setText("");
                hideInputMethod();
                // Stays disabled until onClosed or onFailure turns it back on.
                setBtnSendEnable(false);
            }
        }
    }

    private void setBtnSendEnable(boolean enable) {
        // Posts to the UI thread so it can be called from any thread.
        runOnUiThread(() -> {
            btnSend.setEnabled(enable);
            btnSend.setAlpha(enable ? 1 : 0.7f);
        });
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(etQuestion.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Saves the question with a millisecond id and appends its row. It then clears `single`, tells
     * the device recognition has started, and opens the stream.
     */
    private void postChatContent(String content) {
        MasGptDialogueBean question = new MasGptDialogueBean();
        question.setId(System.currentTimeMillis());
        question.setType(0);
        question.setContent(content);
        question.setTodoRemind(true);
        DataManagerFactory.getInstance().getMasGptDialogueManager().save(question);
        list.add(new M2GptBean(0, content));
        notifyAdapter();
        setSingle(false);
        NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogStart());
        SSEManager.getInstance().postChatContent(content, new SseCallback() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClosed() {
                runOnUiThread(() -> {
                if (single) {
                    MasGptDialogueBean masGptDialoguebean = new MasGptDialogueBean();
                    long timestamp = System.currentTimeMillis();
                    masGptDialoguebean.setId(timestamp);
                    masGptDialoguebean.setType(1);
                    masGptDialoguebean.setContent(list.get(list.size() - 1).getContent());
                    masGptDialoguebean.setTodoRemind(true);
                    DataManagerFactory.getInstance().getMasGptDialogueManager().save(masGptDialoguebean);
                    list.get(list.size() - 1).setTodoRemind(true);
                    list.get(list.size() - 1).setShare(true);
                    list.get(list.size() - 1).setId(timestamp);
                    notifyAdapter();
                }
                setSingle(false);
                NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogEnd());
                setBtnSendEnable(true);
                });
            }

            @Override
            public void onEvent(String data) {
                Log.d(TAG, "onEvent: " + data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String content = jsonObject.optString("content");
                    // The first chunk adds an answer row with a null reminder flag, sharing off
                    // and id 0. Later chunks append, e.g. "Hel" then "lo" gives "Hello".
                    if (single) {
                        sbContent.setLength(0);
                        sbContent.append(list.get(list.size() - 1).getContent()).append(content);
                        list.get(list.size() - 1).setContent(sbContent.toString());
                    } else {
                        list.add(new M2GptBean(1, content, null, false, 0L));
                        setSingle(true);
                    }
                    notifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // No answer is saved on failure; any partial text stays only in the list.
                runOnUiThread(() -> {
                    setSingle(false);
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogEnd());
                    setBtnSendEnable(true);
                });
            }
        });
    }

    private void notifyAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gptAdapter.notifyDataSetChanged();
                // Scrolls to the newest row, or to position 0 when the list is empty.
                rcvGpt.smoothScrollToPosition(list.size() > 0 ? list.size() - 1 : 0);
            }
        });
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    @Override
    protected void onDestroy() {
        // Sends the recognition-end command on exit whether or not a stream is running.
        NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogEnd());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.llAddTodo) {
            selPos = position;
            M2GptBean gptBean = list.get(position);
            // FALSE means a reminder is already set, so the tap cancels it. A null flag (a fresh
            // streamed answer) or true takes the add path.
            if (Boolean.FALSE.equals(gptBean.isTodoRemind())) {
                MasGptTodoBean masGptTodoBean = DataManagerFactory.getInstance().getMasGptTodoManager().query(list.get(position).getId());
                if (masGptTodoBean != null) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendDelTodoData(masGptTodoBean.getTime()));
                    DataManagerFactory.getInstance().getMasGptTodoManager().delete(masGptTodoBean);
                    updateMasGptDialogueBean(selPos, true);
                    list.get(selPos).setTodoRemind(true);
                    gptAdapter.notifyDataSetChanged();
                    ToastTool.showNormalLong(this,"取消成功");
                }
            } else {
                if (DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().size() >= 5) {
                    ToastTool.showNormalLong(this, getString(R.string.mas_todo_event_over_tip));
                    return;
                }
                initTimeSelectView();
                bottomSheetDialog.setContentView(timeSelectView);
                // Clears the bottom-sheet container background so the inflated layout's own
                // background shows.
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
            }
        } else if (view.getId() == R.id.tvShare) {
            share(list.get(position).getContent());
        }
    }

    /**
     * Loads every dialogue record and updates the first one whose id equals the row's id; if none
     * matches, nothing is written.
     */
    private void updateMasGptDialogueBean(int selPos, boolean value) {
        List<MasGptDialogueBean> masGptDialogueBeans = DataManagerFactory.getInstance().getMasGptDialogueManager().queryAll();
        for (MasGptDialogueBean bean : masGptDialogueBeans) {
            if (list.get(selPos).getId() == bean.getId()) {
                bean.setTodoRemind(value);
                DataManagerFactory.getInstance().getMasGptDialogueManager().update(bean);
                break;
            }
        }
    }

    /**
     * Opens the system chooser with the text as plain-text content.
     */
    private void share(String content) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        share_intent.setType("text/plain");
        startActivity(Intent.createChooser(share_intent, getString(R.string.text_share)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MasgptBleEvent masgptBleEvent) {
        // Device-sourced rows are appended. An answer uses the event timestamp as its id and
        // offers reminders and sharing. Other event types are ignored.
        if ("last_m2gpt_question".equals(masgptBleEvent.getType())) {
            M2GptBean m2GptBean = new M2GptBean(0, masgptBleEvent.getContent());
            list.add(m2GptBean);
            notifyAdapter();
        } else if ("last_m2gpt_answer".equals(masgptBleEvent.getType())) {
            M2GptBean m2GptBean = new M2GptBean(1, masgptBleEvent.getContent(), true, true, masgptBleEvent.getTimeStamp());
            list.add(m2GptBean);
            notifyAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MasGptDialogueBean masGptDialogueBean) {
        // Sets the first row with a matching id back to "no reminder" so the add control shows
        // again.
        for (M2GptBean entity : list) {
            if(entity.getId() == masGptDialogueBean.getId()){
                entity.setTodoRemind(true);
                notifyAdapter();
                break;
            }
        }
    }

}
