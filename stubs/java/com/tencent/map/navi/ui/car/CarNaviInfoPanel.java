// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// the navigation information panel: a back button and one line of text.
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CarNaviInfoPanel extends LinearLayout {
    private final TextView info;
    private final TextView back;
    private NaviInfoPanelConfig config = new NaviInfoPanelConfig();
    private OnNaviInfoListener listener;

    public CarNaviInfoPanel(Context context) {
        super(context);
        setBackgroundColor(0xcc222222);
        back = new TextView(context);
        back.setText("\u2190");
        back.setTextColor(Color.WHITE);
        back.setTextSize(22);
        back.setPadding(24, 12, 24, 12);
        back.setOnClickListener(v -> {
            if (listener != null) listener.onBackClick();
        });
        info = new TextView(context);
        info.setTextColor(Color.WHITE);
        info.setTextSize(18);
        info.setPadding(12, 12, 12, 12);
        addView(back);
        addView(info);
    }

    public void setNaviInfoPanelConfig(NaviInfoPanelConfig config) {
        this.config = config;
    }

    public NaviInfoPanelConfig getNaviInfoPanelConfig() {
        return config;
    }

    public void setOnNaviInfoListener(OnNaviInfoListener listener) {
        this.listener = listener;
    }

    public void setInfo(CharSequence text) {
        info.setText(text);
    }

    public CharSequence getInfo() {
        return info.getText();
    }

    public interface OnNaviInfoListener {
        void onBackClick();
    }

    public static class NaviInfoPanelConfig {
        private boolean rerouteViewEnable = true;

        public void setRerouteViewEnable(boolean enable) {
            rerouteViewEnable = enable;
        }

        public boolean isRerouteViewEnable() {
            return rerouteViewEnable;
        }
    }
}
