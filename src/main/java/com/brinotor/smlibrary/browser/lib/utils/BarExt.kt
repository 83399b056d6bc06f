/*
 * Extension functions that control an Activity's system bars, the colours of those bars and its
 * action bar, and read bar and screen sizes. translucent chains several of them in a fixed order:
 * edge-to-edge layout, an optional status bar colour, icon appearance, then setFullscreen.
 * setFullscreen hides or shows every system bar through hideSystemBars. statusPadding and
 * statusMargin add or remove the height returned by getStatusBarHeight, and are guarded so that
 * repeated calls do not stack. The Context helpers read platform dimen resources or the default
 * display, and return 0 for a null receiver.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The view's background sets the status bar colour only when it is a ColorDrawable; a null view or
 * any other background leaves that colour alone. darkMode true gives light bar appearance, which
 * draws dark icons. setFullscreen runs even when isFullScreen is false, and then it shows the
 * system bars.
 */
fun ComponentActivity.translucent(
    view: View? = null,
    darkMode: Boolean = true,
    isFullScreen: Boolean = false
) {
    enableEdgeToEdge()

    (view?.background as? ColorDrawable)?.let { statusBarColor(it.color) }
    // On Q and later this stops the system adding a contrast scrim behind the navigation bar, so
    // the edge-to-edge content stays visible beneath it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.isNavigationBarContrastEnforced = false
    }
    WindowCompat.getInsetsController(window, window.decorView).apply {
        // Hidden bars come back for a while after a swipe from the screen edge.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        isAppearanceLightStatusBars = darkMode
        isAppearanceLightNavigationBars = darkMode
    }
    setFullscreen(isFullScreen)
}

/**
 * true hides both the status bar and the navigation bar, and false shows them. The next two
 * functions differ from this one only in the inset type they pass.
 */
fun Activity.hideSystemBars(hide: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (!hide) {
            show(WindowInsetsCompat.Type.systemBars())
        } else {
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}


fun Activity.hideStatusBars(hide: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (!hide) {
            show(WindowInsetsCompat.Type.statusBars())
        } else {
            hide(WindowInsetsCompat.Type.statusBars())
        }
    }
}

fun Activity.hideNavBars(hide: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (!hide) {
            show(WindowInsetsCompat.Type.navigationBars())
        } else {
            hide(WindowInsetsCompat.Type.navigationBars())
        }
    }
}

/**
 * true sets light appearance, which draws dark icons, so "black" refers to the icon colour and not
 * the bar colour.
 */
fun Activity.isBlackStatusBar(isBlack: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
        isBlack
}

fun Activity.isBlackNavBar(isBlack: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
        isBlack
}

fun Activity.statusBarColor(@ColorInt color: Int) {
    // This flag is needed for the window itself to paint the status bar colour.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    val window = window ?: return
    window.statusBarColor = color
}

fun Activity.navBarColor(@ColorInt color: Int) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.navigationBarColor = color
}

fun Activity.statusBarColorRes(@ColorRes colorRes: Int) {
    statusBarColor(resources.getColor(colorRes))
}

/**
 * This throws for RelativeLayout. Example with a 63px bar, height 200 and paddingTop 0: adding
 * gives height 263 and paddingTop 63. A second add sees 63 >= 63 and does nothing. Removing only
 * happens when paddingTop is at least 63.
 */
@JvmOverloads
fun View.statusPadding(remove: Boolean = false) {
    if (this is RelativeLayout) {
        throw UnsupportedOperationException("Unsupported set statusPadding for RelativeLayout")
    }
    val padding = context.getStatusBarHeight()
    layoutParams?.apply {
        // Only a positive fixed height is adjusted. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, and they fail this check, as does 0.
        if (height > 0 && !remove && paddingTop < padding) {
            height += padding
        } else if (height > 0 && remove && paddingTop >= padding) {
            height -= padding
        }
    }
    if (remove) {
        if (paddingTop < padding) {
            return
        }
        setPadding(paddingLeft, paddingTop - padding, paddingRight, paddingBottom)
    } else {
        if (paddingTop >= padding) {
            return
        }
        setPadding(paddingLeft, paddingTop + padding, paddingRight, paddingBottom)
    }
}

