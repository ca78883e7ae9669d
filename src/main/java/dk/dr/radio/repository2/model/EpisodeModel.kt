/*
 * Converts episode data between the API DTO, the database entities and the EpisodeModel that the
 * rest of the app reads. A fetched EpisodeDto is stored in one of two ways: as a
 * SpotEpisodeEntity, which ties it to a page and list, or as a standalone EpisodeEntity. Each
 * entity kind is later turned back into an EpisodeModel together with its joined progress,
 * bookmark, series, umbrella, channel and category rows. A DTO can also become a model directly,
 * with no local state attached. EpisodeModel then derives playability and progress from the stored
 * position, duration, availability and rectification status.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.AssetTypeDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.FormatDto
import dk.dr.radio.api2.model.ImageAssetDto
import dk.dr.radio.api2.model.ProgressDto
import dk.dr.radio.api2.model.RectificationDto
import dk.dr.radio.api2.model.asLong
import dk.dr.radio.api2.model.getDownloadUrl
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotEpisodeWithMore
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Immutable view of one episode. The playback position is merged in from a progress row, and
 * isBookmarked records whether a bookmark row exists. A model built straight from a DTO carries a
 * position of -1 ms.
 */
data class EpisodeModel(
    override val id: String,
    override val slug: String,
    override val title: String,
    override val description: String,
    private val punchline: String?,
    override val imageAssets: List<ImageAssetModel>,
    override val videoTeaserUrl: String?,
    override val visualIdentity: VisualIdentityModel?,
    val learnId: String?,
    val categories: List<CategoryModel>,
    val productionNumber: String?,
    val series: SpotModel.SeriesReferenceModel?,
    val umbrella: SpotModel.SeriesReferenceModel?,
    val channel: SpotModel.ChannelReferenceModel?,
    val isBookmarked: Boolean,
    val hlsUrl: String?,
    val mp3Url: String?,
    val duration: Duration,
    val startTime: OffsetDateTime?,
    val endTime: OffsetDateTime?,
    val presentationUrl: String?,
    private val previousId: String?,
    val nextId: String?,
    val position: Duration,
    val lastPlayed: OffsetDateTime?,
    val progressState: ProgressModel.StateModel?,
    val rectification: RectificationModel?,
    val labelModel: SpotLabelModel?,
    private val isAvailableOnDemand: Boolean,
    val hasVideo: Boolean
) : SpotModel() {
    /**
     * A missing rectification counts as not blocked, so an episode without one is playable as long
     * as it is available on demand and has an HLS URL.
     */
    val isPlayable: Boolean
        get() = rectification?.status != RectificationModel.StatusModel.BLOCKED && isAvailableOnDemand && hlsUrl != null

    val isShareable: Boolean
        get() = presentationUrl != null

    /**
     * Share of the episode already heard. For example, a 30 s position in a 120 s episode gives
     * 0.25. A zero or negative duration returns 0 instead of dividing by it.
     */
    val progressFraction: Float
        get() =
            if (duration.toMillis() > 0) position.toMillis().toFloat() / duration.toMillis()
            else 0f

    /**
     * Uses isPlayable, so an episode that is blocked, unavailable or missing an HLS URL never
     * counts as played, whatever its position.
     */
    val hasBeenPlayed: Boolean
        get() = hasEpisodeBeenPlayed(isPlayable, position, duration)

    /**
     * Only a strictly positive position counts, so both zero and the -1 ms placeholder from
     * DTO-built models read as not started.
     */
    fun isInProgress(): Boolean =
        position > Duration.ZERO
}

// Played once at least 90 seconds in and within two minutes of the end.
fun hasEpisodeBeenPlayed(isPlayable: Boolean, position: Duration, duration: Duration): Boolean {
    // Works in whole seconds. For a 1800 s episode, position 1680 gives 1680 + 120 = 1800 >= 1800,
    // which is played, while 1679 is not. An episode shorter than 90 s can never be marked played.
    return isPlayable && position.seconds >= 90 && position.seconds + 2.toDuration(DurationUnit.MINUTES).inWholeSeconds >= duration.seconds
}

