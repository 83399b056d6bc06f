/*
 * Translates a workout's numeric mode into Android resource ids: getSportIcon returns a mipmap
 * drawable id and getSportName returns a string id. Both read entity.getMode() once and choose
 * with a switch, so the class holds no state and needs no instance. The two tables are not
 * aligned: icons are mostly one per mode, while several names are shared by two modes. Each method
 * falls back to a fixed id for any mode it does not list, and callers resolve the returned int
 * against resources themselves.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

import com.brirolor.database.bean.WorkoutEntity;
import com.lanremex.mtwear.R;

/**
 * Only static methods and no fields, so the mapping cannot change at runtime.
 */
public class SportTypeBean {
    /**
     * Returns an R.mipmap id for the workout's mode; a null entity throws NullPointerException at
     * getMode before any lookup.
     */
    public static int getSportIcon(WorkoutEntity entity) {
        // The same mode value drives the name in getSportName, and that shared value is the only
        // link between a workout's icon and its label.
        int mode = entity.getMode();
        int type;
        // Modes 1 through 63 map to the icon with the same number, so mode 7 gives
        // icon_device_sport_7. Adding a mode here needs a matching drawable so that the R.mipmap
        // field exists at compile time.
        switch (mode) {
            case 1:
                type = R.mipmap.icon_device_sport_1;
                break;
            case 2:
                type = R.mipmap.icon_device_sport_2;
                break;
            case 3:
                type = R.mipmap.icon_device_sport_3;
                break;
            case 4:
                type = R.mipmap.icon_device_sport_4;
                break;
            case 5:
                type = R.mipmap.icon_device_sport_5;
                break;
            case 6:
                type = R.mipmap.icon_device_sport_6;
                break;
            case 7:
                type = R.mipmap.icon_device_sport_7;
                break;
            case 8:
                type = R.mipmap.icon_device_sport_8;
                break;
            case 9:
                type = R.mipmap.icon_device_sport_9;
                break;
            case 10:
                type = R.mipmap.icon_device_sport_10;
                break;
            case 11:
                type = R.mipmap.icon_device_sport_11;
                break;
            case 12:
                type = R.mipmap.icon_device_sport_12;
                break;
            case 13:
                type = R.mipmap.icon_device_sport_13;
                break;
            case 14:
                type = R.mipmap.icon_device_sport_14;
                break;
            case 15:
                type = R.mipmap.icon_device_sport_15;
                break;
            case 16:
                type = R.mipmap.icon_device_sport_16;
                break;
            case 17:
                type = R.mipmap.icon_device_sport_17;
                break;
            case 18:
                type = R.mipmap.icon_device_sport_18;
                break;
            case 19:
                type = R.mipmap.icon_device_sport_19;
                break;
            case 20:
                type = R.mipmap.icon_device_sport_20;
                break;
            case 21:
                type = R.mipmap.icon_device_sport_21;
                break;
            case 22:
                type = R.mipmap.icon_device_sport_22;
                break;
            case 23:
                type = R.mipmap.icon_device_sport_23;
                break;
            case 24:
                type = R.mipmap.icon_device_sport_24;
                break;
            case 25:
                type = R.mipmap.icon_device_sport_25;
                break;
            case 26:
                type = R.mipmap.icon_device_sport_26;
                break;
            case 27:
                type = R.mipmap.icon_device_sport_27;
                break;
            case 28:
                type = R.mipmap.icon_device_sport_28;
                break;
            case 29:
                type = R.mipmap.icon_device_sport_29;
                break;
            case 30:
                type = R.mipmap.icon_device_sport_30;
                break;
            case 31:
                type = R.mipmap.icon_device_sport_31;
                break;
            case 32:
                type = R.mipmap.icon_device_sport_32;
                break;
            case 33:
                type = R.mipmap.icon_device_sport_33;
                break;
            case 34:
                type = R.mipmap.icon_device_sport_34;
                break;
            case 35:
                type = R.mipmap.icon_device_sport_35;
                break;
            case 36:
                type = R.mipmap.icon_device_sport_36;
                break;
            case 37:
                type = R.mipmap.icon_device_sport_37;
                break;
            case 38:
                type = R.mipmap.icon_device_sport_38;
                break;
            case 39:
                type = R.mipmap.icon_device_sport_39;
                break;
            case 40:
                type = R.mipmap.icon_device_sport_40;
                break;
            case 41:
                type = R.mipmap.icon_device_sport_41;
                break;
            case 42:
                type = R.mipmap.icon_device_sport_42;
                break;
            case 43:
                type = R.mipmap.icon_device_sport_43;
                break;
            case 44:
                type = R.mipmap.icon_device_sport_44;
                break;
            case 45:
                type = R.mipmap.icon_device_sport_45;
                break;
            case 46:
                type = R.mipmap.icon_device_sport_46;
                break;
            case 47:
                type = R.mipmap.icon_device_sport_47;
                break;
            case 48:
                type = R.mipmap.icon_device_sport_48;
                break;
            case 49:
                type = R.mipmap.icon_device_sport_49;
                break;
            case 50:
                type = R.mipmap.icon_device_sport_50;
                break;
            case 51:
                type = R.mipmap.icon_device_sport_51;
                break;
            case 52:
                type = R.mipmap.icon_device_sport_52;
                break;
            case 53:
                type = R.mipmap.icon_device_sport_53;
                break;
            case 54:
                type = R.mipmap.icon_device_sport_54;
                break;
            case 55:
                type = R.mipmap.icon_device_sport_55;
                break;
            case 56:
                type = R.mipmap.icon_device_sport_56;
                break;
            case 57:
                type = R.mipmap.icon_device_sport_57;
                break;
            case 58:
                type = R.mipmap.icon_device_sport_58;
                break;
            case 59:
                type = R.mipmap.icon_device_sport_59;
                break;
            case 60:
                type = R.mipmap.icon_device_sport_60;
                break;
            case 61:
                type = R.mipmap.icon_device_sport_61;
                break;
            case 62:
                type = R.mipmap.icon_device_sport_62;
                break;
            case 63:
                type = R.mipmap.icon_device_sport_63;
                break;
            // Mode 82 breaks the same-number pattern and takes icon_device_sport_64, not a
            // resource named after 82.
            case 82:
                type = R.mipmap.icon_device_sport_64;
                break;
            // Likewise, mode 98 takes icon_device_sport_65.
            case 98:
                type = R.mipmap.icon_device_sport_65;
                break;
            // Every unlisted mode falls through to icon_device_sport_0, including 0, negatives, 64
            // to 81, 83 to 97 and anything above 98; for example, mode 70 yields
            // icon_device_sport_0.
            default:
                type = R.mipmap.icon_device_sport_0;
                break;
        }
        // Every switch path assigns type before its break, so the result is always one of the
        // listed ids.
        return type;
    }

