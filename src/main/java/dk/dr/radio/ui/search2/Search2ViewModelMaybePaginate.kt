/*
 * Grows a search result list in chunks when the user overscrolls at either end. A list that is
 * already a CollectionModel is used as-is; otherwise the previous link comes from the first
 * pageable item and the next link from the last, and a list without two distinct pageable items
 * passes through unchanged. flatMapLatest drops any paging in progress whenever the source emits a
 * new list. Each overscroll fetches a chunk and adds it to the accumulated model, showing a
 * progress placeholder first and, on failure, the error itself until the retrier signals.
 */
package dk.dr.radio.ui.search2

import com.hoc081098.flowext.cast
import dk.dr.radio.extension.runningFoldFlatMapLatest
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.ui.search2.Search2ViewModel.PageableItemViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retryWhen

/**
 * Wraps [source] with pagination if possible.
 * Does nothing if [source]'s current [Iterable] is neither a [CollectionModel] nor holds two distinct
 * [PageableItemViewModel]s to page from.
 * Takes flowsOf [overScrolledFirst], [overScrolledLast] to decide when a chunk must be loaded
 */
internal fun Search2ViewModel.maybePaginate(source: Flow<Iterable<Any?>>,
                                            overScrolledFirst: Flow<Boolean>,
                                            overScrolledLast: Flow<Boolean>,
                                            retrier: RetryStateFlow) =
    source
        .flatMapLatest { collection ->

            // If there are no pages to collect from, we cannot use [runningFoldFlatMapLatest]
            (if (collection is CollectionModel) collection
            else {
                // Previous page comes from the first pageable item, next page from the last one
                val firstPageable = collection.firstOrNull { it is PageableItemViewModel } as PageableItemViewModel?
                val lastPageable = collection.lastOrNull { it is PageableItemViewModel } as PageableItemViewModel?
                if (firstPageable == null || lastPageable == null || firstPageable === lastPageable) null
                else CollectionModel(items = collection.toList(),
                    totalItemCount = firstPageable.totalItemCount,
                    previous = firstPageable.previous,
                    next = lastPageable.next)
            })
                ?.let {
                    // Pairs the two overscroll flags and passes on only moments when at least one
                    // is set; each such moment runs one fetch step, starting from the built model
                    // the first time.
                    combine(overScrolledFirst, overScrolledLast) { overFirst, overLast ->
                        Pair(overFirst, overLast)
                    }.filter { (overFirst, overLast) -> overFirst || overLast }
                        .runningFoldFlatMapLatest(initial = it) { existing, (overFirst, overLast) ->
                        flow {
                            // If both flags are set, the top end wins; with no previous link, the
                            // bottom end is checked instead.
                            if (overFirst && existing.previous != null) {
                                // Removing earlier placeholders first keeps a single spinner in
                                // the list.
                                emit(existing.copy(items = (listOf(progressIndicatorPlaceholder) + existing.items.filterNotPlaceholders())))
                                // The chunk supplies both the items to prepend and the link for
                                // the next backward fetch.
                                val previousChunk = searchRepository.searchUrl(existing.previous)
                                with(existing) {
                                    // Once the chunk's previous link is null, later overscrolls at
                                    // the top fetch nothing.
                                    emit(copy(items = (previousChunk + items.filterNotPlaceholders()),
                                        previous = previousChunk.previous))
                                }
                            } else if (overLast && existing.next != null) {
                                emit(existing.copy(items = (existing.items.filterNotPlaceholders() + progressIndicatorPlaceholder)))
                                val nextChunk = searchRepository.searchUrl(existing.next)
                                with(existing) {
                                    // Mirrors the backward case: items go at the end, and next
                                    // moves to the chunk's own link.
                                    emit(copy(items = (items.filterNotPlaceholders() + nextChunk),
                                        next = nextChunk.next))
                                }
                            }
                        }.retryWhen { cause, _ ->
                            // Show the error where the chunk would have been, then wait for a retry
                            if (overFirst && existing.previous != null) {
                                // The failure cause takes the spinner's place at the top of the
                                // list.
                                emit(existing.copy(items = listOf(cause) + existing.items.filterNotPlaceholders()))
                            } else if (overLast) {
                                emit(existing.copy(items = existing.items.filterNotPlaceholders() + cause))
                            }
                            // Skips the retrier's first emission to this collector, so the flow
                            // waits for a later one before returning true and rerunning the same
                            // fetch.
                            retrier.drop(1).first()
                            true
                        }
                    }.cast<Iterable<Any?>>()
                } ?: flowOf(collection)
        }
