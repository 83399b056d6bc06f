/*
 * Shows and edits the list of contacts that is sent to the connected Bluetooth watch, and sets
 * which of them is the SOS contact. The working set lives in contactMap, keyed by name plus chosen
 * number and restored from shared preferences at start. refresh() rebuilds the sorted
 * contactBeanList from that map, and the adapter and search read from that list, so every change
 * to the map must be followed by refresh(). Contacts come in through a manual entry dialog or from
 * SelectContactActivity, and leave through a delete popup. The sync button persists the map,
 * writes a binary contact file headed by its MD5, and transfers it with OTAUtils. SOS taps send a
 * command at once and keep a loading dialog up until a DeviceSettingEvent or a disconnect closes
 * it.
 */
package com.lanremex.mtwear.function.contact;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.mtwear.function.contact.adapter.ContactAdapter;
import com.lanremex.mtwear.function.contact.bean.ContactBean;
import com.lanremex.mtwear.function.contact.bean.ContactLengthBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SensitiveUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the search box's query listener and as a BLE connection listener; of the connection
 * callbacks only the disconnect one does any work.
 */
public class ContactActivity extends BaseActivity implements SearchView.OnQueryTextListener , BleStateListener {
    private ImageView backIv;
    private TextView cancelTv;

    private LinearLayout contactAddLl;
    private ImageView contactAddIv;
    private TextView noContactTv;
    private RelativeLayout listRl;
    private ListView contactListView;
    private SearchView searchView;

    private ContactAdapter adapter;
    /**
     * Key is always contact name concatenated with the number in use (selectNum, or the first of
     * numList when selectNum is empty); add, delete, SOS lookup and import all rebuild the key
     * this way, so a bean found under any other key would be missed.
     */
    private Map<String, ContactBean> contactMap = new HashMap<>();
    /**
     * Sorted snapshot of contactMap's values, holding the same bean objects, so setting the SOS
     * flag on a map entry also shows in the list after refresh().
     */
    private List<ContactBean> contactBeanList = new ArrayList<>();
    /**
     * Loading spinner shown while an SOS command is pending; settingResult() or onDisConnected()
     * dismisses it.
     */
    private QMUITipDialog tipDialog;

