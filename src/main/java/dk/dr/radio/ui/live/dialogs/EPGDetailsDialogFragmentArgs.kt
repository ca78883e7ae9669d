/*
 * Holds the arguments for the programme details dialog and rebuilds them from a Bundle. fromBundle
 * checks each key in turn. Absent optional strings and categories become null, and absent
 * availability flags become true. channelId, title, startTime and duration are required, and a
 * missing key throws IllegalArgumentException.
 */
package dk.dr.radio.ui.live.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.time.Duration
import java.time.OffsetDateTime

data class EPGDetailsDialogFragmentArgs(
    val channelId: String?,
    val title: String,
    val startTime: OffsetDateTime,
    val duration: Duration,
    val liveEventId: String?,
    val channelSlug: String?,
    val episodeId: String?,
    val learnId: String?,
    val seriesId: String?,
    val productionNumber: String?,
    val categories: Array<String>?,
    val description: String?,
    val squareImageId: String?,
    val presentationUrl: String?,
    val isEpisodeAvailableOnDemand: Boolean,
    val isSeriesAvailableOnDemand: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EPGDetailsDialogFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal the serialized startTime
            // and duration objects with this app's classes.
            bundle.classLoader = EPGDetailsDialogFragmentArgs::class.java.classLoader
            return EPGDetailsDialogFragmentArgs(
                liveEventId = if (bundle.containsKey("liveEventId")) bundle.getString("liveEventId") else null,
                channelSlug = if (bundle.containsKey("channelSlug")) bundle.getString("channelSlug") else null,
                channelId = if (bundle.containsKey("channelId")) {
                    // channelId must be present as a key, but its value may be null, because the
                    // property is String?.
                    bundle.getString("channelId")
                } else {
                    throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
                },
                episodeId = if (bundle.containsKey("episodeId")) bundle.getString("episodeId") else null,
                learnId = if (bundle.containsKey("learnId")) bundle.getString("learnId") else null,
                seriesId = if (bundle.containsKey("seriesId")) bundle.getString("seriesId") else null,
                title = if (bundle.containsKey("title")) {
                    // title must be present and non-null. For example, a bundle with "title"
                    // mapped to null throws the non-null error, not the missing-argument error.
                    bundle.getString("title")
                        ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                },
                productionNumber = if (bundle.containsKey("productionNumber")) bundle.getString("productionNumber") else null,
                categories = if (bundle.containsKey("categories")) bundle.getStringArray("categories") else null,
                description = if (bundle.containsKey("description")) bundle.getString("description") else null,
                startTime = if (bundle.containsKey("startTime")) {
                    // OffsetDateTime implements Serializable, so this check always passes and the
                    // UnsupportedOperationException branch is not reached.
                    if (Parcelable::class.java.isAssignableFrom(OffsetDateTime::class.java) || Serializable::class.java.isAssignableFrom(OffsetDateTime::class.java)) {
                        // bundle.get returns an untyped value. The nullable cast lets a stored
                        // null reach the elvis throw, while a value of another type fails the cast
                        // with ClassCastException.
                        bundle.get("startTime") as OffsetDateTime?
                            ?: throw IllegalArgumentException("Argument \"startTime\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(OffsetDateTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"startTime\" is missing and does not have an android:defaultValue")
                },
                duration = if (bundle.containsKey("duration")) {
                    // Duration is also Serializable, so this follows the same path as startTime:
                    // present and non-null succeeds, a null value throws, and a missing key
                    // throws.
                    if (Parcelable::class.java.isAssignableFrom(Duration::class.java) || Serializable::class.java.isAssignableFrom(Duration::class.java)) {
                        bundle.get("duration") as Duration?
                            ?: throw IllegalArgumentException("Argument \"duration\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(Duration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"duration\" is missing and does not have an android:defaultValue")
                },
                squareImageId = if (bundle.containsKey("squareImageId")) bundle.getString("squareImageId") else null,
                presentationUrl = if (bundle.containsKey("presentationUrl")) bundle.getString("presentationUrl") else null,
                isEpisodeAvailableOnDemand = if (bundle.containsKey("isEpisodeAvailableOnDemand")) bundle.getBoolean("isEpisodeAvailableOnDemand") else true,
                isSeriesAvailableOnDemand = if (bundle.containsKey("isSeriesAvailableOnDemand")) bundle.getBoolean("isSeriesAvailableOnDemand") else true
            )
        }
    }
}
