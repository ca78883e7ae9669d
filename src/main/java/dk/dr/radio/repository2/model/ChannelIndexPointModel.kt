package dk.dr.radio.repository2.model

import java.time.Duration
import java.time.OffsetDateTime

/**
 * Represents the index point data for linear channels.
 *
 * @property title The title of the index point.
 * @property description The description of the index point.
 * @property type The type of the index point.
 * @property duration The duration of the index point.
 * @property playedTime The time when the index point was played.
 */
data class ChannelIndexPointModel(
        override val title: String,
        override val description: String?,
        override val type: IndexPointModel.TypeModel,
        override val duration: Duration?,
        override val playedTime: OffsetDateTime,
) : IndexPointModel()
