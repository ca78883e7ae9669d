/*
 * Builds fixed sample data for the series screens: a template episode cell, a ready series state,
 * a ready umbrella state, and paging flows of cells and umbrella items. The paged lists are filled
 * by copying a private template in a loop and overriding the id and a few display fields. Each
 * paging value is built once at class initialization and wrapped in a flow, so collectors get one
 * static page. The empty flow covers the case of a series with no episodes.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.paging.PagingData
import dk.dr.radio.core.util.format
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.episode.ui.mockDownloadActionUiState
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.page.ui.mockImage
import dk.dr.radio.ui.page.ui.mockRectangularImage
import dk.dr.radio.ui.page.ui.mockSpotRowSmall
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.FilterState
import dk.dr.radio.ui.series.model.SeriesGroup
import dk.dr.radio.ui.series.model.SeriesUiState
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.OffsetDateTime

/**
 * A fixed action-sheet metadata text wrapped as a TextResource through string().
 */
private val mockActionSheetMetadata = string("26. feb 2024 | 25 min")

/**
 * Template for the episode list. Its observable fields are MutableStateFlow instances, and
 * data-class copy is shallow, so every copy made from this template shares the same flows. Setting
 * progress on one copy therefore changes it for all of them.
 */
private val mockEpisodeCell =
    EpisodeCell(
        id = "e1",
        logoUrl = null,
        title = "Sara og monopolet - podcasten du ikke kan få nok af",
        isPodcast = true,
        description = "Sara Bro og tre store personligheder hjælper lytterne med at løse deres personlige dilemmaer. Send dit dilemma til dilemma@radio.example",
        labelText = MutableStateFlow(TextResource.EMPTY),
        null,
        logo = mockImage,
        leftIconVisible = true,
        metadataText = MutableStateFlow(string("23. feb 2024 | 2 t 25 min | Afspillet")),
        progress = MutableStateFlow(0.5F),
        isFavorite = MutableStateFlow(false),
        plusLabelEnabled = MutableStateFlow(true),
        actionButtons = MutableStateFlow(
            listOf(
                ActionButton(
                    type = ActionType.DOWNLOAD,
                ),
                ActionButton(
                    type = ActionType.QUEUE,
                ),
                ActionButton(
                    type = ActionType.SHARE,
                ),
            )
        ),
        additionalActionButtons = MutableStateFlow(emptyList()),
        downloadActionUiState = MutableStateFlow(mockDownloadActionUiState)
    )

/**
 * A ready series state. Its GET_NOTIFIED button is unchecked, so SeriesHeaderActionRow gives it
 * the short label, while FOLLOW is checked and gets none. selectedGroup "g1" matches the first
 * group. filterItems and sortingItems take every enum entry, so all choices are offered.
 */
internal val mockSeriesUiState =
    SeriesUiState.SeriesReady(
        title = "Sara og monopolet - podcasten du ikke kan få nok af",
        seriesTitle = "Mands minde foredrag: Uffe Ellemann-Jensen - vejen jeg valgte",
        description = "Sara Bro og tre store personligheder hjælper lytterne med at løse deres personlige dilemmaer. Send dit dilemma til dilemma@radio.example. Her er lidt mere tekst så vi beskrivelsen bliver for lang.",
        metaDataText = string("Underholdning | 228 episoder"),
        logo = mockImage,
        episodeCountText = string("228 episoder"),
        accentColor = Color(0xFF072645).toArgb(),
        seasonSelectorTextColor = Color(0xFFEAEA71).toArgb(),
        publishDate = OffsetDateTime.now().plusDays(10).format(pattern = "yMMMd").toString(),
        actionButtons = listOf(
            ActionButton(
                type = ActionType.SHARE
            ),
            ActionButton(
                type = ActionType.GET_NOTIFIED,
            ),
            ActionButton(
                type = ActionType.FOLLOW,
                checked = true,
            ),
            ActionButton(
                type = ActionType.INTERACT,
            )
        ),
        decorationItemCount = 0,
        groups = listOf(
            SeriesGroup(
                title = "En livsfarlig hemmelighed - Sæson 2",
                groupId = "g1",
                episodeCount = 29
            ),
            SeriesGroup(
                title = "2023",
                groupId = "g2",
                episodeCount = 18
            ),
            SeriesGroup(
                title = "2022",
                groupId = "g3",
                episodeCount = 18
            ),
            SeriesGroup(
                title = "2021",
                groupId = "g4",
                episodeCount = 18
            ),
            SeriesGroup(
                title = "2020",
                groupId = "g5",
                episodeCount = 18
            ),
            SeriesGroup(
                title = "2022",
                groupId = "g3",
                episodeCount = 18
            ),
            SeriesGroup(
                title = "2021",
                groupId = "g4",
                episodeCount = 18
            ),
            SeriesGroup(
                title = "2020",
                groupId = "g5",
                episodeCount = 18
            )
        ),
        selectedGroup = "g1",
        selectedGroupTitle = string("Alle episoder - Nyeste"),
        selectedFilterType = FilterState.FilterType.ALL,
        selectedSortingType = FilterState.SortingType.NEWEST,
        filterItems = FilterState.FilterType.entries,
        sortingItems = FilterState.SortingType.entries,
        filterTextState = TextFieldState(),
        useExpandedLayout = false,
        showAdditionalActionsButton = true,
        actionsButtonTitle = "Anbefalinger",
        recommendedSpots = listOf(
            mockSpotRowSmall,
        )
    )

