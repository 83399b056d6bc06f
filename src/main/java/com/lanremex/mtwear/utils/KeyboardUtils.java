/*
 * Keyboard helpers for an Activity: one infers from the window's visible frame whether the soft
 * keyboard is showing, and the other asks InputMethodManager to hide it.
 */
package com.lanremex.mtwear.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * 窗口可见区域比根视图矮出 1/4 以上即认为软键盘在显示
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getRootView().getHeight();
        // For a 2000 px root whose visible area ends at 1200, the 800 px gap exceeds 500, so the
        // keyboard counts as shown.
        return height - rect.bottom > height / 4;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used, which belongs to the
            // same window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
