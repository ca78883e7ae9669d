/*
 * Converts a SeriesPageDto into a SeriesPageModel, mapping the series and its child parts through
 * toSeriesModel, so categories and favorites stay unfilled.
 */
@file:JvmName("SeriesPageModelKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.SeriesPageDto
import dk.dr.radio.repository2.toGroupModel

/**
 * Groups whose totalSize is 0 or less are dropped. When parts is absent, seriesChildren and next
 * are null and totalSeriesChildren is 0.
 */
fun SeriesPageDto.toSeriesPageModel(): SeriesPageModel =
    SeriesPageModel(
        series = series.toSeriesModel(),
        groups = groups.filter { group -> group.totalSize > 0 }.map { it.toGroupModel() },
        nextEpisodeStartTime = nextEpisodeTime,
        nextSeriesStartTime = nextSeriesTime,
        extraContentRowsTitle = extraContentRowsTitle,
        extraContentRows = extraContentRows?.map { it.toListModel() },
        seriesChildren = parts?.items?.map { it.toSeriesModel() },
        totalSeriesChildren = parts?.totalSize ?: 0,
        next = parts?.next,
    )
