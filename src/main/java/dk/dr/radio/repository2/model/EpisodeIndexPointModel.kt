/*
 * Immutable index point within an episode, filling in the five properties that IndexPointModel
 * declares.
 */
package dk.dr.radio.repository2.model

import java.time.Duration

data class EpisodeIndexPointModel(
        override val title: String,
        override val description: String?,
        override val type: IndexPointModel.TypeModel,
        override val duration: Duration?,
        override val offset: Duration,
) : IndexPointModel()
