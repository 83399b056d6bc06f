/*
 * Empty class implementing the contract's Model interface, adding no members.
 */
package com.lanremex.mtwear.function.setting.mvp.setting;

import com.lanremex.mtwear.function.setting.mvp.SettingContract;

public class SettingModel implements SettingContract.Model {
}
