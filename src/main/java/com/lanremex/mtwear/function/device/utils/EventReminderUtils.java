/*
 * Maps each EventReminderType to the display text and the resource IDs a reminder screen needs:
 * label string, tinted background shape, shared background image, enabled icon, themed icon and
 * switch selector. The methods are independent lookups that share one pattern: a switch over the
 * type whose result starts as "" or 0 and is kept when no case matches. Where a dialTheme argument
 * is taken, exactly 0 picks the dark resource and any other value picks the light one. Nothing is
 * cached or stored, so callers may call these in any order.
 */
package com.lanremex.mtwear.function.device.utils;

import android.content.Context;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.enums.EventReminderType;

public class EventReminderUtils {

    /**
     * Resolves the localized label through the given Context; a type with no case here gets back
     * an empty string rather than null, so callers can set it on a view directly.
     */
    public static String getTypeStr(Context context, EventReminderType type) {
        // Default for unmatched types; a null type never reaches it, since switching on a null
        // enum throws NullPointerException.
        String typeStr = "";
        switch (type) {
            case TAKE_MEDICINE:
                typeStr = context.getString(R.string.text_take_medicine);
                break;
            case READ:
                typeStr = context.getString(R.string.text_read);
                break;
            case TRAVEL:
                typeStr = context.getString(R.string.text_travel);
                break;
            case SPORTS:
                typeStr = context.getString(R.string.sport_title);
                break;
            case SLEEP:
                typeStr = context.getString(R.string.text_sleep);
                break;
            case LEARNING:
                typeStr = context.getString(R.string.text_learning);
                break;
            case CALL:
                typeStr = context.getString(R.string.text_call);
                break;
            case EAT_BREAKFAST:
                typeStr = context.getString(R.string.text_eat_breakfast);
                break;
            case NECK_EXERCISE:
                typeStr = context.getString(R.string.text_neck_exercise);
                break;
            case MEDITATION:
                typeStr = context.getString(R.string.text_meditation);
                break;
            case EAT_VEGETABLE:
                typeStr = context.getString(R.string.text_eat_vegetable);
                break;
        }
        return typeStr;
    }

    /**
     * Returns a drawable resource ID for the type's background shape; 0 comes back for an
     * unmatched type, which is not a valid resource ID, so a caller passing it on must expect no
     * drawable.
     */
    public static int getTypeBgDrawable(EventReminderType type, int dialTheme) {
        int bgDrawable = 0;
        switch (type) {
            case TAKE_MEDICINE:
                // dialTheme is compared only against 0, so e.g. 1 or 2 both select the light shape
                // and only 0 selects the _dark one.
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_take_medicine_bg_dark : R.drawable.shape_event_take_medicine_bg;
                break;
            case READ:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_read_bg_dark : R.drawable.shape_event_read_bg;
                break;
            case TRAVEL:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_travel_bg_dark : R.drawable.shape_event_travel_bg;
                break;
            case SPORTS:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_sports_bg_dark : R.drawable.shape_event_sports_bg;
                break;
            case SLEEP:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_sleep_bg_dark : R.drawable.shape_event_sleep_bg;
                break;
            case LEARNING:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_learning_bg_dark : R.drawable.shape_event_learning_bg;
                break;
            case CALL:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_call_bg_dark : R.drawable.shape_event_call_bg;
                break;
            case EAT_BREAKFAST:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_eat_breakfast_bg_dark : R.drawable.shape_event_eat_breakfast_bg;
                break;
            case NECK_EXERCISE:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_neck_exercise_bg_dark : R.drawable.shape_event_neck_exercise_bg;
                break;
            case MEDITATION:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_meditation_bg_dark : R.drawable.shape_event_meditation_bg;
                break;
            case EAT_VEGETABLE:
                bgDrawable = dialTheme == 0 ? R.drawable.shape_event_eat_vegetable_bg_dark : R.drawable.shape_event_eat_vegetable_bg;
                break;
        }
        return bgDrawable;
    }

    /**
     * Unlike the other lookups, several types share one image and there is no theme argument: five
     * types map to bg_event_reminder_2, three map to bg_event_reminder_1, and READ, SPORTS and
     * SLEEP each get their own.
     */
    public static int getTypeBgImg(EventReminderType type) {
        int bgImg = 0;
        switch (type) {
            // Fall-through groups: adding a type to a group only needs a new case label here, with
            // no assignment of its own.
            case TAKE_MEDICINE:
            case TRAVEL:
            case CALL:
            case NECK_EXERCISE:
            case EAT_VEGETABLE:
                bgImg = R.mipmap.bg_event_reminder_2;
                break;
            case READ:
                bgImg = R.mipmap.bg_event_reminder_read;
                break;
            case SPORTS:
                bgImg = R.mipmap.bg_event_reminder_sports;
                break;
            case SLEEP:
                bgImg = R.mipmap.bg_event_reminder_sleep;
                break;
            case LEARNING:
            case EAT_BREAKFAST:
            case MEDITATION:
                bgImg = R.mipmap.bg_event_reminder_1;
                break;


        }
        // Still 0 for any type not listed above, including one added to the enum later without a
        // case here.
        return bgImg;
    }

