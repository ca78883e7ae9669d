/*
 * Turns clicks on page content into Segment item-click events and, for SpotModel clicks, optional
 * Meldelio internal-promotion events. The series-spot and episode-cell methods send only to
 * Segment and add their offsets (default 1) to zero-based indexes. The two trackSpotClicked
 * overloads add 1 plus an offset that defaults to 0, so both paths give 1-based positions by
 * default. The ListModel overload unpacks the list into ids, a title and an item count, then
 * delegates to the explicit overload, which picks fields by the item's runtime type. The manager
 * keeps no state beyond the two trackers.
 */
package dk.dr.radio.core.tracking

import dk.dr.radio.core.tracking.SegmentTracker.PageItemClicked.SpotItemClicked
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ItemTypeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.learnId
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem

/**
 * Sends click events to Segment and, when a feature name is known, internal-promotion events to
 * the Meldelio tracker.
 */
class PageTrackingManager(
    private val segmentTracker: SegmentTracker,
    private val meldelioTracker: DRTracker
) {
    /**
     * Reports an umbrella series click with no row header, UNKNOWN display type and SERIES item
     * type. Positions are index plus offset, so rowIndex 0 and itemIndex 2 with default offsets
     * give row 1, item 3.
     */
    fun trackSeriesSpotClicked(
        umbrellaSeriesItem: UmbrellaSeriesItem,
        pageTitle: String,
        rowIndex: Int,
        itemIndex: Int,
        screenType: SegmentTracker.ScreenType,
        rowOffset: Int = 1,
        itemOffset: Int = 1,
    ) {
        segmentTracker.trackItemClickedEvent(
            SpotItemClicked(
                pageTitle = pageTitle,
                screenType = screenType,
                rowHeader = null,
                displayType = SpotModel.DisplayTypeModel.UNKNOWN,
                rowPosition = rowIndex + rowOffset,
                itemId = umbrellaSeriesItem.id,
                learnId = umbrellaSeriesItem.learnId,
                title = umbrellaSeriesItem.title,
                itemType = ItemTypeModel.SERIES,
                itemPosition = itemIndex + itemOffset
            )
        )
    }

    /**
     * Works like the series spot method but for episode cells, with rowTitle as the row header and
     * EPISODE as the item type; nothing is sent to Meldelio.
     */
    fun trackEpisodeCellClicked(
        episodeCell: EpisodeCell,
        pageTitle: String,
        rowTitle: String,
        rowIndex: Int,
        itemIndex: Int,
        screenType: SegmentTracker.ScreenType,
        rowOffset: Int = 1,
        itemOffset: Int = 1,
    ) {
        segmentTracker.trackItemClickedEvent(
            SpotItemClicked(
                pageTitle = pageTitle,
                screenType = screenType,
                rowHeader = rowTitle,
                displayType = SpotModel.DisplayTypeModel.UNKNOWN,
                rowPosition = rowIndex + rowOffset,
                itemId = episodeCell.id,
                learnId = episodeCell.learnId,
                title = episodeCell.title,
                itemType = ItemTypeModel.EPISODE,
                itemPosition = itemIndex + itemOffset
            )
        )
    }

    /**
     * A null list leaves listId, splitTestId and both use-case ids null and uses rowTitle as the
     * list title; a list without a title also falls back to rowTitle. itemCount is the list's size
     * only for a SHORTCUTS list: a shortcut list of 5 items sends 5, while any other list type or
     * a null list sends null.
     */
    fun trackSpotClicked(
        item: SpotModel,
        rowTitle: String,
        displayType: SpotModel.DisplayTypeModel,
        list: ListModel?,
        rowIndex: Int,
        itemIndex: Int,
        screenType: SegmentTracker.ScreenType,
        featureName: String?,
        rowOffset: Int = 0,
        itemOffset: Int = 0,
        trackMeldelio: Boolean = true,
    ) = trackSpotClicked(
        item = item,
        rowTitle = rowTitle,
        displayType = displayType,
        rowIndex = rowIndex,
        itemIndex = itemIndex,
        listId = list?.id,
        splitTestId = list?.splitTestId,
        thinkUseCaseId = list?.thinkUseCaseId,
        thinkUseCaseVariantId = list?.thinkUseCaseVariantId,
        listTitle = list?.title ?: rowTitle,
        screenType = screenType,
        featureName = featureName,
        // The item count is only reported for shortcut lists
        itemCount = list?.items?.size.takeIf { list?.listType == SpotModel.ListTypeModel.SHORTCUTS },
        rowOffset = rowOffset,
        itemOffset = itemOffset,
        trackMeldelio = trackMeldelio,
    )

    /**
     * Sends one Segment event for the item. When trackMeldelio is true and featureName is not
     * null, it also sends one Meldelio event whose shape depends on the item's type. Only one
     * branch runs per call.
     */
    fun trackSpotClicked(
        item: SpotModel,
        rowTitle: String,
        displayType: SpotModel.DisplayTypeModel,
        rowIndex: Int,
        itemIndex: Int,
        listId: String?,
        splitTestId: String?,
        thinkUseCaseId: String?,
        thinkUseCaseVariantId: String?,
        listTitle: CharSequence,
        screenType: SegmentTracker.ScreenType,
        featureName: String?,
        itemCount: Int? = null,
        rowOffset: Int = 0,
        itemOffset: Int = 0,
        trackMeldelio: Boolean = true,
    ) {
        // The +1 is built in here, so offsets add on top of it: rowIndex 2 with rowOffset 1 gives
        // list position 4, and rowIndex 0 with defaults gives 1.
        val listPosition = rowIndex + 1 + rowOffset
        val itemPosition = itemIndex + 1 + itemOffset

        // A clicked item can be any subclass of SpotModel
        when (item) {
            is CategoryModel -> {
                // The page title prefers the screen type's title and falls back to featureName; if
                // both are null, the event carries a null page title. A SpotModel that is none of
                // the five types matched below sends no event at all.
                val pageTitle = screenType.title ?: featureName
                segmentTracker.trackItemClickedEvent(
                    SpotItemClicked(
                        pageTitle = pageTitle,
                        screenType = screenType,
                        rowHeader = rowTitle,
                        displayType = displayType,
                        rowPosition = listPosition,
                        useCaseId = thinkUseCaseId,
                        useCaseVariantId = thinkUseCaseVariantId,
                        listId = listId,
                        splitTestId = splitTestId,
                        itemId = item.id,
                        learnId = item.learnId,
                        title = item.title,
                        itemType = ItemTypeModel.CATEGORY,
                        itemPosition = itemPosition,
                    )
                )
                // Meldelio needs a feature name, so a null featureName skips it even when
                // trackMeldelio is true. Categories report rowTitle rather than listTitle as the
                // list title.
                if (trackMeldelio && featureName != null) {
                    // Placement pairs the 1-based row and item positions, so the third item of the
                    // first row gives (1, 3). Categories send no item count.
                    meldelioTracker.trackInternalPromotion(
                        tab = featureName,
                        splitTestId = splitTestId,
                        title = item.title,
                        titleBand = rowTitle,
                        isTitleBandSub = false,
                        type = "category",
                        placement = Pair(listPosition, itemPosition)
                    )
                }
            }
            is ChannelModel -> {
                val pageTitle = screenType.title ?: featureName
                // On the Segment side, channels differ from categories only in the CHANNEL item
                // type.
                segmentTracker.trackItemClickedEvent(
                    SpotItemClicked(
                        pageTitle = pageTitle,
                        screenType = screenType,
                        rowHeader = rowTitle,
                        displayType = displayType,
                        rowPosition = listPosition,
                        useCaseId = thinkUseCaseId,
                        useCaseVariantId = thinkUseCaseVariantId,
                        listId = listId,
                        splitTestId = splitTestId,
                        itemId = item.id,
                        learnId = item.learnId,
                        title = item.title,
                        itemType = ItemTypeModel.CHANNEL,
                        itemPosition = itemPosition,
                    )
                )
                if (trackMeldelio && featureName != null) {
                    // Channels report listTitle as the title band, the channel description as
                    // nowPlaying, and itemCount. itemCount is non-null only when the caller passes
                    // one, as the list overload does for shortcut lists.
                    meldelioTracker.trackInternalPromotion(
                        tab = featureName,
                        splitTestId = splitTestId,
                        title = item.title,
                        titleBand = listTitle,
                        isTitleBandSub = false,
                        type = "channel",
                        placement = Pair(listPosition, itemPosition),
                        nowPlaying = item.description,
                        count = itemCount
                    )
                }
            }
            is EpisodeModel -> {
                // Episodes use their own learnId field, not the SpotModel extension.
                val pageTitle = screenType.title ?: featureName
                segmentTracker.trackItemClickedEvent(
                    SpotItemClicked(
                        pageTitle = pageTitle,
                        screenType = screenType,
                        rowHeader = rowTitle,
                        displayType = displayType,
                        rowPosition = listPosition,
                        useCaseId = thinkUseCaseId,
                        useCaseVariantId = thinkUseCaseVariantId,
                        listId = listId,
                        splitTestId = splitTestId,
                        itemId = item.id,
                        learnId = item.learnId,
                        title = item.title,
                        itemType = ItemTypeModel.EPISODE,
                        itemPosition = itemPosition,
                    )
                )
                // Unlike the other Meldelio calls, this one takes no type string. It still
                // forwards itemCount, as channels and series do.
                if (trackMeldelio && featureName != null) {
                    // Episodes use a dedicated Meldelio call; a missing series gives an empty
                    // series title and a null slug.
                    meldelioTracker.trackInternalPromotionEpisode(
                        tab = featureName,
                        splitTestId = splitTestId,
                        title = item.title,
                        seriesSlug = item.series?.slug,
                        seriesTitle = item.series?.title ?: "",
                        titleBand = listTitle,
                        isTitleBandSub = false,
                        placement = Pair(listPosition, itemPosition),
                        count = itemCount
                    )
                }
            }
            is LiveEventModel -> {
                val pageTitle = screenType.title ?: featureName
                // getItemTypeFromLabel turns LIVE_EVENT into BREAKING when the label type is
                // BREAKING; a missing label or any other label type keeps LIVE_EVENT.
                segmentTracker.trackItemClickedEvent(
                    SpotItemClicked(
                        pageTitle = pageTitle,
                        screenType = screenType,
                        rowHeader = rowTitle,
                        displayType = displayType,
                        rowPosition = listPosition,
                        useCaseId = thinkUseCaseId,
                        useCaseVariantId = thinkUseCaseVariantId,
                        listId = listId,
                        splitTestId = splitTestId,
                        itemId = item.id,
                        learnId = item.learnId,
                        title = item.title,
                        itemType = ItemTypeModel.LIVE_EVENT.getItemTypeFromLabel(item.label?.labelType),
                        itemPosition = itemPosition,
                    )
                )
                if (trackMeldelio && featureName != null) {
                    // Live events identify their channel by slug and title and send no item count
                    // or label.
                    meldelioTracker.trackInternalPromotion(
                        tab = featureName,
                        splitTestId = splitTestId,
                        title = item.title,
                        titleBand = listTitle,
                        isTitleBandSub = false,
                        type = "liveevent",
                        placement = Pair(listPosition, itemPosition),
                        channelSlug = item.channel.slug,
                        channelName = item.channel.title,
                    )
                }
            }
            is SeriesModel -> {
                val pageTitle = screenType.title ?: featureName
                segmentTracker.trackItemClickedEvent(
                    SpotItemClicked(
                        pageTitle = pageTitle,
                        screenType = screenType,
                        rowHeader = rowTitle,
                        displayType = displayType,
                        rowPosition = listPosition,
                        useCaseId = thinkUseCaseId,
                        useCaseVariantId = thinkUseCaseVariantId,
                        listId = listId,
                        splitTestId = splitTestId,
                        itemId = item.id,
                        learnId = item.learnId,
                        title = item.title,
                        itemType = ItemTypeModel.SERIES,
                        itemPosition = itemPosition,
                    )
                )
                if (trackMeldelio && featureName != null) {
                    // Series pass their own slug, the label text (null when the series has no
                    // label) and itemCount.
                    meldelioTracker.trackInternalPromotion(
                        tab = featureName,
                        splitTestId = splitTestId,
                        title = item.title,
                        seriesSlug = item.slug,
                        titleBand = listTitle,
                        isTitleBandSub = false,
                        type = "series",
                        placement = Pair(listPosition, itemPosition),
                        label = item.label?.labelText,
                        count = itemCount
                    )
                }
            }
        }
    }
}
