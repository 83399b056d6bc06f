/*
 * Runs the watch-face screen: a ViewPager2 with a mall page, a "my" page, a DIY page and a fourth
 * slot that holds either a preview page or a VIP page, plus a row of tab headers and a save
 * button. selectedPage and isClickAble are shared state. Tab clicks, page swipes, EventBus events
 * and BLE callbacks all update them and then call setTab and setTabTitle to redraw the headers.
 * fragmentList and the adapter are changed together by hand whenever the fourth slot is swapped.
 * The listeners registered in init are removed again in onDestroy.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseStatusBarFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.home.fragment.dial.adapter.MyDialAdapter;
import com.lanremex.mtwear.function.home.fragment.dial.fragment.DialMallFragment;
import com.lanremex.mtwear.function.home.fragment.dial.fragment.DiyDialFragment;
import com.lanremex.mtwear.function.home.fragment.dial.fragment.MyDialFragment;
import com.lanremex.mtwear.function.home.fragment.dial.fragment.PreviewDialFragment;
import com.lanremex.mtwear.function.home.fragment.dial.fragment.VipDialFragment;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @category 表盘
 */
public class DialFragment extends BaseStatusBarFragment implements SkinChangeHelper.SkinChangeListener, BleStateListener {
    /**
     * Bound to the main looper, so the delayed device check posted in init can touch views
     * directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View rootLayout;
    private MarqueeTextView mallTitleTv, myTitleTv, diyTitleTv, previewTitleTv;
    private RadioButton mallRBtn,myRBtn,diyRBtn,previewRBtn;
    private ViewPager2 viewPager;
    private MyDialAdapter adapter;
    private TextView saveTv;
    private RelativeLayout previewTitleRl;
    /**
     * Gates the mall, my and DIY tabs. While false, those tabs show a toast instead of switching,
     * and their titles are drawn gray.
     */
    private boolean isClickAble=false;
    /**
     * Page index mirrored by the headers: 0 mall, 1 my, 2 DIY, 3 preview or VIP. It starts at 3,
     * so the pager opens on the preview slot until a connected device is found.
     */
    private int selectedPage=3;
    /**
     * A value of 0 selects white tab text; any other value selects the dark color in setTabTitle.
     */
    private int skinType=0;

    /**
     * These five views are looked up by the same ids as previewTitleRl and saveTv, among others.
     * They are used only to attach click listeners.
     */
    private View mFragmentDialMallTitleRl;
    private View mFragmentDialMyTitleRl;
    private View mFragmentDialDiyTitleRl;
    private View mFragmentDialPreviewTitleRl;
    private View mFragmentDialSaveTv;

    /**
     * Pages handed to the adapter, in tab order. Index 3 holds previewFragment or vipDialFragment,
     * never both once setFunction has run.
     */
    private List<Fragment>fragmentList=new ArrayList<>();
    private DialMallFragment mallFragment;
    private MyDialFragment myFragment;
    private DiyDialFragment diyFragment;
    private PreviewDialFragment previewFragment;
    /**
     * Created up front but only placed into slot 3 for custom devices, by setFunction.
     */
    private VipDialFragment vipDialFragment;
    @Override
    protected int setLayoutId() {
    return R.layout.fragment_dial;
    }

    @Override
    protected void init() {
        // These three registrations are undone in onDestroy; a listener left registered would
        // outlive this fragment's views.
        EventBus.getDefault().register(this);
        SkinChangeHelper.getInstance().registerListener(this);
        MBleManager.getInstance().addConnectStateListener(this);
        skinType=AppConfig.getInstance().getSkinType();
        diyFragment=new DiyDialFragment();
        mallFragment=new DialMallFragment();
        myFragment=new MyDialFragment();
        previewFragment=new PreviewDialFragment();
        vipDialFragment=new VipDialFragment();
        fragmentList.add(mallFragment);
        fragmentList.add(myFragment);
        fragmentList.add(diyFragment);
        fragmentList.add(previewFragment);
        initVp(fragmentList);
        // The bound-and-connected check runs one second after init rather than at once. If it
        // passes, the user lands on the mall page with all tabs unlocked and the preview tab
        // hidden. Otherwise the initial state stays: page 3, tabs locked.
        handler.postDelayed(() -> {
            // 如果已绑定设备且已连接
            DeviceBean devicesInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (devicesInfo != null && devicesInfo.isBind() && MBleManager.getInstance().isConnect()) {
                selectedPage = 0;
                previewTitleRl.setVisibility(View.GONE);
                viewPager.setCurrentItem(selectedPage);
                isClickAble = true;
            }
        },1000);

    }

