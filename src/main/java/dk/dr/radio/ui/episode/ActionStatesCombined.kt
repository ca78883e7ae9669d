/*
 * Holds the six boolean flags that drive an episode's action state as one immutable value, one to
 * three set by the caller and the rest taken from an ActionStatesFeederItem.
 */
package dk.dr.radio.ui.episode

class ActionStatesCombined(
    val enqueued: Boolean,
    val hasBeenPlayed: Boolean,
    val isBookmarked: Boolean,
    val downloadable: Boolean,
    val isFavorite: Boolean,
    val notificationEnabled: Boolean,
) {
    /**
     * Copies downloadable as the feeder already stored it, so a null from upstream arrives here as
     * true.
     */
    constructor(
        enqueued: Boolean,
        hasBeenPlayed: Boolean,
        isBookmarked: Boolean,
        feeder: ActionStatesFeederItem,
    ) : this(
        enqueued = enqueued,
        hasBeenPlayed = hasBeenPlayed,
        isBookmarked = isBookmarked,
        downloadable = feeder.downloadable,
        isFavorite = feeder.isFavorite,
        notificationEnabled = feeder.notificationEnabled,
    )
}
