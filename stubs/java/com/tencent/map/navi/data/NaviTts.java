// Stand-in for the Tencent navigation SDK (com.tencent.map:tencent-map-nav-sdk, not served here):
// a voice prompt's text (this stand-in makes none).
package com.tencent.map.navi.data;

public class NaviTts {
    private final String text;

    public NaviTts(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
