package dk.dr.radio.ui.search2

import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.repository2.PagesRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen

/**
 * Emits the items for [rawSearchTerm] into [collector]: search results for a non-blank term,
 * otherwise the search landing page, paginated on overscroll.
 */
internal suspend fun Search2ViewModel.emitItemsFlatMapLatest(collector: FlowCollector<Any?>,
                                                             rawSearchTerm: CharSequence,
                                                             pagesRepository: PagesRepository) {
    val source = maybePaginate(
        (if (rawSearchTerm.isNotBlank()) {
            // flowFromSuspend defers the search until collection, so each retry from retryItems
            // runs searchPage again.
            flowFromSuspend {
                searchPage(rawSearchTerm)
            }
        } else {
            // Blank search terms show the search landing page
            pagesRepository.getSearchLanding()
        })
            .mapLatest { mapSearchPage(page = it, searchTerm = rawSearchTerm) },
        overScrolledFirst,
        overScrolledLast,
        retrier)
        .mapLatest {
            // mapLatest drops decoration of an older page once a newer page arrives, so stale
            // results are never emitted after newer ones.
            decoratePage(it, rawSearchTerm)
        }
        .retryWhen { cause, attempt -> retryItems(cause, attempt) }

    collector.emitAll(source)
}
