package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

/**
 * Equivalent of [ActivityResultContracts.OpenDocument] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.OpenDocument
 */
fun ComponentActivity.launchOpenDocument(
    mimeTypes: Array<String>,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.openDocument(activityResultRegistry).launch(mimeTypes, options, result)

/**
 * Equivalent of [ActivityResultContracts.OpenDocument] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.OpenDocument
 */
suspend fun ComponentActivity.awaitOpenDocument(
    mimeTypes: Array<String>,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.openDocument(activityResultRegistry).awaitLaunch(mimeTypes, options)

/**
 * Equivalent of [ActivityResultContracts.OpenDocument] used in [Fragment].
 *
 * @see ActivityResultContracts.OpenDocument
 */
fun Fragment.launchOpenDocument(
    mimeTypes: Array<String>,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.openDocument(requireActivity().activityResultRegistry).launch(mimeTypes, options, result)

/**
 * Equivalent of [ActivityResultContracts.OpenDocument] used in [Fragment].
 *
 * @see ActivityResultContracts.OpenDocument
 */
suspend fun Fragment.awaitOpenDocument(
    mimeTypes: Array<String>,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.openDocument(requireActivity().activityResultRegistry).awaitLaunch(mimeTypes, options)
