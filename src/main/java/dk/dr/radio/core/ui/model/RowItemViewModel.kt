package dk.dr.radio.core.ui.model

import dk.dr.radio.R
import dk.dr.radio.resource.dimension
import dk.dr.radio.ui.component.PaddingResource

/**
 * Describes a uniform row view model.
 */
interface RowItemViewModel : CollectionItemViewModel {

    companion object {
        /**
         * One shared default with keyline_0 above and below and default_horizontal on both sides.
         */
        val PADDING_DEFAULT = PaddingResource(
            top = dimension(R.dimen.keyline_0),
            start = dimension(R.dimen.default_horizontal),
            end = dimension(R.dimen.default_horizontal),
            bottom = dimension(R.dimen.keyline_0),
        )
    }

}
