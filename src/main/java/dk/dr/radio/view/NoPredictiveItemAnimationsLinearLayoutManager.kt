/*
 * LinearLayoutManager, built through the four-argument XML constructor, that reports no support
 * for predictive item animations, so RecyclerView does not run them for its items.
 */
package dk.dr.radio.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class NoPredictiveItemAnimationsLinearLayoutManager(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
