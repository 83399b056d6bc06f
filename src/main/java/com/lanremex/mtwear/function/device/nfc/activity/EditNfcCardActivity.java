/*
 * Lets the user page through stored NFC cards, rename a card, change its cover, delete it, or
 * write its name to an NDEF tag. The card list is read from shared preferences in init, changed in
 * place through the adapter's list, and saved back on every onPause. Writing depends on isWriting.
 * The write button sets it and turns on dispatch, onResume turns dispatch back on while it is set,
 * onNewIntent writes when a tag arrives, and writeEndRun shows success and clears it. The name and
 * cover views under the pager follow the current page through the page listener and each edit
 * handler.
 */
package com.lanremex.mtwear.function.device.nfc.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.bean.NfcCardBean;
import com.lanremex.mtwear.function.device.nfc.adapter.EditPagerAdapter;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.NfcTagUtils;
import com.lanremex.mtwear.utils.SensitiveUtils;
import com.lanremex.mtwear.view.BottomDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.ys.module.toast.ToastTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditNfcCardActivity extends BaseActivity {

    /**
     * Runs on the main thread. onDestroy removes everything still queued here, including the
     * delayed dismiss inside writeEndRun.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NfcAdapter mNfcAdapter;
    /**
     * Only tags with Ndef are dispatched, since the write goes through NDEF.
     */
    private final String[][] techListsArray = new String[][]{new String[]{Ndef.class.getName()}};
    /**
     * Set by the write button. Cleared by the close button or 500 ms after a successful write. While
     * it is set, onResume turns dispatch back on.
     */
    private boolean isWriting = false;

    private TitleBar titleBar;
    private ViewPager cardPager;
    private DotsIndicator pagerIndicator;
    private TextView nameTv;
    private ImageView coverImg;
    private EditPagerAdapter editPagerAdapter;

    private View mEditNfcCardNameRl;
    private View mEditNfcCardCoverRl;
    private View mEditNfcCardWriteTv;

    //写卡弹窗
    private BottomDialog writeDialog;
    private TextView writeStatesTv;
    private ImageView writeStatesImg;

    /**
     * Posted after every successful write in onNewIntent. The null checks cover the case where
     * showWriteDialog has never built the dialog views.
     */
    private final Runnable writeEndRun = new Runnable() {
        @Override
        public void run() {
            if (writeStatesTv != null) {
                writeStatesTv.setText(R.string.contact_synchronize_success);
            }
            if (writeStatesImg != null) {
                writeStatesImg.setImageResource(R.mipmap.icon_nfc_write_complete);
            }
            // The dismiss waits 500 ms so the success text and image stay visible before the
            // dialog closes.
            handler.postDelayed(() -> {
                isWriting = false;
                if (writeDialog != null && writeDialog.isShowing()) {
                    writeDialog.dismiss();
                }
            }, 500);
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_nfc_card;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        cardPager = findViewById(R.id.edit_nfc_card_pager);
        pagerIndicator = findViewById(R.id.edit_nfc_card_pager_indicator);
        nameTv = findViewById(R.id.edit_nfc_card_name_tv);
        coverImg = findViewById(R.id.edit_nfc_card_cover_img);

        mEditNfcCardNameRl = findViewById(R.id.edit_nfc_card_name_rl);
        mEditNfcCardCoverRl = findViewById(R.id.edit_nfc_card_cover_rl);
        mEditNfcCardWriteTv = findViewById(R.id.edit_nfc_card_write_tv);

        mEditNfcCardNameRl.setOnClickListener(v -> onClick(v));
        mEditNfcCardCoverRl.setOnClickListener(v -> onClick(v));
        mEditNfcCardWriteTv.setOnClickListener(v -> onClick(v));
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.nfc_my_key), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightImage(R.mipmap.icon_nfc_delete);
        titleBar.setmRightImageCallback(v -> new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.hint_text)
                .setMessage(getString(R.string.msg_delete_nfc_card))
                .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                .addAction(com.ys.module.R.string.text_delete, (dialog, index) -> {
                    dialog.dismiss();
                    ToastTool.showNormalShort(EditNfcCardActivity.this, R.string.dial_delete_success);
                    // Removes the card on the page being shown. If that leaves the list empty, the
                    // screen finishes, and the onPause that follows saves the empty list.
                    editPagerAdapter.getList().remove(cardPager.getCurrentItem());
                    if (editPagerAdapter.getCount() == 0) {
                        finish();
                        return;
                    }
                    // The current item is read again after the adapter is notified, so the labels
                    // show the card on the page the pager now shows.
                    editPagerAdapter.notifyDataSetChanged();
                    nameTv.setText(editPagerAdapter.getList().get(cardPager.getCurrentItem()).getCardName());
                    coverImg.setImageResource(editPagerAdapter.getList().get(cardPager.getCurrentItem()).getCoverImgTiny());
                })
                .create().show());
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        List<NfcCardBean> list = (List<NfcCardBean>) SpUtils.getShareData("key_nfc_card_list",
                new TypeToken<List<NfcCardBean>>() {
                }.getType());
        // On first use nothing is stored yet, so an empty list stands in and gets saved on the
        // first pause.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (getIntent().getBooleanExtra("isAddCard", false)) {
            // In add mode the scanned card goes in at index 0 with cover 0 and the tagId sent by
            // AccessCardActivity, so the default start page shows it.
            list.add(0, new NfcCardBean(getString(R.string.nfc_access_card),
                    0, getIntent().getStringExtra("tagId")));
        }
        editPagerAdapter = new EditPagerAdapter(this, list);
        cardPager.setPageMargin(QMUIDisplayHelper.dp2px(this, 8));
        cardPager.setAdapter(editPagerAdapter);
        pagerIndicator.attachTo(cardPager);
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                nameTv.setText(editPagerAdapter.getList().get(position).getCardName());
                coverImg.setImageResource(editPagerAdapter.getList().get(position).getCoverImgTiny());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The labels start from the first card. They are corrected by the page listener if the
        // setCurrentItem call below moves to another page.
        nameTv.setText(editPagerAdapter.getList().get(0).getCardName());
        coverImg.setImageResource(editPagerAdapter.getList().get(0).getCoverImgTiny());

        // The "value" extra picks the start page. If it is not 0, the change of item fires
        // onPageSelected on the listener above, which replaces the labels.
        cardPager.setCurrentItem(getIntent().getIntExtra("value", 0), false);

    }

    //输入卡名的弹窗
    private EditText inputNameEt;
    private AlertDialog alertDialog;

    /**
     * The dialog is built once and reused. Each time it opens, the text box is filled again with
     * the name shown on screen.
     */
    private void showInputNameDialog() {
        if (alertDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_nfc_input_name, null);
            inputNameEt = view.findViewById(R.id.nfc_input_name_edit_text);
            view.findViewById(R.id.nfc_input_name_cancel_tv)
                    .setOnClickListener(v -> {
                        hideInputMethod();
                        alertDialog.dismiss();
                    });
            view.findViewById(R.id.nfc_input_name_confirm_tv)
                    .setOnClickListener(v -> {
                        String name = inputNameEt.getText().toString();
                        // An empty name or one flagged by SensitiveUtils only shows a toast and
                        // leaves the dialog open. Only an accepted name changes the card and
                        // closes the dialog.
                        if (!TextUtils.isEmpty(name)) {
                            if (!SensitiveUtils.isSensitive(name)) {
                                nameTv.setText(name);
                                editPagerAdapter.getList().get(cardPager.getCurrentItem()).setCardName(name);
                                editPagerAdapter.notifyDataSetChanged();
                                hideInputMethod();
                                alertDialog.dismiss();
                            } else {
                                ToastTool.showNormalShort(EditNfcCardActivity.this,
                                        getString(R.string.text_input_sensitive_hint));
                            }
                        } else {
                            ToastTool.showNormalShort(EditNfcCardActivity.this, R.string.enter_card_name_hint);
                        }
                    });
            // The dialog cannot be cancelled, so only the two buttons close it. A transparent
            // window background with no padding lets the inflated layout set its own look.
            alertDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
            Window window = alertDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        inputNameEt.setText(nameTv.getText().toString());
        alertDialog.show();
    }

    private void onClick(View v) {
        if (v.getId() == R.id.edit_nfc_card_name_rl) {
            showInputNameDialog();
        } else if (v.getId() == R.id.edit_nfc_card_cover_rl) {
            // Request code 100 is the one onActivityResult checks for. The card's current cover
            // goes along so the picker can start from it.
            showActivityForResult(SelectCoverActivity.class, 100,
                    editPagerAdapter.getList().get(cardPager.getCurrentItem()).getCover());
        } else if (v.getId() == R.id.edit_nfc_card_write_tv) {
            // The flag must be set before any tag arrives, because onNewIntent ignores tags while
            // it is false.
            isWriting = true;
            enableNfc();
            showWriteDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delivering a new intent pauses and then resumes the activity, and onPause turns dispatch
        // off each time. Turning it back on here keeps writing possible across those pauses and
        // across any other pause.
        if (isWriting) { //开启前台调度，请注意Activity一定是处于活动状态
            enableNfc();
        }
    }

    /**
     * FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes its extras. On Android 12
     * and later FLAG_MUTABLE is added so the system can attach the tag. With no adapter, the user
     * only sees a toast.
     */
    private void enableNfc() {
        //创建PendingIntent对象
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        //开启前台调度系统
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)}, techListsArray);
        } else {
            ToastTool.showNormalShort(this, getString(R.string.not_support_nfc));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        String action = intent.getAction();
        // Tags that arrive while no write was asked for, or that are not tech-discovered, are
        // ignored.
        if (isWriting && NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            try {
                // Writes the current card's name, not its tagId. A failed write is only logged,
                // and the dialog stays open for another attempt.
                NfcTagUtils.writeNFCToTag(editPagerAdapter.getList().get(cardPager.getCurrentItem()).getCardName(), intent);
            } catch (IOException | FormatException e) {
                e.printStackTrace();
                return;
            }
            // Reached only when the write did not throw. The success display runs through the
            // handler, so the close button can remove it from the queue.
            handler.post(writeEndRun);
        }
    }

    /**
     * 显示写卡进度弹窗
     */
    private void showWriteDialog() {
        // The dialog and its status views are built once. Each call resets the text and loads the
        // writing image before showing it, which undoes the success state left by an earlier
        // write.
        if (writeDialog == null) {
            View v = getLayoutInflater().inflate(R.layout.dialog_nfc_write, null);
            writeStatesTv = v.findViewById(R.id.dialog_nfc_write_title_tv);
            writeStatesImg = v.findViewById(R.id.dialog_nfc_write_states_img);
            // Closing clears isWriting, so later tags are ignored even though dispatch stays on
            // until the next pause. It also removes a writeEndRun that is still queued.
            v.findViewById(R.id.dialog_nfc_write_close_img).setOnClickListener(v2 -> {
                isWriting = false;
                if (writeDialog != null && writeDialog.isShowing()) {
                    handler
                            .removeCallbacks(writeEndRun);
                    writeDialog.dismiss();
                }
            });
            writeDialog = new BottomDialog.Builder(this, false)
                    .setContentView(v)
                    .setBackground(R.drawable.shape_my_bg_device_light)
                    .setPadding(QMUIDisplayHelper.dp2px(this, 22))
                    .setCancelable(false)
                    .build();
        }
        writeStatesTv.setText(R.string.text_synchronizing);
        Glide.with(writeStatesImg).load(R.drawable.img_nfc_writing).into(writeStatesImg);
        writeDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //当前的activity失去焦点时，不再从nfcAdapter分发tag
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
        // Saves on every pause, which includes the pause around each NFC intent and the pause
        // before finish. This is how renames, cover changes, deletions and a newly added card are
        // stored.
        SpUtils.saveJsonData("key_nfc_card_list", editPagerAdapter.getList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returned intent is applied, whatever the result code. If selectedIndex is missing,
        // the cover becomes 0.
        if (requestCode == 100 && intent != null) {
            editPagerAdapter.getList().get(cardPager.getCurrentItem()).setCover(intent.getIntExtra("selectedIndex", 0));
            coverImg.setImageResource(editPagerAdapter.getList().get(cardPager.getCurrentItem()).getCoverImgTiny());
            editPagerAdapter.notifyDataSetChanged();
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null == imm) return;
        // Uses the window token of inputNameEt, so it is only called from the name dialog's
        // buttons, after that field has been set.
        imm.hideSoftInputFromWindow(inputNameEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
