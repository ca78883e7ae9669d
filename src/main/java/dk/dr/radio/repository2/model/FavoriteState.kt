/*
 * Favorite flags that all default to false, matching the state built for a null favorite.
 */
package dk.dr.radio.repository2.model

data class FavoriteState(
    val isFavorite: Boolean = false,
    val notify: Boolean = false,
    val hasNewEpisodes: Boolean = false
)
