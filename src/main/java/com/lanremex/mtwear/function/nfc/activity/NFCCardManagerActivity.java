/*
 * Edits one stored NFC card passed in through the intent: its name (capped at 20 UTF-8 bytes), its
 * style picked from a two-column grid, and its default flag, with a delete action in the title
 * bar. Confirm and delete send commands to the watch over BLE, show a loading dialog and start a
 * shared 10-second timeout. The watch's replies arrive as EventBus events on the main thread; an
 * ack string updates the local database and asks for card info. A later NFCDeviceInfo event closes
 * this screen and opens the add-card screen.
 */
package com.lanremex.mtwear.function.nfc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.NFCDeviceInfo;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.nfc.adapter.NFCCardStyleAdapter;
import com.lanremex.mtwear.function.nfc.bean.NFCStyle;
import com.lanremex.mtwear.function.nfc.utils.NFCResUtil;
import com.lanremex.mtwear.function.nfc.view.NfcDeleteDialog;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NFCCardManagerActivity extends BaseActivity {

    /**
     * Intent extra key for the card to edit; init reads it back as a Serializable, so it may be
     * null when the extra is absent.
     */
    public final static String NFC_CARD_VALUE = "nfc_card";
    public final static String HAS_ADD = "add_card";

    private TitleBar titleBar;
    private EditText nameEditView;
    private RecyclerView recyclerView;
    private CheckBox checkBox;
    private Button button;

    private NFCCardStyleAdapter styleAdapter;

    private NfcDeleteDialog deleteDialog;
    /**
     * Card being edited, changed in place by the style, checkbox and confirm handlers and then
     * sent or saved as a whole.
     */
    private NFCCardBeanTb nfcCard;
    private NFCDeviceInfo funBean;

    /**
     * Bound to the main looper so the timeout runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only hides the loading dialog; it does not cancel the BLE request. Each request removes the
     * pending run before posting a new one, so at most one timeout is queued.
     */
    private Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            dismissLoad();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc_card_manager;
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) this.findViewById(R.id.tb_title);
        nameEditView = (EditText) this.findViewById(R.id.edit_card_name_view);
        recyclerView = (RecyclerView) this.findViewById(R.id.card_style_list);
        checkBox = (CheckBox) this.findViewById(R.id.check_default_card);
        button = (Button) this.findViewById(R.id.confirm_button_nfc);

        // Counts bytes, not characters: 20 ASCII letters fit, but only 6 three-byte CJK
        // characters.
        nameEditView.setFilters(new InputFilter[]{new ByteLengthFilter(20)});


        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int rowPosition = getRowPosition(parent, view);
                int columnPosition = getColumnPosition(parent, view);
                // Both helpers return -1 for a non-grid layout manager; no offsets are set then.
                if (rowPosition > -1 && columnPosition > -1) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int spanCount = layoutManager.getSpanCount();
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    // Rounds up, e.g. 5 items with 2 spans gives (5+1)/2 = 3 rows.
                    int totalRow = (adapter.getItemCount() + spanCount - 1) / spanCount;

                    // With two columns, outer edges get the full 16dp and the shared middle edge
                    // gets half from each side, so every gap is 16dp; the first row has no top and
                    // the last row no bottom.
                    int space = QMUIDisplayHelper.dpToPx(16);
                    outRect.left = columnPosition == 0 ? space : space / 2;
                    outRect.right = columnPosition == 1 ? space : space / 2;
                    outRect.top = rowPosition == 0 ? 0 : space / 2;
                    outRect.bottom = rowPosition == totalRow - 1 ? 0 : space / 2;
                }
            }

            private int getColumnPosition(RecyclerView parent, View view) {
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    // Position 5 with 2 spans gives column 1; getRowPosition gives row 5/2 = 2.
                    return gridLayoutManager.getPosition(view) % gridLayoutManager.getSpanCount();
                }
                return -1;
            }

            private int getRowPosition(RecyclerView parent, View view) {
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int position = gridLayoutManager.getPosition(view);
                    int spanCount = gridLayoutManager.getSpanCount();
                    int column = position % spanCount;
                    return position / spanCount;
                }
                return -1;
            }
        });

        styleAdapter = new NFCCardStyleAdapter();
        recyclerView.setAdapter(styleAdapter);
    }

    @Override
    protected void init() {
        // Needed so the ack strings and NFCDeviceInfo events reach the subscriber methods; undone
        // in onDestroy.
        EventBus.getDefault().register(this);

        titleBar.setTitle(R.string.v2_nfc_mg_card_text, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setRightImage(R.mipmap.nfc_delect_card_icon);
        titleBar.setTitleBg(R.color.white);
        view.setBackgroundResource(R.color.white);

        Intent intent = getIntent();
        nfcCard = (NFCCardBeanTb) intent.getSerializableExtra(NFC_CARD_VALUE);

        initData();

        titleBar.setmRightImageCallback(v -> {

            // Only the confirm button has a handler; cancel passes null.
            showDeleteDialog(null, (dialog12, which) -> {
                dialog12.dismiss();
                if (nfcCard == null) {
                    return;
                }
                showLoading();
                handler.removeCallbacks(timeoutRun);
                handler.postDelayed(timeoutRun, 10000);
                String cardUid = nfcCard.getUid();
                // A card with a uid is deleted on the watch first, and its local row is removed
                // only when the delete ack arrives. Without a uid, only the local row is deleted
                // and the screen returns to the list at once.
                if (!TextUtils.isEmpty(cardUid)) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.deleteNfcCard(cardUid));
                } else {
                    try {
                        String userid = AppConfig.getInstance().getLoginInfo().getUid();
                        String deviceCode = MBleManager.getInstance().getDeviceAddress();
                        DataManagerFactory.getInstance().getNfcCardBeanManager().deleteByUseridNid(userid, deviceCode, cardUid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    backNFCCardList();
                }
            });


        });

        styleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Keeps one style selected and stores its hex code on the card; nothing is sent until
            // confirm.
            styleAdapter.setCheckSingleItem(position, true);
            NFCStyle nfcStyle = (NFCStyle) adapter.getItem(position);
            if (nfcCard != null) {
                nfcCard.setStyle(nfcStyle.getHexCode());
            }
        });

        checkBox.setOnClickListener(v -> {
            boolean check = checkBox.isChecked();
            if (nfcCard != null) {
                // On click the checkbox already holds its new state.
                nfcCard.setDefualtCard(check);
            }
        });

        button.setOnClickListener(v -> {
            // Empty names are ignored. The name is copied to the card only here, and the card is
            // saved locally only after the set-style ack.
            String name = nameEditView.getText().toString();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            nfcCard.setName(name);
            showLoading();
            handler.removeCallbacks(timeoutRun);
            handler.postDelayed(timeoutRun, 10000);
            NotifyWriteUtils.getInstance().write(CommandUtils.setNFCCardStyle(nfcCard));
        });

    }

    /**
     * Offers only the styles whose ids the device reported, cached under "nfc_fun_info"; without
     * that cache the grid is empty. The card's current values and style selection are restored
     * after the list is set.
     */
    private void initData() {
        List<NFCStyle> nfcStyleList = new ArrayList<>();
        funBean = SpUtils.getShareData("nfc_fun_info", NFCDeviceInfo.class);
        if (funBean != null) {
            nfcStyleList = NFCResUtil.getByHexCodeStyle(funBean.getStyleIds());
        }
        styleAdapter.setList(nfcStyleList);

        if (nfcCard != null) {
            nameEditView.setText(nfcCard.getName());
            checkBox.setChecked(nfcCard.isDefualtCard());
            styleAdapter.setCheckItems(nfcCard.getStyle());
        }

    }


    /**
     * Dismisses any earlier dialog first, so only one delete dialog is shown.
     */
    private void showDeleteDialog(DialogInterface.OnClickListener onCancelListener, DialogInterface.OnClickListener onConfirmListener) {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new NfcDeleteDialog(this);
        deleteDialog.setTitleText(getString(R.string.nfc_delete_confirm_text));
        deleteDialog.setOnCancelListener(onCancelListener);
        deleteDialog.setOnConfirmListener(onConfirmListener);
        deleteDialog.show(true);
    }

    private void showLoading() {
        // The inherited loading dialog cannot be closed by tapping outside, so it stays until a
        // reply, the timeout or destroy.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void dismissLoad() {
        dialog.dismiss();
    }

    /**
     * On delete ack the local row is removed by user id, device address and card uid. On set-style
     * ack the whole card (name, style, default flag) is saved or updated. Both then request card
     * info, which restarts the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcEventResult(String result) {
        if ("nfc_delete_ack".equals(result)) {
            handler.removeCallbacks(timeoutRun);
            String userid = AppConfig.getInstance().getLoginInfo().getUid();
            String deviceCode = MBleManager.getInstance().getDeviceAddress();
            DataManagerFactory.getInstance().getNfcCardBeanManager().deleteByUseridNid(userid, deviceCode, nfcCard.getUid());
            getNFCCardInfo(false);
        }

        if ("nfc_set_style_ack".equals(result)) {
            LogUtils.e("设置样式成功===" + JsonUtils.toJson(nfcCard));
            DataManagerFactory.getInstance().getNfcCardBeanManager().saveOrUpdate(nfcCard);
            getNFCCardInfo(false);
        }
    }

    /**
     * Called with false here because the loading dialog is already showing.
     */
    private void getNFCCardInfo(boolean show) {
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, 10000);
        if (show) {
            showLoading();
        }
        NotifyWriteUtils.getInstance().write(CommandUtils.requestNFCCardInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNFCFunBean(NFCDeviceInfo nfcDevice) {
        handler.removeCallbacks(timeoutRun);
        backNFCCardList();
    }

    private void backNFCCardList() {
        // Posts to the UI thread. It finishes after opening the add-card screen, so this screen
        // does not stay on the back stack.
        runOnUiThread(() -> {
            dismissLoad();
            showActivity(NFCAddCardActivity.class);
            finish();
        });
    }

    // Limits the text to a number of UTF-8 bytes, cutting longer input at a character boundary
    private class ByteLengthFilter implements InputFilter {
        /**
         * Byte budget, kept for the whole field.
         */
        private final int mMaxBytes;
        public ByteLengthFilter(int maxBytes) {
            mMaxBytes = maxBytes;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Text that remains once the range being replaced is removed, so replacing a selection
            // frees its bytes.
            String oldText = dest.subSequence(0, dstart).toString() +
                    dest.subSequence(dend, dest.length()).toString();
            int currentBytes = oldText.getBytes(StandardCharsets.UTF_8).length;
            // Field already full: the insertion is dropped.
            if (currentBytes >= mMaxBytes) {
                return "";
            }
            String newText = source.subSequence(start, end).toString();
            byte[] newBytes = newText.getBytes(StandardCharsets.UTF_8);
            int availableBytes = mMaxBytes - currentBytes;
            if (availableBytes >= newBytes.length) {
                // Null tells the EditText to accept the source unchanged.
                return null;
            }
            // Decodes only the first availableBytes. A multi-byte character cut at the end does
            // not decode, so it is left out: with 4 bytes free, "你好" (6 bytes) becomes "你".
            CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
            ByteBuffer byteBuffer = ByteBuffer.wrap(newBytes, 0, availableBytes);
            // One char per byte is enough room, since each UTF-8 character takes at least one
            // byte.
            CharBuffer charBuffer = CharBuffer.allocate(availableBytes);
            decoder.decode(byteBuffer, charBuffer, true);
            ((Buffer) charBuffer).flip();
            return charBuffer.toString();
        }
    }


    @Override
    protected void onDestroy() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        // Drops the pending timeout so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        dismissLoad();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
