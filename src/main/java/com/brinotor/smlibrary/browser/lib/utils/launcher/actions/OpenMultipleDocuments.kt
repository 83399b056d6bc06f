package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

/**
 * Equivalent of [ActivityResultContracts.OpenMultipleDocuments] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.OpenMultipleDocuments
 */
fun ComponentActivity.launchOpenMultipleDocuments(
    input: Array<String>,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<List<@JvmSuppressWildcards Uri>>
) =
    ActivityLauncher.openMultipleDocuments(activityResultRegistry).launch(input, options, result)

/**
 * Equivalent of [ActivityResultContracts.OpenMultipleDocuments] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.OpenMultipleDocuments
 */
suspend fun ComponentActivity.awaitOpenMultipleDocuments(
    input: Array<String>,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.openMultipleDocuments(activityResultRegistry).awaitLaunch(input, options)

/**
 * Equivalent of [ActivityResultContracts.OpenMultipleDocuments] used in [Fragment].
 *
 * @see ActivityResultContracts.OpenMultipleDocuments
 */
fun Fragment.launchOpenMultipleDocuments(
    input: Array<String>,
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<List<@JvmSuppressWildcards Uri>>
) =
    ActivityLauncher.openMultipleDocuments(requireActivity().activityResultRegistry).launch(input, options, result)

/**
 * Equivalent of [ActivityResultContracts.OpenMultipleDocuments] used in [Fragment].
 *
 * @see ActivityResultContracts.OpenMultipleDocuments
 */
suspend fun Fragment.awaitOpenMultipleDocuments(
    input: Array<String>,
    options: ActivityOptionsCompat? = null
) =
    ActivityLauncher.openMultipleDocuments(requireActivity().activityResultRegistry).awaitLaunch(input, options)
