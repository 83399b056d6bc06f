/*
 * Lets the user view and edit a profile (avatar, nickname, sex, birthday, height, weight), either
 * as a registration step or to change a saved profile. In registration mode init builds a default
 * profile and shows it; otherwise it reads the profile saved under "key_user_info" in shared
 * preferences and then fetches the server copy, with initView filling the text views from
 * whichever bean wins. Row clicks open pickers and dialogs that write straight into userInfoBean
 * and the matching TextView. The title bar confirm button runs verifyUserInfo and, if it passes,
 * uploadUserInfo posts the fields, saves them locally, writes command payloads through
 * NotifyWriteUtils and closes the screen.
 */
package com.lanremex.mtwear.function.userinfo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BasePictureActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.SensitiveUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.BottomDialog;
import com.lanremex.mtwear.view.CycleWheel;
import com.lanremex.mtwear.view.RulerWheel;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.dialog.EditDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

public class UserInfoActivity extends BasePictureActivity {
    private TextView nickTv, sexTv, birthdayTv, heightTv, weightTv;
    private CheckBox tempUnitCb;
    private CheckBox unitCb;
    private SketchImageView headImg;
    /**
     * Reused label list for the sex chooser, cleared and refilled on every click so its indexes
     * always map 0 to man and 1 to woman.
     */
    private List<String> itemDatas = new ArrayList<>();
    private static final int SELECT_WEIGHT_CODE = 1002;
    private static final int SELECT_HEIGHT_CODE = 1003;
    private static final int SELECT_SEX_CODE = 1004;
    private static final int SELECT_UNIT_CODE = 1005;
    /**
     * Height choices for the ruler wheel, filled in init: 50 to 240 in centimetres and 20 to 94 in
     * inches.
     */
    private List<String> cmHeight = new ArrayList<>();
    private List<String> inHeight = new ArrayList<>();
    /**
     * Both default to true and are only changed from the stored profile in the non-registration
     * path of init.
     */
    private boolean isMetric = true, isCelsius = true;
    private TitleBar titleBar;
    /**
     * userInfoBean is the profile being edited and shown; userInfoBeanSp is the copy read from
     * shared preferences, used as a fallback and as the source of institution and temp_unit on
     * upload.
     */
    private UserInfoBean userInfoBean, userInfoBeanSp;
    private boolean isRegister = false;
    /**
     * 0 selects the dark look and any other value the light one; it drives themes, text colours
     * and backgrounds throughout this screen.
     */
    private int skinType = 0;
    private LinearLayout titleLl;
    private QMUITipDialog mTipDialog;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme has to be chosen here because Android applies setTheme only to views inflated
        // after the call.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // Uses titleBar, so bindView must already have run before init.
        view.setBackgroundResource(skinType == 0
                ? R.color.bg_status_view : R.color.bg_status_view_light);
        titleBar.setTitle(R.string.user_info_title,
                skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.text_confirm, skinType == 0
                ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        // The lambda reads mTipDialog only when clicked, by which point the dialog created just
        // below exists.
        titleBar.setRightCallback(v -> {
            if (verifyUserInfo()) {
                mTipDialog.show();
                uploadUserInfo();
            }
        });

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Non-cancelable so the user cannot dismiss the loading dialog while a request is pending;
        // each network callback dismisses it.
        mTipDialog.setCancelable(false);

        isRegister = getIntent().getBooleanExtra("isRegister", false);
        titleBar.setVis(!isRegister);
        // Registration starts from fixed defaults and never contacts the server for an existing
        // profile.
        if (isRegister) {
            userInfoBean = new UserInfoBean();
            userInfoBean.setSex(1);
            Calendar calendar = Calendar.getInstance();
            // Default birthday is exactly 20 years before today, formatted with the same
            // yyyy_MM_dd formatter the date picker uses.
            calendar.add(Calendar.YEAR, -20);
            userInfoBean.setBirthday(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
            userInfoBean.setStature(175);
            userInfoBean.setWeight(50);
            initView();
        } else {
            mTipDialog.show();
            userInfoBeanSp = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            if (userInfoBeanSp == null) {
                userInfoBeanSp = new UserInfoBean();
            } else {
                // An institution value of 1 means metric; anything else switches height and weight
                // to inches and pounds. With no stored profile isMetric keeps its true default.
                isMetric = userInfoBeanSp.getInstitution() == 1 ? true : false;
            }
            isCelsius = userInfoBeanSp.getTemp_unit() == 1 ? true : false;
            mTipDialog.show();
            getUserInfo();
        }
        // 50 through 240 inclusive gives 191 entries, so the last index is 190, the maximum later
        // passed to the ruler wheel.
        for (int i = 50; i <= 240; i++) {
            this.cmHeight.add(String.valueOf(i));
        }

        // 20 through 94 gives 75 entries, last index 74, matching the imperial maximum passed to
        // the ruler wheel.
        for (int i = 20; i < 95; i++) {
            this.inHeight.add(String.valueOf(i));
        }
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.user_info_title);
        titleBar = findViewById(R.id.tb_title);
        nickTv = (TextView) findViewById(R.id.user_info_nick_Tv);
        sexTv = (TextView) findViewById(R.id.user_info_sex_tv);
        birthdayTv = (TextView) findViewById(R.id.user_info_birthday_tv);
        heightTv = (TextView) findViewById(R.id.user_info_height_tv);
        weightTv = (TextView) findViewById(R.id.user_info_weight_tv);
        unitCb = (CheckBox) findViewById(R.id.user_info_unit_cb);
        tempUnitCb = (CheckBox) findViewById(R.id.user_info_temperature_unit_cb);
        headImg = (SketchImageView) findViewById(R.id.user_info_avatar_img);
        mUserInfoSexRl = findViewById(R.id.user_info_sex_rl);
        mUserInfoHeightRl = findViewById(R.id.user_info_height_rl);
        mUserInfoWeightRl = findViewById(R.id.user_info_weight_rl);
        mUserInfoBirthdayRl = findViewById(R.id.user_info_birthday_rl);
        mUserInfoNickRl = findViewById(R.id.user_info_nick_rl);
        mUserInfoAvatarRl = findViewById(R.id.user_info_avatar_rl);

        // Every row funnels into the single onClick, which picks the action by view id.
        mUserInfoSexRl.setOnClickListener(v -> onClick(v));
        mUserInfoHeightRl.setOnClickListener(v -> onClick(v));
        mUserInfoWeightRl.setOnClickListener(v -> onClick(v));
        mUserInfoBirthdayRl.setOnClickListener(v -> onClick(v));
        mUserInfoNickRl.setOnClickListener(v -> onClick(v));
        mUserInfoAvatarRl.setOnClickListener(v -> onClick(v));
    }

