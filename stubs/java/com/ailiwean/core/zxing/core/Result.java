// Stand-in for NBZxing-Scan (com.ailiwean.core, a JitPack-only library not served here), backed by zxing core:
// a decoded code: its text and format.
package com.ailiwean.core.zxing.core;

public class Result {
    private final String text;
    private final String format;

    public Result(String text, String format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return text;
    }
}
