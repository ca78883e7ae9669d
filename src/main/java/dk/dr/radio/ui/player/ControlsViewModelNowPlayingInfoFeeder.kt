package dk.dr.radio.ui.player

import android.net.Uri
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.DrawableResource
import java.time.Duration

/**
 * Creates the now playing info
 */
suspend fun nowPlayingInfoFeeder(
    title: CharSequence,
    supertitle: CharSequence,
    subtitle: CharSequence,
    isSubtitleSong: Boolean,
    imageId: String,
    defaultImage: DrawableResource,
    fallbackUri: Uri,
    duration: Duration,
    seriesModel: SeriesModel?
) = ControlsViewModelNowPlayingInfo(
    title,
    supertitle,
    subtitle,
    isSubtitleSong,
    imageId,
    defaultImage,
    fallbackUri,
    seriesModel,
    duration
)
