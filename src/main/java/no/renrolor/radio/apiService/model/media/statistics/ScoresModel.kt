/*
 * Holds the scores statistics block of the media manifest: site, stream, content type, program id
 * and duration. Each field reads back as an empty string, or 0 for duration, when it is null.
 */
package no.renrolor.radio.apiService.model.media.statistics

import com.google.gson.annotations.SerializedName

class ScoresModel {

    @SerializedName("site")
    var site: String? = ""
        get() = field ?: ""

    @SerializedName("stream")
    var stream: String? = ""
        get() = field ?: ""

    @SerializedName("contentType")
    var contentType: String? = ""
        get() = field ?: ""

    @SerializedName("programId")
    var programId: String? = ""
        get() = field ?: ""

    @SerializedName("duration")
    var duration: Int? = 0
        get() = field ?: 0
}
