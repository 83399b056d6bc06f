package com.lanremex.mtwear.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.ys.module.log.LogUtils;

/**
 * Re-applies the current skin to views that are already on screen. The skin is the theme of the
 * stored skin type (NoTitleTheme_CardDark for 0, NoTitleTheme_CardLight otherwise). A view takes
 * part by carrying a tag "skin:&lt;theme attr&gt;:&lt;background|textColor|src&gt;", e.g.
 * "skin:theme_bg_page_main:background"; the attr is resolved in the skin's theme and set again.
 */
public class SkinManager {

    private static final String TAG_PREFIX = "skin:";

    private static final SkinManager instance = new SkinManager();

    public static SkinManager getInstance() {
        return instance;
    }

    private SkinManager() {
    }

    /**
     * Switches the activity to the current skin's theme and re-applies it to its whole window.
     */
    public void changeSkin(Activity activity, String skinName) {
        LogUtils.d("changeSkin: " + skinName);
        activity.setTheme(getThemeRes());
        changeSkin(activity.getWindow().getDecorView());
    }

    /**
     * Re-applies the current skin to root and every view below it.
     */
    public void changeSkin(View root) {
        if (root == null) {
            return;
        }
        Context themed = new ContextThemeWrapper(root.getContext(), getThemeRes());
        apply(root, themed);
    }

    private int getThemeRes() {
        return AppConfig.getInstance().getSkinType() == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight;
    }

    private void apply(View view, Context themed) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
            String[] parts = ((String) tag).split(":");
            Resources resources = themed.getResources();
            int attr = parts.length == 3 ? resources.getIdentifier(parts[1], "attr", themed.getPackageName()) : 0;
            TypedValue value = new TypedValue();
            if (attr != 0 && themed.getTheme().resolveAttribute(attr, value, true)) {
                boolean isColor = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
                switch (parts[2]) {
                    case "background":
                        if (isColor) {
                            view.setBackgroundColor(value.data);
                        } else if (value.resourceId != 0) {
                            view.setBackgroundResource(value.resourceId);
                        }
                        break;
                    case "textColor":
                        if (view instanceof TextView) {
                            ((TextView) view).setTextColor(isColor ? ColorStateList.valueOf(value.data)
                                    : ContextCompat.getColorStateList(themed, value.resourceId));
                        }
                        break;
                    case "src":
                        if (view instanceof ImageView && value.resourceId != 0) {
                            ((ImageView) view).setImageResource(value.resourceId);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), themed);
            }
        }
    }
}
