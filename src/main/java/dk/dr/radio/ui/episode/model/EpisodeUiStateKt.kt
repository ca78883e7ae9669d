/*
 * Converts a RectificationModel to UI state; hasLink is true only when link.url is non-null.
 */
@file:JvmName("EpisodeUiStateKt")

package dk.dr.radio.ui.episode.model

import dk.dr.radio.repository2.model.RectificationModel

fun RectificationModel.toRectificationState() =
    RectificationState(
        text = text,
        linkText = link?.title,
        hasLink = link?.url != null,
    )
