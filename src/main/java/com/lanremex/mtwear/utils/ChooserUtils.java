/*
 * Shows single-choice and time-picker dialogs themed by skin type. Each choice is returned with
 * the caller's code, either as a Handler message (what = code) or through an
 * OnChooserPickerListener. The Handler form of showSingleDialog wraps the handler in a listener
 * and delegates to the listener form.
 */
package com.lanremex.mtwear.utils;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 选择框。结果通过 handler 发送（what 为调用方给的 code），或交给 listener
 */
public class ChooserUtils {

    public interface OnChooserPickerListener<K, V> {
        void onSelect(K code, V position);
    }

    /**
     * 单选列表，选中后发送 what=code、obj=选中下标（int）
     */
    public static void showSingleDialog(Context context, String title, int code, Handler handler, String selected, List<String> items, int skinType) {
        // The listener's position is an Integer, so obtainMessage puts it in obj and leaves arg1
        // unused.
        showSingleDialog(context, title, code, (OnChooserPickerListener<Integer, Integer>) (c, position) -> {
            Message message = handler.obtainMessage(c, position);
            handler.sendMessage(message);
        }, selected, items, skinType);
    }

    public static void showSingleDialog(Context context, String title, int code, OnChooserPickerListener<Integer, Integer> listener, String selected, List<String> items, int skinType) {
        new AlertDialog.Builder(context, theme(skinType))
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), items.indexOf(selected), (dialog, which) -> {
                    // The dialog closes on the first tap, so each open reports exactly one choice.
                    dialog.dismiss();
                    listener.onSelect(code, which);
                })
                .show();
    }

    /**
     * 时间选择，选中后发送 what=code、obj=TimeSelectBean（24 小时制的时、分，am 0 上午 1 下午）
     */
    public static void showDialog(Context context, String title, int code, Handler handler, TimeSelectBean time, boolean is12Hour, int skinType) {
        // The hour is always passed as 0 to 23, and the first argument is 0 before noon and 1 from
        // noon on; for example, 13:05 gives (1, 13, 5).
        TimePickerDialog dialog = new TimePickerDialog(context, theme(skinType), (view, hourOfDay, minute) ->
                handler.sendMessage(handler.obtainMessage(code, new TimeSelectBean(hourOfDay < 12 ? 0 : 1, hourOfDay, minute))),
                time.getHour(), time.getMinutes(), !is12Hour);
        dialog.setTitle(title);
        dialog.show();
    }

    private static int theme(int skinType) {
        // Skin type 0 gets the dark theme and every other value gets the light one, matching the
        // dark/light rule in SkinManager.
        return skinType == 0 ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
    }
}
