/*
 * Converts series data between API DTOs, persistence entities and the SeriesModel handed to
 * callers. DTOs are flattened into SpotSeriesEntity or SeriesEntity rows for storage. The stored
 * rows, joined with related entities in SeriesWithMore or SpotSeriesWithMore, are turned back into
 * SeriesModel, and a DTO can also become a SeriesModel directly. The image columns written by
 * toSeriesSpot are the ones toImageAssetModels reads, so the two must agree on labels and ratios.
 * Series trees map to SeriesTreeModel, and diff compares two lists of them by id and equality to
 * produce insert, update and delete changes.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.AssetTypeDto
import dk.dr.radio.api2.model.FormatDto
import dk.dr.radio.api2.model.ImageAssetDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SeriesTreeDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.api2.model.asLong
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SeriesReferenceEntity
import dk.dr.radio.persistence2.model.SpotSeriesEntity
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotSeriesWithMore
import java.time.OffsetDateTime

/**
 * Every constructor property takes part in equals, hashCode and toString below, so a new property
 * has to be added to all three by hand.
 */
class SeriesModel(
    override val id: String,
    override val slug: String,
    override val title: String,
    override val description: String,
    override val imageAssets: List<ImageAssetModel>,
    override val videoTeaserUrl: String?,
    override val visualIdentity: VisualIdentityModel?,
    val productionNumber: String?,
    val learnId: String?,
    val categories: List<CategoryModel>,
    val umbrella: SpotModel.SeriesReferenceModel?,
    val channel: SpotModel.ChannelReferenceModel?,
    val childCount: Int,
    val favorite: FavoriteModel?,
    val presentationUrl: String?,
    val startTime: OffsetDateTime?,
    val interaction: InteractionModel?,
    val label: SpotLabelModel?,
    val isAvailableOnDemand: Boolean,
    val defaultOrder: SpotModel.OrderTypeModel,
    val isUmbrella: Boolean,
    val hasVideo: Boolean
) : SpotModel() {
    /**
     * Computed once at construction: the umbrella's id when the series has one, else its own id.
     * For example, umbrella u1 and id s1 give u1, and no umbrella gives s1. It is left out of
     * equals and hashCode, which stays consistent because it follows from umbrella and id.
     */
    val umbrellaIdOrSeriesId: String = umbrella?.id ?: id

    /**
     * Two instances are equal only when both are SeriesModel and every constructor property
     * matches; the identity check returns early.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesModel) return false

        if (id != other.id) return false
        if (slug != other.slug) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (imageAssets != other.imageAssets) return false
        if (videoTeaserUrl != other.videoTeaserUrl) return false
        if (visualIdentity != other.visualIdentity) return false
        if (productionNumber != other.productionNumber) return false
        if (learnId != other.learnId) return false
        if (categories != other.categories) return false
        if (umbrella != other.umbrella) return false
        if (channel != other.channel) return false
        if (childCount != other.childCount) return false
        if (favorite != other.favorite) return false
        if (presentationUrl != other.presentationUrl) return false
        if (startTime != other.startTime) return false
        if (interaction != other.interaction) return false
        if (label != other.label) return false
        if (isAvailableOnDemand != other.isAvailableOnDemand) return false
        if (defaultOrder != other.defaultOrder) return false
        if (isUmbrella != other.isUmbrella) return false
        if (hasVideo != other.hasVideo) return false

        return true
    }

    /**
     * Folds the same properties that equals compares with the usual 31 multiplier, with a null
     * property contributing 0, so equal models hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + imageAssets.hashCode()
        result = 31 * result + (videoTeaserUrl?.hashCode() ?: 0)
        result = 31 * result + (visualIdentity?.hashCode() ?: 0)
        result = 31 * result + (productionNumber?.hashCode() ?: 0)
        result = 31 * result + (learnId?.hashCode() ?: 0)
        result = 31 * result + categories.hashCode()
        result = 31 * result + (umbrella?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + childCount.hashCode()
        result = 31 * result + (favorite?.hashCode() ?: 0)
        result = 31 * result + (presentationUrl?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (interaction?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + isAvailableOnDemand.hashCode()
        result = 31 * result + defaultOrder.hashCode()
        result = 31 * result + isUmbrella.hashCode()
        result = 31 * result + hasVideo.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeriesModel(id=$id, slug=$slug, title=$title, description=$description, imageAssets=$imageAssets, videoTeaserUrl=$videoTeaserUrl, visualIdentity=$visualIdentity, productionNumber=$productionNumber, learnId=$learnId, categories=$categories, umbrella=$umbrella, channel=$channel, childCount=$childCount, favorite=$favorite, presentationUrl=$presentationUrl, startTime=$startTime, interaction=$interaction, label=$label, isAvailableOnDemand=$isAvailableOnDemand, defaultOrder=$defaultOrder, isUmbrella=$isUmbrella, hasVideo=$hasVideo)"
    }
}

/**
 * Flattens a series DTO into a SpotSeriesEntity row bound to one page and list, with combinedId
 * built by createCombinedId from pageId, listId and the series id.
 */
fun SeriesDto.toSeriesSpot(
	pageId: String?,
	listId: String,
	allCategories: List<CategoryEntity>,
): SpotSeriesEntity {
	// mainCategoryId matches the DTO's first category title against allCategories by title, and
	// gives null when the DTO has no categories or no entity has that title. childCount stores
	// seriesCount for an umbrella and episodeCount otherwise, left nullable here. hasVideo == true
	// turns a null flag into false. Image ids and blur hashes are picked by ratio and label
	// (square Default, wide Default and wide HeroBackground), and only the first two keep a blur
	// hash.
	return SpotSeriesEntity(
		combinedId = createCombinedId(pageId, listId, id),
		pageId = pageId,
		listId = listId,
		id = id,
		slug = slug,
		productionNumber = productionNumber,
		learnId = learnId,
		channelId = channel?.id,
		umbrellaId = umbrella?.id,
		title = title,
		description = description,
		punchline = punchline,
		mainCategoryId = categories.firstOrNull()?.let { c -> allCategories.firstOrNull { it.title == c }?.id },
		visualIdentityGradientColors = visualIdentity?.gradient?.asLong(),
		visualIdentityColors = visualIdentity?.colors?.asLong(),
		presentationUrl = presentationUrl,
		startTime = latestEpisodeStartTime,
		videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
		childCount = if (isUmbrella) seriesCount else episodeCount,
		groupingType = groupingType.toEntity(),
		isAvailableOnDemand = isAvailableOnDemand,
		isUmbrella = isUmbrella,
		hasVideo = hasVideo == true,
		imageSquareId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.id,
		imageRecId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.id,
		imageHeroBGId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "HeroBackground")?.id,
		imageSquareBlurHash = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.blurHash,
		imageRecBlurHash = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.blurHash,
		labelType = label?.type?.toEntity(),
		labelText = label?.text,
	)
}

