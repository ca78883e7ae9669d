package dk.dr.radio.ui.player

import android.net.Uri
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.DrawableResource
import java.time.Duration

/**
 * Packs the current playing title, subtitle, image and series info.
 * Empty supertitle and subtitle become null.
 */
class ControlsViewModelNowPlayingInfo(
    title: CharSequence,
    _supertitle: CharSequence,
    _subtitle: CharSequence,
    val isSubtitleSong: Boolean,
    val imageId: String?,
    val fallbackImageRes: DrawableResource?,
    val fallbackImageUri: Uri?,
    seriesModel: SeriesModel?,

    val duration: Duration,
) {
    val title = title.toString()
    /**
     * Empty texts become null so callers test presence with a null check; title stays a string
     * even when empty.
     */
    val supertitle = _supertitle.toString().takeUnless { it.isEmpty() }
    val subtitle = _subtitle.toString().takeUnless { it.isEmpty() }
    /**
     * Only whether a series exists is kept; the model itself is not stored.
     */
    val hasSeries = seriesModel != null
}
