/*
 * Builds the navigation action from the category list to the series screen; the private
 * constructor leaves the companion factory as the only way to create it.
 */
package dk.dr.radio.ui.search.category.ordered

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.R

class CategoryOrderedItemsFragmentDirections private constructor() {
    private data class ActionCategoryToSeries(
        private val seriesLinkOrId: String?
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_category_to_series

        override val arguments: Bundle get() {
            val result = Bundle()
            // A null link is still stored, as-is, under the seriesLinkOrId key.
            result.putString("seriesLinkOrId", this.seriesLinkOrId)
            return result
        }
    }

    companion object {
        fun actionCategoryToSeries(seriesLinkOrId: String?): NavDirections =
                ActionCategoryToSeries(seriesLinkOrId)
    }
}
