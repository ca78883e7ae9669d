/*
 * Builds a ViewPager2 page transformer that chains two effects through a CompositePageTransformer:
 * a shrink-and-shift of off-centre pages, followed by a fixed margin taken from the keyline_24
 * dimension. transformPage only forwards to the composite, which applies the transformers in the
 * order they were added.
 */
package dk.dr.radio.view.pager

import android.content.Context
import android.view.View

import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import dk.dr.radio.R

import kotlin.math.abs

internal class HeroPageTransformer private constructor(
    private val context: Context,
    private val delegate: CompositePageTransformer,
) : ViewPager2.PageTransformer {
    init {
        delegate
            .addTransformer { child: View, position: Float ->
                val pivotX = if (position > 0) 0 else child.width
                // Pages right of centre pivot on their left edge and pages left of centre pivot on
                // their right edge, so each page shrinks towards the centre page.
                child.pivotX = pivotX.toFloat()
                child.pivotY = 0.5f
                // The shrink grows with distance: at position 1 the scale is 1 − 0.07 = 0.93, and
                // at 0 the page is unscaled.
                val scaleFactor = MIN_SCALE * abs(position)
                val translateFactor = PEEK * (if (position > 0) child.width else child.width)
                // Pulls neighbouring pages towards the centre by 19% of the page width per page of
                // offset, so a 1000 px page at position 1 moves −190 px. Shrunk pages are also
                // pushed down by half the height they lost.
                child.translationX = -translateFactor * position
                child.translationY = (child.height * scaleFactor / 2)
                child.scaleX = 1 - scaleFactor
                child.scaleY = 1 - scaleFactor
            }
        delegate
            .addTransformer(
                MarginPageTransformer(context.resources.getDimensionPixelOffset(R.dimen.keyline_24))
            )
    }

    constructor(context: Context) : this(context, CompositePageTransformer())

    override fun transformPage(view: View, position: Float) {
        delegate.transformPage(view, position)
    }

    companion object {
        private const val MIN_SCALE = 0.07f
        private const val PEEK = 0.19f
    }
}
