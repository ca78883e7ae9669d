/*
 * Holds a favorite's notification flag and whether it has unplayed new episodes.
 */
package dk.dr.radio.repository2.model

data class FavoriteModel(
    val notify: Boolean,
    val hasNewEpisodes: Boolean
)
