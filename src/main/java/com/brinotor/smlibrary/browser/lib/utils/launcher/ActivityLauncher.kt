/*
 * startWithContract and every helper below wrap a registry and a contract in a RegistryLauncher
 * without registering anything. launch registers under a fresh key, stores the registration in
 * launcher and starts it; the registry's callback unregisters before passing the result on.
 * awaitLaunch turns that callback into a suspend call.
 */
package com.brinotor.smlibrary.browser.lib.utils.launcher

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.brinotor.smlibrary.browser.lib.utils.launcher.api.Launcher
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * Starts activities for a result from anywhere that has the activity's result registry: each
 * launch registers its own key and unregisters it when the result arrives.
 */
object ActivityLauncher {
    /**
     * Shared by all launchers, so keys never repeat within the process and two launches can wait
     * at the same time without clashing in the registry.
     */
    private val nextKey = AtomicInteger()

    fun <I, O> startWithContract(
        registry: ActivityResultRegistry,
        contract: ActivityResultContract<I, O>
    ): Launcher<I, O> = RegistryLauncher(registry, contract)

    fun getContents(registry: ActivityResultRegistry): Launcher<String, Uri?> =
        startWithContract(registry, ActivityResultContracts.GetContent())

    fun getMultipleContents(registry: ActivityResultRegistry): Launcher<String, List<Uri>> =
        startWithContract(registry, ActivityResultContracts.GetMultipleContents())

    fun openDocument(registry: ActivityResultRegistry): Launcher<Array<String>, Uri?> =
        startWithContract(registry, ActivityResultContracts.OpenDocument())

    fun openDocumentTree(registry: ActivityResultRegistry): Launcher<Uri?, Uri?> =
        startWithContract(registry, ActivityResultContracts.OpenDocumentTree())

    fun openMultipleDocuments(registry: ActivityResultRegistry): Launcher<Array<String>, List<Uri>> =
        startWithContract(registry, ActivityResultContracts.OpenMultipleDocuments())

    /**
     * The contract needs no input, so callers pass null.
     */
    fun pickContact(registry: ActivityResultRegistry): Launcher<Void?, Uri?> =
        startWithContract(registry, ActivityResultContracts.PickContact())

    fun takePicturePreview(registry: ActivityResultRegistry): Launcher<Void?, Bitmap?> =
        startWithContract(registry, ActivityResultContracts.TakePicturePreview())

    @Suppress("DEPRECATION")
    fun takeVideo(registry: ActivityResultRegistry): Launcher<Uri, Bitmap?> =
        startWithContract(registry, ActivityResultContracts.TakeVideo())

    private class RegistryLauncher<I, O>(
        private val registry: ActivityResultRegistry,
        private val contract: ActivityResultContract<I, O>
    ) : Launcher<I, O> {
        // Holds only the registration of the latest launch; reading it before any launch throws,
        // because the property is lateinit.
        override lateinit var launcher: ActivityResultLauncher<I>

        override fun launch(input: I, callback: ActivityResultCallback<O>) = launch(input, null, callback)

        override fun launch(input: I, options: ActivityOptionsCompat?, callback: ActivityResultCallback<O>) {
            // Declared first so the callback below can reach the registration it belongs to and
            // unregister it.
            var registered: ActivityResultLauncher<I>? = null
            registered = registry.register("ActivityLauncher#${nextKey.getAndIncrement()}", contract) { result ->
                registered?.unregister()
                callback.onActivityResult(result)
            }
            launcher = registered
            registered.launch(input, options)
        }
    }
}

/**
 * Launches and suspends until the result arrives.
 */
suspend fun <I, O> Launcher<I, O>.awaitLaunch(input: I, options: ActivityOptionsCompat? = null): O =
    suspendCancellableCoroutine { continuation ->
        launch(input, options) { continuation.resume(it) }
    }
