package dk.dr.radio.repository.live

/**
 * All five properties are public, as LiveChannelContainerJsonAdapter reads them to write the JSON.
 */
data class LiveChannelContainer(
    val id: String,
    val slug: String,
    val channelName: String,
    val liveChannelListWEpg: List<LiveChannel>,
    val sortOrder: Int
)
