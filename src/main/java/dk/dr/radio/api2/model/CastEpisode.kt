/*
 * Moshi's generated adapter fills this episode record, which extends SpotDto with audio, timing,
 * series and channel references, and neighbour ids. Properties with defaults may be left out of
 * the JSON.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Duration
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class CastEpisode(
  override val id: String = "",
  override val slug: String = "",
  override val title: String,
  override val description: String?,
  override val punchline: String?,
  override val imageAssets: List<ImageAssetDto>,
  val audioAssets: List<AudioAssetDto> = emptyList(),
  @Json(name = "durationMilliseconds") val duration: Duration,
  val startTime: OffsetDateTime,
  val publishTime: OffsetDateTime?,
  val series: SpotDto.ReferenceDto,
  val channel: SpotDto.ReferenceDto,
  val previousId: String?,
  val nextId: String?,
  val order: Long?,
  val rectification: RectificationDto?,
  val progress: ProgressDto? = null,
  override val visualIdentity: VisualIdentityDto? = null,
  override val label: LabelDto? = null,
  override val teaserAssets: List<TeaserAssetDto>? = null,
) : SpotDto()
