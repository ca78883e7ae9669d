/*
 * Describes one series as a kotlinx.serialization model that extends SpotDto, so it can stand in
 * wherever a SpotDto is expected. Its JSON keys follow the property names, except numberOfEpisodes
 * and numberOfSeries, which fill episodeCount and seriesCount. Grouping type and default order are
 * read and written through their own serializers.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.GroupingTypeDtoSerializer
import dk.dr.radio.api2.serializer.OrderTypeDtoSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name Series is the type label kotlinx.serialization uses for this subclass in
 * polymorphic JSON. latestEpisodeStartTime is contextual, so the Json instance needs an
 * OffsetDateTime serializer registered in its module. punchline, favorite and isUmbrella have
 * defaults, so they may be absent from the input.
 */
@Serializable
@SerialName("Series")
data class SeriesDto(
    override val id: String,
    override val slug: String,
    override val title: String,
    override val description: String?,
    override val imageAssets: List<ImageAssetDto>,
    override val teaserAssets: List<TeaserAssetDto>?,
    override val label: SpotDto.LabelDto?,
    override val visualIdentity: VisualIdentityDto?,
    override val punchline: String? = null,
    val learnId: String?,
    val productionNumber: String?,
    val categories: List<String>,
    @SerialName("numberOfEpisodes")
    val episodeCount: Int,
    @SerialName("numberOfSeries")
    val seriesCount: Int?,
    val presentationUrl: String?,
    @Serializable(with = GroupingTypeDtoSerializer::class)
    val groupingType: GroupingTypeDto,
    val umbrella: SpotDto.ReferenceDto?,
    val channel: SpotDto.ReferenceDto?,
    val favorite: FavoriteDto? = null,
    @Contextual
    val latestEpisodeStartTime: OffsetDateTime?,
    val interactionInfo: SeriesInteractionInfoDto?,
    val isAvailableOnDemand: Boolean,
    @Serializable(with = OrderTypeDtoSerializer::class)
    val defaultOrder: SpotDto.OrderTypeDto,
    val isUmbrella: Boolean = false,
    val hasVideo: Boolean?,
) : SpotDto() {
    /**
     * Whether the signed-in user gets notified of new episodes of this series.
     */
    @Serializable
    data class FavoriteDto(val notify: Boolean? = null)
}