    private View mUserInfoAvatarRl;
    private View mUserInfoNickRl;
    private View mUserInfoBirthdayRl;
    private View mUserInfoWeightRl;
    private View mUserInfoHeightRl;
    private View mUserInfoSexRl;


    private void getUserInfo() {
        // The sign is computed over the public query parameters and added last, so it does not
        // cover itself.
        Map<String, String> map = Constants.getPubQueryMap();
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), bean -> {
            mTipDialog.dismiss();
            UserInfoBean temp = bean.getDecodeInfo();
            // A response without decoded info keeps the current userInfoBean, or shows the profile
            // kept on the phone when none exists yet.
            if (temp != null) {
                userInfoBean = temp;
            } else if (userInfoBean == null) {
                userInfoBean = userInfoBeanSp;
            }
            initView();
        }, error -> {
            mTipDialog.dismiss();
            // Any failure discards the current bean and falls back to the stored profile, which is
            // a fresh empty bean when nothing was saved.
            userInfoBean = userInfoBeanSp;
            initView();
            ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
        });
    }

    /**
     * Fills the views from userInfoBean and repairs unset fields in place, so a later
     * verifyUserInfo sees sex, birthday, height and weight filled in.
     */
    private void initView() {
        // An empty stored avatar path leaves whatever image the layout already shows.
        String URL = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(URL)) {
            ImageUtils.loadHead(URL, headImg, R.mipmap.ico_head_def);
        }
        if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            nickTv.setText(userInfoBean.getNickname());
        }
        // A sex of 0 means unset; it is shown as man and stored as 1, the same code the chooser
        // uses for man (1 man, 2 woman).
        if (userInfoBean.getSex() == 0) {
            sexTv.setText(getString(com.ys.module.R.string.text_man));
            userInfoBean.setSex(1);
        } else {
            sexTv.setText(getString(userInfoBean.getSex() == 1 ? com.ys.module.R.string.text_man : com.ys.module.R.string.text_woman));
        }
        if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
            birthdayTv.setText(userInfoBean.getBirthday());
        } else {
            // Fallback birthday keeps today's month and day but uses year 2000, without zero
            // padding: on March 5 this gives "2000-3-5".
            Calendar calendar = Calendar.getInstance();
            int month_part = calendar.get(Calendar.MONTH) + 1;
            int day_part = calendar.get(Calendar.DAY_OF_MONTH);
            birthdayTv.setText(String.format("%d-%d-%d",
                    2000,
                    month_part, day_part));
            userInfoBean.setBirthday(String.format("%d-%d-%d",
                    2000,
                    month_part, day_part));
        }
        // The stored number is shown unchanged with the current unit suffix, so a metric value
        // like 175 reads as 175 inches when isMetric is false.
        if (userInfoBean.getStature() != 0) {

            this.heightTv.setText(userInfoBean.getStature()
                    + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
        } else {
            // Unset height becomes 170; in imperial mode the label shows (int)(170 / 2.54) = 66
            // inches while the bean still holds 170.
            userInfoBean.setStature(170);
            this.heightTv.setText(isMetric ? userInfoBean.getStature() + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)) : (int) (userInfoBean.getStature() / 2.54) + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
        }
        if (userInfoBean.getWeight() != 0) {
            this.weightTv.setText(userInfoBean.getWeight() + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
        } else {
            // Unset weight becomes 50; in imperial mode the label shows (int)(50 * 2.20462) = 110
            // pounds while the bean still holds 50.
            userInfoBean.setWeight(50);
            this.weightTv.setText(isMetric ? userInfoBean.getWeight() + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)) : (int) (userInfoBean.getWeight() * 2.20462) + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
        }
    }


    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_avatar_rl:
                // Request code 1001 is matched in onActivityResult to reload the avatar.
                showActivityForResult(HeaderPicListActivity.class, 1001);
                break;
            case R.id.user_info_sex_rl:
                itemDatas.clear();
                itemDatas.add(getString(com.ys.module.R.string.text_man));
                itemDatas.add(getString(com.ys.module.R.string.text_woman));
                // The preselected label maps sex code to list index as code minus one, e.g. sex 2
                // selects index 1 (woman); unset 0 preselects man. The choice comes back through
                // handler as SELECT_SEX_CODE.
                ChooserUtils.showSingleDialog(this, getString(com.ys.module.R.string.text_sex), SELECT_SEX_CODE, handler, userInfoBean.getSex() == 0 ? itemDatas.get(0) : itemDatas.get(userInfoBean.getSex() - 1), itemDatas, skinType);
                break;
            case R.id.user_info_height_rl:
                View heightView = getLayoutInflater().inflate(R.layout.view_select_height, null);
                TextView tv = heightView.findViewById(R.id.select_height_tv);

                TextView heightUni = heightView.findViewById(R.id.select_height_unit_tv);
                heightUni.setTextColor(skinType == 0 ? Color.WHITE : Color.BLACK);

                RulerWheel wheel = (RulerWheel) heightView.findViewById(R.id.select_height_ruler_view);

                // current is the wheel index of the starting height; indexOf returns -1 if the
                // stored stature is not in the active list.
                int current = 0;
                if (isMetric) {
                    wheel.setData(cmHeight);
                    heightUni.setText(R.string.cm_text);
                } else {
                    wheel.setData(inHeight);
                    heightUni.setText(R.string.unit_inch);
                }
                // Unset height starts at 170 cm or 66 in, the same pair initView uses; 170 sits at
                // index 120 of cmHeight and 66 at index 46 of inHeight.
                if (userInfoBean.getStature() == 0) {
                    tv.setText(isMetric ? "170" : "66");
                    current = isMetric ? cmHeight.indexOf("170") : inHeight.indexOf("66");
                } else {
                    tv.setText(String.valueOf(userInfoBean.getStature()));
                    current = isMetric ? cmHeight.indexOf(String.valueOf(userInfoBean.getStature())) : inHeight.indexOf(String.valueOf(userInfoBean.getStature()));
                }
                wheel.setTextColor(skinType == 0 ? Color.WHITE : Color.BLACK);
                // The second argument is the last index of the active list: 190 for 191 centimetre
                // values, 74 for 75 inch values.
                wheel.setValue(current, isMetric ? 190 : 74);
                wheel.setScrollingListener(new RulerWheel.OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(RulerWheel wheel) {

                    }

                    @Override
                    public void onChanged(RulerWheel wheel, Object oldValue, Object newValue) {
                        LogUtils.e("RulerWheel oldValue: " + oldValue + " newValue: " + newValue);
                        // The preview label holds the wheel value as text; the confirm handler
                        // parses it back, so the label is the only channel between wheel and bean.
                        tv.setText(newValue.toString());
                    }

                    @Override
                    public void onScrollingFinished(RulerWheel wheel) {

                    }
                });
                new BottomDialog.Builder(this)
                        .setContentView(heightView)
                        .setTitle(getString(com.ys.module.R.string.text_height))
                        .setOnConfirmClickListener(dialog -> {
                            heightTv.setText(tv.getText().toString() + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
                            // The number is stored as shown, so in imperial mode stature holds the
                            // inch figure.
                            userInfoBean.setStature(Integer.parseInt(tv.getText().toString()));
                        })
                        .build()
                        .show();
                break;
            case R.id.user_info_weight_rl:
                View weightView = getLayoutInflater().inflate(R.layout.view_select_weight, null);
                CycleWheel cycleWheel = (CycleWheel) weightView.findViewById(R.id.select_weight_wheel);
                cycleWheel.setSkinType(AppConfig.getInstance().getSkinType());
                cycleWheel.setMetric(isMetric);

                // Unset weight starts at 50 kg or 110 lb, consistent with the 50 * 2.20462
                // conversion in initView.
                int weight = userInfoBean.getWeight() == 0 ? (isMetric ? 50 : 110) : userInfoBean.getWeight();
                // Allowed range is 30 to 200 kg or 66 to 440 lb; 66 and 440 are about 30 and 200
                // times 2.2.
                cycleWheel.setValue(isMetric ? 30 : 66, isMetric ? 200 : 440, weight);
                new BottomDialog.Builder(this)
                        .setContentView(weightView)
                        .setTitle(getString(com.ys.module.R.string.text_weight))
                        .setOnConfirmClickListener(dialog -> {
                            weightTv.setText(cycleWheel.getCurrValue() + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
                            userInfoBean.setWeight(cycleWheel.getCurrValue());
                        })
                        .build()
                        .show();
                break;
            case R.id.user_info_birthday_rl:
                pickerDate();
                break;
            case R.id.user_info_nick_rl:
                EditDialogUtils utils = new EditDialogUtils(UserInfoActivity.this);
                utils.builder()
                        .setHintContent(R.string.nick_name_input_hint)
                        .setMaxLength(10)
                        .setContentColr(skinType == 0 ? Color.WHITE : Color.BLACK)
                        .setTitleColor(skinType == 0 ? Color.WHITE : Color.BLACK)
                        .setBgColor(skinType == 0 ? getResources().getColor(R.color.bg_main_tab) : Color.WHITE)
                        .setContentBgColr(skinType == 0 ? getResources().getColor(R.color.bg_main_tab) : Color.WHITE);
                // Prefills the dialog with the displayed nickname rather than the bean value.
                String nickString = nickTv.getText().toString().trim();
                if (!TextUtils.isEmpty(nickString)) {
                    utils.setContent(nickString);
                }
                utils.setTitle(com.ys.module.R.string.input_nickname_text)
                        .setRightBack((dialog, content) -> {
                            // Names shorter than 4 characters are rejected and the dialog stays
                            // open; together with setMaxLength(10) this limits names to 4 to 10
                            // characters, the same minimum verifyUserInfo enforces.
                            if (content.length() < 4) {
                                ToastTool.showNormalLong(UserInfoActivity.this, getString(R.string.text_nickname_too_short));
                                return;
                            }
                            // The dialog closes only when the name is accepted; a name flagged by
                            // SensitiveUtils keeps it open with a toast.
                            if (!SensitiveUtils.isSensitive(content)) {
                                nickTv.setText(content);
                                userInfoBean.setNickname(content);
                                utils.getDialog().dismiss();
                            } else {
                                ToastTool.showNormalShort(UserInfoActivity.this, getString(R.string.text_input_sensitive_hint));
                            }
                        }).show();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On grant of request 1002 the gallery picker from the base class is opened; a denial
            // or an empty result does nothing.
            case 1002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                }
                break;
            default:
                break;
        }
    }


    private void uploadUserInfo() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        // institution and temp_unit come from the stored profile, not from userInfoBean, so this
        // screen sends back whatever units were already saved.
        map.put("institution", StringUtils.encodeInfo(String.valueOf(userInfoBeanSp.getInstitution())));
        map.put("temp_unit", StringUtils.encodeInfo(String.valueOf(userInfoBeanSp.getTemp_unit())));
        map.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        map.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        map.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        map.put("weight", StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        // Every value above is passed through encodeInfo before signing, so the sign covers the
        // encoded strings.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(map), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.setting_success_text);
            // The local copy is overwritten only after the server accepts the update.
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            UpdateInfoUtils.init().updateUserInfo();
            if (isRegister) {
                showActivity(MainActivity.class);
            }
            // Pushes the user info command after the save; the user name command follows only when
            // the device feature flags report support for it.
            NotifyWriteUtils.getInstance().write(CommandUtils.setUserInfo());
            if (AppConfig.getInstance().getDeviceFun().isSupportUserName()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.settingUserName());
            }
            // Closes this screen after every successful upload, including the registration case
            // after MainActivity is started.
            finish();
        }, error -> {
            try {
                mTipDialog.dismiss();
                // If the error is not an ApiException, or its code is null, the cast or equals
                // throws and the catch below only prints the trace, so no message is shown.
                ApiException exception = (ApiException) error;
                String code = exception.getCode();
                // Server code "1002" gets a generic network error text; every other code shows the
                // exception's own display message.
                if (code.equals("1002")) {
                    ToastTool.showNormalLong(UserInfoActivity.this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(UserInfoActivity.this, exception.getDisplayMessage());
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        });
    }

    /**
     * Bound to the main looper so chooser results update views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_WEIGHT_CODE:
                    // msg.obj carries a list index, turned into a value by adding the list's first
                    // value: index 20 in metric gives 30 + 20 = 50 kg.
                    int weight = (int) msg.obj + (isMetric ? 30 : 66);
                    weightTv.setText(weight + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
                    userInfoBean.setWeight(weight);
                    break;
                case SELECT_HEIGHT_CODE:
                    // Same index offset as the height lists: metric index 125 gives 50 + 125 = 175
                    // cm, imperial index 46 gives 20 + 46 = 66 in.
                    int height = (int) msg.obj + (isMetric ? 50 : 20);
                    heightTv.setText(height + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
                    userInfoBean.setStature(height);
                    break;
                case SELECT_SEX_CODE:
                    int sex = (int) msg.obj;
                    sexTv.setText(getString(sex == 0 ? com.ys.module.R.string.text_man : com.ys.module.R.string.text_woman));
                    // Chooser index 0 becomes sex 1 (man) and index 1 becomes sex 2 (woman),
                    // matching the mapping used in initView and onClick.
                    userInfoBean.setSex(sex + 1);
                    break;
            }
        }
    };


    /**
     * 选择生日
     */
    private void pickerDate() {
        // The picker opens at the saved birthday, or at 20 years before today when none is set.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -20);
        String selectDate = StringUtils.yyyy_MM_dd.format(calendar.getTime());
        String birthday = userInfoBean.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            selectDate = userInfoBean.getBirthday();
        }
        new UnLimitDatePicker(this, selectDate, skinType, (date, view) -> {
            // Reformats with yyyy_MM_dd, so a date picked here replaces any unpadded "2000-3-5"
            // style fallback from initView.
            String birthdayTemp = StringUtils.yyyy_MM_dd.format(date);
            userInfoBean.setBirthday(birthdayTemp);
            birthdayTv.setText(birthdayTemp);
        }).show();
    }

    /**
     * 验证用户信息
     */
    private boolean verifyUserInfo() {
        // A null bean fails silently with no toast.
        if (userInfoBean == null) {
            return false;
        }
        // Checks run in display order and stop at the first failure, so only one toast appears per
        // confirm press.
        if (TextUtils.isEmpty(userInfoBean.getNickname()) || userInfoBean.getNickname().length() < 4) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.nick_name_input_hint);
            return false;
        }
        if (userInfoBean.getSex() == 0) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_sex);
            return false;
        }
        if (TextUtils.isEmpty(userInfoBean.getBirthday())) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_birthday);
            return false;
        }
        if (userInfoBean.getStature() == 0) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_height);
            return false;
        }
        if (userInfoBean.getWeight() == 0) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_weight);
            return false;
        }
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Only the first selected item is used, and selectList must hold at least one entry.
        LocalMedia media = selectList.get(0);
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(media.getCutPath()).apply(options).into(headImg);
        // Storing the cropped path makes it the avatar that initView and setHeadImg load next
        // time.
        SpUtils.saveData("key_user_head_path", media.getCutPath());
        UpdateInfoUtils.init().updateUserInfo();
    }

    @Override
    protected void cropImg(String handlePath) {
    }

    @Override
    protected void setSelectImage(String handlePath, Uri outPutUri, Bitmap bitmap) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar picker request 1001 with result code 1 reloads the image; other results
        // are ignored.
        if (requestCode == 1001 && resultCode == 1) {
            setHeadImg();
            UpdateInfoUtils.init().updateUserInfo();
        }
    }

    private void setHeadImg() {
        // Reads the same preference key written in onImageSelect, so the picker activity is
        // expected to have stored the new path before returning.
        String URL = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(URL)) {
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(URL).apply(options).into(headImg);
        }
    }
}
