/*
 * Builds a SpannableString that shows a value followed by its unit. Only the unit part is styled,
 * with a colour resource, a monospace face, a normal style and a relative size. The Builder wraps
 * one helper instance and passes each setting on to it. create() joins a single value and unit
 * with a space between them. create2() joins two value-and-unit pairs with no spaces and styles
 * each unit with its own colour and size.
 */
package com.lanremex.mtwear.view;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.lanremex.mtwear.MyApp;
import com.ys.module.R;

public class SpannableStringHelper {
    /**
     * Relative-size factors for RelativeSizeSpan: 1 keeps the unit at full size and 1/2f halves
     * it.
     */
    public static final float DEFAULT_SIZE = 1;
    public static final float HOME_TITLE_RELATIVE_SIZE = 1/2f;
    public static final float HOME_CONTENT_RELATIVE_SIZE = 1/2f;

    String content;
    String content2;
    String unit;
    String unit2;
    /**
     * These hold colour resource ids, which create() and create2() turn into colour values through
     * the application's resources.
     */
    int unitColor=R.color.black;
    int unitColor2=R.color.black;
    /**
     * Left unset, these stay 0, and a RelativeSizeSpan of 0 draws the unit at zero size.
     */
    float relativeSize;
    float relativeSize2;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit2(String unit2) {
        this.unit2 = unit2;
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
    }

    public void setUnitColor2(int unitColor2) {
        this.unitColor2 = unitColor2;
    }

    public void setRelativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public void setRelativeSize2(float relativeSize2) {
        this.relativeSize2 = relativeSize2;
    }

    public static class Builder {
        /**
         * Every Builder call and both create methods work on this single helper.
         */
        SpannableStringHelper spannableStringHelper = new SpannableStringHelper();

        public Builder content(String content) {
            spannableStringHelper.setContent(content);
            return this;
        }
        public Builder content2(String content2) {
            spannableStringHelper.setContent2(content2);
            return this;
        }
        public Builder unit(String unit) {
            spannableStringHelper.setUnit(unit);
            return this;
        }
        public Builder unit2(String unit2) {
            spannableStringHelper.setUnit2(unit2);
            return this;
        }

        public Builder unitColor(int color) {
            spannableStringHelper.setUnitColor(color);
            return this;
        }

        public Builder unitColor2(int color2) {
            spannableStringHelper.setUnitColor2(color2);
            return this;
        }

        public Builder unitRelateSize(float unitRelateSize) {
            spannableStringHelper.setRelativeSize(unitRelateSize);
            return this;
        }

        public Builder unitRelateSize2(float unitRelateSize2) {
            spannableStringHelper.setRelativeSize2(unitRelateSize2);
            return this;
        }

        public SpannableString create() {
            return spannableStringHelper.create();
        }

        public SpannableString create2() {
            return spannableStringHelper.create2();
        }


    }

    public SpannableString create() {
        // This changes the content field itself, so each further create() on the same instance
        // adds another space. A null content or unit becomes the text "null" through string
        // joining.
        content = content + " ";
        int start = content.length();
        // For content "72" and unit "bpm", the text is "72 bpm" and the span runs from 3 to 6,
        // covering "bpm".
        int end = (content + unit).length();
        String text = content + unit;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MyApp.getApplication().getResources().getColor(unitColor));
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes its styling, while
        // text inserted at its end does not.
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("monospace"), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString create2() {
        content = "" + content;
        int start = content.length();
        // content2 must not be null here, because its length is read directly.
        int start2 = content2.length();
        String part1= content + unit;
        String part2= content2 + unit2;

        int end = (part1).length();
        // For content "7", unit "h", content2 "30" and unit2 "min", the text is "7h30min". The
        // first unit spans 1 to 2, and the second runs from end+start2 = 4 to 7, covering "min".
        int end2 = (part1 + part2).length();

        SpannableString spannableString = new SpannableString(part1+part2);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MyApp.getApplication().getResources().getColor(unitColor));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("monospace"), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(MyApp.getApplication().getResources().getColor(unitColor2));
        spannableString.setSpan(foregroundColorSpan2, end+start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("monospace"), end+start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), end+start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(relativeSize2), end+start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
