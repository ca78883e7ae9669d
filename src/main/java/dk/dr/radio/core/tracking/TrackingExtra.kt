/*
 * Holds tracking context, such as list position, page, source and deep link, in a Bundle so it can
 * travel as a Parcelable or inside another Bundle. Properties are read on access through the
 * String-key delegate, and a null bundle reads as empty. The class exposes no setters. Changes go
 * through Builder, which copies its source bundle, and buildUpon starts a Builder from the current
 * values.
 */
package dk.dr.radio.core.tracking

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf

import dk.dr.radio.core.BundleableParcelable
import dk.dr.radio.media.extension.getValue

import kotlin.reflect.KProperty

/**
 * Each key is prefixed with the class's full name, which keeps it apart from other entries when it
 * shares a Bundle.
 */
private const val KEY_COLUMN_INDEX = "dk.dr.radio.core.tracking.TrackingExtra.KEY_COLUMN_INDEX"
private const val KEY_SOURCE = "dk.dr.radio.core.tracking.TrackingExtra.KEY_SOURCE"
private const val KEY_ADDED_FROM = "dk.dr.radio.core.tracking.TrackingExtra.KEY_ADDED_FROM"
private const val KEY_PAGE_ID = "dk.dr.radio.core.tracking.TrackingExtra.KEY_PAGE_ID"
private const val KEY_PAGE_TITLE = "dk.dr.radio.core.tracking.TrackingExtra.KEY_PAGE_TITLE"
private const val KEY_LIST_INDEX = "dk.dr.radio.core.tracking.TrackingExtra.KEY_LIST_INDEX"
private const val KEY_LIST_TITLE = "dk.dr.radio.core.tracking.TrackingExtra.KEY_LIST_TITLE"
private const val KEY_LIST_TYPE = "dk.dr.radio.core.tracking.TrackingExtra.KEY_LIST_TYPE"
private const val KEY_DEEP_LINK = "dk.dr.radio.core.tracking.TrackingExtra.KEY_DEEP_LINK"

class TrackingExtra private constructor(private val bundle: Bundle?) : BundleableParcelable {
    val index: Int? by KEY_COLUMN_INDEX
    val source: String? by KEY_SOURCE
    val addedFrom: String? by KEY_ADDED_FROM
    val pageId: String? by KEY_PAGE_ID
    val pageTitle: String? by KEY_PAGE_TITLE
    val listIndex: Int? by KEY_LIST_INDEX
    val listTitle: String? by KEY_LIST_TITLE
    val listType: String? by KEY_LIST_TYPE
    val deepLink: Uri? by KEY_DEEP_LINK

    /**
     * Only forwards to the interface's default conversion.
     */
    override fun toBundle(existing: Bundle): Bundle = super.toBundle(existing)

    fun buildUpon() = Builder(bundle)

    // Reads the value stored under this key from the extra's bundle
    private inline operator fun <reified T> String.getValue(thisRef: TrackingExtra, property: KProperty<*>): T =
        getValue(thisRef.bundle ?: Bundle.EMPTY, property)

    override fun toString(): String {
        return "TrackingExtra(\n" +
                "\tindex=$index,\n" +
                "\tsource=$source,\n" +
                "\taddedFrom=$addedFrom,\n" +
                "\tpageId=$pageId,\n" +
                "\tpageTitle=$pageTitle,\n" +
                "\tlistIndex=$listIndex,\n" +
                "\tlistTitle=$listTitle,\n" +
                "\tdeepLink=$deepLink\n" +
                ")"
    }

    override fun describeContents() = 0

    /**
     * Only the bundle is written, and Creator reads it back with this class's loader, so the whole
     * state passes through that one bundle.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(bundle)
    }

    class Builder(existing: Bundle? = null) {
        /**
         * The given bundle is copied, so edits never reach the extra it came from.
         */
        private val bundle = if (existing != null) Bundle(existing) else bundleOf()

        /**
         * A null index leaves any earlier index in place, and setListIndex behaves the same way.
         * The String setters instead store null over an earlier value. For example,
         * buildUpon().setIndex(null) keeps an index of 3, while setSource(null) makes source null.
         */
        fun setIndex(index: Int?) = apply { index?.let { bundle.putInt(KEY_COLUMN_INDEX, it) } }
        fun setSource(source: String?) = apply { bundle.putString(KEY_SOURCE, source) }
        fun setAddedFrom(from: String?) = apply { bundle.putString(KEY_ADDED_FROM, from) }
        fun setPageId(id: String?) = apply { bundle.putString(KEY_PAGE_ID, id) }
        fun setPageTitle(title: String?) = apply { bundle.putString(KEY_PAGE_TITLE, title) }
        fun setListIndex(listIndex: Int?) = apply { listIndex?.let { bundle.putInt(KEY_LIST_INDEX, it) } }
        fun setListTitle(title: String?) = apply { bundle.putString(KEY_LIST_TITLE, title) }
        fun setListType(type: String?) = apply { bundle.putString(KEY_LIST_TYPE, type) }
        fun setDeepLink(link: Uri?) = apply { bundle.putParcelable(KEY_DEEP_LINK, link) }
        /**
         * An empty builder yields the shared Bundle.EMPTY. Otherwise the bundle is copied again,
         * so later setter calls on this builder leave built extras unchanged.
         */
        fun build() = TrackingExtra(
            if (bundle.isEmpty) Bundle.EMPTY else Bundle(
                bundle
            )
        )
    }

    class Creator : Parcelable.Creator<TrackingExtra> {
        override fun createFromParcel(parcel: Parcel): TrackingExtra =
            TrackingExtra(parcel.readBundle(TrackingExtra::class.java.classLoader))

        override fun newArray(size: Int): Array<TrackingExtra?> = arrayOfNulls(size)
    }

    /**
     * The companion serves as both the Parcelable CREATOR and the bundle creator, and fromBundle
     * only forwards to the interface's default.
     */
    companion object : BundleableParcelable.Creator<TrackingExtra> {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingExtra> = TrackingExtra.Creator()
        override fun fromBundle(bundle: Bundle) = super.fromBundle(bundle)
    }
}
