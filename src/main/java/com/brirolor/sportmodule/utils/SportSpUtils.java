package com.brirolor.sportmodule.utils;

/**
 * The sport module's preference store (restore point, last workout, keep-screen-on). It is the
 * SpUtils of this module under the name the screens use; both read and write
 * SportConfigure.getPreferences().
 */
public class SportSpUtils extends SpUtils {
}
