package com.lanremex.mtwear.network.bean;

import android.text.TextUtils;

import com.lanremex.mtwear.utils.StringUtils;

/**
 * The member profile as member/get_info answers it: uid and email plain, the other values in the
 * app's transport encoding (StringUtils.encodeInfo), the way member/alter_info sends them.
 */
public class UserInfoEncodeBean {
    private String uid;
    private String email;
    private String nickname;
    private String sex;
    private String birthday;
    private String stature;
    private String weight;
    private String institution;
    private String temp_unit;
    private String data_storage;

    /**
     * The profile with its values decoded, or null when a value cannot be read.
     */
    public UserInfoBean getDecodeInfo() {
        try {
            UserInfoBean bean = new UserInfoBean();
            bean.setUid(uid);
            bean.setEmail(email);
            bean.setNickname(StringUtils.decodeInfoToString(nickname));
            bean.setSex(toInt(sex));
            bean.setBirthday(StringUtils.decodeInfoToString(birthday));
            bean.setStature(toInt(stature));
            bean.setWeight(toInt(weight));
            bean.setInstitution(toInt(institution));
            bean.setTemp_unit(toInt(temp_unit));
            bean.setDataStorage(toInt(data_storage));
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int toInt(String encoded) {
        String value = StringUtils.decodeInfoToString(encoded).trim();
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }
}
