package dk.dr.radio.ui.series

import dk.dr.radio.repository2.GroupModel
import dk.dr.radio.repository2.model.SeriesPageModel
import kotlinx.coroutines.flow.FlowCollector

// FlowCollector der sender seriens grupper videre; mangler modellen
// eller grupperne, sendes en tom liste.
class GroupsMapCollector<T>(
    private val downstream: FlowCollector<List<GroupModel>>,
) : FlowCollector<SeriesPageModel?> {
    /**
     * A null model and a model with null groups both emit an empty list, so downstream never
     * receives null.
     */
    override suspend fun emit(value: SeriesPageModel?) {
        downstream.emit(value?.groups ?: emptyList())
    }
}
