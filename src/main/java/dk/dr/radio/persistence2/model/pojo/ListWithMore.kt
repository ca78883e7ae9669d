/*
 * Pairs one list page entity with its spots, each carried with its own related data.
 */
package dk.dr.radio.persistence2.model.pojo

import dk.dr.radio.persistence2.model.ListPageEntity
import dk.dr.radio.persistence2.model.pojo2.SpotWithMore

data class ListWithMore(
    val listEntity: ListPageEntity,
    val spotWithMoreEntities: List<SpotWithMore>
)
