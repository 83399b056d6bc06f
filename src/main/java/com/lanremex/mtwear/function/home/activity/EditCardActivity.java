/*
 * Lets the user reorder the home screen's health cards by dragging them in a list. Card codes 0 to
 * 4 come from the intent extra "edtcard", or else from the saved "home_card_order" list, and are
 * turned into localized labels. When a device is connected, its settings can add or drop the
 * heart-rate, blood-oxygen and blood-pressure cards. Drags reach onMove through MyItemTouchHelper,
 * and onMove reorders the adapter's list. onPause maps the labels back to codes and saves them
 * under "home_card_order".
 */
package com.lanremex.mtwear.function.home.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.function.home.activity.adapter.EditCardRecyclerAdapter;
import com.lanremex.mtwear.function.home.activity.adapter.MyItemTouchHelper;
import com.lanremex.mtwear.function.home.activity.listener.OnItemTouchListener;
import com.lanremex.mtwear.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditCardActivity extends BaseActivity implements OnItemTouchListener {
    private TitleBar titleBar;

    private RecyclerView recyclerView;
    private EditCardRecyclerAdapter adapter;
    /**
     * 0 selects the dark theme and resources, 1 the light ones; read in beforeContent before init
     * uses it.
     */
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_card;
    }



    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if(skinType == 0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        if(skinType == 1){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        titleBar.setTitle(R.string.text_edit_card,skinType == 0?Color.WHITE:getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0? R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(skinType == 0?R.color.bg_status_view:R.color.bg_status_view_light);
        // The vibrator is fetched before the click listener that uses it is set; tapping an item
        // vibrates for 50 ms.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        adapter = new EditCardRecyclerAdapter(this);
        adapter.setOnItemClickListener((itemView, viewType, pos) -> vibrator.vibrate(50));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        MyItemTouchHelper myItemTouchHelper = new MyItemTouchHelper(this);
        // This activity is passed to the helper as its listener, so drag moves arrive at onMove.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        //得到传过来的datas
        List<Integer> datas = getIntent().getIntegerArrayListExtra("edtcard");

        // The saved order is the fallback; if both sources give nothing, datas stays null and the
        // list starts empty.
        if(datas==null)
        {
            datas = SpUtils.getShareData("home_card_order",new TypeToken<List<Integer>>() {}.getType());
        }
        //创建用于当前显示的datalist（用于隐藏删除功能）
        List<String> dataList = new ArrayList<>();
        AppConfig.getInstance().getDeviceFun();



        if(datas!=null){
            // Codes map to labels: 0 heart rate, 1 sleep, 2 the home_tab_two_text label, 3 blood
            // pressure, 4 blood oxygen; any other code is skipped.
            for(int i = 0; i < datas.size(); i++){
                if(datas.get(i) == 0){
                    dataList.add(getString(R.string.home_tab_hr));
                }
                if(datas.get(i) == 1){
                    dataList.add(getString(R.string.home_tab_sleep));
                }
                if(datas.get(i) == 2){
                    dataList.add(getString(R.string.home_tab_two_text));
                }
                if(datas.get(i) == 3){
                    dataList.add(getString(R.string.home_tab_blood));
                }
                if(datas.get(i) == 4){
                    dataList.add(getString(R.string.ox_text));
                }
            }
        }

        // Device settings are applied only while a device is connected and a list of codes exists.
        if(MBleManager.getInstance().isConnect())
        {
            //不为空才能进入this分支
            if(datas!=null)
            {
                DeviceSettingInfoBean settingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                if(settingInfoBean!=null && settingInfoBean.getHealthyShapeBean()!=null)
                {
                    int HRHiddenSwitch = settingInfoBean.getHealthyShapeBean().getHrHiddenSwitch();//隐藏相关开关
                    int BOHiddenSwitch = settingInfoBean.getHealthyShapeBean().getBoHiddenSwitch();
                    int BPHiddenSwitch = settingInfoBean.getHealthyShapeBean().getBpHiddenSwitch();

                    // For each of the three cards, a config switch of 1 lets its hidden switch
                    // decide: hidden 1 removes the code and label, otherwise a missing card is
                    // appended at the end. For example, codes [1,2] with heart rate configured and
                    // not hidden become [1,2,0].
                    if (settingInfoBean.getHealthyShapeBean().getHrConfigSwitch() == 1) {
                        String HRString = getString(R.string.home_tab_hr);
                        if (HRHiddenSwitch == 1) {
                            // Boxed so datas.remove calls remove(Object) and drops the value 0,
                            // not remove(int), which would drop the element at index 0.
                            Integer HR = 0;
                            datas.remove(HR);
                            dataList.remove(HRString);
                        } else if (!datas.contains(0)) {
                            datas.add(0);
                            dataList.add(HRString);
                        }

                    }

                    if (settingInfoBean.getHealthyShapeBean().getBoConfigSwitch() == 1) {
                        String BOString = getString(R.string.ox_text);
                        if (BOHiddenSwitch == 1) {
                            // Boxed for the same reason: this removes the value 4, not the element
                            // at index 4.
                            Integer BO = 4;
                            datas.remove(BO);
                            dataList.remove(BOString);
                        } else if (!datas.contains(4)) {
                            datas.add(4);
                            dataList.add(BOString);
                        }


                    }
                    if (settingInfoBean.getHealthyShapeBean().getBpConfigSwitch() == 1) {
                        String BPString = getString(R.string.home_tab_blood);
                        if (BPHiddenSwitch == 1) {
                            Integer BP = 3;
                            datas.remove(BP);
                            dataList.remove(BPString);
                        } else if (!datas.contains(3)) {
                            datas.add(3);
                            dataList.add(BPString);

                        }

                    }

                }







            }
        }


        // The adapter holds only labels; the codes are rebuilt from them in onPause.
        adapter.updateData(dataList);
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar)findViewById(R.id.tb_title);
        recyclerView = (RecyclerView)findViewById(R.id.edit_card_recycler);

    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.notifyDataSetChanged();
        //获取存储localDatas
        List<Integer> localDatas = new ArrayList<Integer>();
        List<String> dataList = adapter.getDataList();
        for(int i = 0; i < dataList.size(); i++){
            if(dataList.get(i).equals(getString(R.string.home_tab_hr))){
                localDatas.add(0);
            }
            if(dataList.get(i).equals(getString(R.string.home_tab_sleep))){
                localDatas.add(1);
            }
            if(dataList.get(i).equals(getString(R.string.home_tab_two_text))){
                localDatas.add(2);
            }
            if(dataList.get(i).equals(getString(R.string.home_tab_blood))){
                localDatas.add(3);
            }
            if(dataList.get(i).equals(getString(R.string.ox_text))){
                localDatas.add(4);
            }
        }
        // Saving on every pause keeps the stored order in step with the last drag.
        SpUtils.saveJsonData("home_card_order",localDatas);
    }

    Vibrator vibrator;

    /**
     * Moves the item by adjacent swaps so every item in between shifts by one: moving from 1 to 3
     * swaps (1,2) then (2,3), turning [A,B,C,D] into [A,C,D,B]. Returning true accepts the move.
     */
    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        //更换数据源中的数据Item的位置
        if (srcPosition < targetPosition) {
            for (int i = srcPosition; i < targetPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = srcPosition; i > targetPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        //更新UI中的Item的位置，主要是给用户看到交互效果
        adapter.notifyItemMoved(srcPosition, targetPosition);
        return true;

    }

    /**
     * Swipes change nothing; only drags reorder the list.
     */
    @Override
    public void onSwiped(int adapterPosition) {

    }
}