/**
 * Builds a SeriesModel straight from the DTO without storage, so categories stay empty and
 * favorite is null. A null description becomes an empty string, and a missing child count becomes
 * 0. The video teaser is the first teaser asset that is both HLS and VIDEO. interaction exists
 * only when interactionInfo is available; it takes the series title and has no user message.
 * hasVideo is forced false for umbrellas.
 */
fun SeriesDto.toSeriesModel(): SeriesModel {
	return SeriesModel(
		id = id,
		slug = slug,
		title = title,
		description = description ?: "",
		imageAssets = imageAssets.map { it.toImageAssetModel() },
		videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
		visualIdentity = visualIdentity?.toVisualIdentityModel(),
		productionNumber = productionNumber,
		learnId = learnId,
		categories = emptyList(),
		umbrella = umbrella?.toSeriesReferenceModel(),
		channel = channel?.toChannelReferenceModel(),
		childCount = (if (isUmbrella) seriesCount else episodeCount) ?: 0,
		favorite = null,
		presentationUrl = presentationUrl,
		startTime = latestEpisodeStartTime,
		interaction = interactionInfo?.takeIf { it.isAvailable }?.let { InteractionModel(title, it.description, null) },
		label = label?.toModel(),
		isAvailableOnDemand = isAvailableOnDemand,
		defaultOrder = defaultOrder.toModel(),
		isUmbrella = isUmbrella,
		hasVideo = hasVideo == true && !isUmbrella,
	)
}

/**
 * Builds a minimal SeriesEntity from a reference, using the umbrella id the caller supplies.
 * isAvailableOnDemand != false treats a missing flag as available, so null and true give true and
 * only false gives false.
 */
