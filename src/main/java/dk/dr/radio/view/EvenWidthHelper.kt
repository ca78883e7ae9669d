/*
 * ConstraintLayout helper that, after measuring, sets each referenced view's solver widget to the
 * width of the widest of them. Ids with no view or widget are skipped. For example, widths 80, 120
 * and 95 all become 120; with no widgets found, maxWidth is 0 and nothing is assigned.
 */
package dk.dr.radio.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class EvenWidthHelper
    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : ConstraintHelper(context, attrs, defStyleAttr) {

    override fun updatePostMeasure(container: ConstraintLayout) {
        val maxWidth = getReferencedIds().asSequence().mapNotNull { container.getViewById(it) }
                .mapNotNull(container::getViewWidget)
                .map { it.width }
                .maxOrNull() ?: 0

        getReferencedIds().asSequence().mapNotNull { container.getViewById(it) }.mapNotNull(container::getViewWidget).forEach {
            it.width = maxWidth
        }
    }
}
