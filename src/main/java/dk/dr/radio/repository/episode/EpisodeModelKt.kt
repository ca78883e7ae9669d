/*
 * Rectification status checks: rectified means blocked or corrected, and blocked means only
 * blocked.
 */
@file:JvmName("EpisodeModelKt")

package dk.dr.radio.repository.episode

fun RectificationModel.isEpisodeRectified(): Boolean = this.status in listOf(Status.BLOCKED, Status.CORRECTED)
fun EpisodeModel.isEpisodeBlocked(): Boolean = this.rectification?.status == Status.BLOCKED
