package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

/**
 * Equivalent of [ActivityResultContracts.OpenDocumentTree] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.OpenDocumentTree
 */
fun ComponentActivity.launchOpenDocumentTree(
    initialUri: Uri?,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.openDocumentTree(activityResultRegistry).launch(initialUri, options, result)

/**
 * Equivalent of [ActivityResultContracts.OpenDocumentTree] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.OpenDocumentTree
 */
suspend fun ComponentActivity.awaitOpenDocumentTree(
    initialUri: Uri?,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.openDocumentTree(activityResultRegistry).awaitLaunch(initialUri, options)

/**
 * Equivalent of [ActivityResultContracts.OpenDocumentTree] used in [Fragment].
 *
 * @see ActivityResultContracts.OpenDocumentTree
 */
fun Fragment.launchOpenDocumentTree(
    initialUri: Uri?,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.openDocumentTree(requireActivity().activityResultRegistry).launch(initialUri, options, result)

/**
 * Equivalent of [ActivityResultContracts.OpenDocumentTree] used in [Fragment].
 *
 * @see ActivityResultContracts.OpenDocumentTree
 */
suspend fun Fragment.awaitOpenDocumentTree(
    initialUri: Uri?,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.openDocumentTree(requireActivity().activityResultRegistry).awaitLaunch(initialUri, options)
