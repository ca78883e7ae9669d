/*
 * Turns an episode page's index points into list rows: a section header, one track row per index
 * point up to MAX_ITEM_COUNT, and a trailing button row when more points exist than are shown.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.R
import dk.dr.radio.audioplayer.model.IndexPointType
import dk.dr.radio.core.ui.model.Section2ItemViewModel
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.model.EpisodeIndexPointModel
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

/**
 * Only EpisodeIndexPointModel entries are kept. Every kept point is mapped, including its
 * indexPointAction call, before take trims the list, so the cost grows with the full count.
 */
suspend fun EpisodeViewModel2.IndexPointsSubViewModel.indexPointEntries(model: EpisodePageModel): List<ItemViewModel> {
    return model
        .indexPoints
        .filterIsInstance<EpisodeIndexPointModel>()
        .map { indexPoint ->
            TrackItemVM(
                indexPoint.title,
                indexPoint.offset.toMillis(),
                indexPointAction(model, indexPoint),
                indexPoint.description.orEmpty(),
                when (indexPoint.type) {
                    // The when has to cover every TypeModel value, so adding a model type means
                    // adding a branch here.
                    IndexPointModel.TypeModel.CHAPTER -> IndexPointType.CHAPTER
                    IndexPointModel.TypeModel.TRACK -> IndexPointType.TRACK
                },
            )
        }
        .take(MAX_ITEM_COUNT)
        .let { elements ->
            if (elements.isNotEmpty()) {
                // This counts all index points, not just the mapped ones. If the cap were 10 and
                // there were 12 points, the result would be the header, 10 tracks and the button.
                val indexPointCount = model.indexPoints.size
                val list = elements.toMutableList()
                // The header is inserted only when at least one track exists, so an episode
                // without index points yields an empty list with no header.
                list.add(
                    0,
                    Section2ItemViewModel(
                        headerText = string(R.string.episode_track_header_label),
                        paddingStart = dimension(R.dimen.keyline_16),
                        paddingEnd = DimensionResource.ZERO,
                    )
                )
                if (indexPointCount > MAX_ITEM_COUNT) {
                    list.add(buttonItemViewModel)
                }
                list
            } else {
                elements
            }
        }
}