    @Override
    protected void bindView(View view) {
        rootLayout=view.findViewById(R.id.dial_fragment_ll);
        mallTitleTv=view.findViewById(R.id.fragment_dial_mall_title_tv);
        myTitleTv=view.findViewById(R.id.fragment_dial_my_title_tv);
        diyTitleTv=view.findViewById(R.id.fragment_dial_diy_title_tv);
        previewTitleTv=view.findViewById(R.id.fragment_dial_preview_title_tv);
        mallRBtn=view.findViewById(R.id.fragment_dial_mall_title_rbtn);
        myRBtn=view.findViewById(R.id.fragment_dial_my_title_rbtn);
        diyRBtn=view.findViewById(R.id.fragment_dial_diy_title_rbtn);
        previewRBtn=view.findViewById(R.id.fragment_dial_preview_title_rbtn);
        viewPager=view.findViewById(R.id.fragment_dial_view_pager);
        saveTv=view.findViewById(R.id.fragment_dial_save_tv);
        previewTitleRl=view.findViewById(R.id.fragment_dial_preview_title_rl);

        mFragmentDialMallTitleRl=view.findViewById(R.id.fragment_dial_mall_title_rl);
        mFragmentDialMyTitleRl=view.findViewById(R.id.fragment_dial_my_title_rl);
        mFragmentDialDiyTitleRl=view.findViewById(R.id.fragment_dial_diy_title_rl);
        mFragmentDialPreviewTitleRl=view.findViewById(R.id.fragment_dial_preview_title_rl);
        mFragmentDialSaveTv=view.findViewById(R.id.fragment_dial_save_tv);
        // All five click targets share one onClick that dispatches on the view id.
        mFragmentDialMallTitleRl.setOnClickListener(view1 -> onClick(view1));
        mFragmentDialMyTitleRl.setOnClickListener(view1 -> onClick(view1));
        mFragmentDialDiyTitleRl.setOnClickListener(view1 -> onClick(view1));
        mFragmentDialPreviewTitleRl.setOnClickListener(view1 -> onClick(view1));
        mFragmentDialSaveTv.setOnClickListener(view1 -> onClick(view1));
    }

