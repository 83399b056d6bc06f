package com.lanremex.mtwear.bean;

import java.util.List;

/**
 * AI history of another watch of the account, as the server returns it: the watch and its
 * pictures.
 */
public class AiartHisOtherBean {

    private String device_mac;
    private String device_name;
    private List<SonListBean> son_list;

    public String getDevice_mac() {
        return device_mac;
    }

    public String getDevice_name() {
        return device_name;
    }

    public List<SonListBean> getSon_list() {
        return son_list;
    }

    public static class SonListBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
