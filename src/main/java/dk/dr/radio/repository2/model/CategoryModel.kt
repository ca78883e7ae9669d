package dk.dr.radio.repository2.model

/**
 * Represents a category in the repository.
 *
 * @property id The unique identifier of the category.
 * @property slug The slug of the category.
 * @property title The title of the category.
 * @property imageAssets A list of image asset models associated with the category.
 * @property presentationUrl The URL to the category's presentation, if available.
 */
data class CategoryModel(
        override val id: String,
        override val slug: String,
        override val title: String,
        override val imageAssets: List<ImageAssetModel>,
        val presentationUrl: String?
) : SpotModel()
