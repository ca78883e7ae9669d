/*
 * Base for track or chapter index points; duration, played time and offset default to null unless
 * a subclass overrides them.
 */
package dk.dr.radio.repository2.model

import java.time.Duration
import java.time.OffsetDateTime

sealed class IndexPointModel {
    abstract val description: String?
    abstract val title: String
    abstract val type: TypeModel

    enum class TypeModel {
        TRACK,
        CHAPTER
    }

    open val duration: Duration? = null
    open val playedTime: OffsetDateTime? = null
    open val offset: Duration? = null
}