fun SpotDto.ReferenceDto.toSeriesEntity(umbrellaId: String?): SeriesEntity {
	return SeriesEntity(
		id = id,
		slug = slug,
		umbrellaId = umbrellaId,
		title = title,
		isAvailableOnDemand = isAvailableOnDemand != false,
	)
}

/**
 * Same mapping as toSeriesEntity above but into a SeriesReferenceEntity, with the same
 * null-as-available rule.
 */
fun SpotDto.ReferenceDto.toSeriesReferenceEntity(umbrellaId: String?): SeriesReferenceEntity {
	return SeriesReferenceEntity(
		id = id,
		slug = slug,
		umbrellaId = umbrellaId,
		title = title,
		isAvailableOnDemand = isAvailableOnDemand != false,
	)
}

/**
 * Maps the DTO to a SeriesEntity. Unlike toSeriesSpot, it keeps defaultOrder, stores no image,
 * category or label columns, and keeps only the gradient visual identity colors. lastModified is
 * stamped with the current time, so it records when this conversion ran.
 */
fun SeriesDto.toSeriesEntity(): SeriesEntity {
	return SeriesEntity(
		id = id,
		slug = slug,
		productionNumber = productionNumber,
		learnId = learnId,
		channelId = channel?.id,
		umbrellaId = umbrella?.id,
		title = title,
		description = description,
		punchline = punchline,
		visualIdentityGradientColors = visualIdentity?.gradient?.asLong(),
		presentationUrl = presentationUrl,
		startTime = latestEpisodeStartTime,
		videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
		childCount = if (isUmbrella) seriesCount else episodeCount,
		groupingType = groupingType.toEntity(),
		isAvailableOnDemand = isAvailableOnDemand,
		isUmbrella = isUmbrella,
		defaultOrder = defaultOrder.toEntity(),
		hasVideo = hasVideo == true,
		lastModified = OffsetDateTime.now(),
	)
}

/**
 * Rebuilds a SeriesModel from a stored series joined with its images, categories, umbrella,
 * channel, favorite and interaction info. A null description gives an empty string, a null
 * childCount gives 0, and a missing defaultOrder falls back to DESC. label is always null on this
 * path. The interaction takes its title from the series and its message from the stored info, and
 * hasVideo is false for umbrellas.
 */
fun SeriesWithMore.toSeriesModel(): SeriesModel {
	return SeriesModel(
		id = entity.id,
		slug = entity.slug,
		title = entity.title,
		description = entity.description ?: "",
		imageAssets = imageEntities.map { it.toImageAssetModel() },
		videoTeaserUrl = entity.videoTeaserUrl,
		visualIdentity = VisualIdentityModel(entity.visualIdentityGradientColors, entity.visualIdentityGradientColors),
		productionNumber = entity.productionNumber,
		learnId = entity.learnId,
		categories = categories.map { it.toCategoryModel() },
		umbrella = umbrellaEntity?.toReferenceModel(),
		channel = channelEntity?.toReferenceModel(),
		childCount = entity.childCount ?: 0,
		favorite = favoriteWithMore?.toFavoriteModel(entity.startTime),
		presentationUrl = entity.presentationUrl,
		startTime = entity.startTime,
		interaction = interactionInfoEntity?.let {
			InteractionModel(title = entity.title, description = it.description, userMessage = it.message)
		},
		label = null,
		isAvailableOnDemand = entity.isAvailableOnDemand,
		defaultOrder = entity.defaultOrder?.toModel() ?: SpotModel.OrderTypeModel.DESC, // Fallback
		isUmbrella = entity.isUmbrella,
		hasVideo = entity.hasVideo && !entity.isUmbrella,
	)
}

/**
 * Rebuilds a SeriesModel from a list-bound spot row. Images come from the flattened image columns,
 * and categories hold at most the single main category. A label is made only when labelType is
 * stored, paired with labelText. The null fallbacks for description, childCount and defaultOrder
 * match the SeriesWithMore path.
 */
