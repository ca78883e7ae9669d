/*
 * Defines the shared shape of a spot: every spot has an id, slug and title, and subclasses
 * override the optional display fields only when they carry them. The nested reference types are
 * Parcelable, so series and channel references can travel in a Parcel. The enums are the
 * model-side values that mapping code elsewhere produces from DTO and entity enums by constant
 * name. The base class holds no state beyond these properties.
 */
package dk.dr.radio.repository2.model

import android.os.Parcel
import android.os.Parcelable

abstract class SpotModel {
    abstract val id: String
    abstract val slug: String
    abstract val title: String

    /**
     * These defaults (null, empty list, UNKNOWN) are what callers see for any subclass that does
     * not override the property.
     */
    open val description: String? = null
    open val videoTeaserUrl: String? = null
    open val visualIdentity: VisualIdentityModel? = null
    open val imageAssets: List<ImageAssetModel> = emptyList()
    open val displayType: DisplayTypeModel = DisplayTypeModel.UNKNOWN

    data class SeriesReferenceModel(
        val id: String,
        val slug: String,
        val title: String,
        val isAvailableOnDemand: Boolean?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Write order is id, slug, title, then the nullable flag, and createFromParcel must read
         * in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(slug)
            writeString(title)
            // The nullable Boolean is stored as a presence int followed by the value. For example,
            // null writes [0], true writes [1, 1] and false writes [1, 0].
            isAvailableOnDemand.let { isAvailableOnDemand ->
                if (null == isAvailableOnDemand) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (isAvailableOnDemand) 1 else 0)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SeriesReferenceModel> {
                // Each string is read with !!, so a null string in the parcel throws
                // NullPointerException instead of building a model with a null id, slug or title.
                override fun createFromParcel(parcel: Parcel) = SeriesReferenceModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<SeriesReferenceModel>(size)
            }
        }
    }

    data class ChannelReferenceModel(
        val id: String,
        val slug: String,
        val title: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(slug)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChannelReferenceModel> {
                override fun createFromParcel(parcel: Parcel) = ChannelReferenceModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<ChannelReferenceModel>(size)
            }
        }
    }

    enum class TypeModel {
        BREAKING,
        CATEGORY,
        CHANNEL,
        EPISODE,
        LIST,
        LIVE_EVENT,
        SERIES,
        UNKNOWN
    }

    enum class ListTypeModel {
        CONTENT,
        RECENT_PLAYING,
        SHORTCUTS,
        PREVIOUS_SEARCHES
    }

    enum class OrderTypeModel {
        DESC,
        ASC
    }

    /**
     * Constant names must match SpotEntity.DisplayTypeEntity exactly, because the mapping uses
     * valueOf(name).
     */
    enum class DisplayTypeModel {
        HERO,
        LARGE_SPOT,
        SPOT_ROW,
        LARGE_SPOT_ROW,
        GRID,
        FIXED_GRID,
        NUMBERED_GRID,
        EXTENDED_LIST_VIEW,
        CATEGORY_FLOW_ROW,
        CATEGORY_SLIM_ROW,
        UNKNOWN
    }
}
