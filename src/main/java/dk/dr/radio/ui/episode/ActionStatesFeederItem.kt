package dk.dr.radio.ui.episode

/**
 * A `null` [downloadable] counts as downloadable; only an explicit `false` does not.
 * */
class ActionStatesFeederItem(
    val downloadable: Boolean,
    val isFavorite: Boolean,
    val notificationEnabled: Boolean,
) {
    /**
     * A non-null Boolean argument picks the primary constructor; only a Boolean? argument reaches
     * this one.
     */
    constructor(downloadable: Boolean?, isFavorite: Boolean, notificationEnabled: Boolean) : this(
        downloadable = downloadable != false,
        isFavorite = isFavorite,
        notificationEnabled = notificationEnabled,
    )
}
