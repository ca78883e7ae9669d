/*
 * Maps a series model to a follow item, taking its square image and accessibility texts from the
 * series and passing the caller's click action through unchanged; JVM callers see the function on
 * class YourSoundUiStateKt.
 */
@file:JvmName("YourSoundUiStateKt")

package dk.dr.radio.ui.your_sound.model

import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getImage

fun toFollowItem(series: SeriesModel, onClick: () -> Unit): FollowItem {
    return FollowItem(
        id = series.id,
        image = series.getImage(ImageAssetModel.RatioModel.SQUARE),
        onClick = onClick,
        contentDescription = series.getContentDescription(),
        onClickLabel = series.getClickAccessibilityLabel(),
        hasNewEpisode = series.favorite?.hasNewEpisodes ?: false
    )
}
