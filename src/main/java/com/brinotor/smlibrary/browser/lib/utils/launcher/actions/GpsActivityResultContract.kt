package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system location-source settings screen; it takes no input.
 */
class GpsActivityResultContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Only RESULT_OK yields true; every other result code gives false, and the returned intent
        // is ignored.
        return resultCode == Activity.RESULT_OK
    }
}
