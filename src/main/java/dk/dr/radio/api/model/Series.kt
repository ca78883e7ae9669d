/*
 * Holds one series as an immutable value with a required title, id and type, plus many nullable
 * fields; image assets default to an empty list.
 */
package dk.dr.radio.api.model

/**
 * Only imageAssets has a default, so every other field must be passed, even as null, and equality
 * compares all constructor fields.
 */
data class Series(
        val title: String,
        val id: String,
        val slug: String?,
        val type: String,
        val punchline: String?,
        val description: String?,
        val imageAssets: List<ImageAsset> = emptyList(),
        val learnId: String?,
        val sortLetter: String?,
        val channel: Channel?,
        val categories: List<String>?,
        val numberOfEpisodes: Int?,
        val numberOfSeasons: Int?,
        val presentationType: String?,
        val groupingType: String?,
        val latestEpisodeStartTime: String?,
        val presentationUrl: String?,
        val podcastUrl: String?,
        val facebookUrl: String?,
        val favorite: Favorite?,
        val psdbUrn: String?
) {


}
