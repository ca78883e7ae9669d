/*
 * One page of items with a total size; the defaults describe an empty page.
 */
package dk.dr.radio.repository2.model

data class PagingListModel<T>(
    val items: List<T> = emptyList(),
    val totalSize: Int = 0,
    val next: String? = null
)
