/*
 * Rebuilds the episode screen's navigation arguments from a Bundle, reading each of five keys on
 * its own. A missing key gets the same default the constructor declares: null for the strings and
 * trackingExtra, true for isSheet.
 */
package dk.dr.radio.ui.episode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.dr.radio.core.tracking.TrackingExtra
import java.io.Serializable

data class EpisodeFragmentArgs(
    val episodeId: String? = null,
    val episodeSlug: String? = null,
    val startPosition: String? = null,
    val trackingExtra: TrackingExtra? = null,
    val isSheet: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpisodeFragmentArgs {
            // The class loader is set before any read so that a Parcelable TrackingExtra can be
            // unparceled by bundle.get.
            bundle.setClassLoader(EpisodeFragmentArgs::class.java.getClassLoader())
            var episodeId : String?
            if (bundle.containsKey("episodeId")) {
                // A key that holds a non-String value also gives null here.
                episodeId = bundle.getString("episodeId")
            } else {
                episodeId = null
            }

            var episodeSlug: String?
            if (bundle.containsKey("episodeSlug")) {
                episodeSlug = bundle.getString("episodeSlug")
            } else {
                episodeSlug = null
            }

            val startPosition : String?
            if (bundle.containsKey("startPosition")) {
                startPosition = bundle.getString("startPosition")
            } else {
                startPosition = null
            }

            var trackingExtra : TrackingExtra?
            if (bundle.containsKey("trackingExtra")) {
                // This check runs only when the key is present, and throws unless TrackingExtra
                // can be stored in a Bundle at all.
                if (!Parcelable::class.java.isAssignableFrom(TrackingExtra::class.java) && !Serializable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
                    throw UnsupportedOperationException(TrackingExtra::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A key stored with a null value passes the nullable cast and gives null, like a
                // missing key.
                trackingExtra = bundle.get("trackingExtra") as TrackingExtra?
            } else {
                trackingExtra = null
            }

            val isSheet : Boolean
            if (bundle.containsKey("isSheet")) {
                isSheet = bundle.getBoolean("isSheet")
            } else {
                // Only an explicit false in the bundle turns isSheet off.
                isSheet = true
            }

            return EpisodeFragmentArgs(episodeId, episodeSlug, startPosition, trackingExtra, isSheet)
        }
    }
}
