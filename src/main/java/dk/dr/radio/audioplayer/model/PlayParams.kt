/*
 * Carries the parameters for playing one audio item and flattens them into an Android Parcel, so
 * they can be passed between components. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Any field that is added, removed
 * or reordered must therefore change both methods together. Nullable Long and Boolean values are
 * preceded by a 0/1 presence flag. The two lists are written as a count followed by each element's
 * own parcel form.
 */
package dk.dr.radio.audioplayer.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import dk.dr.radio.api.model.ImageAsset

@Keep
 data class PlayParams(
    val urn: String,
    val slug: String?,
    val learnId: String?,
    val productionNumber: String ="",
    val categories: String="",
    val title: String ="",
    val channelName:  String="",
    val subtitle:  String="",
    val nextPlayingUrn:  String? = null,
    val playHead: Long = -1,
    val duration: Long = 0,
    val livePLayHeadTimeSinceEpoc: Long? = null,
    val hlsUrl: String="",
    val isAvailableOnDemand:  Boolean?,
    val imageData: List<ImageAsset> =  emptyList(),
    val indexPoints:  List<IndexPoint> = emptyList()
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayParams> = object : Parcelable.Creator<PlayParams> {
            override fun createFromParcel(source: Parcel): PlayParams {
                // writeToParcel writes urn and productionNumber from non-null properties, so these
                // reads are asserted non-null straight away.
                val urn: String = source.readString()!!
                val slug :String? = source.readString()
                val learnId: String? = source.readString()
                val productionNumber: String =source.readString()!!
                // categories, title, channelName, subtitle and hlsUrl are read as nullable and are
                // asserted non-null only when the constructor is called below.
                val categories: String? = source.readString()
                val title: String? = source.readString()
                val channelName:  String? = source.readString()
                val subtitle:  String? = source.readString()
                val nextPlayingUrn:  String? = source.readString()
                val playHead: Long = source.readLong()
                val duration: Long = source.readLong()
                // A leading 0/1 flag marks whether the nullable value follows
                val livePLayHeadTimeSinceEpoc: Long? = if (source.readInt() ==0) null else source.readLong()
                val hlsUrl: String? = source.readString()
                // Two ints are read here: a presence flag, then 1 for true or 0 for false. For
                // example, the ints 1,0 give false, and a lone 0 gives null without reading a
                // second int.
                val isAvailableOnDemand: Boolean? = if (source.readInt() ==0) null else source.readInt() !=0

                // Each ImageAsset reads its own fields from the shared parcel position, so the
                // count must match what writeToParcel wrote or every later field would be read
                // from the wrong offset.
                val imageDataCount = source.readInt()
                val imageData = mutableListOf<ImageAsset>()
                var i = 0
                while (i != imageDataCount) {
                    imageData += ImageAsset.CREATOR.createFromParcel(source)
                    i++
                }
                // Index points follow the image assets using the same count-then-elements layout.
                val indexPointsCount = source.readInt()
                val indexPoints = mutableListOf<IndexPoint>( )
                i = 0
                while (i != indexPointsCount) {
                    indexPoints +=  IndexPoint.CREATOR.createFromParcel(source)
                    i++
                }
                return PlayParams(
                        urn,
                        slug,
                        learnId,
                        productionNumber,
                        categories!!,
                        title!!,
                        channelName!!,
                        subtitle!!,
                        nextPlayingUrn,
                        playHead,
                        duration,
                        livePLayHeadTimeSinceEpoc,
                        hlsUrl!!,
                        isAvailableOnDemand,
                        imageData,
                        indexPoints
                )
            }

            // Required by the Parcelable.Creator contract for building arrays of this type; every
            // slot starts as null.
            override fun newArray(size: Int): Array<PlayParams?> {
                return arrayOfNulls(size)
            }
        }


    }
    /**
     * No special content flags are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(urn)
        dest.writeString(slug)
        dest.writeString(learnId)
        dest.writeString(productionNumber)
        dest.writeString(categories)
        dest.writeString(title)
        dest.writeString(channelName)
        dest.writeString(subtitle)
        dest.writeString(nextPlayingUrn)
        // playHead defaults to -1 and duration to 0 in the constructor, and both are written as
        // plain longs with no presence flag.
        dest.writeLong(playHead)
        dest.writeLong(duration)
        // Writes the 0/1 flag that createFromParcel checks before it reads the long.
        if (livePLayHeadTimeSinceEpoc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(livePLayHeadTimeSinceEpoc)
        }
        dest.writeString(hlsUrl)
        if (isAvailableOnDemand == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAvailableOnDemand) 1 else 0)
        }
        // Each element is written with the caller's flags right after the size, matching the loops
        // in createFromParcel.
        dest.writeInt(imageData.size)
        for (asset in imageData) asset.writeToParcel(dest, flags)
        dest.writeInt(indexPoints.size)
        for (point in indexPoints) point.writeToParcel(dest, flags)
    }
}
