package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.IndexPointTypeDtoSerializer
import kotlinx.serialization.Serializable
import java.time.Duration
import java.time.OffsetDateTime

/**
 * Base class for all index point types.
 *
 * @property duration The duration of the index point.
 * @property offset The offset of the index point.
 * @property playedTime The [OffsetDateTime] representing the played time of the index point.
 * @property title The title of the index point.
 */
sealed class IndexPointDto {
    /**
     * These timing fields are open with a null default, so subclasses override only the ones they
     * carry; null means the value is absent.
     */
    open val duration: Duration? = null

    open val offset: Duration? = null

    open val playedTime: OffsetDateTime? = null

    /**
     * Enum representing the type of index point dto.
     *
     * see [dk.dr.radio.api2.serializer.IndexPointTypeDtoSerializer]
     */
    @Serializable(IndexPointTypeDtoSerializer::class)
    enum class TypeDto {
        /** The type is a track. */
        TRACK,

        /** The type is a chapter. */
        CHAPTER,

        /** The type is unknown. */
        UNKNOWN,
    }

    /**
     * Nullable, unlike title, which every index point must supply.
     */
    abstract val description: String?

    abstract val title: String

    abstract val type: TypeDto
}
