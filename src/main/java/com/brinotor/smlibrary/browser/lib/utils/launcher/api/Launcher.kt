/*
 * Contract for wrapping an ActivityResultLauncher: implementations start it with an Input,
 * optional ActivityOptionsCompat and a callback that receives the Output, and expose the wrapped
 * launcher through the launcher property.
 */
package com.brinotor.smlibrary.browser.lib.utils.launcher.api

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

interface Launcher<Input, Output> {

    fun launch(
        input: Input,
        callback: ActivityResultCallback<Output>,
    )

    fun launch(
        input: Input,
        options: ActivityOptionsCompat? = null,
        callback: ActivityResultCallback<Output>,
    )

    val launcher: ActivityResultLauncher<Input>
}
