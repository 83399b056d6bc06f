package com.brinotor.smlibrary.browser.lib.utils.launcher.actions

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.browser.lib.utils.launcher.ActivityLauncher
import com.brinotor.smlibrary.browser.lib.utils.launcher.awaitLaunch

/**
 * Equivalent of [ActivityResultContracts.PickContact] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.PickContact
 */
fun ComponentActivity.launchPickContact(
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.pickContact(activityResultRegistry).launch(null, options, result)

/**
 * Equivalent of [ActivityResultContracts.PickContact] used in [ComponentActivity].
 *
 * @see ActivityResultContracts.PickContact
 */
suspend fun ComponentActivity.awaitPickContact(options: ActivityOptionsCompat? = null) =
    ActivityLauncher.pickContact(activityResultRegistry).awaitLaunch(null, options)

/**
 * Equivalent of [ActivityResultContracts.PickContact] used in [Fragment].
 *
 * @see ActivityResultContracts.PickContact
 */
fun Fragment.launchPickContact(
    options: ActivityOptionsCompat? = null,
    result: ActivityResultCallback<Uri?>
) =
    ActivityLauncher.pickContact(requireActivity().activityResultRegistry).launch(null, options, result)

/**
 * Equivalent of [ActivityResultContracts.PickContact] used in [Fragment].
 *
 * @see ActivityResultContracts.PickContact
 */
suspend fun Fragment.awaitPickContact(options: ActivityOptionsCompat? = null) =
    ActivityLauncher.pickContact(requireActivity().activityResultRegistry).awaitLaunch(null, options)
