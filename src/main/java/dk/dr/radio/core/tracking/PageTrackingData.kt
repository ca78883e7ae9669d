/*
 * Holds the tracking context of a page (content type, row index, feature name, presentation URI
 * and the two use-case ids) as a Parcelable, so it can be passed between Android components.
 * CREATOR reads the fields back in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package dk.dr.radio.core.tracking

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PageTrackingData(
    val contentType: SegmentTracker.ScreenType.ContentType?,
    val rowIndex: Int,
    val featureName: String,
    val presentationUrl: Uri?,
    val thinkUseCaseId: String?,
    val thinkUseCaseVariantId: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PageTrackingData> {
        override fun createFromParcel(parcel: Parcel) =
            PageTrackingData(
                parcel.let {
                    // A leading int of 0 means there is no content type. Any other value means the
                    // enum name follows, and valueOf rebuilds it, throwing if that name no longer
                    // exists in the enum.
                    if (it.readInt() == 0) {
                        null
                    } else {
                        SegmentTracker.ScreenType.ContentType.valueOf(it.readString()!!)
                    }
                },
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(PageTrackingData::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<PageTrackingData>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            if (contentType != null) {
                it.writeInt(1)
                it.writeString(contentType.name)
            } else {
                it.writeInt(0)
            }
        }
        parcel.writeInt(rowIndex)
        parcel.writeString(featureName)
        parcel.writeParcelable(presentationUrl, flags)
        parcel.writeString(thinkUseCaseId)
        parcel.writeString(thinkUseCaseVariantId)
    }
}
