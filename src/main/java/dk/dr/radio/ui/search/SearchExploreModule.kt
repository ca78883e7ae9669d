/*
 * Builds the two PageComposeViewModel instances for the explore and search pages. They differ only
 * in the localized feature name and the page type. Both start without a header or list URI, and
 * with a row index offset of zero.
 */
package dk.dr.radio.ui.search

import android.content.Context
import dk.dr.radio.R
import dk.dr.radio.ui.page.PageComposeViewModel

class SearchExploreModule {

    fun provideExplorePageViewModel(context: Context): PageComposeViewModel =
        PageComposeViewModel(
            featureName = context.getString(R.string.menu_explore_title),
            pageType = PageComposeViewModel.PageType.ExplorePage,
            pageHeader = null,
            rowIndexOffset = 0,
            listUri = null,
        )

    fun provideSearchPageViewModel(context: Context): PageComposeViewModel =
        PageComposeViewModel(
            featureName = context.getString(R.string.menu_search_title),
            pageType = PageComposeViewModel.PageType.SearchPage,
            pageHeader = null,
            rowIndexOffset = 0,
            listUri = null,
        )

}
