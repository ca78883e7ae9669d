/*
 * Holds one playback-history entry. Ids, playhead, duration, sync flag and save time come through
 * the constructor, and title, stream, image and playback time are set afterwards. Private nullable
 * fields are read through getters that fall back to an empty string, an empty list or the epoch.
 * Progress is computed from playhead and duration on each read.
 */
package no.renrolor.radio.apiService.model.history

import com.google.gson.annotations.SerializedName
import no.renrolor.radio.apiService.imagemodels.ImageAssetDTO
import org.joda.time.DateTime
import timber.log.Timber

class HistoryProgramModel(
    contentId: String,
    @SerializedName("seriesId") private val seriesId: String?,
    @SerializedName("synced") var synced: Boolean,
    @SerializedName("playheadInSeconds") var playhead: Long,
    @SerializedName("durationInSeconds") var duration: Long,
    @SerializedName("savedAt") private var savedAt: Long
) {

    @SerializedName("id")
    val programId: String = contentId

    @SerializedName("title")
    var title: String? = null

    @SerializedName("streamUrl")
    var streamUrl: String? = null

    @SerializedName("thumbnailUrl")
    var image: String = ""

    @SerializedName("isBlockedRectified")
    var isBlockedRectified: Boolean? = null

    @SerializedName("timeOfPlayback")
    private var timeOfPlayback: String? = null
    var isActive: Boolean = false
    private var learnId: String? = null
    private var seriesTitle: String? = null
    private var imageAssetDTO: List<ImageAssetDTO>? = null

    fun getLearnId() = learnId ?: ""

    fun setLearnId(learnId: String?) {
        this.learnId = learnId
    }

    fun getSeriesTitle() = seriesTitle ?: ""

    fun setSeriesTitle(seriesTitle: String?) {
        this.seriesTitle = seriesTitle
    }

    fun getSeriesId() = seriesId ?: ""

    /**
     * A stored list wins. Without one, a non-empty image URL is wrapped into a new one-item list
     * on every call, and with neither the result is empty. The wrapped list is never saved back
     * into the field.
     */
    fun getImageAssetDTO(): List<ImageAssetDTO> {
        if (imageAssetDTO == null && image.isNotEmpty()) {
            // only a single image URL is known, so it is wrapped as a square asset
            return listOf(ImageAssetDTO(programId, image, "1:1", null))
        }
        return imageAssetDTO ?: emptyList()
    }

    fun setImageAssetDTO(imageAssetDTO: List<ImageAssetDTO>?) {
        this.imageAssetDTO = imageAssetDTO
    }

    /**
     * Percent watched, capped at 100, and 0 when duration is zero. The playhead is shifted by one
     * before dividing, so playhead 29 of duration 60 gives (30 / 60) * 100 = 50, and playhead 0 of
     * 60 gives 1.
     */
    val progress: Int
        get() {
            var progressFromPlayback = 0
            if (duration != 0L) {
                Timber.d("🦠 progress calculated to duration = $duration playhead= $playhead ${minOf(100, (100.0f * ((playhead + 1.0f) / duration)).toInt())}")
                progressFromPlayback = minOf(100, (100.0f * ((playhead + 1.0f) / duration)).toInt())
            }

            return progressFromPlayback
        }

    /**
     * A null timestamp reads as DateTime(0), the epoch; a stored string that Joda cannot parse
     * makes DateTime.parse throw.
     */
    fun getTimeOfPlayback() =
        timeOfPlayback?.let { DateTime.parse(it) } ?: DateTime(0L)

    /**
     * Stores the ISO text from DateTime.toString, which getTimeOfPlayback parses back.
     */
    fun setTimeOfPlayback(timeOfPlayback: DateTime) {
        this.timeOfPlayback = timeOfPlayback.toString()
    }

    fun setTimeOfPlayback(dateAsString: String?) {
        this.timeOfPlayback = dateAsString
    }
}