    /**
     * Returns the mipmap icon used for the type's enabled state; it has no dark variant, so the
     * same ID is returned whatever the dial theme.
     */
    public static int getEnabledTypeImg(EventReminderType type) {
        int typeImg = 0;
        switch (type) {
            case TAKE_MEDICINE:
                typeImg = R.mipmap.img_event_reminder_medicine_enabled;
                break;
            case READ:
                typeImg = R.mipmap.img_event_reminder_read_enabled;
                break;
            case TRAVEL:
                typeImg = R.mipmap.img_event_reminder_travel_enabled;
                break;
            case SPORTS:
                typeImg = R.mipmap.img_event_reminder_sports_enabled;
                break;
            case SLEEP:
                typeImg = R.mipmap.img_event_reminder_sleep_enabled;
                break;
            case LEARNING:
                typeImg = R.mipmap.img_event_reminder_learning_enabled;
                break;
            case CALL:
                typeImg = R.mipmap.img_event_reminder_call_enabled;
                break;
            case EAT_BREAKFAST:
                typeImg = R.mipmap.img_event_reminder_breakfast_enabled;
                break;
            case NECK_EXERCISE:
                typeImg = R.mipmap.img_event_reminder_neck_exercise_enabled;
                break;
            case MEDITATION:
                typeImg = R.mipmap.img_event_reminder_meditation_enabled;
                break;
            case EAT_VEGETABLE:
                typeImg = R.mipmap.img_event_reminder_eat_vegetable_enabled;
                break;
        }
        return typeImg;
    }

    /**
     * Same theme rule as the background shape: dialTheme 0 gives the _dark mipmap, e.g. SLEEP with
     * 0 gives img_event_reminder_sleep_dark and with 1 gives img_event_reminder_sleep.
     */
    public static int getTypeImg(EventReminderType type, int dialTheme) {
        // Left at 0 for an unmatched type, so a caller can test for 0 before loading the image.
        int typeImg = 0;
        switch (type) {
            case TAKE_MEDICINE:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_medicine_dark : R.mipmap.img_event_reminder_medicine;
                break;
            case READ:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_read_dark : R.mipmap.img_event_reminder_read;
                break;
            case TRAVEL:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_travel_dark : R.mipmap.img_event_reminder_travel;
                break;
            case SPORTS:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_sports_dark : R.mipmap.img_event_reminder_sports;
                break;
            case SLEEP:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_sleep_dark : R.mipmap.img_event_reminder_sleep;
                break;
            case LEARNING:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_learning_dark : R.mipmap.img_event_reminder_learning;
                break;
            case CALL:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_call_dark : R.mipmap.img_event_reminder_call;
                break;
            case EAT_BREAKFAST:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_breakfast_dark : R.mipmap.img_event_reminder_breakfast;
                break;
            case NECK_EXERCISE:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_neck_exercise_dark : R.mipmap.img_event_reminder_neck_exercise;
                break;
            case MEDITATION:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_meditation_dark : R.mipmap.img_event_reminder_meditation;
                break;
            case EAT_VEGETABLE:
                typeImg = dialTheme == 0 ? R.mipmap.img_event_reminder_eat_vegetable_dark : R.mipmap.img_event_reminder_eat_vegetable;
                break;
        }
        return typeImg;
    }

    /**
     * Returns the selector drawable used as the type's switch background, picked by the same
     * dialTheme rule; each type maps to its own pair of dark and light selectors.
     */
    public static int getTypeCbBg(EventReminderType type, int dialTheme) {
        int typeCbBg = 0;
        switch (type) {
            case TAKE_MEDICINE:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_take_medicine_switch_dark : R.drawable.selector_event_reminder_take_medicine_switch;
                break;
            case READ:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_read_switch_dark : R.drawable.selector_event_reminder_read_switch;
                break;
            case TRAVEL:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_travel_switch_dark : R.drawable.selector_event_reminder_travel_switch;
                break;
            case SPORTS:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_sports_switch_dark : R.drawable.selector_event_reminder_sports_switch;
                break;
            case SLEEP:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_sleep_switch_dark : R.drawable.selector_event_reminder_sleep_switch;
                break;
            case LEARNING:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_learning_switch_dark : R.drawable.selector_event_reminder_learning_switch;
                break;
            case CALL:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_call_switch_dark : R.drawable.selector_event_reminder_call_switch;
                break;
            case EAT_BREAKFAST:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_breakfast_switch_dark : R.drawable.selector_event_reminder_breakfast_switch;
                break;
            case NECK_EXERCISE:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_neck_exercise_switch_dark : R.drawable.selector_event_reminder_neck_exercise_switch;
                break;
            case MEDITATION:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_meditation_switch_dark : R.drawable.selector_event_reminder_meditation_switch;
                break;
            case EAT_VEGETABLE:
                typeCbBg = dialTheme == 0 ? R.drawable.selector_event_reminder_vegetable_switch_dark : R.drawable.selector_event_reminder_vegetable_switch;
                break;
        }
        // 0 when no case matched, the same fallback as the other lookups in this class.
        return typeCbBg;
    }
}
