/*
 * Lets the user pick contacts from the device address book and returns them as a JSON string in
 * the result Intent. init styles the screen for the current skin, shows a loading tip, builds the
 * progress dialog and then starts a worker thread running getContacts. That thread reads every
 * contact with its phone numbers into mDatas, posts progress through the main-looper handler, and
 * finally hands mDatas to the adapter on the UI thread. Search text filters mDatas by name or
 * number, and the title bar's confirm button returns the adapter's selected contacts with
 * RESULT_OK.
 */
package com.lanremex.mtwear.function.contact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.contact.adapter.ContactSelectAdapter;
import com.lanremex.mtwear.function.contact.bean.ContactBean;
import com.lanremex.mtwear.utils.JsonUtils;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectContactActivity extends BaseActivity implements SearchView.OnQueryTextListener {


    private TitleBar tb_title;

    private SearchView searchView;
    private ContactSelectAdapter mAdapter;
    private TextView selectProgressTv;
    private QMUIProgressBar progressBar;
    /**
     * What code of the messages the worker thread sends to handler to refresh the progress dialog.
     */
    private final int UPDATE_PROGRESS = 0;
    private List<ContactBean> mDatas = new ArrayList<>();
    /**
     * contactIndex is written by the worker thread and read by handler on the main thread;
     * contactCount is the total number of contact rows.
     */
    private int contactIndex = 0;
    private int contactCount = 0;
    /**
     * Cleared by the dialog's cancel button on the UI thread and read by the worker loop; volatile
     * makes that write visible to the worker.
     */
    private volatile boolean isContinue = true;
    private AlertDialog mProgressDialog;
    private QMUITipDialog qmuiTipDialog;


    /**
     * The theme is set here, before the layout is inflated: skinType 0 selects the dark card
     * theme, and any other value selects the light one.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType= AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_contact;
    }


    @Override
    public int initColor() {
        return skinType==0?R.color.bg_page_main:R.color.bg_page_main_light;
    }

    @Override
    protected void init() {

        // With the light skin on API 23 and later, this asks for dark status-bar icons and lets
        // content draw under the status bar.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        tb_title.setTitle(R.string.choose_contact_title, skinType==0?Color.WHITE:ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(skinType==0?R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(skinType==0?R.color.bg_page_main:R.color.bg_page_main_light);
        tb_title.setRightBtnText(R.string.text_confirm,skinType==0?Color.WHITE:ContextCompat.getColor(this, R.color.title_textColor_light));

        tb_title.setRightCallback(v -> {
            // The selection is serialized to JSON under the key "selectContacts", so the caller
            // must parse that extra.
            String selectStr = JsonUtils.toJson(mAdapter.getSelectContacts());

            Intent data = new Intent();
            data.putExtra("selectContacts", selectStr);
            setResult(RESULT_OK, data);
            finish();
        });

        searchView.setOnQueryTextListener(this);
        if (skinType == 0) {
            // Looks up the platform's internal SearchView text field by resource name so that the
            // dark skin can show white query text.
            int id = getResources().getIdentifier("android:id/search_src_text", null, null);
            AutoCompleteTextView textView = searchView.findViewById(id);
            textView.setTextColor(Color.WHITE);
        }

        mAdapter = new ContactSelectAdapter(this);
        ListView listView = (ListView) findViewById(R.id.select_contact_list);
        listView.setAdapter(mAdapter);
        // This non-cancelable tip stays up until getContacts knows the row count.
        // initProgressDialog must run before the thread starts because the worker uses
        // mProgressDialog, selectProgressTv and progressBar.
        qmuiTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        qmuiTipDialog.setCancelable(false);
        qmuiTipDialog.show();
        initProgressDialog();
        new Thread(this::getContacts).start();
    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        searchView = (SearchView) findViewById(R.id.select_contact_search_view);
    }


    private void initProgressDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_contact_progress, null);
        selectProgressTv = view.findViewById(R.id.select_contact_num_tv);
        progressBar = view.findViewById(R.id.select_contact_progress);
        // Cancel stops the worker loop after its current contact and drops queued progress
        // updates. Contacts already read are still passed to the adapter by the final block of
        // getContacts.
        mProgressDialog = new AlertDialog.Builder(this).setNegativeButton(R.string.cancenl, (dialog, which) -> {
            isContinue = false;
            handler.removeMessages(UPDATE_PROGRESS);

            dialog.dismiss();
        }).setCancelable(false)
                .setView(view)
                .create();
    }

    /**
     * Runs off the main thread, so every UI change goes through runOnUiThread or handler. It runs
     * one phone query per contact.
     */
    private void getContacts() {

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };
        @SuppressLint("Recycle")
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {

            contactCount = cursor.getCount();
            runOnUiThread(() -> {
                qmuiTipDialog.dismiss();
                mProgressDialog.show();
                selectProgressTv.setText(0 + "/" + contactCount);
                progressBar.setProgress(0);
            });

            // Cleared before filling, so the list holds only the results of this run.
            mDatas.clear();


            while (cursor.moveToNext() && isContinue) {

                ContactBean contactBean = new ContactBean();

                long id = cursor.getLong(0);
                String name = cursor.getString(1);

                // Contacts with empty names are skipped before contactIndex is incremented, so
                // they do not advance the progress count.
                if (TextUtils.isEmpty(name)) continue;

                String[] phoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                contactBean.setName(TextUtils.isEmpty(name) ? "" : name.trim());
                @SuppressLint("Recycle")
                Cursor phones = this.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection,
                        "contact_id=" + id, null, null);

                if (phones != null) {
                    List<String> phoneList = new ArrayList<>();
                    while (phones.moveToNext()) {
                        phoneList.add(phones.getString(0).trim().replace(" ", ""));
                    }
                    contactBean.setNumList(phoneList);
                    phones.close();
                }
                // Contacts without any phone number are counted for progress but are not added to
                // the list.
                if (contactBean.getNumList() != null && contactBean.getNumList().size() > 0) {
                    mDatas.add(contactBean);
                }
                contactIndex++;
                // One progress message is sent per named contact.
                handler.sendEmptyMessage(UPDATE_PROGRESS);

            }
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
            runOnUiThread(() -> qmuiTipDialog.dismiss());
        }
        // Runs on both paths, including when the cursor is empty. It closes the progress dialog
        // and shows whatever mDatas holds.
        runOnUiThread(() -> {
            mProgressDialog.dismiss();
            mAdapter.updateData(mDatas);
        });
    }

    // Updates the progress dialog on the main thread while contacts are being read
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_PROGRESS) {
                // Percent of contacts read, truncated to an int: for example, 37 of 120 gives
                // 3700/120 = 30.83, shown as 30.
                progressBar.setProgress((int) (contactIndex * 100.0f / contactCount));
                selectProgressTv.setText(contactIndex + "/" + contactCount);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();


        // Hides the soft keyboard opened from the search field when the screen loses focus.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling; filtering happens as
        // the text changes.
        return false;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query restores the full list.
        if (!TextUtils.isEmpty(newText)) {
            List<ContactBean> searchDatas = searchItem(newText);
            mAdapter.updateData(searchDatas);
        } else {
            mAdapter.updateData(mDatas);
        }
        return false;
    }

    /**
     * A contact matches when its name contains the key, ignoring case. Otherwise the key is
     * matched case-sensitively against the selected number if one is set, or else the first
     * number. For example, key "138" matches a contact whose first number is "13812345678". Each
     * contact is added at most once, in mDatas order.
     */
    public List<ContactBean> searchItem(String key) {
        List<ContactBean> filterDateList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getName().toLowerCase().contains(key.toLowerCase())) {
                filterDateList.add(mDatas.get(i));
            } else {
                if (TextUtils.isEmpty(mDatas.get(i).getSelectNum())) {
                    if (mDatas.get(i).getNumList().get(0).contains(key))
                        filterDateList.add(mDatas.get(i));
                } else {
                    if (mDatas.get(i).getSelectNum().contains(key))
                        filterDateList.add(mDatas.get(i));
                }
            }
        }
        return filterDateList;
    }

}
