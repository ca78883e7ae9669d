/*
 * Sets the shared contract for row items in a collection. By default a row gets horizontal padding
 * with keyline_0 at the top and bottom, keeps no scroll position and has a transparent background.
 * An implementing row can override any of these.
 */
package dk.dr.radio.core.ui.model

import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.kotlin.ShortQuadruple
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.ui.component.PaddingResource
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Describes a uniform row view model.
 */
interface RowItemViewModel : CollectionItemViewModel {

    /**
     * PADDING_DEFAULT is one shared instance, so every row that does not override padding returns
     * the same object.
     */
    val padding: PaddingResource
        get() = PADDING_DEFAULT

    /** The row's scroll position, kept by rows that restore it; null keeps none. */
    val currentPositionAndOffset: MutableStateFlow<ShortQuadruple>?
        get() = null

    /**
     * The default ignores the adapter and the position; an override can use both, for example to
     * vary the colour by index.
     */
    fun onItemBackgroundColor(adapter: RecyclerView.Adapter<*>, position: Int): ColorResource = ColorResource.TRANSPARENT

    companion object {
        val PADDING_DEFAULT = PaddingResource(
            top = dimension(R.dimen.keyline_0),
            start = dimension(R.dimen.default_horizontal),
            end = dimension(R.dimen.default_horizontal),
            bottom = dimension(R.dimen.keyline_0),
        )
    }

}
