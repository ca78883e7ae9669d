package dk.dr.radio.repository2.model

import dk.dr.radio.core.util.Pageable
import dk.dr.radio.core.util.Titlable

data class ListModel(
    override val id: String?,
    override val slug: String,
    override val title: String,
    override val description: String?,
    override val displayType: SpotModel.DisplayTypeModel,
    override val previous: String?,
    override val next: String?,
    val presentationUrl: String?,
    val splitTestId: String?,
    val thinkUseCaseId: String?,
    val thinkUseCaseVariantId: String?,
    val listType: SpotModel.ListTypeModel,
    val items: List<SpotModel>,
    val groups: List<CollectionModel<SpotModel>> = emptyList(),
) : SpotModel(), Iterable<SpotModel>, Titlable, Pageable {

    /**
     * Returns a copy holding at most limit items; groups and paging links stay unchanged. A
     * negative limit throws IllegalArgumentException.
     */
    fun take(limit: Int) =
        copy(items = items.take(limit))

    /**
     * Iteration covers only items, not the entries inside groups.
     */
    override fun iterator(): Iterator<SpotModel> = items.iterator()
}
