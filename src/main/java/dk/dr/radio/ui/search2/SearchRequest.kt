/*
 * Runs one repository search for the query, converted to a string, and returns the result rows of
 * spots.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.SpotModel

internal class SearchRequest(private val viewModel: Search2ViewModel, private val query: CharSequence) {

    suspend operator fun invoke(): CollectionModel<out CollectionModel<out SpotModel>> {
        return viewModel.searchRepository.search(query.toString())
    }

}