/**
 * The cast throws if the layout params are not MarginLayoutParams. The guards make repeated adds
 * or removes leave topMargin unchanged.
 */
@JvmOverloads
fun View.statusMargin(remove: Boolean = false) {
    val margin = context.getStatusBarHeight()

    val params = layoutParams as ViewGroup.MarginLayoutParams
    if (remove) {
        if (params.topMargin < margin) {
            return
        }
        params.topMargin -= margin
        // Assigning layoutParams again requests a new layout, so the changed margin takes effect.
        layoutParams = params
    } else {
        if (params.topMargin >= margin) {
            return
        }
        params.topMargin += margin
        layoutParams = params
    }
}

/**
 * This reuses a child with id android.R.id.custom as a status-bar-sized strip inside container.
 */
private fun Context.setTranslucentView(container: ViewGroup, color: Int) {
    var statusBarView = container.findViewById<View>(android.R.id.custom)
    // A colour of 0 is fully transparent, so no strip is created for it; an existing strip is
    // still set to 0.
    if (statusBarView == null && color != 0) {
        statusBarView = View(container.context)
        statusBarView.id = android.R.id.custom
        container.addView(statusBarView, ViewGroup.LayoutParams(MATCH_PARENT, getStatusBarHeight()))
    }
    statusBarView?.setBackgroundColor(color)
}

fun AppCompatActivity.setActionBarBackground(@ColorInt color: Int) {
    supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
}

fun AppCompatActivity.setActionBarBackgroundRes(@ColorRes color: Int) {
    supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(color)))
}

fun AppCompatActivity.setActionBarTransparent() {
    supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

/**
 * The short-edges cutout mode is applied whether fullscreen is being turned on or off.
 */
@JvmOverloads
fun Activity.setFullscreen(enabled: Boolean = true) {
    hideSystemBars(enabled)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

/**
 * This scans only the direct children of the decor view for an id whose entry name is
 * navigationBarBackground. A null receiver or a decor view that is not a ViewGroup gives false.
 */
fun Activity?.isNavigationBar(): Boolean {
    return this?.let {
        val rootView = it.window.decorView as? ViewGroup
        rootView?.run {
            for (index in 0 until childCount) {
                getChildAt(index).context.packageName
                // Views without an id are skipped before the lookup, because getResourceEntryName
                // throws Resources.NotFoundException for ids it cannot resolve.
                if (getChildAt(index).id != View.NO_ID && "navigationBarBackground" == it.resources.getResourceEntryName(
                        getChildAt(index).id
                    )
                ) {
                    return true
                }
            }
        }
        false
    } ?: false
}

/**
 * getIdentifier returns 0 when the platform dimen is missing, and this function then returns 0.
 */
fun Context?.getNavigationBarHeight(): Int {
    return this?.let {
        val navigationBarID =
            it.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (navigationBarID > 0) {
            it.resources.getDimensionPixelSize(navigationBarID)
        } else 0
    } ?: 0
}


/**
 * If the dimen is missing, it falls back to 24dp in system metrics; for example, density 2.75
 * gives 66px.
 */
fun Context?.getStatusBarHeight(): Int {
    return this?.let {
        val resourceId = it.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            it.resources.getDimensionPixelSize(resourceId)
        } else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            Resources.getSystem().displayMetrics
        ).toInt()
    } ?: 0
}

/**
 * getRealSize reports the full display, system bars included. If there is no WindowManager or no
 * display, the point stays at 0.
 */
fun Context?.getScreenWidth(): Int {
    this?.let {
        val wm = (it.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
        val point = Point()
        @Suppress("DEPRECATION")
        wm?.apply {
            defaultDisplay?.getRealSize(point)
        }
        return point.x
    }
    return 0
}

/**
 * Same approach as getScreenWidth, returning the full display height or 0.
 */
fun Context?.getScreenHeight(): Int {
    this?.let {
        val wm = (it.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
        val point = Point()
        wm?.apply {
            defaultDisplay?.getRealSize(point)
        }
        return point.y
    }
    return 0
}
