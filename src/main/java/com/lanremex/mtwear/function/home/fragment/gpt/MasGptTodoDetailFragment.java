/*
 * Shows one saved to-do, with its question as the title, its time, and its answer as the content;
 * the to-do arrives in the fragment arguments under "params". Deleting needs a connected BLE
 * device. It sends a delete command built from the to-do's time, removes the row from the
 * database, flags the dialogue with the same id, posts "event_chatgpt_todo_del" for the list
 * screen and then goes back. Sharing hands the displayed answer text to the system chooser.
 */
package com.lanremex.mtwear.function.home.fragment.gpt;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MasGptTodoDetailFragment extends BaseFragment {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private View mRlDelete;
    private View mRlShare;
    private MasGptTodoBean masGptTodoBean;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gpt_todo_detail;
    }

    @Override
    protected void init() {
        // The bean arrives under the same "params" key that the list fragment writes. setContent
        // uses the views found in bindView, so init must run after bindView.
        masGptTodoBean = (MasGptTodoBean) getArguments().getSerializable("params");
        setContent(masGptTodoBean);
    }

    @Override
    protected void bindView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTime = view.findViewById(R.id.tvTime);
        tvContent = view.findViewById(R.id.tvContent);
        mRlDelete = view.findViewById(R.id.rlDelete);
        mRlShare = view.findViewById(R.id.rlShare);
        mRlDelete.setOnClickListener(this::click);
        mRlShare.setOnClickListener(this::click);
    }

    private void setContent(MasGptTodoBean masGptTodoBean) {
        // A null bean leaves the views showing their layout text.
        if(masGptTodoBean != null) {
            tvTitle.setText(masGptTodoBean.getQuestion());
            tvTime.setText(masGptTodoBean.getTime());
            tvContent.setText(masGptTodoBean.getAnswer());
        }
    }


    private void click(View view){
        int id = view.getId();

        if(id == R.id.rlDelete) {

            // While the device is disconnected nothing is sent or deleted; only a toast is shown.
            if(!MBleManager.getInstance().isConnect()){
                ToastTool.showNormalLong(getContext(),getString(R.string.device_unconnect_text));
            } else {

                // The device is sent the delete command first, then the local row is removed.
                NotifyWriteUtils.getInstance().write(CommandUtils.sendDelTodoData(masGptTodoBean.getTime()));
                DataManagerFactory.getInstance().getMasGptTodoManager().delete(masGptTodoBean);
                updateMasGptDialogueBean(masGptTodoBean.getId());
                EventBus.getDefault().post("event_chatgpt_todo_del");
                getActivity().onBackPressed();
            }

        }
        else if(id == R.id.rlShare){

            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, tvContent.getText().toString());
            textIntent.setType("text/plain");
            startActivity(Intent.createChooser(textIntent, getString(R.string.text_share)));

        }

    }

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