/**
 * Builds the list-bound row whose combinedId comes from page, list and episode id. The HLS URL
 * prefers the first HLS video asset and falls back to the last HLS audio asset. The main category
 * is the first category title that matches an entry in allCategories by title, and is null when
 * nothing matches. A missing rectification is stored as status OK. Image ids and blur hashes come
 * from firstMatchingRatio for the square Default, wide Default and wide HeroBackground slots.
 */
fun EpisodeDto.toEpisodeSpot(pageId: String?, listId: String, allCategories: List<CategoryEntity>): SpotEpisodeEntity {
    val combinedId = createCombinedId(pageId, listId, id)
    return SpotEpisodeEntity(
        combinedId = combinedId,
        pageId = pageId,
        listId = listId,
        id = id,
        slug = slug,
        productionNumber = productionNumber,
        learnId = learnId,
        channelId = channel?.id,
        umbrellaId = umbrella?.id,
        seriesId = series?.id,
        title = title,
        description = description,
        punchline = punchline,
        visualIdentityGradientColors = visualIdentity?.gradient?.asLong(),
        visualIdentityColors = visualIdentity?.colors?.asLong(),
        presentationUrl = presentationUrl,
        previousId = previousId,
        nextId = nextId,
        order = order,
        hlsUrl = videoAssets.firstOrNull { it.format == FormatDto.HLS }?.url ?: audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
        mp4Url = audioAssets.getDownloadUrl(),
        duration = duration,
        mainCategoryId = categories.firstOrNull()?.let { first -> allCategories.firstOrNull { it.title == first }?.id },
        startTime = startTime,
        endTime = endTime,
        videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
        rectificationMessage = rectification?.text,
        rectificationUrl = rectification?.link?.url,
        rectificationLinkText = rectification?.link?.title,
        rectificationStatus = (rectification?.status ?: RectificationDto.StatusDto.OK).toEntity(),
        isAvailableOnDemand = isAvailableOnDemand,
        hasVideo = hasVideo == true,
        imageSquareId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.id,
        imageRecId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.id,
        imageHeroBGId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "HeroBackground")?.id,
        imageSquareBlurHash = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.blurHash,
        imageRecBlurHash = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.blurHash,
        labelType = label?.type?.toEntity(),
        labelText = label?.text
    )
}

/**
 * Unpacks the joined query result and passes each related row to the entity converter below.
 */
fun SpotEpisodeWithMore.toEpisodeModel(): EpisodeModel = entity.toEpisodeModel(
    progressEntity,
    bookmarkEntity,
    seriesWithMore,
    umbrellaWithMore,
    channelEntity,
    categoryWithMore
)

/**
 * A null description becomes an empty string. The category list holds at most the one joined
 * category. Visual identity is always non-null, even when both colour fields are null. A label
 * appears only when labelType is set. The duration!! throws if the stored row has no duration. The
 * position comes from the stored progress in milliseconds, or zero when there is no progress row.
 */
