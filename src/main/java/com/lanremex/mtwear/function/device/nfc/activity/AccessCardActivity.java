/*
 * Runs a two-step flow for adding an access card: a protocol fragment comes first, and after the
 * user accepts, a detection fragment replaces it while the activity listens for an NFC tag through
 * foreground dispatch. init finishes the screen at once if the device has no NFC adapter. When a
 * tech-discovered intent arrives, the tag's ID is turned into text and checked against the card
 * list stored in shared preferences. A new ID opens EditNfcCardActivity in add mode, while a known
 * ID only shows a toast, and the activity finishes in both cases. Dispatch is turned on by the
 * public enableNfc and turned off in onPause.
 */
package com.lanremex.mtwear.function.device.nfc.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.bean.NfcCardBean;
import com.lanremex.mtwear.function.device.nfc.fragment.AccessCardProtocolFragment;
import com.lanremex.mtwear.function.device.nfc.fragment.DetectAccessCardFragment;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.Arrays;
import java.util.List;

public class AccessCardActivity extends BaseActivity {

    private NfcAdapter mNfcAdapter;
    /**
     * Each inner array lists technologies a tag must all have, and a tag matches if any inner
     * array fits, so any tag with NfcA or with Ndef is dispatched here.
     */
    private final String[][] techListsArray = new String[][]{new String[]{NfcA.class.getName()}, new String[]{Ndef.class.getName()}};

    private TitleBar titleBar;
    private AccessCardProtocolFragment protocolFragment;
    private DetectAccessCardFragment detectAccessCardFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_access_card;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.nfc_input_access_card, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The adapter is null when the device has no NFC hardware. Returning here means no
        // fragments are ever created, so enableNfc can rely on a non-null adapter once the screen
        // is set up.
        if (mNfcAdapter == null) {
            ToastTool.showNormalLong(this, getString(R.string.nfc_not_support));
            finish();
            return;
        }

        protocolFragment = new AccessCardProtocolFragment();
        detectAccessCardFragment = new DetectAccessCardFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.access_card_container_ll, protocolFragment).commit();
    }

    /**
     * Reuses the detection fragment built in init, so it must run after init has passed the
     * adapter check.
     */
    public void acceptToAdd() {
        getSupportFragmentManager().beginTransaction().replace(R.id.access_card_container_ll, detectAccessCardFragment).commit();
        titleBar.setTitle(getString(R.string.text_detect_access_card));
    }

    /**
     * The SINGLE_TOP intent makes the system deliver scanned tags to onNewIntent on this running
     * instance rather than start a new one. On Android 12 and later the PendingIntent must be
     * mutable so the system can add the tag extras.
     */
    public void enableNfc() {
        //创建PendingIntent对象
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        mNfcAdapter.enableForegroundDispatch(this, pendingIntent,
                new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                        new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)}, techListsArray);
    }

    public void disableNfc() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        String action = intent.getAction();
        // Only ACTION_TECH_DISCOVERED is handled, and a plain TAG_DISCOVERED intent passes through
        // without effect.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            List<NfcCardBean> cardList = (List<NfcCardBean>) SpUtils.getShareData("key_nfc_card_list",
                    new TypeToken<List<NfcCardBean>>() {
                    }.getType());
            if (cardList != null && cardList.size() != 0) { //有卡
                boolean isRepeat = false;
                for (NfcCardBean card : cardList) {
                    // IDs are compared as Arrays.toString text. For example, bytes {4, -85, 18}
                    // become "[4, -85, 18]", which is the same form addCard passes on, so stored
                    // tagIds must use this format to ever match.
                    if (Arrays.toString(tag.getId()).equals(card.getTagId())) { //重复
                        isRepeat = true;
                        break;
                    }
                }
                if (isRepeat) {
                    ToastTool.showNormalLong(this, getString(R.string.nfc_already_add));
                } else {
                    addCard(Arrays.toString(tag.getId()));
                }
            } else { //无卡
                addCard(Arrays.toString(tag.getId()));
            }
            // Every branch ends here, so a tag can be read at most once per visit to this screen.
            // In the add branch, the edit screen has already been started before this finish.
            finish();
        }
    }

    /**
     * The isAddCard flag tells EditNfcCardActivity to put a new card holding this tagId at the
     * front of its list.
     */
    private void addCard(String tagId) {
        Intent intent = new Intent(AccessCardActivity.this, EditNfcCardActivity.class);
        intent.putExtra("isAddCard", true);
        intent.putExtra("tagId", tagId);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //当前的activity失去焦点时，不再从nfcAdapter分发tag
        if (mNfcAdapter != null) {
            // Foreground dispatch must be turned off before the activity leaves the foreground, so
            // it is done on every pause.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

}
