/*
 * Exposes the paging items' retry as a callback; the star projection accepts any item type.
 */
package dk.dr.radio.ui.series.ui

import androidx.paging.compose.LazyPagingItems

internal fun umbrellaPagingRetry(
    items: LazyPagingItems<*>,
): () -> Unit = items::retry
