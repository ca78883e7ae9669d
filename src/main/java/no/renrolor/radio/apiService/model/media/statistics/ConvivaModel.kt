/*
 * Holds the fields of the Conviva statistics block that the media manifest carries, mapped by Gson
 * through the serialized names, including the lowercase "mediatype" for mediaType. Each property
 * is nullable in type, but its getter turns null into an empty string, or into 0 for duration. A
 * null stored by Gson or by a setter therefore reads back as that default.
 */
package no.renrolor.radio.apiService.model.media.statistics

import com.google.gson.annotations.SerializedName

class ConvivaModel {
    @SerializedName("playerName")
    var playerName: String? = ""
        get() = field ?: ""

    @SerializedName("assetName")
    var assetName: String? = ""
        get() = field ?: ""

    /**
     * Typed as Number, so the value is kept in whatever numeric form it was set with, and callers
     * convert it to the type they need.
     */
    @SerializedName("duration")
    var duration: Number? = 0
        get() = field ?: 0

    @SerializedName("streamType")
    var streamType: String? = ""
        get() = field ?: ""

    @SerializedName("streamUrl")
    var streamUrl: String? = ""
        get() = field ?: ""

    @SerializedName("contentId")
    var contentId: String? = ""
        get() = field ?: ""

    @SerializedName("series")
    var series: String? = ""
        get() = field ?: ""

    @SerializedName("title")
    var title: String? = ""
        get() = field ?: ""

    @SerializedName("episode")
    var episode: String? = ""
        get() = field ?: ""

    @SerializedName("category")
    var category: String? = ""
        get() = field ?: ""

    @SerializedName("mediatype")
    var mediaType: String? = ""
        get() = field ?: ""

    @SerializedName("cdnName")
    var cdnName: String? = ""
        get() = field ?: ""

    @SerializedName("applicationVersion")
    var applicationVersion: String? = ""
        get() = field ?: ""

    @SerializedName("applicationName")
    var applicationName: String? = ""
        get() = field ?: ""

    @SerializedName("serviceName")
    var serviceName: String? = ""
        get() = field ?: ""

    @SerializedName("contentType")
    var contentType: String? = ""
        get() = field ?: ""
}
