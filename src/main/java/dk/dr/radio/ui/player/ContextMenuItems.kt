/*
 * Builds the player's context menu for the current media item from its metadata, its downloaded
 * and following flags and an optional series. Items are added in a fixed order (series, episode,
 * follow, download, live guide, share), and each appears only when its condition holds. Each
 * item's click either navigates through the controls view model or passes to the sub view model's
 * follow, download or share handler.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.navigateTo
import dk.dr.radio.media.extension.episodeId
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.presentationUri
import dk.dr.radio.media.extension.isDownloadable
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.string
import dk.dr.radio.ui.player.model.PlayerMenuItem

/**
 * Emit a list of context menu items for the 'now playing' broadcast.
 */
internal suspend fun contextMenuItems(
    controls: ControlsViewModel,
    subModel: ControlsViewModel.ContextSubViewModel,
    model: Triple<MediaMetadata, Boolean, Boolean>,
    seriesModel: SeriesModel?,
): List<PlayerMenuItem> {

    // Position decides meaning: first the metadata, second the downloaded flag, third the
    // following flag.
    val (
        nowPlaying,
        isDownloaded,
        isFollowing
    ) = model

    return buildList {

        // The series, episode and follow items all need a series; without one, none of the three
        // appear.
        if (seriesModel != null) {
            add(PlayerMenuItem(
                text = string(R.string.player__context_menu__series__action),
                startIconRes = R.drawable.ic_series_24dp,
                onClick = {
                    controls.navigateTo(NavGraphDirections.actionSeries(seriesModel.id))
                }
            ))

            // The episode link appears only when the metadata carries an episode id.
            if (nowPlaying.episodeId != null) {
                add(PlayerMenuItem(
                    text = string(R.string.player__context_menu__episode__action),
                    startIconRes = R.drawable.ic_rss_24dp,
                    onClick = {
                        controls
                            .navigateTo(NavGraphDirections.actionEpisode(nowPlaying.episodeId))
                    }
                ))
            }

            add(PlayerMenuItem(
                text = when {
                    // Label and icon show the current state, and the click sends the opposite, so
                    // a followed series offers unfollow and passes false.
                    isFollowing ->
                        string(R.string.player__context_menu__unfollow__action)
                    else ->
                        string(R.string.player__context_menu__follow__action)
                },
                startIconRes = when {
                    isFollowing -> R.drawable.ic_check_circle
                    else -> R.drawable.ic_plus_circle
                },
                onClick = {
                    subModel.onFollowClicked(!isFollowing)
                }
            ))
        }

        // Download is offered only for downloadable items that are not already downloaded.
        if (!isDownloaded && nowPlaying.isDownloadable) {
            add(PlayerMenuItem(
                text =
                    string(R.string.player__context_menu__download__action),
                startIconRes =
                    R.drawable.ic_download_24dp,
                onClick = {
                    subModel.onDownloadClicked(nowPlaying.id!!)
                }
            ))
        }

        // A null id makes the safe call yield null, which does not equal true, so no live guide
        // item is added.
        if (nowPlaying.id?.startsWith("urn:dr:radio:channel") == true) {
            add(PlayerMenuItem(
                text =
                    string(R.string.player__context_menu__live_guide__action),
                startIconRes =
                    R.drawable.legacy_ic_broadcast_24dp,
                onClick = {
                    controls
                        .navigateTo(NavGraphDirections.actionLive(nowPlaying.id))
                }
            ))
        }

        // Share needs a presentation URI; the whole metadata goes to the share handler.
        if (nowPlaying.presentationUri != null) {
            add(PlayerMenuItem(
                text =
                    string(R.string.player__context_menu__share__action),
                startIconRes =
                    R.drawable.ic_share_24dp,
                onClick = {
                    subModel.onShareClicked(nowPlaying)
                }
            ))
        }
    }
}
