/*
 * Context helpers measuring the status bar height from a dimen resource and the action bar height
 * from the theme.
 */
package dk.dr.radio.player

import android.content.Context
import android.util.TypedValue

import dk.dr.radio.R

fun Context.getStatusBarHeight(): Int {
    return resources.getDimensionPixelSize(R.dimen.status_bar_height)
}

fun Context.getActionBarHeight(): Int {
    // A missing theme yields 0 rather than a guessed height.
    val theme = theme ?: return 0
    val tv = TypedValue()
    // resolveAttribute with true follows references to the final value; when it fails, 45dp is
    // converted to pixels, e.g. 90 at density 2.0.
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    } else {
        // Fallback when the attribute can't be resolved
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f, resources.displayMetrics).toInt()
    }
}
