/*
 * Declares a tracking contract with a screen-view call whose default body does nothing, plus
 * setter-only interfaces that describe the fields of a page-item click, a profile, a stream and a
 * promotion. Every setter takes a nullable value, and implementers decide how the fields are
 * stored and sent.
 */
package dk.dr.radio.core.tracking

import android.net.Uri

import dk.dr.radio.repository2.model.ItemTypeModel
import dk.dr.radio.repository2.model.SpotModel

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface EventTracker {
    /**
     * The body is empty, so an implementation that does not override this drops screen views;
     * deeplink defaults to null.
     */
    fun trackScreenViewed(
        screenType: SegmentTracker.ScreenType,
        deeplink: Uri? = null,
    ) {
    }

    /**
     * Each setter fills one field of a click on a page item, including the item's position within
     * its row, the row's position on the page, list ids and split-test ids.
     */
    interface PageItemClicked {
        fun setItemId(itemId: String?)

        fun setItemLearnId(itemLearnId: String?)

        fun setItemPosition(itemPosition: Int?)

        fun setItemTitle(itemTitle: String?)

        fun setItemType(itemType: ItemTypeModel?)

        fun setListId(listId: String?)

        fun setListTaUseCaseId(listTaUseCaseId: String?)

        fun setListTaUseCaseVariantId(listTaUseCaseVariantId: String?)

        fun setPageTitle(pageTitle: CharSequence?)

        fun setPageType(pageType: String?)

        fun setPageUrl(pageUrl: String?)

        fun setRowPosition(rowPosition: Int?)

        fun setRowTitle(rowTitle: String?)

        fun setRowType(rowType: SpotModel.DisplayTypeModel?)

        fun setSearchTerm(searchTerm: String?)

        fun setSplitTest(splitTest: String?)
    }

    interface Profile {
        fun setId(id: String?)

        fun setLoggedIn(loggedIn: Boolean?)
    }

    interface Stream {
        fun setId(id: String?)

        fun setPlayableUrn(playableUrn: String?)

        fun setStreamFormat(streamFormat: String?)

        fun setStreamPlayReason(streamPlayReason: String?)

        /**
         * The position is a kotlin Duration rather than raw milliseconds.
         */
        fun setStreamPosition(streamPosition: Duration?)

        fun setStreamSubsequently(streamSubsequently: Boolean?)

        fun setTriggeredBy(triggeredBy: String?)
    }

    interface Promotion {
        fun setContentId(contentId: String?)

        fun setContentTitle(contentTitle: String?)

        fun setContentType(contentType: String?)

        fun setContentUrn(contentUrn: String?)

        fun setPlayableUrn(playableUrn: String?)

        fun setProductionUrn(productionUrn: String?)

        fun setUrl(url: String?)
    }

    companion object {
        private val _NONE = (-666).toDuration(DurationUnit.MILLISECONDS)
    }
}