fun SpotEpisodeEntity.toEpisodeModel(
    progressEntity: ProgressEntity?,
    bookmarkEntity: BookmarkEntity?,
    seriesReference: SeriesWithMore?,
    umbrellaReference: SeriesWithMore?,
    channelEntity: ChannelEntity?,
    category: CategoryWithMore?
): EpisodeModel = EpisodeModel(
    id = id,
    slug = slug,
    title = title,
    description = description ?: "",
    punchline = punchline,
    imageAssets = toImageAssetModels(),
    videoTeaserUrl = videoTeaserUrl,
    visualIdentity = VisualIdentityModel(
        gradient = visualIdentityGradientColors,
        colors = visualIdentityColors
    ),
    learnId = learnId,
    categories = category?.let { listOf(it.toCategoryModel()) }
        ?: emptyList(),
    productionNumber = productionNumber,
    series = seriesReference?.toSeriesReferenceModel(),
    umbrella = umbrellaReference?.toSeriesReferenceModel(),
    channel = channelEntity?.toReferenceModel(),
    isBookmarked = bookmarkEntity != null,
    hlsUrl = hlsUrl,
    mp3Url = mp4Url,
    duration = duration!!,
    startTime = startTime,
    endTime = endTime,
    presentationUrl = presentationUrl,
    previousId = previousId,
    nextId = nextId,
    position = progressEntity?.progress?.let { Duration.ofMillis(it) } ?: Duration.ZERO,
    lastPlayed = progressEntity?.lastPlayed,
    progressState = progressEntity?.progressState?.toModel(),
    rectification = this.toRectification(),
    labelModel = labelType?.let { SpotLabelModel(it.toModel(), labelText) },
    isAvailableOnDemand = isAvailableOnDemand,
    hasVideo = hasVideo
)

/**
 * The order is wide Default, then square Default, then hero background, and any slot whose id is
 * null is skipped. The hero background entry never carries a blur hash.
 */
fun SpotEpisodeEntity.toImageAssetModels(): List<ImageAssetModel> = buildList {
    imageRecId?.let { add(ImageAssetModel(it, "Default", ImageAssetModel.RatioModel.WIDE, imageRecBlurHash)) }
    imageSquareId?.let { add(ImageAssetModel(it, "Default", ImageAssetModel.RatioModel.SQUARE, imageSquareBlurHash)) }
    imageHeroBGId?.let { add(ImageAssetModel(it, "HeroBackground", ImageAssetModel.RatioModel.WIDE, null)) }
}

/**
 * Model built directly from the API without local state. It is never bookmarked, has no categories
 * and no progress, and its position is -1 ms, so isInProgress and hasBeenPlayed both stay false.
 * The HLS and download URLs are chosen the same way as in toEpisodeSpot.
 */
fun EpisodeDto.toEpisodeModel(): EpisodeModel = EpisodeModel(
    id = id,
    slug = slug,
    title = title,
    description = description ?: "",
    punchline = punchline,
    imageAssets = imageAssets.map { it.toImageAssetModel() },
    videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
    visualIdentity = visualIdentity?.toVisualIdentityModel(),
    learnId = learnId,
    categories = emptyList(),
    productionNumber = productionNumber,
    series = series?.toSeriesReferenceModel(),
    umbrella = umbrella?.toSeriesReferenceModel(),
    channel = channel?.toChannelReferenceModel(),
    isBookmarked = false,
    hlsUrl = videoAssets.firstOrNull { it.format == FormatDto.HLS }?.url ?: audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
    mp3Url = audioAssets.getDownloadUrl(),
    duration = duration,
    startTime = startTime,
    endTime = endTime,
    presentationUrl = presentationUrl,
    previousId = previousId,
    nextId = nextId,
    position = Duration.ofMillis(-1),
    lastPlayed = null,
    progressState = null,
    rectification = rectification?.toModel(),
    labelModel = label?.toModel(),
    isAvailableOnDemand = isAvailableOnDemand,
    hasVideo = hasVideo == true
)

/**
 * Standalone row for the episode. It uses the same URL, teaser and rectification rules as
 * toEpisodeSpot, but stores no image, category, label or separate colours field. lastModified is
 * stamped with the current time at conversion.
 */
