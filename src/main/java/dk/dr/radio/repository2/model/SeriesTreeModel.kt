package dk.dr.radio.repository2.model

import dk.dr.radio.repository2.model.SpotModel.TypeModel
import kotlinx.serialization.Serializable

/**
 * Only the first child's type decides isUmbrella; null or empty items make it false.
 */
@Serializable
// TODO: Maybe without <items> ??? So they may be added lazily!
data class SeriesTreeModel(val id: String, val type: TypeModel, val slug: String, val title: String, val items: List<SeriesTreeModel>?) {
    // An umbrella groups other series rather than episodes
    val isUmbrella: Boolean = items?.firstOrNull()?.let { it.type == TypeModel.SERIES } ?: false
}
