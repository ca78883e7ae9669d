/*
 * Describes Nielsen measurement metadata, read from JSON by Gson, with every field held as text,
 * including flags and the length. Each getter maps a null to an empty string. blankForChannel
 * builds a filled-in instance from a channel id alone, and because it sets assetId, enabled()
 * reports true for it unless that id is empty.
 */
package no.renrolor.radio.apiService.model.media.statistics

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class NielsenModel {
    /**
     * The assetId getter never returns null, so this is true exactly when assetId is non-empty.
     */
    fun enabled(): Boolean {
        return !(assetId.isNullOrEmpty())
    }

    @SerializedName("channelName")
    var channelName: String? = ""
        get() = field ?: ""

    @SerializedName("assetId")
    var assetId: String? = ""
        get() = field ?: ""

    @SerializedName("program")
    var program: String? = ""
        get() = field ?: ""

    @SerializedName("title")
    var title: String? = ""
        get() = field ?: ""

    @SerializedName("length")
    var duration: String? = ""
        get() = field ?: ""

    @SerializedName("stationType")
    var stationType: String? = ""
        get() = field ?: ""

    @SerializedName("stationId")
    var stationId: String? = ""
        get() = field ?: ""

    @SerializedName("airDate")
    var airDate: String? = ""
        get() = field ?: ""

    @SerializedName("isAudio")
    var isAudio: String? = ""
        get() = field ?: ""

    @SerializedName("type")
    var type: String? = ""
        get() = field ?: ""

    @SerializedName("isFullEpisode")
    var isFullEpisode: String? = ""
        get() = field ?: ""

    @SerializedName("adLoadType")
    var adLoadType: String? = ""
        get() = field ?: ""

    /**
     * Named vcid here, although its JSON key is "subBrand".
     */
    @SerializedName("subBrand")
    var vcid: String? = ""
        get() = field ?: ""

    @SerializedName("scheduledEndDate")
    var scheduledEndDate: String? = ""
        get() = field ?: ""

    companion object {
        @JvmStatic
        fun blankForChannel(channelId: String): NielsenModel {
            val nielsenModel = NielsenModel()
            nielsenModel.assetId = channelId
            nielsenModel.duration = "86400"
            nielsenModel.program = "none"
            nielsenModel.title = "none"
            nielsenModel.airDate = DateTime.now().toString()
            nielsenModel.scheduledEndDate = nielsenModel.airDate
            nielsenModel.channelName = channelId
            nielsenModel.adLoadType = "2"
            nielsenModel.isAudio = "true"
            nielsenModel.type = "content"
            nielsenModel.isFullEpisode = "n"
            nielsenModel.adLoadType = "2"
            nielsenModel.stationType = "1"
            nielsenModel.stationId = channelId
            return nielsenModel
        }
    }
}