    /**
     * Returns an R.string id naming the workout's mode and, like getSportIcon, throws on a null
     * entity. The table is not number-aligned, so a mode's icon number and string number often
     * differ.
     */
    public static int getSportName(WorkoutEntity entity) {
        int mode = entity.getMode();
        int name;
        // Several modes share one label through fall-through cases: 1 and 40, 4 and 62, 5 and 47,
        // 6 and 44, 10 and 50, 12 and 56, 21 and 39, and 22 and 23. Editing the string for one
        // mode of a pair changes the text for both.
        switch (mode) {
            // Traced example: mode 1 shows icon_device_sport_1 from getSportIcon but
            // device_sport_40 here, the same text as mode 40, which shows icon_device_sport_40.
            case 1:
            case 40:
                name = R.string.device_sport_40;
                break;
            // Several low modes point at strings with other numbers: 2 to device_sport_3, 3 to 22,
            // 7 to 64, 8 to 65, 9 to 66, 11 to 67, 13 to 7, 16 to 68, 17 to 21, 18 to 5, 19 to 1
            // and 20 to 69.
            case 2:
                name = R.string.device_sport_3;
                break;
            case 3:
                name = R.string.device_sport_22;
                break;
            // Mode 4 reads device_sport_62 while getSportIcon still gives it icon_device_sport_4.
            case 4:
            case 62:
                name = R.string.device_sport_62;
                break;
            case 5:
            case 47:
                name = R.string.device_sport_47;
                break;
            case 6:
            case 44:
                name = R.string.device_sport_44;
                break;
            case 7:
                name = R.string.device_sport_64;
                break;
            case 8:
                name = R.string.device_sport_65;
                break;
            case 9:
                name = R.string.device_sport_66;
                break;
            case 10:
            case 50:
                name = R.string.device_sport_50;
                break;
            case 11:
                name = R.string.device_sport_67;
                break;
            case 12:
            case 56:
                name = R.string.device_sport_56;
                break;
            case 13:
                name = R.string.device_sport_7;
                break;
            // Mode 14 uses text_run instead of a device_sport string.
            case 14:
                name = R.string.text_run;
                break;
            case 15:
                name = R.string.device_sport_15;
                break;
            case 16:
                name = R.string.device_sport_68;
                break;
            case 17:
                name = R.string.device_sport_21;
                break;
            case 18:
                name = R.string.device_sport_5;
                break;
            case 19:
                name = R.string.device_sport_1;
                break;
            case 20:
                name = R.string.device_sport_69;
                break;
            case 21:
            case 39:
                name = R.string.device_sport_39;
                break;
            // Mode 22 shares mode 23's label even though getSportIcon gives them separate icons,
            // 22 and 23.
            case 22:
            case 23:
                name = R.string.device_sport_23;
                break;
            // From 24 to 38, each mode maps to the string with its own number; for example, 30
            // gives device_sport_30.
            case 24:
                name = R.string.device_sport_24;
                break;
            case 25:
                name = R.string.device_sport_25;
                break;
            case 26:
                name = R.string.device_sport_26;
                break;
            case 27:
                name = R.string.device_sport_27;
                break;
            case 28:
                name = R.string.device_sport_28;
                break;
            case 29:
                name = R.string.device_sport_29;
                break;
            case 30:
                name = R.string.device_sport_30;
                break;
            case 31:
                name = R.string.device_sport_31;
                break;
            case 32:
                name = R.string.device_sport_32;
                break;
            case 33:
                name = R.string.device_sport_33;
                break;
            case 34:
                name = R.string.device_sport_34;
                break;
            case 35:
                name = R.string.device_sport_35;
                break;
            case 36:
                name = R.string.device_sport_36;
                break;
            case 37:
                name = R.string.device_sport_37;
                break;
            case 38:
                name = R.string.device_sport_38;
                break;
            // The remaining modes up to 63 that are not shared keep their own numbers. Mode 42 has
            // no case and lands in default, which returns device_sport_42 anyway.
            case 41:
                name = R.string.device_sport_41;
                break;
            case 43:
                name = R.string.device_sport_43;
                break;
            case 45:
                name = R.string.device_sport_45;
                break;
            case 46:
                name = R.string.device_sport_46;
                break;
            case 48:
                name = R.string.device_sport_48;
                break;
            case 49:
                name = R.string.device_sport_49;
                break;
            case 51:
                name = R.string.device_sport_51;
                break;
            case 52:
                name = R.string.device_sport_52;
                break;
            case 53:
                name = R.string.device_sport_53;
                break;
            case 54:
                name = R.string.device_sport_54;
                break;
            case 55:
                name = R.string.device_sport_55;
                break;
            case 57:
                name = R.string.device_sport_57;
                break;
            case 58:
                name = R.string.device_sport_58;
                break;
            case 59:
                name = R.string.device_sport_59;
                break;
            case 60:
                name = R.string.device_sport_60;
                break;
            case 61:
                name = R.string.device_sport_61;
                break;
            case 63:
                name = R.string.device_sport_63;
                break;
            // Mode 82 uses text_outdoor_walking and pairs with icon_device_sport_64.
            case 82:
                name = R.string.text_outdoor_walking;
                break;
            // Mode 98 takes device_sport_19, which no other case uses, while its icon is
            // icon_device_sport_65.
            case 98:
                name = R.string.device_sport_19;
                break;
            // Any other mode, for example 0 or 70, yields device_sport_42. Mode 42 and an unknown
            // mode therefore share a name but differ in icon: icon_device_sport_42 versus
            // icon_device_sport_0.
            default:
                name = R.string.device_sport_42;
                break;
        }
        // Every path assigns name before its break, so the returned id is never left unset.
        return name;
    }
}