fun EpisodeDto.toEpisodeEntity(): EpisodeEntity = EpisodeEntity(
    id = id,
    slug = slug,
    productionNumber = productionNumber,
    learnId = learnId,
    channelId = channel?.id,
    umbrellaId = umbrella?.id,
    seriesId = series?.id,
    title = title,
    description = description,
    punchline = punchline,
    visualIdentityGradientColors = visualIdentity?.gradient?.asLong(),
    presentationUrl = presentationUrl,
    previousId = previousId,
    nextId = nextId,
    order = order,
    hlsUrl = videoAssets.firstOrNull { it.format == FormatDto.HLS }?.url ?: audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
    mp4Url = audioAssets.getDownloadUrl(),
    duration = duration,
    startTime = startTime,
    endTime = endTime,
    videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
    rectificationMessage = rectification?.text,
    rectificationUrl = rectification?.link?.url,
    rectificationLinkText = rectification?.link?.title,
    rectificationStatus = (rectification?.status ?: RectificationDto.StatusDto.OK).toEntity(),
    isAvailableOnDemand = isAvailableOnDemand,
    hasVideo = hasVideo == true,
    lastModified = OffsetDateTime.now()
)

/**
 * Forwards the joined rows of the standalone episode to the entity converter.
 */
fun EpisodeWithMore.toEpisodeModel(): EpisodeModel = entity.toEpisodeModel(
    imageEntities,
    seriesEntity,
    umbrellaEntity,
    channelEntity,
    categories,
    categoriesInfo,
    progressEntity,
    bookmarkEntity
)

/**
 * Categories follow the index order of the cross-reference rows, and a reference with no matching
 * loaded category is dropped. A missing progress row gives a zero position. No label is ever set
 * on this path, and duration!! throws on a row without a duration.
 */
fun EpisodeEntity.toEpisodeModel(
    imageAssetEntities: Iterable<ImageAssetEntity>,
    seriesEntity: SeriesEntity?,
    umbrellaEntity: SeriesEntity?,
    channelEntity: ChannelEntity?,
    categories: List<CategoryWithMore>,
    categoriesInfo: List<MediaCategoryCrossRef>,
    progressEntity: ProgressEntity?,
    bookmarkEntity: BookmarkEntity?
): EpisodeModel = EpisodeModel(
    id = id,
    slug = slug,
    title = title,
    description = description ?: "",
    punchline = punchline,
    imageAssets = imageAssetEntities.map { it.toImageAssetModel() }
        .toList(),
    learnId = learnId,
    categories = categoriesInfo.sortedBy { it.index }.mapNotNull {
        // Linear search per cross-reference. CategoryWithMore is destructured into its entity and
        // its extra data for the conversion.
        categories.firstOrNull { cat -> cat.entity.id == it.categoryId }
            ?.let { (categoryEntity, categoryExtra) -> categoryEntity.toCategoryModel(categoryExtra) }
    }.toList(),
    productionNumber = productionNumber,
    series = seriesEntity?.let { it.toReferenceModel() },
    umbrella = umbrellaEntity?.let { it.toReferenceModel() },
    channel = channelEntity?.let { it.toReferenceModel() },
    isBookmarked = bookmarkEntity != null,
    hlsUrl = hlsUrl,
    mp3Url = mp4Url,
    duration = duration!!,
    startTime = startTime,
    endTime = endTime,
    presentationUrl = presentationUrl,
    previousId = previousId,
    nextId = nextId,
    position = Duration.ofMillis(progressEntity?.progress ?: 0L),
    lastPlayed = progressEntity?.lastPlayed,
    progressState = progressEntity?.progressState?.toModel(),
    rectification = this.toRectification(),
    isAvailableOnDemand = isAvailableOnDemand,
    hasVideo = hasVideo,
    videoTeaserUrl = videoTeaserUrl,
    visualIdentity = VisualIdentityModel(
        gradient = visualIdentityGradientColors,
        colors = visualIdentityGradientColors
    ),
    labelModel = null
)

/**
 * A missing millisecond value is stored as 0, which the models read as not started.
 */
fun ProgressDto.toProgressEntity(id: String): ProgressEntity {
    return ProgressEntity(
        id = id,
        progress = milliseconds ?: 0L,
        lastPlayed = timestamp,
        progressState = state.toEntity()
    )
}