    private void initVp(List<Fragment> list) {
        getActivity().getSupportFragmentManager();
        //ViewPager2的adapter要求
        adapter = new MyDialAdapter(this, list);
        // Opens on selectedPage, which is still 3 here, so the preview page is shown first.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedPage);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageSelected(position);
                // The save button is shown only once a swipe has fully settled (offset 0) on the
                // my page (1) or the DIY page (2).
                if (positionOffset==0&&(position==1||position==2)){
                    saveTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps selectedPage in step with swipes, so the save button and the header
                // highlight follow the visible page.
                selectedPage=position;
                LogUtils.e("tab----->"+selectedPage);
                setTabTitle();
                if (selectedPage==1||selectedPage==2){
                    saveTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Hides the save button during any drag or settle. Together with the two checks
                // above, it can only appear at rest on pages 1 or 2.
                if (state!=ViewPager2.SCROLL_STATE_IDLE){
                    saveTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onClick(View view) {
        int id = view.getId();
        // Saving goes to whichever of the two editable pages is selected. If selectedPage is
        // neither 1 nor 2, the pager's current item is tried instead. On any other page the click
        // does nothing.
        if (id == R.id.fragment_dial_save_tv) {
            if (selectedPage == 1) {
                myFragment.saveChange();
            } else if (selectedPage == 2) {
                diyFragment.saveChange();
            } else {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 1) {
                    myFragment.saveChange();
                } else if (currentItem == 2) {
                    diyFragment.saveChange();
                }
            }

        } else {
            // Any tab click first hides save. The my and DIY branches show it again before the
            // clickable check, so it stays visible even when the switch is refused.
            saveTv.setVisibility(View.GONE);
            if (id == R.id.fragment_dial_diy_title_rl) {
                saveTv.setVisibility(View.VISIBLE);
                // While locked, the click only shows a toast and returns early, so setTabTitle is
                // not called and the highlight stays on the old tab.
                if (!isClickAble) {
                    ToastTool.showNormalShort(mActivity, R.string.text_connect_device_first);
                    return;
                }
                selectedPage = 2;
                viewPager.setCurrentItem(2);
            } else if (id == R.id.fragment_dial_mall_title_rl) {
                if (!isClickAble) {
                    ToastTool.showNormalShort(mActivity, R.string.text_connect_device_first);
                    return;
                }
                selectedPage = 0;
                viewPager.setCurrentItem(0);
            } else if (id == R.id.fragment_dial_my_title_rl) {
                saveTv.setVisibility(View.VISIBLE);
                if (!isClickAble) {
                    ToastTool.showNormalShort(mActivity, R.string.text_connect_device_first);
                    return;
                }
                selectedPage = 1;
                viewPager.setCurrentItem(1);
            } else if (id == R.id.fragment_dial_preview_title_rl) {
                // The preview slot has no clickable check; it is the one tab usable without a
                // connected device.
                selectedPage = 3;
                viewPager.setCurrentItem(3);
            }

            setTabTitle();
        }
    }

    /**
     * 设置标题颜色和选中状态
     */
    private void setTabTitle() {
        // The three gated titles are reset to the normal color when unlocked and to gray when
        // locked. The preview title always gets the normal color. The case below then repaints the
        // selected tab blue.
        mallTitleTv.setTextColor(isClickAble? ContextCompat.getColor(mActivity,skinType==0?R.color.white:R.color.color_black_4): ContextCompat.getColor(mActivity,R.color.color_gray_14));
        myTitleTv.setTextColor(isClickAble? ContextCompat.getColor(mActivity,skinType==0?R.color.white:R.color.color_black_4):ContextCompat.getColor(mActivity,R.color.color_gray_14));
        diyTitleTv.setTextColor(isClickAble? ContextCompat.getColor(mActivity,skinType==0?R.color.white:R.color.color_black_4):ContextCompat.getColor(mActivity,R.color.color_gray_14));
        previewTitleTv.setTextColor(ContextCompat.getColor(mActivity,skinType==0?R.color.white:R.color.color_black_4));
        // All radio buttons are cleared first, so exactly one is checked for selectedPage 0 to 3,
        // and none for any other value.
        mallRBtn.setChecked(false);
        myRBtn.setChecked(false);
        diyRBtn.setChecked(false);
        previewRBtn.setChecked(false);
        switch (selectedPage){
            case 0:
                mallTitleTv.setTextColor(ContextCompat.getColor(mActivity,R.color.color_blue_9));
                mallRBtn.setChecked(true);
                break;
            case 1:
                myTitleTv.setTextColor(ContextCompat.getColor(mActivity,R.color.color_blue_9));
                myRBtn.setChecked(true);
                break;
            case 2:
                diyTitleTv.setTextColor(ContextCompat.getColor(mActivity,R.color.color_blue_9));
                diyRBtn.setChecked(true);
                break;
            case 3:
                previewTitleTv.setTextColor(ContextCompat.getColor(mActivity,R.color.color_blue_9));
                previewRBtn.setChecked(true);
                break;
        }
    }

    /**
     * Rebuilds slot 3 when the device's feature set arrives. For the four-page list built in init,
     * the removals below leave just mall, my and DIY. For example, [mall, my, diy, preview] loses
     * preview by reference, while [mall, my, diy, vip] loses vip at index 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFunction(DeviceFunEvent event) {
        fragmentList.remove(previewFragment);
        if (adapter.getItemCount()>=4){
            adapter.removeFragment(3);
        }
        if (fragmentList.size()>=4){
            fragmentList.remove(3);
        }
        // For a custom device the VIP page is appended as the fourth page, and the pager jumps to
        // page 0 without animation.
        if (event.isCustomDevice()){
            if (!fragmentList.contains(vipDialFragment)) {
                fragmentList.add(vipDialFragment);
                adapter.addFragment(3, vipDialFragment);
                adapter.setFragmentList(fragmentList);
                viewPager.setCurrentItem(0, false);
            }
        }else{
            if (fragmentList.contains(vipDialFragment)) {
                fragmentList.remove(vipDialFragment);
                adapter.removeFragment(3);
                fragmentList.add(previewFragment);
                adapter.addFragment(3, previewFragment);
                adapter.setFragmentList(fragmentList);
                viewPager.setCurrentItem(0, false);
            }else{
                // Otherwise the adapter is handed the three-page list, so the pager has no fourth
                // page.
                adapter.setFragmentList(fragmentList);
            }

        }
        setTab();
        setTabTitle();
        LogUtils.e("DialFragmentList-------setFunction" +Arrays.toString(fragmentList.toArray()));
    }

    /**
     * Sets the fourth tab header from the stored device record, the device feature flags and the
     * live BLE state. A bound custom device always keeps the tab, labeled preview while
     * disconnected and VIP dial while connected. A bound non-custom device hides it only while
     * connected. With no bound device it shows as preview.
     */
    private void setTab(){
        DeviceBean devicesInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (devicesInfo!=null && devicesInfo.isBind()){
            if (AppConfig.getInstance().getDeviceFun().isCustomDevice()) {
                previewTitleRl.setVisibility(View.VISIBLE);
                if (!MBleManager.getInstance().isConnect()) {
                    previewTitleTv.setText(R.string.text_preview);
                } else {
                    previewTitleTv.setText(R.string.text_vip_dial);
                }
            } else {
                //是 - 不是定制设备且已连接
                if (MBleManager.getInstance().isConnect()) {
                    previewTitleRl.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                } else{
                    if (!MBleManager.getInstance().isConnect()){
                        previewTitleRl.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else{
            previewTitleRl.setVisibility(View.VISIBLE);
            previewTitleTv.setText(R.string.text_preview);
        }
    }

    /**
     * String events from EventBus are matched by exact text; unmatched strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String event) {
        // After binding, the preview tab is hidden and the pager moves to the mall page with tabs
        // unlocked.
        if ("event_device_bind_success".equals(event)) {
            selectedPage=0;
            previewTitleRl.setVisibility(View.GONE);
            viewPager.setCurrentItem(selectedPage);
            isClickAble=true;
            setTab();
            setTabTitle();
        } else if ("event_device_connect_fail".equals(event)) {
            // A failed connection also moves to the mall page and hides the preview tab, but
            // leaves isClickAble unchanged.
            selectedPage=0;
            previewTitleRl.setVisibility(View.GONE);
            viewPager.setCurrentItem(selectedPage);
        } else if ("event_unbind_device".equals(event)) {
            // After unbinding, VIP is swapped back out for preview in both the list and the
            // adapter. The pager then returns to page 3 and the tabs are locked.
            if (fragmentList.contains(vipDialFragment)) {
                fragmentList.remove(vipDialFragment);
                adapter.removeFragment(3);
            }
            if (!fragmentList.contains(previewFragment)){
                fragmentList.add(previewFragment);
                adapter.addFragment(3, previewFragment);
                adapter.setFragmentList(fragmentList);
            }
            selectedPage=3;
            previewTitleRl.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(selectedPage);
            isClickAble=false;
            setTab();
            setTabTitle();
        } else if ("event_go_vip_fragment".equals(event)) {
            // Unlocks the tabs and jumps to slot 3, which holds the VIP page when setFunction has
            // installed it.
            isClickAble=true;
            selectedPage = 3;
            viewPager.setCurrentItem(3);
            setTab();
            setTabTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter and viewPager are set only by init and bindView, hence the null check. The page
        // is restored without animation after the refresh.
        if (adapter!=null&&viewPager!=null){
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(selectedPage,false);
        }

    }

    @Override
    public void onSkinChange() {
        SkinManager.getInstance().changeSkin(rootLayout);
        // skinType is re-read before setTabTitle because the tab text colors depend on it.
        skinType=AppConfig.getInstance().getSkinType();
        setTabTitle();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected() {
        // The first block handles a bound device. If the manager still reports a connection, it
        // unlocks the tabs and moves to page 0. Otherwise it moves to page 3 and locks them.
        DeviceBean devicesInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (devicesInfo!=null && devicesInfo.isBind()){
            if (MBleManager.getInstance().isConnect()) {
                previewTitleRl.setVisibility(View.GONE);
                isClickAble = true;
                setTabTitle();
                if (selectedPage != 0) {
                    selectedPage = 0;
                    viewPager.setCurrentItem(selectedPage);
                }
            } else {
                selectedPage = 3;
                previewTitleRl.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(selectedPage);
                isClickAble = false;
                setTabTitle();
            }
        }
        // Whatever the branch above did, slot 3 is reset to the preview page in both the list and
        // the adapter.
        if (fragmentList.contains(vipDialFragment)) {
            fragmentList.remove(vipDialFragment);
            adapter.removeFragment(3);
        }
        if (!fragmentList.contains(previewFragment)){
            fragmentList.add(previewFragment);
            adapter.addFragment(3, previewFragment);
            adapter.setFragmentList(fragmentList);
        }
        // Picks the fourth page when it exists, else the last page. For example, [mall, my, diy]
        // plus the preview page just re-added has size 4, giving 3; a three-page list would give
        // 2.
        selectedPage=fragmentList.size()>3?3:fragmentList.size()-1;
        viewPager.setCurrentItem(selectedPage);
        // The tabs end up locked here, overriding any unlock made in the first block.
        isClickAble=false;
        setTab();
        setTabTitle();
        LogUtils.e("DialFragmentList-------onDisConnected" +Arrays.toString(fragmentList.toArray()));
    }


    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    @Override
    public void onConnectSuccess() {

    }
}
