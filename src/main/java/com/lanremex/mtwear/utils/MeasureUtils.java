/*
 * Converts between px, dp and sp using the application's display metrics, and measures the pixel
 * bounds of text drawn at a given size. Some conversions round to the nearest integer by adding
 * 0.5 before the int cast, while others truncate.
 */
package com.lanremex.mtwear.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import com.lanremex.mtwear.MyApp;

public class MeasureUtils {

    public static int px2sp(float pxValue) {
        final float fontScale = MyApp.getApplication().getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest integer: with scaledDensity 2.0, 25 px gives 12.5 + 0.5, which
        // becomes 13 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = MyApp.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    public static int dp2px(int dp) {
        // The cast truncates, so with density 1.5, 3 dp gives 4 px here but 5 px from dip2px;
        // dpToPx truncates the same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApp.getApplication().getResources().getDisplayMetrics());
    }


    public static int dip2px(int dip) {

        final float scale = MyApp.getApplication().getResources().getDisplayMetrics().density;

        return (int) (dip * scale + 0.5f);

    }


    public static int px2dip(int pixelValue) {

        final float scale = MyApp.getApplication().getResources().getDisplayMetrics().density;

        return (int) ((pixelValue / scale) + 0.5f);

    }

    //sp轉換px

    public static int spTopx(float sp){

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,MyApp.getApplication().getResources().getDisplayMetrics());

    }

    //dp轉換px

    public static float dipTopx(int dip){

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dip,MyApp.getApplication().getResources().getDisplayMetrics());

    }

    public static Rect measureText(String text, float size){

        Paint paint=new Paint();

        Rect rect=new Rect();

        paint.setTextSize(size);

        // The bounds are measured from the text origin on the baseline, so rect.top is usually
        // negative and height() is the drawn glyph height.
        paint.getTextBounds(text,0,text.length(),rect);

        paint.reset();

        return rect;

    }

    public static int dpToPx(int dp) {
        return (int) (dp * MyApp.getApplication().getResources().getDisplayMetrics().density);
    }
}
