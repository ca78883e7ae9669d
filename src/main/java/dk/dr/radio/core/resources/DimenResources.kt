package dk.dr.radio.core.resources

import android.content.Context

internal class DimenResources(private val applicationContext: Context) {

    /**
     * Both widths are read once at construction, so they reflect the display metrics at that
     * moment. A 1080 px wide display gives 540f.
     */
    private val screenWidth: Int =
        applicationContext.resources.displayMetrics.widthPixels
    private val halfScreenWidth: Float =
        applicationContext.resources.displayMetrics.widthPixels * 0.5f
}
