/*
 * Shows the user's "my" page: the head image and nickname are read from shared preferences and
 * reloaded on resume and whenever the fragment is shown again, while each menu row routes through
 * one click dispatcher to an activity, dialog or web page. Skin selection goes through a
 * single-choice dialog that posts the chosen index to a main-looper handler, which stores it,
 * applies the skin and notifies every registered listener. This fragment is itself such a
 * listener: it registers in init, unregisters in onDestroy, and in onSkinChange re-skins its root
 * layout and swaps two skin-dependent images.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.enums.DataStorageType;
import com.lanremex.mtwear.function.healthcare.activity.HealthCareActivity;
import com.lanremex.mtwear.function.home.activity.DataStorageActivity;
import com.lanremex.mtwear.function.home.activity.SetUnitActivity;
import com.lanremex.mtwear.function.setting.activity.FeedbackActivity;
import com.lanremex.mtwear.function.setting.activity.PermissionActivity;
import com.lanremex.mtwear.function.setting.activity.SettingActivity;
import com.lanremex.mtwear.function.userinfo.activity.LoginSafeActivity;
import com.lanremex.mtwear.function.userinfo.activity.MyQrCodeActivity;
import com.lanremex.mtwear.function.userinfo.activity.UserInfoActivity;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.skin.SkinType;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

public class NewMyFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener {

    /**
     * mFragmentMyQrCodeImg and qrCodeImg resolve the same view id, so the QR image is both the
     * click target and the image swapped per skin.
     */
    private View rootLayout, mFragmentMyQrCodeImg, mFragmentMyHealthCareRl, mFragmentMyProfileRl, mFragmentAccountSafeRl, mFragmentPermissionManagementRl, mFragmentFeedbackRl, mFragmentAboutRl, mMySkinSwitchRl, mFragmentSwitchUnitRl, mFragmentKeepAliveRl;
    private SketchImageView iv_head;
    private TextView tv_nick_name;
    private ImageView home_health_care_banner_img, qrCodeImg;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_my;
    }

    @Override
    protected void init() {
        // init dereferences qrCodeImg and home_health_care_banner_img, so bindView must have
        // assigned them before this runs.
        SkinChangeHelper.getInstance().registerListener(this);
        skinType = AppConfig.getInstance().getSkinType();

        // Skin type 0 selects the "light" QR icon but the "dark" banner; any other value selects
        // the plain variants, and onSkinChange repeats the same mapping.
        qrCodeImg.setImageResource(skinType == 0 ? R.mipmap.icon_my_qr_code_light : R.mipmap.icon_my_qr_code);
        home_health_care_banner_img.setImageResource(skinType == 0 ? R.mipmap.img_health_care_banner_dark : R.mipmap.img_health_care_banner);
    }

    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.my_fragment_ll);

        iv_head = view.findViewById(R.id.iv_head);
        tv_nick_name = view.findViewById(R.id.tv_nick_name);

        qrCodeImg = view.findViewById(R.id.fragment_my_qr_code_img);
        home_health_care_banner_img = view.findViewById(R.id.home_health_care_banner_img);

        mFragmentMyQrCodeImg = view.findViewById(R.id.fragment_my_qr_code_img);
        mFragmentMyHealthCareRl = view.findViewById(R.id.fragment_my_health_care_rl);
        mFragmentMyProfileRl = view.findViewById(R.id.fragment_my_profile_rl);
        mFragmentAccountSafeRl = view.findViewById(R.id.fragment_account_safe_rl);
        mFragmentPermissionManagementRl = view.findViewById(R.id.fragment_permission_management_rl);
        mFragmentFeedbackRl = view.findViewById(R.id.fragment_feedback_rl);
        mFragmentAboutRl = view.findViewById(R.id.fragment_about_rl);
        mMySkinSwitchRl = view.findViewById(R.id.my_skin_switch_rl);
        mFragmentSwitchUnitRl = view.findViewById(R.id.fragment_switch_unit_rl);
        mFragmentKeepAliveRl = view.findViewById(R.id.fragment_keep_alive_rl);
        // Every row shares one listener that forwards to onclick, which chooses the action by view
        // id.
        mFragmentMyQrCodeImg.setOnClickListener(view1 -> onclick(view1));
        mFragmentMyHealthCareRl.setOnClickListener(view1 -> onclick(view1));
        mFragmentMyProfileRl.setOnClickListener(view1 -> onclick(view1));
        mFragmentAccountSafeRl.setOnClickListener(view1 -> onclick(view1));
        mFragmentPermissionManagementRl.setOnClickListener(view1 -> onclick(view1));
        mFragmentFeedbackRl.setOnClickListener(view1 -> onclick(view1));
        mFragmentAboutRl.setOnClickListener(view1 -> onclick(view1));
        mMySkinSwitchRl.setOnClickListener(view1 -> onclick(view1));
        mFragmentSwitchUnitRl.setOnClickListener(view1 -> onclick(view1));
        mFragmentKeepAliveRl.setOnClickListener(view1 -> onclick(view1));
    }

    /**
     * Refreshes the header from preferences: the head image loads only when a non-empty path is
     * stored, so an empty path keeps whatever image is already shown.
     */
    private void initView() {
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (iv_head != null && !TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, iv_head, R.mipmap.ico_head_def);
        }
        UserInfoBean user = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // With no stored user the nickname is cleared; with a user whose nickname is empty, the
        // previous text is left unchanged.
        if (user == null) {
            tv_nick_name.setText("");
            return;
        }
        if (tv_nick_name != null && !TextUtils.isEmpty(user.getNickname())) {
            tv_nick_name.setText(user.getNickname());
        }
    }

    /**
     * Message code handed to the chooser dialog so the handler can recognise the skin selection
     * when it comes back.
     */
    private static final int SELECT_SKIN_CODE = 1001;
    private int skinType = 0;
    /**
     * Bound to the main looper so the skin change and view refresh run on the UI thread, whichever
     * thread sends the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_SKIN_CODE:
                    //皮肤
                    SkinType skinType = SkinType.valueOf((int) msg.obj);
                    // The stored "skin_type" defaults to 0; picking the skin already stored does
                    // nothing, so no reload or notification happens.
                    if (SkinType.valueOf((int) SpUtils.getData("skin_type", 0)) != skinType) {
                        SpUtils.saveData("skin_type", skinType.getAttrType());
                        String skinName = "";
                        // Only these three constants map to a skin name; any other SkinType leaves
                        // skinName empty when it is passed to changeSkin.
                        switch (skinType) {
                            case SKIN_LIST_LIGHT:
                                skinName = "light";
                                break;
                            case SKIN_CARD_LIGHT:
                                skinName = "card_light";
                                break;
                            case SKIN_CARD_DARK:
                                skinName = "card_dark";
                                break;
                        }
                        SkinManager.getInstance().changeSkin(getActivity(), skinName);
                        // Notifying listeners reaches this fragment's own onSkinChange, which
                        // re-skins rootLayout and swaps the two images.
                        SkinChangeHelper.getInstance().notifySkinChange();
                        initView();
                    }
                    break;
            }
        }
    };

    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.fragment_my_qr_code_img:
                showActivity(MyQrCodeActivity.class);
                break;
            case R.id.fragment_my_profile_rl:
                showActivity(UserInfoActivity.class);
                break;
            case R.id.fragment_my_health_care_rl:
                // Health care opens only when data storage is NETWORK; otherwise a dialog offers
                // to cancel or open the data storage settings.
                if (AppConfig.getInstance().getDataStorageType() != DataStorageType.NETWORK) {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_health_care_data_storage)
                            .addAction(R.string.cancenl, (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction(R.string.go_set, (dialog, index) -> {
                                showActivity(DataStorageActivity.class);
                                dialog.dismiss();
                            }).create().show();
                } else showActivity(HealthCareActivity.class);
                break;
            case R.id.fragment_account_safe_rl:
                showActivity(LoginSafeActivity.class);
                break;
            case R.id.fragment_permission_management_rl:
                showActivity(PermissionActivity.class);
                break;
            case R.id.fragment_feedback_rl:
                showActivity(FeedbackActivity.class);
                break;
            case R.id.fragment_about_rl:
                // The host activity's new-version flag is passed along so the settings screen can
                // show it.
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("hasNewVersion", mActivity.isHasNewVersion());
                mActivity.startActivity(intent);
                break;
            case R.id.my_skin_switch_rl:
                // The stored type is used as an index into the two-item list: 0 preselects
                // text_theme_one, 1 preselects text_theme_two, and 2 or more would throw
                // IndexOutOfBoundsException.
                int oldSkinType = (int) SpUtils.getData("skin_type", 0);
                List<String> skinList = new ArrayList<>();
                skinList.add(getString(R.string.text_theme_one));
                skinList.add(getString(R.string.text_theme_two));
                // The handler and SELECT_SKIN_CODE are handed to the dialog so the choice returns
                // as a message rather than a direct callback.
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.skin_switch), SELECT_SKIN_CODE, handler, skinList.get(oldSkinType), skinList, AppConfig.getInstance().getSkinType());
                break;
            case R.id.fragment_switch_unit_rl:
                showActivity(SetUnitActivity.class);
                break;
            case R.id.fragment_keep_alive_rl:
                // Opens the keep-alive guide page in the host's web view, with the phone's system
                // language and the system code filled into the URL's query.
                mActivity.showActivityForWebView(getString(R.string.keep_alive_title), StringUtils.formatStr("https://app.example/web/runset/index?lang=%s&sys_code=%s", PhoneDeviceUtil.getSystemLanguage(), Utils.getSysCode()));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made in the profile screens opened from this
        // page.
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by hide/show do not get onResume, so becoming visible again also
        // triggers a refresh.
        if (!hidden) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering balances the registration in init so the helper stops calling back into a
        // destroyed fragment.
        SkinChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSkinChange() {
        // Re-applies skin attributes across the root layout, then re-reads the skin type to pick
        // the matching images.
        SkinManager.getInstance().changeSkin(rootLayout);

        skinType = AppConfig.getInstance().getSkinType();

        qrCodeImg.setImageResource(skinType == 0 ? R.mipmap.icon_my_qr_code_light : R.mipmap.icon_my_qr_code);
        home_health_care_banner_img.setImageResource(skinType == 0 ? R.mipmap.img_health_care_banner_dark : R.mipmap.img_health_care_banner);
    }
}
