/*
 * Models one browsable podcast entry and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the CREATOR reads them back in that same
 * order, so any change to one must be made to the other. Equality and hashing look at only some of
 * the fields. The extension functions at the end turn the live publication window into epoch
 * milliseconds and seconds, and use them to decide whether a live spot is airing now.
 */
package dk.dr.radio.repository.podcast

import android.os.Parcel
import android.os.Parcelable
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.image.ImageInfo
import dk.dr.radio.core.util.ChannelDistrictUtil
import java.util.Date
import java.util.Objects

/**
 * Every property has a default except type and title, so callers can build partial items by
 * passing only those two.
 */
open class BrowseItem(
    val type: BrowseItemType,
    val id: String = "",
    val slug: String = "",

    val title: String,
    val initProgress: Int? = null,
    val seriesTitle: String? = null,
    val description: String? = null,
    val durationInSec: Long? = null,
    val hours: Int? = null,
    val minutes: Int? = null,
    val episodeCount: Int? = null,
    val episodeId: String? = null,
    val seriesId: String? = null,
    val learnId: String? = null,
    // if this is not set it would be set to empty string = ''.
    private val channelId: String = "",
    val livePublicationStart: Date? = null,
    val livePublicationEnd: Date? = null,
    val isBlockedRectified: Boolean = false,
    private val imageData: List<ImageInfo> = listOf(),
    val imageAssets: List<ImageAsset> = listOf()
) : Parcelable {

    // The name of the channel, derived from the channel id
    val channelName: String = ChannelDistrictUtil.changeChannelIdToChannelName(channelId)

    // Must be implemented
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Hashes a subset of the fields that equals compares, so equal items always get equal hash
     * codes. imageData is compared in equals but not hashed, which still keeps the two consistent.
     */
    override fun hashCode(): Int {
        return Objects.hash(type.ordinal, id, title, initProgress, seriesTitle, description, durationInSec, episodeCount, episodeId, seriesId, learnId)
    }

    /**
     * Ignores slug, hours, minutes, channelId, both live dates, isBlockedRectified and
     * imageAssets, so items that differ only in those fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so an instance of a subclass never equals a plain
        // BrowseItem.
        if (javaClass != other?.javaClass) return false

        other as BrowseItem

        if (type != other.type) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (initProgress != other.initProgress) return false
        if (seriesTitle != other.seriesTitle) return false
        if (description != other.description) return false
        if (durationInSec != other.durationInSec) return false
        if (episodeCount != other.episodeCount) return false
        if (episodeId != other.episodeId) return false
        if (seriesId != other.seriesId) return false
        if (learnId != other.learnId) return false
        if (imageData != other.imageData) return false

        return true
    }

    /**
     * Each nullable number is written as a flag int, followed by the value only when it is
     * present. For example, an initProgress of 40 writes 1 and then 40, while null writes just 0.
     * Strings and Dates are written directly, without such a flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(id)
        out.writeString(slug)
        out.writeString(title)
        // Save in boolean whether initProgress exists as an integer, since initProgress is nullable
        this.initProgress?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(seriesTitle)
        out.writeString(description)
        this.durationInSec?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        this.hours?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        this.minutes?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        this.episodeCount?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(episodeId)
        out.writeString(seriesId)
        out.writeString(learnId)
        out.writeString(channelId)
        out.writeSerializable(livePublicationStart)
        out.writeSerializable(livePublicationEnd)
        out.writeInt(if (this.isBlockedRectified) 1 else 0)
        // ImageInfo
        out.writeInt(this.imageData.size)
        this.imageData.forEach { it.writeToParcel(out, flags) }
        // ImageAsset
        out.writeInt(this.imageAssets.size)
        this.imageAssets.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<BrowseItem> {
        override fun createFromParcel(parcel: Parcel) = run {
            // These non-null asserts hold because writeToParcel writes type, id, slug, title and
            // channelId from non-null properties. A parcel holding a null in any of these
            // positions throws here.
            val type = BrowseItemType.valueOf(parcel.readString()!!)
            val id = parcel.readString()!!
            val slug = parcel.readString()!!
            val title = parcel.readString()!!
            // Reads the presence flag first. Only when the flag is nonzero does the next read take
            // the value, which mirrors writeToParcel.
            val initProgress = if (parcel.readInt() == 0) null else parcel.readInt()
            val seriesTitle = parcel.readString()
            val description = parcel.readString()
            val durationInSec = if (parcel.readInt() == 0) null else parcel.readLong()
            val hours = if (parcel.readInt() == 0) null else parcel.readInt()
            val minutes = if (parcel.readInt() == 0) null else parcel.readInt()
            val episodeCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val episodeId = parcel.readString()
            val seriesId = parcel.readString()
            val learnId = parcel.readString()
            val channelId = parcel.readString()!!
            val livePublicationStart = parcel.readSerializable() as Date?
            val livePublicationEnd = parcel.readSerializable() as Date?
            val isBlockedRectified = parcel.readInt() != 0
            // ImageInfo
            val imageDataSize = parcel.readInt()
            val imageData = mutableListOf<ImageInfo>()
            // Reads exactly the count that was written, consuming each element in turn before the
            // next section of the parcel.
            repeat(imageDataSize) {
                imageData.add(ImageInfo.CREATOR.createFromParcel(parcel))
            }
            // ImageAsset
            val imageAssetsSize = parcel.readInt()
            val imageAssets = mutableListOf<ImageAsset>()
            repeat(imageAssetsSize) {
                imageAssets.add(ImageAsset.CREATOR.createFromParcel(parcel))
            }

            // Must comply with declared order in class constructor
            BrowseItem(type, id, slug, title, initProgress, seriesTitle, description, durationInSec,
                    hours, minutes, episodeCount, episodeId, seriesId, learnId, channelId, livePublicationStart,
                    livePublicationEnd, isBlockedRectified, imageData, imageAssets)
        }

        override fun newArray(size: Int): Array<BrowseItem?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Returns 0, the epoch, when there is no start date.
 */
fun BrowseItem.getStartTimeSinceEpoc(): Long {
    return livePublicationStart?.time ?: 0
}

/**
 * Converts the millisecond difference to whole seconds. For example, a start of 1,000 and an end
 * of 61,000 give 60. A missing start or end counts as 0.
 */
fun BrowseItem.getDurationInSecForLiveSpot(): Int {
    val end = livePublicationEnd?.time ?: 0L
    val start = livePublicationStart?.time ?: 0L
    return (end - start).toInt() / 1000
}

/**
 * True only for a LIVE_SPOT when the current time lies strictly between start and start plus
 * duration. For example, with a start of 1,000 and a duration of 60 s, a current time of 30,000
 * gives true and a current time of 61,000 gives false.
 */
fun BrowseItem.isLive(): Boolean {
    return this.type == BrowseItemType.LIVE_SPOT &&
            (this.getStartTimeSinceEpoc() + (getDurationInSecForLiveSpot() * 1000)) > System.currentTimeMillis() &&
            this.getStartTimeSinceEpoc() < System.currentTimeMillis()
}
