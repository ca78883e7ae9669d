/*
 * Describes one episode: identifiers, texts, images, audio assets and timing values, plus its
 * Series, Channel, RectificationDTO and Progress. Only slug, type and title are required non-null
 * values; audioAssets is non-null but defaults to an empty list, and every other property is
 * nullable.
 */
package dk.dr.radio.api.model

/**
 * publishTime, startTime and endTime are held as strings, and the duration as a nullable count of
 * milliseconds.
 */
public data class Episode(val id: String?,
                          val slug: String,
                          val type: String,
                          val title: String,
                          val punchline: String?,
                          val description: String?,
                          val imageAssets: List<ImageAsset>?,
                          val learnId: String?,
                          val durationMilliseconds: Long?,
                          val categories: List<String>?,
                          val productionNumber: String?,
                          val episodeNumber: Int?,
                          val seasonNumber: Int?,
                          val publishTime: String?,
                          val startTime: String?,
                          val endTime: String?,
                          val presentationUrl: String?,
                          val order: Long?,
                          val nextId: String?,
                          val previousId: String?,
                          val series: Series?,
                          val channel: Channel?,
                          val rectification: RectificationDTO?,
                          val audioAssets: List<AudioAsset> = emptyList(),
                          val progress: Progress?,
                          val psdbUrn: String?)
