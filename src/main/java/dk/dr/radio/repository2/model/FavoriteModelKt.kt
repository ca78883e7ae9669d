/*
 * Builds favorite state and favorite models; a null favorite means the item is not a favorite.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.persistence2.model.pojo2.FavoriteWithMore
import java.time.OffsetDateTime

fun FavoriteModel?.toFavoriteState() =
    FavoriteState(
        isFavorite = this != null,
        notify = this?.notify ?: false,
        hasNewEpisodes = this?.hasNewEpisodes ?: false
    )

fun FavoriteWithMore?.toFavoriteModel(latestEpisodeStartTime: OffsetDateTime?): FavoriteModel? =
    this?.run {
        FavoriteModel(
            notify = entity.isNotificationEnabled,
            hasNewEpisodes =
                (latestEpisodeProgressEntity?.progress ?: 0L) <= 0L
                        && latestEpisodeStartTime != null
                        && entity.created <= latestEpisodeStartTime
        )
    }