/**
 * Ten copies of the template with ids e0 to e9. The template's own id "e1" is replaced, so that id
 * appears only on the second item. The ArrayList capacity of 10 matches the repeat count.
 */
internal val mockEpisodeItems =
    MutableStateFlow(PagingData.from(ArrayList<EpisodeCell>(10).apply {
        repeat(10) {
            add(mockEpisodeCell.copy(id = "e${it}"))
        }
    }))

/**
 * Holds PagingData.empty(), so a list collecting from it receives no items.
 */
internal val mockEmptyEpisodeItems: MutableStateFlow<PagingData<EpisodeCell>> = MutableStateFlow(
    PagingData.empty()
)

/**
 * Template for umbrella entries. It uses the rectangular mock image and an empty description, and
 * copies override its id, title, podcast flag and subtitle.
 */
private val mockUmbrellaSeriesItem =
    UmbrellaSeriesItem(
        id = "e1",
        logoUrl = null,
        title = "Den farlige Wacullazaar - podcasten du nemt får nok af",
        subTitle = string("*Serie* | 100 episoder"),
        isPodcast = false,
        description = TextResource.EMPTY,
        logo = mockRectangularImage
    )

/**
 * A ready umbrella state. Unlike the series state, it has no groups, filters or sorting fields,
 * and it carries three action buttons with the same checked states as the first three of the
 * series mock.
 */
internal val mockUmbrellaUiState =
    SeriesUiState.UmbrellaReady(
        title = "Den farlige Wacullazaar",
        metaDataText = string("P8 Jazz | Underholdning"),
        description = "Sed ut perspiciatis unde omnis iste natus error sit voluptatem accusantium doloremque laudantium, totam rem aperiam, eaque ipsa quae ab illo inventore veritatis et quasi architecto beatae vitae dicta sunt explicabo. Nemo enim ipsam voluptatem quia voluptas sit aspernatur aut odit aut fugit, sed quia consequuntur magni dolores eos qui ratione voluptatem sequi nesciunt. Neque porro quisquam est, qui dolorem ipsum quia dolor sit amet, consectetur, adipisci velit, sed quia non numquam eius modi tempora incidunt ut labore et dolore magnam aliquam quaerat voluptatem. Ut enim ad minima veniam, quis nostrum exercitationem ullam corporis suscipit laboriosam, nisi ut aliquid ex ea commodi consequatur? Quis autem vel eum iure reprehenderit qui in ea voluptate velit esse quam nihil molestiae consequatur, vel illum qui dolorem eum fugiat quo voluptas nulla pariatur?",
        logo = mockImage,
        accentColor = Color(0xFF072645).toArgb(),
        publishDate = OffsetDateTime.now().plusDays(10).format(pattern = "yMMMd").toString(),
        actionButtons = listOf(
            ActionButton(
                type = ActionType.SHARE
            ),
            ActionButton(
                type = ActionType.GET_NOTIFIED,
            ),
            ActionButton(
                type = ActionType.FOLLOW,
                checked = true,
            )
        ),
        recommendedSpots = listOf(
            mockSpotRowSmall,
        )
    )

/**
 * Declared as Flow, so callers can only collect it and cannot push new values, even though the
 * value is a MutableStateFlow.
 */
internal val mockUmbrellaItems: Flow<PagingData<UmbrellaSeriesItem>> =
    MutableStateFlow(
        PagingData.from(
            ArrayList<UmbrellaSeriesItem>(5).apply {
                // Five items with ids e0 to e4, and the parity of the index picks the variant. For
                // example, index 2 has rem 0, so it becomes a podcast with the video subtitle,
                // while index 3 is not a podcast and gets the series subtitle.
                repeat(5) {
                    add(
                        mockUmbrellaSeriesItem.copy(
                            id = "e${it}",
                            title = "Den farlige Wacullazaar - episode $it",
                            isPodcast = it.rem(2) == 0,
                            subTitle = if(it.rem(2) == 0) string("Video | 6 episoder")
                            else string("*Serie* | 100 episoder"),
                        )
                    )
                }
            }
        )
    )

