package dk.dr.radio.ui.player

import android.net.Uri
import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.player.model.MiniPlayerUiState
import dk.dr.radio.ui.player.model.VideoUiState

/**
 * Prepares the creation of the mini player ui state for the mini player and constructs
 * the object directly
 */
suspend fun miniPlayerUiState(
    miniPlayerHeader: TextResource,
    miniPlayerSubtitle: TextResource,

    nowPlayingTitle: CharSequence,
    isSubtitleSong: Boolean,
    nowPlayingImageId: String?,
    fallbackImageRes: DrawableResource,
    fallbackImageUri: Uri?,

    currentProgress: Float,
    canSeekBackwards: Boolean,
    canSeekForwards: Boolean,

    connectionState: ConnectionState,
    videoUiState: VideoUiState
) = MiniPlayerUiState(
    miniPlayerHeader,
    nowPlayingTitle.toString(),
    isSubtitleSong,
    miniPlayerSubtitle,

    nowPlayingImageId,
    fallbackImageRes,
    fallbackImageUri,

    currentProgress,
    canSeekBackwards,
    canSeekForwards,

    connectionState,

    videoUiState,
)
