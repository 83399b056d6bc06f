package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

/**
 * Equivalent of [ActivityResultContracts.GetMultipleContents] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.GetMultipleContents
 */
fun ComponentActivity.launchGetMultipleContents(
    type: String,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<List<@JvmSuppressWildcards Uri>>
) =
    ActivityLauncher.getMultipleContents(activityResultRegistry).launch(type, options, result)

/**
 * Equivalent of [ActivityResultContracts.GetMultipleContents] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.GetMultipleContents
 */
suspend fun ComponentActivity.awaitGetMultipleContents(
    type: String,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.getMultipleContents(activityResultRegistry).awaitLaunch(type, options)

/**
 * Equivalent of [ActivityResultContracts.GetMultipleContents] used in [Fragment].
 *
 * @see ActivityResultContracts.GetMultipleContents
 */
fun Fragment.launchGetMultipleContents(
    type: String,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<List<@JvmSuppressWildcards Uri>>
) =
    ActivityLauncher.getMultipleContents(requireActivity().activityResultRegistry).launch(type, options, result)

/**
 * Equivalent of [ActivityResultContracts.GetMultipleContents] used in [Fragment].
 *
 * @see ActivityResultContracts.GetMultipleContents
 */
suspend fun Fragment.awaitGetMultipleContents(
    type: String,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.getMultipleContents(requireActivity().activityResultRegistry).awaitLaunch(type, options)
