/*
 * Animates a series description text view between a collapsed height taken from a dimension
 * resource and the full height of its text, while an overlay view fades alongside. The full height
 * is measured with a separately inflated layout and cached in the text view's tag together with
 * the text it belongs to, so the cost is paid only when the description changes.
 */
package dk.dr.radio.ui.series

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import dk.dr.radio.R
import dk.dr.radio.core.util.heightWithText
import dk.dr.radio.databinding.SeriesTopItemBinding
import timber.log.Timber

fun View.setOnSeriesTextViewClick(isExpanded: Boolean, descriptionText: String?) {
    if (descriptionText == null) return

    val overlayView = findViewById<View>(R.id.overlay)
    val serieDescription = findViewById<TextView>(R.id.body)

    // The tag holds a pair of description and measured height; a missing or foreign tag, or a
    // different text, triggers a new measurement, so repeated toggles of the same text reuse the
    // cached height.
    if (((serieDescription.tag as? Pair<*, *>)?.first as String?) != descriptionText) {
        serieDescription.tag = descriptionText to getMaxHeightOfTextBodyText(context, descriptionText)
    }
    val maxHeight = ((serieDescription.tag as Pair<*, *>).second as Number).toInt()
    val startHeight = serieDescription.height
    val defaultMaxHeight = (resources.getDimension(R.dimen.serie_body_height)).toInt()
    // Lifting the max height leaves layoutParams.height as the only limit on size while the
    // animation runs.
    serieDescription.maxHeight = Int.MAX_VALUE

    Timber.d("setOnSeriesTextViewClick: $defaultMaxHeight $maxHeight $startHeight $isExpanded ${descriptionText.length}🤡")
    // When the whole text fits in the collapsed height there is nothing to expand, so the overlay
    // is hidden and no animation starts; an empty description measures as -1 and takes this branch
    // for any non-negative dimension.
    if (defaultMaxHeight > maxHeight) {
        overlayView.isVisible = false
        return
    }

    // worst case fallback if the before measured place is 0
    if (startHeight == 0) {
        // With no laid-out start height there is nothing to animate from, so the end state is
        // applied directly.
        if (isExpanded) {
            serieDescription.layoutParams.height = maxHeight
            overlayView.isVisible = false
            overlayView.alpha = 0f
        } else {
            serieDescription.layoutParams.height = defaultMaxHeight
            overlayView.isVisible = true
            overlayView.alpha = 1f
        }
        serieDescription.requestLayout()
        return
    }

    val endHeight: Int
    if (isExpanded) {
        endHeight = maxHeight
    } else {
        endHeight = defaultMaxHeight
    }
    overlayView.isVisible = true
    val animator = ValueAnimator.ofInt(startHeight, endHeight)
    animator.duration = 600
    animator.addUpdateListener { animation ->
        val animatedValue = animation.animatedValue
        if (animatedValue is Int) {
            serieDescription.layoutParams.height = animatedValue
            serieDescription.requestLayout()
        }
        // Expanding fades the overlay out and collapsing fades it in; at fraction 0.25 the alpha
        // is 0.75 when expanding and 0.25 when collapsing.
        overlayView.alpha = if (isExpanded) 1 - animator.animatedFraction else animator.animatedFraction
    }
    animator.start()
}

private fun getMaxHeightOfTextBodyText(context: Context, programDescription: String): Int {
    if (programDescription.isEmpty()) return -1
    // Have to create a new TextView which will only be used for measuring
    val textView = DataBindingUtil.inflate<SeriesTopItemBinding>(LayoutInflater.from(context), R.layout.series_top_item, null, false).body
    // The text is measured against the screen width minus 48dp of padding, e.g. 1080px at density
    // 3 gives 1080 − 144 = 936px.
    return textView.heightWithText(
        programDescription,
        context.resources.displayMetrics.widthPixels - (48f * context.resources.displayMetrics.density).toInt() // horizontal padding
    )
}
