package no.renrolor.radio.apiService.model.player

/**
 * Type of stream.
 * */
enum class PlaybackType {
    /**
     * Live channel.
     * */
    CHANNEL,
    /**
     * On-demand stream.
     * */
    ONDEMAND,
    /**
     * Type is not known.
     * */
    UNKNOWN
}
