/*
 * Activity and Fragment helpers that start a picture preview capture through ActivityLauncher with
 * a null input, then either pass the nullable Bitmap to a callback or suspend until it arrives.
 */
package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

inline fun ComponentActivity.launchTakePicturePreview(
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Bitmap?>
) = ActivityLauncher.takePicturePreview(activityResultRegistry).launch(null, options, result)

/**
 * Returns the Bitmap from awaitLaunch instead of taking a callback.
 */
suspend inline fun ComponentActivity.awaitTakePicturePreview(
    options: ActivityOptionsCompat? = null,
): Bitmap? = ActivityLauncher.takePicturePreview(activityResultRegistry).awaitLaunch(null, options)

/**
 * Uses the host activity's registry, so requireActivity throws if the fragment is not attached.
 */
inline fun Fragment.launchTakePicturePreview(
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Bitmap?>
) = ActivityLauncher.takePicturePreview(requireActivity().activityResultRegistry).launch(null, options, result)

suspend inline fun Fragment.awaitTakePicturePreview(
    options: ActivityOptionsCompat? = null,
): Bitmap? = ActivityLauncher.takePicturePreview(requireActivity().activityResultRegistry).awaitLaunch(null, options)
