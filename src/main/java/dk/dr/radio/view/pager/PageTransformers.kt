package dk.dr.radio.view.pager

import android.content.Context

import androidx.viewpager2.widget.ViewPager2

/**
 * Page Transformers to customise the tray interaction.
 *
 */
object PageTransformers {
    /**
     * Hero style tray panning.
     */
    @JvmStatic
    fun hero(context: Context): ViewPager2.PageTransformer {
        // Each call builds a new transformer with its own composite delegate.
        return HeroPageTransformer(context)
    }
}
