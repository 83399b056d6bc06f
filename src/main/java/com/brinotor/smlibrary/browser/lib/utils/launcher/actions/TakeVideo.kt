package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

/**
 * Try to capture a video, returns a thumbnail
 */
inline fun ComponentActivity.launchTakeVideo(
    output: Uri,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Bitmap?>
) = ActivityLauncher.takeVideo(activityResultRegistry).launch(output, options, result)

/**
 * Try to capture a video, returns a thumbnail
 */
suspend inline fun ComponentActivity.awaitTakeVideo(
    output: Uri,
    options: ActivityOptionsCompat? = null,
): Bitmap? = ActivityLauncher.takeVideo(activityResultRegistry).awaitLaunch(output, options)

/**
 * Try to capture a video, returns a thumbnail
 */
inline fun Fragment.launchTakeVideo(
    output: Uri,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Bitmap?>
) = ActivityLauncher.takeVideo(requireActivity().activityResultRegistry).launch(output, options, result)

/**
 * Try to capture a video, returns a thumbnail
 */
suspend inline fun Fragment.awaitTakeVideo(
    output: Uri,
    options: ActivityOptionsCompat? = null,
): Bitmap? = ActivityLauncher.takeVideo(requireActivity().activityResultRegistry).awaitLaunch(output, options)
