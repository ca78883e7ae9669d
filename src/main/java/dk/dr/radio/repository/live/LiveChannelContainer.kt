package dk.dr.radio.repository.live

/**
 * The private slug, channelName and sortOrder still count in equals, hashCode and toString.
 */
data class LiveChannelContainer(
    val id: String,
    private val slug: String,
    private val channelName: String,
    val liveChannelListWEpg: List<LiveChannel>,
    private val sortOrder: Int
)
