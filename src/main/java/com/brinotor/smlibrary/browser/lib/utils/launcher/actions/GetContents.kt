package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

/**
 * Equivalent of [ActivityResultContracts.GetContent] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.GetContent
 */
fun ComponentActivity.launchGetContents(
    type: String,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.getContents(activityResultRegistry).launch(type, options, result)

/**
 * Equivalent of [ActivityResultContracts.GetContent] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.GetContent
 */
suspend fun ComponentActivity.awaitGetContents(
    type: String,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.getContents(activityResultRegistry).awaitLaunch(type, options)

/**
 * Equivalent of [ActivityResultContracts.GetContent] used in [Fragment].
 *
 * @see ActivityResultContracts.GetContent
 */
fun Fragment.launchGetContents(
    type: String,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.getContents(requireActivity().activityResultRegistry).launch(type, options, result)

/**
 * Equivalent of [ActivityResultContracts.GetContent] used in [Fragment].
 *
 * @see ActivityResultContracts.GetContent
 */
suspend fun Fragment.awaitGetContents(
    type: String,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.getContents(requireActivity().activityResultRegistry).awaitLaunch(type, options)
