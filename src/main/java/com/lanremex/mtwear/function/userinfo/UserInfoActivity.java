/*
 * Lets the user view and edit a profile (nickname, sex, birthday, height, weight, avatar) and save
 * it to the server. initView builds the top bar and picker lists, then either seeds fixed defaults
 * for a new registration or fetches the profile from the server, falling back to the cached copy.
 * All paths share one model, mUserInfo: initUserInfo copies it into the text views, each row's
 * editor writes to both the view and the model, and Save validates the model and uploads it. A
 * successful save caches and broadcasts the model, then closes the screen.
 */
package com.lanremex.mtwear.function.userinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.sportmodule.utils.ImageUtils;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BasePictureActivity;
import com.lanremex.mtwear.bean.UserInfoBean;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.pickerview.PickerViewHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Overrides the BasePictureActivity hooks setLayoutId, initView, onImageSelect, okPermissions and
 * notPermissions; camera() and gallery() come from that base class.
 */
public class UserInfoActivity extends BasePictureActivity {


    @BindView(R.id.user_info_tb)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.user_info_head_img)
    SketchImageView mHeadImg;
    @BindView(R.id.user_info_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.user_info_sex_tv)
    TextView mSexTv;
    @BindView(R.id.user_info_birth_tv)
    TextView mBirthTv;
    @BindView(R.id.user_info_height_tv)
    TextView mHeightTv;
    @BindView(R.id.user_inf_weight_tv)
    TextView mWeightTv;

    /**
     * The single model that every view, picker and the upload read and write. It is replaced
     * wholesale in initView and by a successful fetch, so any code must read it through this field
     * and not keep an older reference.
     */
    private UserInfoBean mUserInfo;
    /**
     * Index 0 is woman and 1 is man; the sex picker relies on this order to turn an index into the
     * stored code, where 1 means man and 2 means woman.
     */
    private List<String> mSexList = new ArrayList<>();
    /**
     * Holds "100" to "199"; an entry's index is its value minus 100, so 175 sits at index 75.
     */
    private List<String> mHeightList = new ArrayList<>();
    /**
     * Holds "30" to "150"; an entry's index is its value minus 30, so 50 sits at index 20.
     */
    private List<String> mWeightList = new ArrayList<>();
    /**
     * Loading dialog shown during the fetch and the upload; the success and failure callbacks of
     * each dismiss it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Read from the "isRegister" intent extra. In this mode there is no back arrow, defaults are
     * used without a fetch, and a successful save opens MainActivity before finishing.
     */
    private boolean isRegister = false;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.user_info_title);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Save only shows the dialog and uploads when verifyUserInfo passes; a failing check just
        // toasts and leaves the screen editable.
        Button rightMenu = mTopBar.addRightTextButton(R.string.text_save, QMUIViewHelper.generateViewId());
        rightMenu.setTextColor(getResources().getColor(R.color.color_gray1));
        rightMenu.setTextSize(12);
        rightMenu.setOnClickListener(v -> {
            if (verifyUserInfo()) {
                mTipDialog.show();
                uploadUserInfo();
            }
        });
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Blocks the back key from closing the dialog, so it stays until a network callback
        // dismisses it.
        mTipDialog.setCancelable(false);

        isRegister = getIntent().getBooleanExtra("isRegister",false);
        // Removing the left views takes away the back arrow added above, so a new account leaves
        // this screen only through a successful save.
        if (isRegister) {
            //注册状态
            mTopBar.removeAllLeftViews();
        }

        mSexList.add(getString(R.string.text_woman));
        mSexList.add(getString(R.string.text_man));

        for (int i = 100; i < 200; i++) {
            mHeightList.add(String.valueOf(i));
        }

        for (int i = 30; i < 151; i++) {
            mWeightList.add(String.valueOf(i));
        }


        mUserInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (mUserInfo == null) {
            mUserInfo = new UserInfoBean();
            mUserInfo.setBirthday("");
            mUserInfo.setSex(1);
            mUserInfo.setStature(170);
            mUserInfo.setWeight(50);
        }

        // Registration ignores any cached profile and renders fixed defaults at once: sex 1 (man),
        // a birthday exactly 20 years before today, 175 and 50.
        if (isRegister) {
            mUserInfo = new UserInfoBean();
            mUserInfo.setSex(1);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -20);
            mUserInfo.setBirthday(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
            mUserInfo.setStature(175);
            mUserInfo.setWeight(50);
            initUserInfo();
        } else {
            // The views are filled only when getUserInfo's callback runs. If the fetch fails or
            // decodes to null, this cached or empty bean is what gets shown.
            mTipDialog.show();
            mUserInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            if (mUserInfo == null) {
                mUserInfo = new UserInfoBean();
            }
            getUserInfo();
        }


    }


    /**
     * Signs the shared query map with SignUtils before the "sign" key is added, so the signature
     * never covers itself.
     */
    private void getUserInfo() {
        Map<String, String> map = Constants.getPubQueryMap();
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), userInfoEncodeBean -> {
            mTipDialog.dismiss();
            UserInfoBean userInfoBean = userInfoEncodeBean.getDecodeInfo();
            if (userInfoBean != null) {
                mUserInfo = userInfoBean;
            }
            initUserInfo();
        }, throwable -> {
            mTipDialog.dismiss();
            initUserInfo();
            // Code "1002" gets the generic network error toast, any other code gets the server's
            // message, and a second toast reports the sync failure. The screen still shows the
            // cached data through initUserInfo above.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastUtils.showLong(this, R.string.net_error);
            } else {
                ToastUtils.showLong(this, e.getDisplayMessage());
            }
            ToastUtils.showLong(this, R.string.text_synchronize_fail);
        });
    }

    /**
     * Copies mUserInfo into the views and writes a default back into the model for each empty or
     * zero field (sex 1, a birthday 20 years ago, 175, 50), so those fields already pass
     * verifyUserInfo. The nickname gets no default, which leaves it as the field that can still
     * fail validation.
     */
    private void initUserInfo() {
        // The avatar comes from the local path stored by onImageSelect, not from the bean; an
        // empty path leaves the image as it is.
        String userPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(userPath)) {
            ImageUtils.loadHead(userPath, mHeadImg, R.mipmap.ico_head_def);
        }

        if (!TextUtils.isEmpty(mUserInfo.getNickname())) {
            mNicknameTv.setText(mUserInfo.getNickname());
        }
        if (mUserInfo.getSex() != 0) {
            // Any nonzero code other than 1 is shown as woman.
            mSexTv.setText(mUserInfo.getSex() == 1 ? getString(R.string.text_man) : getString(R.string.text_woman));
        } else {
            mUserInfo.setSex(1);
            mSexTv.setText(mUserInfo.getSex() == 1 ? getString(R.string.text_man) : getString(R.string.text_woman));
        }
        if (!TextUtils.isEmpty(mUserInfo.getBirthday())) {
            mBirthTv.setText(mUserInfo.getBirthday());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -20);
            mUserInfo.setBirthday(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
            mBirthTv.setText(mUserInfo.getBirthday());
        }
        if (mUserInfo.getStature() != 0) {
            // For example, stature 175 shows as "175" followed by the unit_cm text.
            mHeightTv.setText(String.format("%d%s", mUserInfo.getStature(), getString(R.string.unit_cm)));
        } else {
            mUserInfo.setStature(175);
            mHeightTv.setText(String.format("%d%s", mUserInfo.getStature(), getString(R.string.unit_cm)));
        }
        if (mUserInfo.getWeight() != 0) {
            mWeightTv.setText(String.format("%d%s", mUserInfo.getWeight(), getString(R.string.unit_kg)));
        } else {
            mUserInfo.setWeight(50);
            mWeightTv.setText(String.format("%d%s", mUserInfo.getWeight(), getString(R.string.unit_kg)));
        }
    }

    /**
     * Each row opens an editor that updates its text view and mUserInfo together; nothing is sent
     * until Save is tapped.
     */
    @OnClick({R.id.user_info_nickname_rl, R.id.user_info_sex_rl, R.id.user_info_birth_rl, R.id.user_info_height_rl,
            R.id.user_inf_weight_rl, R.id.user_info_head_rl})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.user_info_nickname_rl:
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(UserInfoActivity.this);
                builder.setTitle(getString(R.string.user_info_edit_nickname))
                        .setPlaceholder(getString(R.string.user_info_nickname_hint))
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.ok, (dialog, index) -> {
                            CharSequence nickname = builder.getEditText().getText();
                            // The dialog closes only on non-empty input and otherwise stays open
                            // with a toast. Any length of at least one is accepted here, but
                            // verifyUserInfo needs four, so "abc" passes this dialog yet is
                            // rejected on save.
                            if (nickname != null && nickname.length() > 0) {
                                 dialog.dismiss();
                                 mUserInfo.setNickname(nickname.toString());
                                 mNicknameTv.setText(nickname.toString());
                            } else {
                                  ToastUtils.showShort(this, getString(R.string.user_info_nickname_null));
                           }
                        }).create().show();
                break;
            case R.id.user_info_sex_rl:
                // The starting selection is found from the displayed text, which initUserInfo
                // always sets to one of the two list strings.
                PickerViewHelper.showSingleDialog(this, getString(R.string.user_info_select_sex), mSexList, mSexList.indexOf(mSexTv.getText().toString()),
                        (options1, options2, options3, v1) -> {
                            mSexTv.setText(mSexList.get(options1));
                            // Index 0 (woman) stores 2, and index 1 (man) stores 1.
                            mUserInfo.setSex(options1 == 0 ? 2 : 1);
                        });
                break;
            case R.id.user_info_birth_rl:
                // Uses the same yyyy_MM_dd formatter as the defaults, so a stored birthday always
                // has one format.
                PickerViewHelper.showDateDialog(this, (date, v12) -> {
                    String birth = StringUtils.yyyy_MM_dd.format(date);
                    mBirthTv.setText(birth);
                    mUserInfo.setBirthday(birth);
                });
                break;
            case R.id.user_info_height_rl:
                // Preselects by value, so stature 175 starts at index 75; a stored value outside
                // 100 to 199 is not found and gives -1.
                PickerViewHelper.showSingleDialog(this, getString(R.string.user_info_select_height), mHeightList, mHeightList.indexOf(String.valueOf(mUserInfo.getStature())),
                        (options1, options2, options3, v13) -> {
                            mHeightTv.setText(String.format("%s%s", mHeightList.get(options1), getString(R.string.unit_cm)));
                            // The chosen entry is parsed back to an int, so the model and the
                            // label always agree.
                            mUserInfo.setStature(Integer.parseInt(mHeightList.get(options1)));
                        });
                break;
            case R.id.user_inf_weight_rl:
                PickerViewHelper.showSingleDialog(this, getString(R.string.user_info_select_weight), mWeightList, mWeightList.indexOf(String.valueOf(mUserInfo.getWeight())),
                        (options1, options2, options3, v14) -> {
                            mWeightTv.setText(String.format("%s%s", mWeightList.get(options1), getString(R.string.unit_kg)));
                            mUserInfo.setWeight(Integer.parseInt(mWeightList.get(options1)));
                        });
                break;

            case R.id.user_info_head_rl:
                // the take-picture item is only offered on Android 10 and later
                boolean openCameraDirect = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

                // The tapped index depends on the SDK: on Android 10 and later, index 0 is the
                // camera and index 1 the gallery; on older versions the only item, at index 0, is
                // the gallery.
                String[] items;
                if (!openCameraDirect) {
                    items = new String[]{
                            getString(R.string.text_take_pic),
                            getString(R.string.text_select_pic)
                    };
                } else {
                    items = new String[]{
                            getString(R.string.text_select_pic)
                    };
                }

                new QMUIDialog.MenuDialogBuilder(this)
                        .addItems(items, (dialog1, index) -> {
                            if (!openCameraDirect && index == 0) {
                                camera();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                gallery();
                            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                gallery();
                            } else {
                                // Below Android 13, without the permission an explanation dialog
                                // appears first, and it cannot be dismissed with the back key.
                                QMUIDialog permissionDialog = new QMUIDialog.MessageDialogBuilder(this)
                                        .setTitle(getString(R.string.dialog_title_permission))
                                        .setMessage(getString(R.string.permission_no_read_sdcard_msg))
                                        .addAction(getString(R.string.text_deny), (dialog2, which) -> dialog2.dismiss())
                                        .addAction(getString(R.string.text_allow), (dialog2, which) -> {
                                            // shouldShowRequestPermissionRationale is false both
                                            // before the first request and after a permanent
                                            // denial. The stored key_read_storage_asked flag tells
                                            // these apart, so a first-time user gets the system
                                            // prompt and a permanently denied user is sent to
                                            // settings.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                                    || !(Boolean) SpUtils.getData("key_read_storage_asked", false)) {
                                                SpUtils.saveData("key_read_storage_asked", true);
                                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                                            } else {
                                                // the system will not ask again, send the user to the settings page
                                                Utils.goAppSettingPage(this);
                                            }
                                            dialog2.dismiss();
                                        }).create();
                                permissionDialog.setCancelable(false);
                                permissionDialog.show();
                            }
                            // The menu closes after any choice, including when the permission
                            // dialog opens instead.
                            dialog1.dismiss();
                        })
                        .create().show();


                break;
        }
    }

    @Override
    protected void okPermissions() {
        super.okPermissions();
        gallery();
    }

    @Override
    protected void notPermissions(String[] permissions) {
        super.notPermissions(permissions);
        ToastUtils.showShort(this, R.string.permission_deny);
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: a nickname missing or
     * under four characters, then sex 0, an empty birthday, height 0 and weight 0. Because
     * initUserInfo fills the other four, the nickname check is the one usually hit.
     */
    private boolean verifyUserInfo() {
        if (TextUtils.isEmpty(mUserInfo.getNickname()) || mUserInfo.getNickname().length() < 4) {
            ToastUtils.showLong(this, R.string.nick_name_input_hint);
            return false;
        }
        if (mUserInfo.getSex() == 0) {
            ToastUtils.showLong(this, R.string.pls_select_sex);
            return false;
        }
        if (TextUtils.isEmpty(mUserInfo.getBirthday())) {
            ToastUtils.showLong(this, R.string.pls_select_birthday);
            return false;
        }
        if (mUserInfo.getStature() == 0) {
            ToastUtils.showLong(this, R.string.pls_select_height);
            return false;
        }
        if (mUserInfo.getWeight() == 0) {
            ToastUtils.showLong(this, R.string.pls_select_weight);
            return false;
        }
        return true;
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Uses only the first selected item, so the list must not be empty; the cut path is the
        // cropped image.
        LocalMedia media = selectList.get(0);
        ImageUtils.loadHead(media.getCutPath(), mHeadImg, R.mipmap.ico_head_def);
        // This stored path is what initUserInfo loads the next time the screen opens.
        SpUtils.saveData("key_user_head_path", media.getCutPath());
        mUserInfo.setUserpic(media.getCutPath());
        // An avatar change is pushed through UpdateInfoUtils right away, apart from the Save
        // button.
        UpdateInfoUtils.init().updateUserInfo();
    }

    private void uploadUserInfo() {
        // Each field goes through StringUtils.encodeInfo. Ints joined with "" become decimal
        // strings, so sex 2 becomes "2". Institution and temp_unit are sent as loaded, since this
        // screen never edits them.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("birthday", StringUtils.encodeInfo(mUserInfo.getBirthday()));
        map.put("institution", StringUtils.encodeInfo("" + mUserInfo.getInstitution()));
        map.put("temp_unit", StringUtils.encodeInfo("" + mUserInfo.getTemp_unit()));
        map.put("nickname", StringUtils.encodeInfo(mUserInfo.getNickname()));
        map.put("sex", StringUtils.encodeInfo("" + mUserInfo.getSex()));
        map.put("stature", StringUtils.encodeInfo("" + mUserInfo.getStature()));
        map.put("weight", StringUtils.encodeInfo("" + mUserInfo.getWeight()));
        // The signature covers only the entries already in the map, so any new field must be put
        // in before this point.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(map), o -> {
            mTipDialog.dismiss();
            ToastUtils.showShort(UserInfoActivity.this, R.string.user_info_save_success);
            // The local cache is updated only on success, so a failed save keeps the previously
            // cached profile. The saved bean is then posted on EventBus.
            SpUtils.saveJsonData("key_user_info", mUserInfo);
            EventBus.getDefault().post(mUserInfo);
            UpdateInfoUtils.init().updateUserInfo();
            if (isRegister){
                // A registration goes on to the main screen; in both cases this screen closes.
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            // A failed save keeps the screen and its edits, so the user can try again.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastUtils.showLong(this, R.string.net_error);
            } else {
                ToastUtils.showLong(this, e.getDisplayMessage());
            }
        });
    }


}
