/*
 * Empty model for the main screen that adds nothing to MainContract.Model.
 */
package com.lanremex.mtwear.function.home.activity.mvp.main;

import com.lanremex.mtwear.function.home.activity.mvp.MainContract;

public class MainModel implements MainContract.Model {
}