fun SpotSeriesWithMore.toSeriesModel(): SeriesModel {
	return SeriesModel(
		id = entity.id,
		slug = entity.slug,
		title = entity.title,
		description = entity.description ?: "",
		imageAssets = entity.toImageAssetModels(),
		videoTeaserUrl = entity.videoTeaserUrl,
		visualIdentity = VisualIdentityModel(entity.visualIdentityGradientColors, entity.visualIdentityColors),
		productionNumber = entity.productionNumber,
		learnId = entity.learnId,
		categories = categoryWithMore?.toCategoryModel()?.let { listOf(it) } ?: emptyList(),
		umbrella = umbrellaEntity?.toReferenceModel(),
		channel = channelEntity?.toReferenceModel(),
		childCount = entity.childCount ?: 0,
		favorite = favoriteWithMore.toFavoriteModel(entity.startTime),
		presentationUrl = entity.presentationUrl,
		startTime = entity.startTime,
		interaction = interactionInfoEntity?.let {
			InteractionModel(title = entity.title, description = it.description, userMessage = it.message)
		},
		label = entity.labelType?.let { SpotLabelModel(it.toModel(), entity.labelText) },
		isAvailableOnDemand = entity.isAvailableOnDemand,
		defaultOrder = entity.defaultOrder?.toModel() ?: SpotModel.OrderTypeModel.DESC, // Fallback
		isUmbrella = entity.isUmbrella,
		hasVideo = entity.hasVideo && !entity.isUmbrella,
	)
}

/**
 * Reduces a stored series to its id, slug, title and availability.
 */
fun SeriesEntity.toReferenceModel(): SpotModel.SeriesReferenceModel {
	return SpotModel.SeriesReferenceModel(id, slug, title, isAvailableOnDemand)
}

/**
 * Turns the flattened image columns back into assets in a fixed order: wide Default, square
 * Default, then wide HeroBackground. Each is added only when its id is stored, so a row with no
 * image ids gives an empty list. The hero image carries no blur hash because toSeriesSpot stores
 * none for it.
 */
private fun SpotSeriesEntity.toImageAssetModels(): List<ImageAssetModel> = buildList {
	imageRecId?.let {
		add(ImageAssetModel(it, "Default", ImageAssetModel.RatioModel.WIDE, imageRecBlurHash))
	}
	imageSquareId?.let {
		add(ImageAssetModel(it, "Default", ImageAssetModel.RatioModel.SQUARE, imageSquareBlurHash))
	}
	imageHeroBGId?.let {
		add(ImageAssetModel(it, "HeroBackground", ImageAssetModel.RatioModel.WIDE, null))
	}
}

/**
 * Maps a tree node and, recursively through items, its children; a node with null items keeps null
 * rather than an empty list.
 */
fun SeriesTreeDto.toModel(): SeriesTreeModel {
	return SeriesTreeModel(id, type.toModel(), slug, title, items?.map { it.toModel() })
}
/**
 * Stores a tree node as a series reference under the umbrella id the caller gives.
 */
fun SeriesTreeModel.toSeriesReferenceEntity(umbrellaId: String?): SeriesReferenceEntity {
	return SeriesReferenceEntity(
		id = id,
		slug = slug,
		umbrellaId = umbrellaId,
		title = title,
	)
}

/**
 * Computes the changes that turn this list into other, matching nodes by id. A node of other with
 * a new id becomes Insert. A node whose id exists here but has no equal node in this list becomes
 * Update. A node of this list whose id is missing from other becomes Delete, and unchanged nodes
 * are dropped. For example, this [A, B] and other [A', C], where A' shares A's id but is not equal
 * to A, give Update(A'), Insert(C) and Delete(B).
 */
fun List<SeriesTreeModel>.diff(other: List<SeriesTreeModel>): Set<SeriesTreeChange> {
	val currentIds = map { it.id }.toSet()
	val otherIds = other.map { it.id }.toSet()
	return (
		other.mapNotNull {
			// The id check comes first so a new node is reported as Insert, not Update. The next
			// check, it !in this, compares whole nodes with equals and scans this list once for
			// each node of other.
			return@mapNotNull if (it.id !in currentIds) {
				SeriesTreeChange.Insert(it)
			}
			else if (it !in this) {
				SeriesTreeChange.Update(it)
			}
			else {
				null
			}
		} +
			mapNotNull {
				if (it.id !in otherIds) {
					SeriesTreeChange.Delete(it)
				}
				else {
					null
				}
			}
		).toSet()
}
