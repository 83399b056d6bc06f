/*
 * Final sign-up step: it takes sex, nickname and birthday from the arguments, lets the user pick
 * height and weight on ruler views in metric or imperial units, and uploads the profile. A
 * `UserInfoBean` is loaded from shared preferences, or created if none is stored. The ruler
 * callbacks write stature and weight into it as the rulers move. Next sends the bean's fields as
 * an encoded, signed form to the server. On success the bean is saved locally, a data storage
 * screen is opened and the host activity finishes.
 */
package com.lanremex.mtwear.function.login.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.home.activity.DataStorageActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

public class HeightAndWeightFragment extends BaseFragment {

    private TextView backTv;
    private RadioGroup unitRg;
    private TextView heightTv;
    private TextView weightTv;
    private BooheeRuler rulerHeight;
    private BooheeRuler rulerWeight;
    private BooheeRuler rulerHeightIn;
    private BooheeRuler rulerWeightLb;
    /**
     * Chooses which pair of rulers is shown and how ruler values are turned into the stored
     * centimetres and kilograms; it is true at start.
     */
    private boolean isMetric = true;
    private LinearLayout height_value_ll;
    private String HeightNumber;
    private String WeightNumber;
    private TextView weightUnitTv;
    private TextView heightUnitTv;
    private ImageView img_height;
    private Button next_btn;
    private UserInfoBean userInfoBean;
    private String userName;
    private String sex;
    private String birthday;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_height_and_weight;
    }

    @Override
    protected void bindView(View v) {
        backTv = (TextView) v.findViewById(R.id.back_tv);
        unitRg = (RadioGroup) v.findViewById(R.id.unit_rg);
        heightTv = (TextView) v.findViewById(R.id.height_tv);
        weightTv = (TextView) v.findViewById(R.id.weight_tv);
        rulerHeight = (BooheeRuler) v.findViewById(R.id.ruler_height);
        rulerWeight = (BooheeRuler) v.findViewById(R.id.ruler_weight);
        rulerHeightIn = (BooheeRuler) v.findViewById(R.id.ruler_height_in);
        height_value_ll = (LinearLayout) v.findViewById(R.id.height_value_ll);
        rulerWeightLb = (BooheeRuler) v.findViewById(R.id.ruler_weight_lb);
        weightUnitTv = (TextView) v.findViewById(R.id.weight_unit_tv);
        heightUnitTv = (TextView) v.findViewById(R.id.height_unit_tv);
        img_height = (ImageView) v.findViewById(R.id.img_height);
        next_btn = (Button) v.findViewById(R.id.next_btn);
    }

    @Override
    protected void init() {
        userName = getArguments().getString("userName");
        sex = getArguments().getString("sex");
        birthday = getArguments().getString("birthday");
        mTipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // "1" shows the man picture; any other value shows the other picture.
        if (sex.equals("1")) {
            img_height.setImageResource(R.mipmap.img_height_man);
        } else {
            img_height.setImageResource(R.mipmap.img_height_gril);
        }

        // Reuses any stored profile so its other fields survive; only birthday, sex, nickname,
        // stature, weight and institution are set here.
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null)
            userInfoBean = new UserInfoBean();

        // Both the metric flag and the Celsius flag in `AppConfig` follow `isMetric`.
        AppConfig.getInstance().setMetric(isMetric);
        AppConfig.getInstance().setCelsius(isMetric);
        if (isMetric) {
            weightUnitTv.setText(R.string.kg_text);
            heightUnitTv.setText(R.string.cm_text);
        } else {
            weightUnitTv.setText(R.string.unit_lb);
            heightUnitTv.setText(R.string.in_text);
        }
        userInfoBean.setBirthday(birthday);
        // `sex` must be numeric text; the gender screen sends "1" or "2".
        userInfoBean.setSex(Integer.valueOf(sex));
        userInfoBean.setNickname(userName);

        backTv.setOnClickListener(view -> Navigation.findNavController(view).navigateUp());
        unitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.set_metric_rbtn) {//公制
                    weightUnitTv.setText(R.string.kg_text);
                    heightUnitTv.setText(R.string.cm_text);
                    rulerHeight.setVisibility(View.VISIBLE);
                    rulerHeightIn.setVisibility(View.GONE);
                    rulerWeight.setVisibility(View.VISIBLE);
                    rulerWeightLb.setVisibility(View.GONE);
                    // The displayed values reset to 170 cm and 60 kg. The bean keeps its previous
                    // stature and weight until a ruler reports a new scale.
                    heightTv.setText("170");
                    weightTv.setText("60");
                    isMetric = true;
                    // Re-registers the callbacks on the rulers for the new unit system.
                    setWeightAndHeight();
                } else if (i == R.id.set_british_rbtn) {//英制
                    weightUnitTv.setText(R.string.unit_lb);
                    heightUnitTv.setText(R.string.in_text);
                    rulerHeight.setVisibility(View.INVISIBLE);
                    rulerHeightIn.setVisibility(View.VISIBLE);
                    rulerWeight.setVisibility(View.GONE);
                    rulerWeightLb.setVisibility(View.VISIBLE);
                    heightTv.setText("67");
                    weightTv.setText("132");
                    isMetric = false;
                    setWeightAndHeight();
                }
            }
        });
        // Registers the ruler callbacks once for the starting unit system.
        setWeightAndHeight();

        next_btn.setOnClickListener(view -> {
            mTipDialog.show();
            // Institution 1 marks metric and 2 marks imperial.
            userInfoBean.setInstitution(isMetric ? 1 : 2);
            uploadUserInfo();
        });
    }

    /**
     * Shows the rulers for the current unit system and attaches their callbacks; the callbacks are
     * the only place where stature and weight enter the bean. The bean always stores centimetres
     * and kilograms, whatever unit is on screen.
     */
    public void setWeightAndHeight() {
        if (isMetric) {
            rulerHeight.setVisibility(View.VISIBLE);
            rulerHeightIn.setVisibility(View.GONE);

            rulerHeight.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    heightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerHeight.getFactor())));
                    HeightNumber = RulerStringUtil.resultValueOf(scale, rulerHeight.getFactor());
                    // `Integer.parseInt` requires the ruler text to be a whole number.
                    userInfoBean.setStature(Integer.parseInt(HeightNumber));
                }
            });

            rulerWeight.setVisibility(View.VISIBLE);
            rulerWeightLb.setVisibility(View.GONE);
            rulerWeight.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    weightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerWeight.getFactor())));
                    WeightNumber = RulerStringUtil.resultValueOf(scale, rulerWeight.getFactor());
                    userInfoBean.setWeight(Integer.parseInt(WeightNumber));
                }
            });

        } else {
            rulerHeight.setVisibility(View.INVISIBLE);
            rulerHeightIn.setVisibility(View.VISIBLE);
            rulerHeightIn.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    heightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerHeightIn.getFactor())));
                    HeightNumber = RulerStringUtil.resultValueOf(scale, rulerHeightIn.getFactor());
                    // Converts inches to centimetres and truncates to an int; 67 in gives 170.18,
                    // which is stored as 170. This uses the raw scale, not the factor-adjusted
                    // text shown.
                    userInfoBean.setStature((int) (scale * (2.54)));
                }
            });
            rulerWeightLb.setVisibility(View.VISIBLE);
            rulerWeight.setVisibility(View.GONE);
            rulerWeightLb.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    weightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerWeightLb.getFactor())));
                    WeightNumber = RulerStringUtil.resultValueOf(scale, rulerWeightLb.getFactor());
                    // Converts pounds to kilograms and truncates; 132 lb gives 59.928, which is
                    // stored as 59.
                    userInfoBean.setWeight((int) (scale * (0.454)));
                }
            });
        }
    }

    /**
     * Builds the request from the shared public query map plus each profile field passed through
     * `StringUtils.encodeInfo`. The signature is computed last, so it covers every entry. A field
     * put into the map after the signature would not be included in it.
     */
    private void uploadUserInfo() {
        LogUtils.e("userinfo == " + JsonUtils.toJson(userInfoBean));
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        map.put("institution", StringUtils.encodeInfo(String.valueOf(userInfoBean.getInstitution())));
        map.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        map.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        map.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        map.put("weight", StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(map), result -> {
            // The loading dialog was shown by the Next click and is closed on both success and
            // failure.
            mTipDialog.dismiss();
            ToastTool.showNormalLong(getActivity(), R.string.setting_success_text);
            // The profile is saved locally only after the server accepts it.
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            UpdateInfoUtils.init().updateUserInfo();
            showActivity(DataStorageActivity.class, 1);
            // Finishing the host activity takes this sign-up flow off the back stack.
            getActivity().finish();
        }, throwable -> {
            mTipDialog.dismiss();
            // Errors are treated as `ApiException`; code "1002" shows a generic network message,
            // and any other code shows the server's display message.
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(getActivity(), R.string.net_error);
            } else {
                ToastTool.showNormalLong(getActivity(), apiException.getDisplayMessage());
            }
        });
    }

    @Override
    public void onResume() {
        // Sets the unit labels again so they match `isMetric` when the screen comes back into
        // view.
        super.onResume();
        if (isMetric) {
            weightUnitTv.setText(R.string.kg_text);
            heightUnitTv.setText(R.string.cm_text);
        } else {
            weightUnitTv.setText(R.string.unit_lb);
            heightUnitTv.setText(R.string.in_text);
        }
    }
}
