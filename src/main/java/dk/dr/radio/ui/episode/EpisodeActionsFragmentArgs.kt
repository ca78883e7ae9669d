/*
 * Carries an optional episode id and slug between screens and rebuilds them from a Bundle; a
 * missing key yields null, matching the constructor defaults.
 */
package dk.dr.radio.ui.episode

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments identifying the episode by id and/or slug.
 */
data class EpisodeActionsFragmentArgs(
    val episodeId: String? = null,
    val episodeSlug: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpisodeActionsFragmentArgs {
            // Values in the bundle are unparcelled with this class's loader rather than the
            // bundle's default one.
            bundle.classLoader = EpisodeActionsFragmentArgs::class.java.classLoader
            val __episodeId: String?
            if (bundle.containsKey("episodeId")) {
                __episodeId = bundle.getString("episodeId")
            } else {
                __episodeId = null
            }
            val __episodeSlug: String?
            if (bundle.containsKey("episodeSlug")) {
                __episodeSlug = bundle.getString("episodeSlug")
            } else {
                __episodeSlug = null
            }
            // Nothing checks that either value is present, so both may be null here.
            return EpisodeActionsFragmentArgs(__episodeId, __episodeSlug)
        }
    }
}
