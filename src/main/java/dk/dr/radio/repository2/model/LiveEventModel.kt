/*
 * Holds one live event as an immutable SpotModel, with its channel, optional parent channel, start
 * and end times, and optional stream URL and label.
 */
package dk.dr.radio.repository2.model

import java.time.OffsetDateTime

/**
 * punchLine and order are private, but as data class constructor properties they still take part
 * in equals, hashCode, copy and toString.
 */
data class LiveEventModel(
    override val title: String,
    override val id: String,
    override val slug: String,
    override val description: String?,
    override val imageAssets: List<ImageAssetModel>,
    override val videoTeaserUrl: String?,
    override val visualIdentity: VisualIdentityModel?,
    val channel: ChannelModel,
    val parentChannel: ChannelModel?,
    private val punchLine: String?,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
    val hlsUrl: String?,
    private val order: Long?,
    val label: SpotLabelModel?
) : SpotModel()
