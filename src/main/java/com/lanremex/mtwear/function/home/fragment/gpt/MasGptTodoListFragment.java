/*
 * Lists every saved to-do from the database in a RecyclerView. Tapping a row opens the detail
 * screen with that bean under "params", and each row's delete and share buttons act in place. The
 * adapter is built over the fragment's single list, so refreshList refills that list in place and
 * notifies the adapter. The fragment registers on EventBus in init, unregisters in onDestroy, and
 * reloads when the detail screen posts "event_chatgpt_todo_del".
 */
package com.lanremex.mtwear.function.home.fragment.gpt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.fragment.adapter.MasGptTodoAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasGptTodoListFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    private RecyclerView rcv;
    private MasGptTodoAdapter gptTodoAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gpt_todo_list;
    }

    /**
     * This list is shared with gptTodoAdapter. It is cleared and refilled but never replaced, so
     * the adapter always reads the same object.
     */
    private List<MasGptTodoBean> list = new ArrayList<>();

    /**
     * Needs gptTodoAdapter from init. A null query leaves the list empty, and the adapter is still
     * notified.
     */
    public void refreshList(){
        List<MasGptTodoBean> queryList = DataManagerFactory.getInstance().getMasGptTodoManager().queryAll();
        list.clear();
        if(queryList != null) {
            list.addAll(queryList);
        }
        gptTodoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void init() {
        statusBarGone();
        // Registering here lets the delete event from the detail screen trigger refreshList; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        List<MasGptTodoBean> queryList = DataManagerFactory.getInstance().getMasGptTodoManager().queryAll();
        if(queryList != null) {
            list.addAll(queryList);
        }
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The 8 dp spacing is converted to pixels for the current screen density.
        rcv.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8),true,true,false,false));
        // The adapter is created after the list is filled, so the first layout already shows the
        // stored to-dos.
        gptTodoAdapter = new MasGptTodoAdapter(list);
        rcv.setAdapter(gptTodoAdapter);
        gptTodoAdapter.setOnItemClickListener(this);
        gptTodoAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void bindView(View view) {
        rcv = view.findViewById(R.id.rcv);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // Single-top launch keeps repeated taps from stacking a second detail screen on top of the
        // first. The four slide animations cover both push and pop.
        NavOptions navOptions = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.common_slide_in_right)
                .setExitAnim(R.anim.common_slide_out_left)
                .setPopEnterAnim(R.anim.common_slide_in_left)
                .setPopExitAnim(R.anim.common_slide_out_right)
                .build();
        Bundle bundle = new Bundle();
        // position indexes the fragment's list, which is the adapter's data, and the bean is
        // stored under the key the detail fragment reads back.
        bundle.putSerializable("params",list.get(position));
        Navigation.findNavController(rcv).navigate(R.id.action_masGptTodoListFragment_to_masGptTodoDetailFragment,bundle,navOptions);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if(id == R.id.rlDelete) {

            // As on the detail screen, deletion is refused with a toast while the BLE device is
            // disconnected.
            if(!MBleManager.getInstance().isConnect()){
                ToastTool.showNormalLong(getContext(),getString(R.string.device_unconnect_text));
            } else {

                // The bean is read before refreshList reloads the list, because position refers to
                // the list as it stood at the click.
                MasGptTodoBean masGptTodoBean = list.get(position);
                NotifyWriteUtils.getInstance().write(CommandUtils.sendDelTodoData(masGptTodoBean.getTime()));
                DataManagerFactory.getInstance().getMasGptTodoManager().delete(masGptTodoBean);
                updateMasGptDialogueBean(masGptTodoBean.getId());
                // Unlike the detail screen, no delete event is posted here; the list reloads
                // directly instead.
                refreshList();
            }
        }
        else if(id == R.id.rlShare){

            Intent textIntent = new Intent(Intent.ACTION_SEND);
            // Shares the stored answer straight from the bean rather than from a view's text.
            textIntent.putExtra(Intent.EXTRA_TEXT, list.get(position).getAnswer());
            textIntent.setType("text/plain");
            startActivity(Intent.createChooser(textIntent, getString(R.string.text_share)));

        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, where refreshList can notify the adapter.
     * Any other string is ignored, and events that are not String, such as the dialogue beans
     * posted after a delete, never reach this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String content){
        if(TextUtils.equals("event_chatgpt_todo_del",content)){
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Same steps as the detail fragment's copy: it flags the dialogue whose id equals the to-do
     * id, saves it and posts it, stopping at the first match.
     */
    private void updateMasGptDialogueBean(long todoId){

        List<MasGptDialogueBean> mList = DataManagerFactory.getInstance().getMasGptDialogueManager().queryAll();
        for(MasGptDialogueBean bean : mList){
            if(todoId == bean.getId().longValue()){
                bean.setTodoRemind(true);
                DataManagerFactory.getInstance().getMasGptDialogueManager().update(bean);
                EventBus.getDefault().post(bean);
                break;
            }
        }

    }

}
