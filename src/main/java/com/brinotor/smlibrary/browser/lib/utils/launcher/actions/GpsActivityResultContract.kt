package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system location-source settings screen; it takes no input.
 */
class GpsActivityResultContract : ActivityResultContract<Unit, Boolean>() {

    private var appContext: Context? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        appContext = context.applicationContext
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Yields whether the GPS provider is enabled on return; without a context, only RESULT_OK
        // yields true. The returned intent is ignored.
        val locationManager = appContext?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return resultCode == Activity.RESULT_OK
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
