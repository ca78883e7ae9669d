package dk.dr.radio.api2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Category spot with its series count, subcategories and parent category slug.
 */
@Serializable
@SerialName("Category")
data class CategoryDto(
    override val id: String,
    override val slug: String,
    override val title: String,
    override val imageAssets: List<ImageAssetDto> = emptyList(),
    override val description: String? = null,
    override val punchline: String? = null,
    override val label: SpotDto.LabelDto? = null,
    override val visualIdentity: VisualIdentityDto? = null,
    override val teaserAssets: List<TeaserAssetDto>? = null,
    @SerialName("numberOfSeries")
    val seriesCount: Int,
    val subcategories: List<CategoryDto> = emptyList(),
    @SerialName("parentCategorySlug")
    val parentSlug: String?,
    val presentationUrl: String?,
) : SpotDto()
