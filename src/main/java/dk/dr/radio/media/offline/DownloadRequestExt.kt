/*
 * Stores image URIs in a DownloadRequest's data bytes as a JSON string array using Moshi, and
 * reads them back. Writing drops URIs whose isNotEmpty is false. Reading returns an empty list
 * when the data is empty or cannot be parsed.
 */
package dk.dr.radio.media.offline

import android.net.Uri

import androidx.media3.exoplayer.offline.DownloadRequest

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter

import dk.dr.radio.extension.isNotEmpty

@OptIn(ExperimentalStdlibApi::class)
internal fun DownloadRequest.Builder.setOfflineImageUris(moshi: Moshi, vararg uris: Uri) = this.apply {
    // An empty indent produces compact JSON, for example ["a","b"].
    val stringCollectionAdapter = moshi.adapter<List<String>>().indent("")
    val uriStrings = buildList(uris.size) {
        for (uri in uris) {
            val string = uri.takeIf { it.isNotEmpty }?.toString()
            if (string != null) {
                add(string)
            }
        }
    }
    val json = stringCollectionAdapter.toJson(uriStrings)
    this.setData(json.encodeToByteArray())
}

@OptIn(ExperimentalStdlibApi::class)
internal fun DownloadRequest.getOfflineImageUris(moshi: Moshi): List<Uri> {
    // Empty data means nothing was stored, so parsing is skipped.
    val byteArray = data.takeIf { it.isNotEmpty() }
    if (byteArray != null) {
        // Malformed JSON or a non-array value ends up as a failure here, and the function then
        // returns an empty list.
        val parsedJson = runCatching {
            moshi.adapter<List<String>>()
                .fromJson(byteArray.decodeToString())
                ?.map(Uri::parse)
        }
        parsedJson.getOrNull()?.let {
            return it
        }
    }
    return emptyList()
}