    /**
     * 0 selects the dark skin and any other value the light one; it also drives icon, text and
     * dialog colours throughout.
     */
    private int skinType = 0;
    private RelativeLayout rootLayout;
    private CusPermissionPop cusPermissionPop;
    /**
     * Bound to the main looper, so posted tasks such as opening the camera run on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private View mContactAddIv;
    private View mContactSyncIv;
    private View mCancelTv;
    private View mBackIv;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Read before the content view is inflated so the chosen theme applies to the layout.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }


    }

    @Override
    public int initColor() {
        return skinType==0?R.color.bg_page_main:R.color.bg_page_main_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void init() {
        // The light skin needs dark status-bar icons; the flag exists only from API 23, hence the
        // version check.
        if (skinType == 1){
            View decorView = getWindow().getDecorView();
            int main_option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(main_option);
            }
        }
        backIv.setImageResource(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        // Both registrations are undone in onDestroy(); without that the bus and BLE manager would
        // keep calling a finished activity.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The user cannot dismiss it, so the SOS wait ends only through an SOS result event or a
        // disconnect.
        tipDialog.setCancelable(false);

        adapter = new ContactAdapter(this);
        adapter.setOnSosClickListener(new ContactAdapter.OnSosClickListener() {
            @Override
            public void onSosClick(ContactBean bean) {
                // During an OTA transfer a toast explains the refusal; when the device is merely
                // busy the tap is dropped without feedback.
                if (!NotifyWriteUtils.getInstance().isOTA()) {
                    if (BleUtils.isDeviceIdle()) {
                        String sosNum;
                        if (TextUtils.isEmpty(bean.getSelectNum())) {
                            sosNum = bean.getNumList().get(0);
                        }else {
                            sosNum = bean.getSelectNum();
                        }
                        // The adapter bean is mapped back to its contactMap entry by the composite
                        // key; when no entry matches, nothing is sent.
                        ContactBean sosBean = contactMap.get(bean.getName() + sosNum);
                        if (sosBean != null) {
                            // Only one contact may carry the SOS flag, so every entry is cleared
                            // before the chosen one is set.
                            for (ContactBean contactBean : contactMap.values()) {
                                contactBean.setSos(false);
                            }
                            sosBean.setSos(true);
                            refresh();
                            tipDialog.show();
                            // The command is written one second after the dialog appears, via the
                            // root layout's message queue, so the write does not run inside the
                            // click handler.
                            rootLayout.postDelayed(() -> {
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendSosInfo(sosBean.getName(), sosNum));
                            }, 1000);
                        }
                    }
                }else {
                    ToastTool.showNormalShort(ContactActivity.this,R.string.device_synchronous_text);
                }
            }

            @Override
            public void onSosLongClick(ContactBean bean) {
                if (!NotifyWriteUtils.getInstance().isOTA()) {
                    if (BleUtils.isDeviceIdle()) {
                        String sosNum;
                        if (TextUtils.isEmpty(bean.getSelectNum())) {
                            sosNum = bean.getNumList().get(0);
                        } else {
                            sosNum = bean.getSelectNum();
                        }
                        // Long click removes the SOS contact: all flags are cleared and an empty
                        // name and number are sent straight away, with the same OTA and idle
                        // guards as a normal click.
                        ContactBean sosBean = contactMap.get(bean.getName() + sosNum);
                        if (sosBean != null) {
                            for (ContactBean contactBean : contactMap.values()) {
                                contactBean.setSos(false);
                            }
                            refresh();
                            tipDialog.show();
                            NotifyWriteUtils.getInstance().write(CommandUtils.sendSosInfo("", ""));
                        }
                    }
                }else {
                    ToastTool.showNormalShort(ContactActivity.this,R.string.device_synchronous_text);
                }

            }

            @Override
            public void onDeleteClick(ContactBean bean) {
                dialogDelete(bean);
            }
        });
        contactListView.setAdapter(adapter);
        searchView.setOnQueryTextListener(this);
        if (skinType == 0) {
            // Dark skin only: the platform's search_src_text view inside the SearchView is looked
            // up by name so its text can be drawn white.
            AutoCompleteTextView search_text = (AutoCompleteTextView) searchView.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
            search_text.setTextColor(Color.WHITE);
        }

        // Restores the map saved by the sync button or by an SOS result; an empty or missing entry
        // leaves contactMap empty.
        Map<String, ContactBean> contactMap_ = (Map<String, ContactBean>) SpUtils.getShareData("key_select_contact",
                new TypeToken<HashMap<String, ContactBean>>(){}.getType());
        if (contactMap_ != null && contactMap_.size() > 0){
            contactMap.putAll(contactMap_);
            handleContactMap(contactMap);
        }

        // Runs even when nothing was restored so the adapter gets its first, possibly empty, list.
        refresh();

    }


    @Override
    protected void bindView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        contactAddLl = (LinearLayout) findViewById(R.id.contact_add_ll);
        contactAddIv = (ImageView) findViewById(R.id.contact_add_iv);
        noContactTv = (TextView) findViewById(R.id.contact_no_data_tv);
        listRl = (RelativeLayout) findViewById(R.id.contact_list_rl);
        contactListView = (ListView) findViewById(R.id.contact_list);
        searchView = (SearchView) findViewById(R.id.contact_search_view);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

        // These refer to the same views as the fields above; all four clicks are routed into
        // onClick(), which switches on the view id.
        mContactAddIv = findViewById(R.id.contact_add_iv);
        mContactSyncIv = findViewById(R.id.contact_sync_iv);
        mCancelTv = findViewById(R.id.cancel_tv);
        mBackIv = findViewById(R.id.back_iv);

        mContactAddIv.setOnClickListener(v->{onClick(v);});
        mContactSyncIv.setOnClickListener(v->{onClick(v);});
        mCancelTv.setOnClickListener(v->{onClick(v);});
        mBackIv.setOnClickListener(v->{onClick(v);});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard left open by the search box so it does not linger once the
        // activity is no longer in front.
        InputMethodManager inputMethodManager=(InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        if(inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void saveContact() {
        // The device-side SOS contact is cleared only when the device reports SOS support and no
        // local contact is flagged.
        if (AppConfig.getInstance().getDeviceFun().isSupportSos()) {
            // Clear the SOS contact on the device when none is marked as SOS
            boolean hasSos = false;
            for (ContactBean cb : contactMap.values()) {
                if (cb.isSos()) {
                    hasSos = true;
                    break;
                }
            }
            if (!hasSos) {
                NotifyWriteUtils.getInstance().write(CommandUtils.sendSosInfo("", ""));
            }
        }
        // The map is persisted before the file is built, so the saved list survives even if
        // writing or transfer fails later.
        SpUtils.saveJsonData("key_select_contact", contactMap);
        saveAsFile();
    }

    private void saveAsFile() {
        try {

            // With no contacts the payload stays a single zero byte, which reads as a count of 0;
            // this is what lets a sync after deleting everything empty the device list.
            byte[] bytes = new byte[1];
            if (contactBeanList != null && contactBeanList.size() > 0) {
                List<ContactLengthBean> contactLengthBeanList = new ArrayList<>();
                StringBuilder contact = new StringBuilder();
                for (ContactBean contactBean : contactBeanList) {
                    String name = contactBean.getName();
                    String num;
                    if (TextUtils.isEmpty(contactBean.getSelectNum())) {
                        num = contactBean.getNumList().get(0);
                    }else {
                        num = contactBean.getSelectNum();
                    }

                    // Name length is measured in UTF-8 bytes while number length is measured in
                    // characters; both go into single header bytes.
                    contactLengthBeanList.add(new ContactLengthBean(name.getBytes(StandardCharsets.UTF_8).length, num.length()));
                    contact.append(name).append(num);
                }
                byte[] contactBytes = contact.toString().getBytes(StandardCharsets.UTF_8);

                // Layout is count byte, one spare byte, four bytes per contact, then the packed
                // text. Example with "Al"/"123" and "Bo"/"45": 2 + 2*4 + 9 = 19 bytes, where the
                // text "Al123Bo45" starts at index 10.
                bytes = new byte[2 + contactBeanList.size() * 4 + contactBytes.length];
                // The count is stored in one byte, so only the low 8 bits of the list size
                // survive.
                bytes[0] = (byte) contactBeanList.size();
                // The first record's two offset bytes (indexes 2 and 3) stay zero because its text
                // starts the data area; only its lengths are filled in.
                bytes[4] = (byte) contactLengthBeanList.get(0).getNameLen();
                bytes[5] = (byte) contactLengthBeanList.get(0).getNumLen();

                int length = 0;
                // Each later record stores the running sum of all earlier name and number lengths.
                // In the example, record 1 gets offset 2 + 3 = 5, so bytes 6..9 are 5, 0, 2, 2.
                for (int i = 1; i < contactLengthBeanList.size(); i++) {
                    length += (contactLengthBeanList.get(i - 1).getNameLen() + contactLengthBeanList.get(i - 1).getNumLen());
                    // The offset is little-endian over two bytes: low byte first, then the next 8
                    // bits.
                    bytes[2 + i * 4] = (byte) (length & 0xff);
                    bytes[2 + i * 4 + 1] = (byte) (length >> 8);

                    bytes[2 + i * 4 + 2] = (byte) contactLengthBeanList.get(i).getNameLen();
                    bytes[2 + i * 4 + 3] = (byte) contactLengthBeanList.get(i).getNumLen();
                }
                // The concatenated names and numbers follow directly after the last four-byte
                // record.
                System.arraycopy(contactBytes, 0, bytes, 2 + contactBeanList.size() * 4, contactBytes.length);
            }

            File file = new File(Constants.CONTACT_FILE_PATH);
            // An old file is removed so the new one starts empty; if none exists, its directory is
            // created first.
            if (file.exists()) {
                file.delete();
            } else {
                File dir = file.getParentFile();
                dir.mkdirs();
            }
            file.createNewFile();
            // "rwd" mode makes each write reach the file synchronously, so the separate input
            // stream opened on the same file reads back the bytes just written.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                 FileInputStream in = new FileInputStream(file)) {
                raf.write(bytes);

                // Reads back the payload alone, because only it has been written so far; its MD5
                // is computed next.
                byte[] fileBytes = new byte[in.available()];
                in.read(fileBytes);

                String md5 = StringUtils.md5Encode32(fileBytes);
                raf.seek(0);
                // The file is rewritten as the MD5 (hex string turned into raw bytes) followed by
                // the same payload again.
                raf.write(HexUtil.hexStringToBytes(md5));
                raf.write(bytes);
                raf.close();
                // The digest is kept in preferences alongside the saved contact list.
                SpUtils.saveData("key_contact_md5", md5);
            }

            // The transfer starts only when the device is idle; otherwise the file stays on disk
            // and only a "saved" toast is shown.
            if (BleUtils.isDeviceIdle()){
                // The callbacks may arrive off the UI thread, which is why each toast is posted
                // through runOnUiThread.
                new OTAUtils(this, (byte) 0x04, (byte) 0x01
                        , file.getAbsolutePath()
                        , getString(R.string.contact_synchronize_msg), true).setCallback(new OTAUtils.Callback() {
                    @Override
                    public void progress(int currentProgress) {
                    }

                    @Override
                    public void OTAError() {
                        runOnUiThread(() -> ToastTool.showNormalLong(ContactActivity.this, R.string.contact_synchronize_fail));

                    }

                    @Override
                    public void OTAFinish() {
                        runOnUiThread(() -> ToastTool.showNormalLong(ContactActivity.this,R.string.contact_synchronize_success));

                    }
                });
            }else {
                runOnUiThread(() -> ToastTool.showNormalLong(ContactActivity.this,R.string.contact_save_success));
            }

        } catch (Exception ex) {
            // Any I/O or encoding failure is only logged: the user sees no toast, and the map
            // already saved to preferences is kept.
            LogUtils.e("Exception: "+ex.toString());
        }
    }

    private void createContact() {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_contact, null);
        EditText contactNameEt = view.findViewById(R.id.dialog_add_contact_name_et);
        EditText contactNumEt = view.findViewById(R.id.dialog_add_contact_num_et);

        // The positive button gets a null listener here and its real click handler is attached
        // after show(); that keeps the dialog open when validation fails.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton(getString(R.string.cancenl), (dialog, which) -> {

                })
                .setPositiveButton(getString(R.string.text_confirm), null);

        TextView title = new TextView (builder.getContext());
        title.setTextColor(skinType==0?Color.WHITE:Color.BLACK);
        title.setText(getString(R.string.contact_add_title));
        title.setTextSize (22);
        int padding = QMUIDisplayHelper.dp2px(this, 15);
        title.setPadding (padding, padding, padding, padding);
        builder.setCustomTitle(title);

        // show() must come first, because getButton() returns the button only once the dialog
        // exists.
        AlertDialog dialog = builder.show();
        if (skinType == 0){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(ContactActivity.this, R.color.bg_main_tab)));
        }

        Button mPositiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mPositiveBtn.setOnClickListener(v -> {
            String contactName = contactNameEt.getText().toString().trim();
            String contactNum = contactNumEt.getText().toString().trim();
            if (!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactNum)) {
                // Limits match the import path: name at most 30 bytes in the default charset,
                // number at most 20 characters.
                if (contactName.getBytes().length > 30) {
                    ToastTool.showNormalShort(this, R.string.contact_add_name_too_long);
                } else if (contactNum.length() > 20) {
                    ToastTool.showNormalShort(this, R.string.contact_add_num_too_long);
                } else if (SensitiveUtils.isSensitive(contactName)) {
                    ToastTool.showNormalShort(this, getString(R.string.text_input_sensitive_hint));
                } else {
                    // An identical name and number pair is rejected and the dialog closed; the
                    // same name with a different number counts as a new contact.
                    String key = contactName + contactNum;
                    if (contactMap.containsKey(key)) {
                        ToastTool.showNormalShort(this, R.string.contact_add_exist);
                        dialog.dismiss();
                        return;
                    }
                    contactMap.put(key, new ContactBean(contactName, contactNum));
                    dialog.dismiss();
                    handleContactMap(contactMap);
                    refresh();
                }
            } else {
                ToastTool.showNormalShort(this, R.string.contact_add_can_not_null);
            }
        });
    }

    /**
     * Only the snapshot and the adapter change here; the empty or list layout is switched
     * separately by handleContactMap().
     */
    private void refresh() {
        contactBeanList.clear();
        contactBeanList.addAll(contactMap.values());
        Collections.sort(contactBeanList, new PinyinComparator());

        // An active query is applied again so the visible list stays filtered after adds, deletes
        // and SOS changes.
        if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
            adapter.updateData(searchItem(searchView.getQuery().toString()));
        } else {
            adapter.updateData(contactBeanList);
        }
    }

    /**
     * Shows the "no contacts" text when the map is null or empty, otherwise the list area.
     */
    private void handleContactMap(Map<String, ContactBean> contactMap) {
        if (contactMap != null && contactMap.size() > 0) {
            noContactTv.setVisibility(View.GONE);
            listRl.setVisibility(View.VISIBLE);
        } else {
            noContactTv.setVisibility(View.VISIBLE);
            listRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the address-book pick started from dialogSelect(); the result carries a
        // JSON map of ContactBean under "selectContacts".
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String contactStr = data.getStringExtra("selectContacts");
                    if (!TextUtils.isEmpty(contactStr)) {
                        Map<String, ContactBean> tempMap = new Gson().fromJson(contactStr
                                , new TypeToken<HashMap<String, ContactBean>>() {}.getType());
                        if (tempMap != null && tempMap.size() > 0) {
                            Map<String, ContactBean> contactBeanMap = new HashMap<>();
                            for (String key : tempMap.keySet()) {
                                ContactBean contactBean = tempMap.get(key);
                                if (contactBean != null) {
                                    // Chars are dropped from the end until the default-charset
                                    // byte length is at most 30; for example 12 characters of 3
                                    // bytes each (36 bytes) lose 2 and end at 30 bytes.
                                    while (contactBean.getName().getBytes().length > 30){
                                        contactBean.setName(contactBean.getName().substring(0,contactBean.getName().length() - 1));
                                    }
                                    String num;
                                    if (TextUtils.isEmpty(contactBean.getSelectNum())) {
                                        num = contactBean.getNumList().get(0);
                                    }else {
                                        num = contactBean.getSelectNum();
                                    }
                                    // Numbers are cut to at most 20 characters, the same limit as
                                    // manual entry.
                                    while (num.length() > 20){
                                        num = num.substring(0,num.length() - 1);
                                    }
                                    // Each imported bean keeps only the number it will use, so
                                    // numList.get(0) and the key agree from here on.
                                    List<String> list = new ArrayList<>();
                                    list.add(num);
                                    contactBean.setNumList(list);
                                    // selectNum is updated only when one was set; otherwise the
                                    // trimmed number is found through numList.
                                    if (!TextUtils.isEmpty(contactBean.getSelectNum())) {
                                        contactBean.setSelectNum(num);
                                    }
                                    // Re-keyed by trimmed name plus number; the incoming keys are
                                    // discarded. putAll below then silently replaces an existing
                                    // contact with the same key instead of rejecting it.
                                    contactBeanMap.put(contactBean.getName() + num, contactBean);
                                }
                            }
                            contactMap.putAll(contactBeanMap);
                            tempMap.clear();
                            contactBeanMap.clear();
                            handleContactMap(contactMap);
                            refresh();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // An empty query shows the full sorted list again.
        if (!TextUtils.isEmpty(query)) {
            adapter.updateData(searchItem(query));
        } else {
            adapter.updateData(contactBeanList);
        }
        return false;
    }

    /**
     * Keeps contactBeanList's order. A contact matches when its name contains the query regardless
     * of case, or when its number in use contains the query as typed.
     */
    public List<ContactBean> searchItem(String query) {
        List<ContactBean> searchList = new ArrayList<>();
        for (int i = 0; i < contactBeanList.size(); i++) {
            if (contactBeanList.get(i).getName().toLowerCase().contains(query.toLowerCase())) {
                searchList.add(contactBeanList.get(i));
            }else if (TextUtils.isEmpty(contactBeanList.get(i).getSelectNum())){
                if (contactBeanList.get(i).getNumList().get(0).contains(query)){
                    searchList.add(contactBeanList.get(i));
                }
            }else {
                if (contactBeanList.get(i).getSelectNum().contains(query)) {
                    searchList.add(contactBeanList.get(i));
                }
            }
        }
        return searchList;
    }

    private void dialogSelect() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_contact_select, null);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusability lets the popup take touches and close
        // on back; outside taps do not close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        LinearLayout addContactLl = view.findViewById(R.id.add_contact_ll);
        LinearLayout addressBookLl = view.findViewById(R.id.address_book_ll);
        LinearLayout contactDeleteLl = view.findViewById(R.id.contact_delete_ll);
        // The window is dimmed to half alpha while the popup is up; onDismiss restores full alpha.
        backgroundAlpha(0.5F);
        addContactLl.setOnClickListener(v -> {
            createContact();
            popupWindow.dismiss();
        });
        addressBookLl.setOnClickListener(v -> {
            Intent intent = new Intent(ContactActivity.this, SelectContactActivity.class);
            // The result comes back through onActivityResult() with request code 1000.
            startActivityForResult(intent, 1000);
            popupWindow.dismiss();
        });
        // 删除
        contactDeleteLl.setOnClickListener(v -> {
            // Delete mode swaps the add button for a cancel text; the cancel_tv case in onClick()
            // switches back.
            adapter.setDelete(true);
            contactAddLl.setVisibility(View.GONE);
            cancelTv.setVisibility(View.VISIBLE);
            popupWindow.dismiss();
        });

        // Pixel offsets place the menu under and slightly left of the add icon.
        popupWindow.showAsDropDown(contactAddIv, -100, 40);
    }

    /**
     * Set after any confirmed delete and never reset, so the sync button may then send a list that
     * has become empty.
     */
    private boolean clickDelete = false;
    private void dialogDelete(ContactBean contactBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_contact_delete, null);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        Button cancelBtn = view.findViewById(R.id.dialog_bottom_cancel_btn);
        Button confirmBtn = view.findViewById(R.id.dialog_bottom_confirm_btn);

        backgroundAlpha(0.5F);
        contentTv.setText(getString(R.string.contact_delete_confirm_text));
        cancelBtn.setOnClickListener(v ->popupWindow.dismiss());
        confirmBtn.setOnClickListener(v ->{
            String num;
            if (TextUtils.isEmpty(contactBean.getSelectNum())) {
                num = contactBean.getNumList().get(0);
            }else {
                num = contactBean.getSelectNum();
            }
            // The key is rebuilt the same way as on insert; a bean whose number in use has changed
            // since insertion would not be found.
            contactMap.remove(contactBean.getName() + num);
            handleContactMap(contactMap);
            refresh();
            popupWindow.dismiss();
            // Allows syncing an empty map after the last contact is deleted.
            clickDelete = true;
        });
        popupWindow.showAtLocation(contactAddIv, Gravity.CENTER, 0, 0);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.contact_add_iv:
                dialogSelect();
                break;

            case R.id.cancel_tv:
                adapter.setDelete(false);
                contactAddLl.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                break;

            case R.id.contact_sync_iv:
                // Sync is refused when the device supports power saving and the stored mode is 1;
                // when the device is busy the tap does nothing.
                if (AppConfig.getInstance().getDeviceFun().isPowerSavingMode() && AppConfig.getInstance().getPowerSavingMode() == 1) {
                    ToastTool.showNormalLong(this, R.string.power_saving_fail);
                } else {
                    if (BleUtils.isDeviceIdle()) {
                        // An empty map syncs only after a delete in this session. For example,
                        // opening with no contacts and pressing sync shows a toast instead.
                        if (clickDelete || (contactMap.size() != 0 && contactBeanList.size() != 0)) {
                            // Devices flagged for the larger list accept up to 250 contacts,
                            // others up to 50; a larger map is not synced.
                            if (AppConfig.getInstance().getDeviceFun().isSupport200Contact()) {
                                if (contactMap.size() <= 250) {
                                    SpUtils.saveJsonData("key_select_contact", contactMap);
                                    saveContact();
                                }else {
                                    ToastTool.showNormalLong(this, R.string.contact_too_more_200);
                                }
                            } else {
                                if (contactMap.size() <= 50) {
                                    SpUtils.saveJsonData("key_select_contact", contactMap);
                                    saveContact();
                                }else {
                                    ToastTool.showNormalLong(this, R.string.contact_too_more);
                                }

                            }
                        }else {
                            // The toast reuses the "add contact" title text as a prompt.
                            ToastTool.showNormalLong(this, getString(R.string.contact_add_title));
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onDisConnected() {
        // A disconnect means no SOS reply will arrive, so the otherwise uncancelable spinner is
        // closed here.
        tipDialog.dismiss();
    }

    @Override
    public void onNotifySuccess(String macAddress) {

    }

    @Override
    public void onNotifyFail(String macAddress) {

    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations made in init().
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Only the SOS setting result is handled; other setting events pass by.
        if (event.getKey() == CommandUtils.SETTING_SOS_KEY) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            // The map is saved for success and failure alike, so the locally chosen SOS flag is
            // kept even when the device reported failure.
            SpUtils.saveJsonData("key_select_contact", contactMap);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public  void backgroundAlpha(float bgAlpha) {
        // Popups here pass 0.5 to dim the screen and 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String data) {
        // A camera open request from the watch opens the camera only when the device is idle;
        // otherwise a close command is sent back.
        if ("event_open_camera".equals(data)){
            if (BleUtils.isDeviceIdle()) {
                requestCameraPermission();
            }else {
                NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraClose(0x02));
            }
        }
    }

    /**
     * The explanation popup is created once and reused, and stays up until
     * onRequestPermissionsResult() dismisses it.
     */
    public void requestCameraPermission() {
        if (cusPermissionPop == null)
            cusPermissionPop = new CusPermissionPop(this);
        cusPermissionPop.showAtLocation(rootLayout, Gravity.TOP, 0, 0);
        cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_sdcard_tip));
        // Request code 1002 is the one matched in onRequestPermissionsResult().
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1002);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null)
            cusPermissionPop.dismiss();
        if (requestCode == 1002) {
            // Only read-storage (below Android 13) and camera are checked here, even though
            // write-storage is also requested.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                onGetAllPermission();
            } else {
                // On refusal the user may cancel or jump to the app's system settings page to
                // grant the permissions there.
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.take_photo_message2))
                        .addAction(R.string.cancenl, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction(getString(R.string.go_set), (dialog, index) -> {
                            dialog.dismiss();
                            goSettingPage();
                        })
                        .create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            }
        }
    }

    public void onGetAllPermission() {
        LogUtils.e("有权限，打开相机");
        // The camera screen opens only while the BLE link is up, after 300 ms on the main thread;
        // without a connection nothing happens.
        if (MBleManager.getInstance().isConnect())
            mHandler.postDelayed(() -> {
                showActivity(BaseCameraTakePhotoActivity.class);
            }, 300);
    }

    private void goSettingPage() {
        Intent intent = new Intent();
        // Opens the system details page for this app's own package, where permissions can be
        // changed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }



}
