/*
 * Couples a favorite entity with the progress record of its latest episode, which may be null.
 */
package dk.dr.radio.persistence2.model.pojo2

import dk.dr.radio.persistence2.model.FavoriteEntity
import dk.dr.radio.persistence2.model.ProgressEntity

data class FavoriteWithMore(
    val entity: FavoriteEntity,
    val latestEpisodeProgressEntity: ProgressEntity?
)
