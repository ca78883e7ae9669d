/*
 * Builds item-less PagingData with preset states. pagingError fails the refresh while prepend and
 * append stay unfinished. pagingEmpty marks refresh, prepend and append as finished, so no further
 * loads are requested.
 */
@file:JvmName("PagingConstantsKt")

package dk.dr.radio.core.paging

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData

fun <T: Any> pagingError(throwable: Throwable): PagingData<T> {
    val loadState = LoadState.Error(throwable)
    return PagingData.empty(
        sourceLoadStates = LoadStates(
            loadState, LoadState.NotLoading(false), LoadState.NotLoading(false)
        )
    )
}

fun <T: Any> pagingEmpty(): PagingData<T> =
    PagingData.empty(
        sourceLoadStates = LoadStates(
            LoadState.NotLoading(true), LoadState.NotLoading(true), LoadState.NotLoading(true)
        )
    )
