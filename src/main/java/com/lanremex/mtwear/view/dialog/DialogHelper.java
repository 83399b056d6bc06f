/*
 * Static factories that create CustomDialog and CustomBottomSheetDialog instances with common
 * settings applied; none of them shows the dialog.
 */
package com.lanremex.mtwear.view.dialog;

import android.content.Context;

public class DialogHelper {

    /**
     * 获取带标题， 自定义布局的弹窗
     */
    public static CustomDialog getCustomLayoutDialog(Context context,
                                                     String title, String leftBtnText, String rightBtnText, int layoutResId) {
        // Back key and outside touch are both disabled, so the dialog closes only through the
        // caller's code, such as a button listener.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setText(title, "", leftBtnText, rightBtnText);
        dialog.setCustomView(context, layoutResId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    //获取自定义的BottomSheetDialog
    public static CustomBottomSheetDialog getBottomSheetDialog(Context context, int layoutResId) {
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(context);
        // Both bottom-sheet factories leave the sheet cancelable; they differ only in filling a
        // custom layout or the content text.
        dialog.setCustomLayout(layoutResId);
        dialog.setCancelable(true);
        return dialog;
    }

    //获取自定义的BottomSheetDialog
    public static CustomBottomSheetDialog getBottomSheetDialog(Context context, String content) {
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(context);
        dialog.setTvContent(content);
        dialog.setCancelable(true);
        return dialog;
    }


}
