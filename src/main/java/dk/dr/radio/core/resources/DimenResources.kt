/*
 * Reads the screen width in pixels once, at construction, and looks up dimension resources as
 * floats through the application context.
 */
package dk.dr.radio.core.resources

import android.content.Context
import androidx.annotation.DimenRes

class DimenResources(private val applicationContext: Context) {

    val screenWidth: Int =
        applicationContext.resources.displayMetrics.widthPixels
    private val halfScreenWidth: Float =
        applicationContext.resources.displayMetrics.widthPixels * 0.5f

    /**
     * getDimension returns the value already scaled by the display metrics, as an unrounded float.
     */
    fun getDimen(@DimenRes resId: Int): Float = applicationContext.resources.getDimension(resId)
}
