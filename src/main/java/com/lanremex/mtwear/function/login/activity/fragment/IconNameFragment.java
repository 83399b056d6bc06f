/*
 * Collects a nickname and, optionally, an avatar during login setup, then posts a profile to the
 * server and moves on to the gender screen. The next button checks the name: it must be non-empty,
 * 4 to 10 characters long and not sensitive. The name goes into the shared userName field and the
 * bundle, and uploadUserInfo sends it, signed, with fixed default profile values. A successful
 * upload navigates with that bundle. Tapping the avatar or shoot image opens the header picture
 * list for request 1001, and a result code of 1 reloads the avatar from the head path saved in
 * preferences. init depends on the views that bindView assigns.
 */
package com.lanremex.mtwear.function.login.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BasePictureFragment;
import com.lanremex.mtwear.function.userinfo.activity.HeaderPicListActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SensitiveUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.ys.module.toast.ToastTool;

import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

public class IconNameFragment extends BasePictureFragment {

    /**
     * Rebuilt on every next click and filled only after validation passes; the success callback of
     * uploadUserInfo hands it to the gender destination.
     */
    private Bundle bundle;
    private EditText userNameEt;
    private Button nextBtn;

    private ImageView backImag;
    private SketchImageView shootImg;
    private SketchImageView userInfoAvatarImg;

    private View mShootImg;
    private View mBackImg;
    private View mUserInfoAvatarImg;
    /**
     * Assigned from the text field on each next click; uploadUserInfo reads this field instead of
     * taking a parameter, so it must be set before that call.
     */
    private String userName;

    /**
     * 0 selects the regular back icon; any other value selects the white one.
     */
    private int skinType = 0;


    @Override
    protected void init() {

        // Built once and captured by the click listener, so every upload attempt navigates with
        // the same single-top, slide-animation options.
        NavOptions.Builder builder = new NavOptions.Builder();
        final NavOptions navOptions = builder
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.common_slide_in_right)
                .setExitAnim(R.anim.common_slide_out_left)
                .setPopEnterAnim(R.anim.common_slide_in_left)
                .setPopExitAnim(R.anim.common_slide_out_right)
                .build();
        skinType = AppConfig.getInstance().getSkinType();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle = new Bundle();
                userName=userNameEt.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastTool.showNormalShort(getActivity(), com.ys.module.R.string.input_nickname_text);
                } else {
                    // Length counts UTF-16 chars: "abc" (3) or an 11-char name shows the invalid
                    // toast, "abcd" (4) passes on to the sensitivity check.
                    if (userName.length() < 4 || userName.length() > 10) {
                        ToastTool.showNormalLong(getContext(), getString(R.string.nickname_invalid));
                        return;
                    }
                    // A sensitive name only shows a hint; no upload happens and the bundle stays
                    // empty.
                    boolean sensitive = SensitiveUtils.isSensitive(userName);
                    if (!sensitive) {
                        bundle.putString("userName", userName);
                        uploadUserInfo(navOptions);
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.text_input_sensitive_hint));
                    }
                }
            }
        });

        backImag.setImageResource(skinType == 0 ? R.mipmap.icon_set_back : com.brirolor.sportmodule.R.mipmap.icon_back_white);
        backImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence != null && !charSequence.equals("")) {
                    nextBtn.setBackgroundResource(R.drawable.shape_blue9_corner8);
                } else {
                    nextBtn.setBackgroundResource(R.drawable.shape_blue9_corner8);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void bindView(View v) {

        nextBtn = v.findViewById(R.id.next_btn);
        backImag = v.findViewById(R.id.back_img);

        userNameEt = v.findViewById(R.id.user_name_et);

        shootImg = v.findViewById(R.id.shoot_img);
        userInfoAvatarImg = v.findViewById(R.id.user_info_avatar_img);

        // These are the same ids bound above, looked up again as plain Views to attach the shared
        // onClick dispatcher; init later sets its own listener on back_img, replacing this one,
        // and both finish the activity.
        mShootImg = v.findViewById(R.id.shoot_img);
        mBackImg = v.findViewById(R.id.back_img);
        mUserInfoAvatarImg = v.findViewById(R.id.user_info_avatar_img);

        mShootImg.setOnClickListener(view -> onClick(view));
        mBackImg.setOnClickListener(view -> onClick(view));
        mUserInfoAvatarImg.setOnClickListener(view -> onClick(view));

    }

    private void uploadUserInfo(final NavOptions navOptions) {
        // Every value is passed through encodeInfo, and the signature is computed over the map
        // before "sign" is added, so it never covers itself.
        final Map<String, String> map = Constants.getPubQueryMap();
        // Fixed defaults are sent alongside the nickname; only the nickname comes from user input.
        map.put("birthday", StringUtils.encodeInfo("2003-01-01"));
        map.put("institution", StringUtils.encodeInfo("1"));
        map.put("temp_unit", StringUtils.encodeInfo("1"));
        map.put("nickname", StringUtils.encodeInfo(userName));
        map.put("sex", StringUtils.encodeInfo("1"));
        map.put("stature", StringUtils.encodeInfo("175"));
        map.put("weight", StringUtils.encodeInfo("60"));
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(map), o -> {
            try {
                // Any exception from finding the controller or navigating is printed and
                // swallowed, leaving the user on this screen.
                NavController navController = Navigation.findNavController(getActivity(), R.id.icon_name_fragment);
                navController.navigate(R.id.genderFragment, bundle, navOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, e -> {
            try {
                // An error that is not an ApiException makes this cast throw; the catch below only
                // prints it, so no toast is shown for it.
                ApiException apiException = (ApiException) e;
                String code = apiException.getCode();
                // Code "1002" shows the generic net_error string; any other code shows the
                // exception's own display message.
                if (code.equals("1002")) {
                    ToastTool.showNormalLong(getActivity(), R.string.net_error);
                } else {
                    ToastTool.showNormalLong(getActivity(), apiException.getDisplayMessage());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        });
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:

                getActivity().finish();

                break;
            case R.id.shoot_img:
            case R.id.user_info_avatar_img:

                // Request code 1001 is the one checked in onActivityResult.
                startActivityForResult(new Intent(getContext(), HeaderPicListActivity.class), 1001);

                break;
        }
    }

    @Override
    protected void cropImg(String path) {

    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectedList) {
        // Only the first selected item is used; an empty list would throw here.
        LocalMedia localMedia = selectedList.get(0);
        RequestOptions requestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
        // The original path is displayed, but the cut path is what gets saved, so later loads
        // through setHeadImg use the cropped file.
        Glide.with(this).load(localMedia.getPath()).apply(requestOptions).into(userInfoAvatarImg);
        SpUtils.saveData("key_user_head_path", localMedia.getCutPath());
        UpdateInfoUtils.init().updateUserInfo();
    }

    @Override
    protected void setSelectImage(String filePath, Uri uri, Bitmap bitmap) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_icon_name;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the picture list reloads the avatar and syncs the profile; any
        // other code leaves the current image untouched.
        if (requestCode == 1001 && resultCode == 1) {
            setHeadImg();
            UpdateInfoUtils.init().updateUserInfo();
        }
    }

    private void setHeadImg() {
        // An empty default means nothing is saved yet, in which case the current avatar is kept.
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            RequestOptions requestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(headPath).apply(requestOptions).into(userInfoAvatarImg);
        }
    }


}
