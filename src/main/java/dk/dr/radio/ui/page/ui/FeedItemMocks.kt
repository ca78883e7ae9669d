/*
 * Builds a fixed set of sample page rows and items for previews and tests of the page UI. Shared
 * images, badges and gradients are defined first and reused by item models. Those items are
 * grouped into rows, and the rows into the public lists mockFrontPageItems, mockSearchPageItems
 * and mockSearchResultsPageItems, plus the flow mockExtendedListPagingData. Top-level vals in one
 * file are initialised in declaration order, so each mock must stay below everything it
 * references. Paging-backed rows wrap a prebuilt PagingData in a MutableStateFlow, and
 * toMockListItem turns the static ListItemSimple samples into the flow-based ListItem those rows
 * take.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import dk.dr.radio.R
import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.postfixPipe
import dk.dr.radio.kotlin.IntPair
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.colorThemeResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.page.model.BaseSpotRow
import dk.dr.radio.ui.page.model.CategoryItem
import dk.dr.radio.ui.page.model.CategoryRow
import dk.dr.radio.ui.page.model.ChannelFixedGridSpotItem
import dk.dr.radio.ui.page.model.ChannelSpotRow
import dk.dr.radio.ui.page.model.ChannelSpotRowItem
import dk.dr.radio.ui.page.model.EpisodeFixedGridSpotItem
import dk.dr.radio.ui.page.model.FixedGridSpotItem
import dk.dr.radio.ui.page.model.FixedGridSpotRow
import dk.dr.radio.ui.page.model.HeroItem
import dk.dr.radio.ui.page.model.HeroRow
import dk.dr.radio.ui.page.model.LargeSpot
import dk.dr.radio.ui.page.model.LargeSpotItem
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.ListItemSimple
import dk.dr.radio.ui.page.model.NumberedGridSpotItem
import dk.dr.radio.ui.page.model.NumberedGridSpotRow
import dk.dr.radio.ui.page.model.PageableSpotRow
import dk.dr.radio.ui.page.model.RecentSearchesSpotRow
import dk.dr.radio.ui.page.model.SeriesFixedGridSpotItem
import dk.dr.radio.ui.page.model.SpotRow
import dk.dr.radio.ui.page.model.SpotRowItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One shared instance is used for every click and long-click accessibility label and every content
 * description in this file, so changing it changes all of them.
 */
private val emptyText = TextResource.EMPTY

/**
 * Progress is a fraction of 1: 0.5f is half way and 0.4f is forty percent. Some items below pass
 * literals such as 0.8f and 0.3f directly instead.
 */
private val progressHalf = 0.5f
private val progressFortyPercent = 0.4f

/**
 * Only the two live-event samples (the hero and the large spot) pass this as duration. Every other
 * sample leaves duration null.
 */
private const val mockDuration = 5000L

/**
 * Fully styled badge: text, colours resolved from theme attributes through colorThemeResource, and
 * a raw Lottie resource. It is reused by the live-event hero, large spot, spot-row item and list
 * item.
 */
private val mockBadge = BadgeItemViewModel(
    text = "Live".string(),
    colorResource = R.attr.colorDRTextBadgePrimary.colorThemeResource(),
    iconTintResource = R.attr.colorDRIconBadgePrimary.colorThemeResource(),
    surfaceColorResource = R.attr.colorDRSurfaceBadgePrimary.colorThemeResource(),
    lottieResource = R.raw.live_breaking
)

/**
 * Sets only text and surface colour, so every other badge parameter keeps its default. Only the
 * episode hero uses it.
 */
private val mockBadgeEpisode = BadgeItemViewModel(
    text = "Ny episode".string(),
    surfaceColorResource = R.attr.colorDRSurfaceBadgeSecondary.colorThemeResource(),
)

/**
 * Bundled fallback drawable plus a thumbHash, with null as the first constructor argument. Most
 * items below reuse this single instance, and it is public so other files can use it too.
 */
val mockImage = BaseSpotItemViewModel.Image(
    null,
    R.drawable.fallback_event_square.drawable(),
    thumbHash = "oNQ8Y:M_]=\$Rj?%28yIU%z%MWAs:IVs;xDW-R-NH?bt7MyWBM{M{w}ofWAWBNaR*jGWBoyofRkax",
)

/**
 * Same drawable and thumbHash as mockImage, differing only in isRandom = true. Only the series
 * hero uses it.
 */
private val mockImageHero = BaseSpotItemViewModel.Image(
    null,
    R.drawable.fallback_event_square.drawable(),
    thumbHash = "oNQ8Y:M_]=\$Rj?%28yIU%z%MWAs:IVs;xDW-R-NH?bt7MyWBM{M{w}ofWAWBNaR*jGWBoyofRkax",
    isRandom = true,
)

/**
 * Rectangular fallback for items that take a second image. The episode and live-event heroes use
 * it, while the series hero passes null.
 */
val mockRectangularImage = BaseSpotItemViewModel.Image(
    null,
    R.drawable.fallback_event_rectangle.drawable(),
    thumbHash = "NWP5H4D%~D=}a^%LMxafxtt6RjRk%gt7RPRjIpIo",
)

/**
 * Each IntPair holds two ARGB ints, made by building a Compose Color from a packed Long and
 * converting it with toArgb. The three pairs are used in order by the three hero items.
 */
private val mockGradient1 = IntPair(Color(4280427561).toArgb(), Color(4291231300).toArgb())

private val mockGradient2 = IntPair(Color(4291211974).toArgb(), Color(4294967165).toArgb())

private val mockGradient3 = IntPair(Color(4280622876).toArgb(), Color(4290820526).toArgb())


/**
 * Only hero with hasVideo true and the episode badge. It is also the only hero whose
 * lastPublishedDateTime is a string, where the other two pass null.
 */
private val mockHeroItemEpisode = HeroItem(
    id = "episode",
    supertitle = "Hvem er Malte Ebert? 1:4".string(),
    subtitle = "Video | Aktualitet".string(),
    hasVideo = true,
    lastPublishedDateTime = "",
    description = "Test".string(),
    badge = mockBadgeEpisode,
    image = mockImage,
    rectangularImage = mockRectangularImage,
    backgroundGradient = mockGradient1,
    duration = null,
    channelSlug = null,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Has no badge and no rectangular image, and is the only hero using the randomised image variant.
 */
private val mockHeroItemSeries = HeroItem(
    id = "series",
    supertitle = "Taler ny UFO-whistleblower sandt?".string(),
    subtitle = "Underholdning | 36 min.".string(),
    hasVideo = false,
    lastPublishedDateTime = null,
    description = "Er du klar til en vild tur gennem alt det skøre i verden? BK, AK og JG tager dig med på en rejse gennem de mest absurde nyheder og emner, ingen andre tør røre.".string(),
    badge = null,
    image = mockImageHero,
    rectangularImage = null,
    backgroundGradient = mockGradient2,
    duration = null,
    channelSlug = null,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Only hero with a duration and a channelSlug ("p1"). Its description is the first text produced
 * by the Compose LoremIpsum preview source.
 */
private val mockHeroItemLiveEvent = HeroItem(
    id = "live_event",
    supertitle = "Danmark - Spanien".string(),
    subtitle ="Kl. 13.00 - 15.00".string(),
    hasVideo = false,
    lastPublishedDateTime = null,
    description = LoremIpsum().values.first().string(),
    badge = mockBadge,
    image = mockImage,
    rectangularImage = mockRectangularImage,
    backgroundGradient = mockGradient3,
    duration = mockDuration,
    channelSlug = "p1",
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Hero order is episode, series, live event, which matches the order of the three gradients.
 */
private val mockHeroItems = listOf(
    mockHeroItemEpisode,
    mockHeroItemSeries,
    mockHeroItemLiveEvent,
)

/**
 * Mixes named arguments with a trailing positional no-op lambda, which Kotlin accepts only because
 * the lambda is in its declared position.
 */
private val mockHeroRow = HeroRow(
    id = "heroRow",
    title = "Topkarussel",
    items = mockHeroItems,
    pager = true,
    {},
)

/**
 * Only fixed-grid item with progress (half), which sets it apart from the series and channel grid
 * items.
 */
private val mockContinueEpisodeFixedGridSpotItemViewModel = EpisodeFixedGridSpotItem(
    id = "continue_episode",
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    image = mockImage,
    title = "Hjernekassen på hovedet".string(),
    subtitle = "Udsyn".string(),
    progress = progressHalf,
)

/**
 * The two series grid items differ only in id, title and subtitle: this one passes a null
 * subtitle, the next one passes a text.
 */
private val mockSeriesFixedGridSpotItemViewModel = SeriesFixedGridSpotItem(
    id = "series",
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    image = mockImage,
    title = "Store fede dyre biler på store fede brede veje".string(),
    subtitle = null,
)

private val mockNewEpisodeSeriesFixedGridSpotItemViewModel = SeriesFixedGridSpotItem(
    id = "new_episode_series",
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    image = mockImage,
    title = "Sara og Monopolet - podcast".string(),
    subtitle = "Ny episode".string(),
)

/**
 * The id "live_event" is also used by the live-event hero, but it sits in a different row. Its
 * image is a logo drawable with no thumbHash.
 */
private val mockChannelFixedGridSpotItemViewModel = ChannelFixedGridSpotItem(
    id = "live_event",
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    title = "P4 Morgenradio".string(),
    subtitle = "P4 København".string(),
    image = BaseSpotItemViewModel.Image(
        null,
        R.drawable.logo_p1.drawable(),
    ),
)

/**
 * The explicit type argument makes this a List<FixedGridSpotItem>, the element type
 * FixedGridSpotRow takes, whatever common supertype inference would otherwise pick.
 */
private val mockFixedGridItems = listOf<FixedGridSpotItem>(
    mockChannelFixedGridSpotItemViewModel,
    mockContinueEpisodeFixedGridSpotItemViewModel,
    mockNewEpisodeSeriesFixedGridSpotItemViewModel,
    mockSeriesFixedGridSpotItemViewModel,
)

private val mockFixedGridSpotRow = FixedGridSpotRow(
    id = "fixedGrid",
    title = "Dine genveje",
    items = mockFixedGridItems,
)

/**
 * Played episode with video and forty percent progress. Its supertitle is much longer than its
 * title, and logo reuses the same image as image.
 */
private val mockLargeSpotEpisodeItem = LargeSpotItem(
    id = "episode",
    supertitle = "Hvem er Malte Ebert? Her er en meget lang titel 1:4".string(),
    title = "Hvem er...".string(),
    description = LoremIpsum().values.first().string(),
    metadata = "Video | P3 | Afspillet".string(),
    hasBeenPlayed = true,
    hasVideo = true,
    lastPublishedDateTime = "",
    badge = null,
    image = mockImage,
    logo = mockImage,
    progress = progressFortyPercent,
    duration = null,
    channelSlug = null,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Metadata is assembled from three TextResources: "Serie" emphasized and pipe-postfixed, then "P1"
 * pipe-postfixed, then the episode count, joined with the plus extension. It omits
 * lastPublishedDateTime, which compiles only because that parameter has a default.
 */
private val mockLargeSpotSeriesItem = LargeSpotItem(
    id = "series",
    supertitle = "Ubegribeligt".string(),
    title = null,
    description = LoremIpsum().values.first().string(),
    metadata = "Serie".string().emphasize().postfixPipe() + "P1".string().postfixPipe() + "132 episoder".string(),
    hasBeenPlayed = false,
    hasVideo = false,
    badge = null,
    image = mockImage,
    logo = mockImage,
    progress = null,
    duration = null,
    channelSlug = null,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Omits title and lastPublishedDateTime, relying on their defaults. Its metadata ends with
 * postfixPipe on the last segment too, unlike the series item.
 */
private val mockLargeSpotLiveEventItem = LargeSpotItem(
    id = "live_event",
    supertitle = "Kort countdown".string(),
    description = LoremIpsum().values.first().string(),
    metadata = "P5".string().postfixPipe() + "09.00 - 12.00".string().postfixPipe(),
    hasBeenPlayed = false,
    hasVideo = false,
    badge = mockBadge,
    image = mockImage,
    logo = mockImage,
    progress = null,
    duration = mockDuration,
    channelSlug = "p5",
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

private val mockLargeSpotEpisode = LargeSpot(
    id = "largeSpotEpisode",
    data = mockLargeSpotEpisodeItem,
)

/**
 * Built with data-class copy from the episode item. The only change is lastPublishedDateTime,
 * which becomes null instead of a string.
 */
private val mockLargeSpotEpisodeWithoutTeaser = LargeSpot(
    id = "largeSpotEpisodeWithoutTeaser",
    data = mockLargeSpotEpisodeItem.copy(lastPublishedDateTime = null),
)

private val mockLargeSpotSeries = LargeSpot(
    id = "largeSpotSeries",
    data = mockLargeSpotSeriesItem,
)

private val mockLargeSpotLiveEvent = LargeSpot(
    id = "largeSpotLiveEvent",
    data = mockLargeSpotLiveEventItem,
)

/**
 * Template item that the numbered grid copies nine times, changing only id and position.
 */
private val mockNumberedGridSpotItem = NumberedGridSpotItem(
    id = "series",
    image = mockImage,
    title = "Sara og monopolet - podcast".string(),
    subtitle = "Kultur og samfund".string(),
    position = 1,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * (0 until 9) excludes 9, so there are nine items. For example, i = 0 gives id
 * "numbered_grid_item_0" with position 1, and i = 8 gives "numbered_grid_item_8" with position 9.
 */
private val mockNumberedGridSpotRow = NumberedGridSpotRow(
    id = "numberedGrid",
    title = "Populære serier",
    // Ids count from 0, positions from 1
    items = (0 until 9).map { i ->
        mockNumberedGridSpotItem.copy(id = "numbered_grid_item_$i", position = i + 1)
    },
)

/**
 * Asterisks in subtitle strings are passed through as plain text here; these items do not call
 * emphasize. Metadata holds a long description that some rows strip again with copy(metadata =
 * null).
 */
private val mockSpotRowSeriesItem = SpotRowItem(
    id = "series",
    title = "Sara og monopolet - podcast".string(),
    subtitle = "*Serie* | 500 episoder".string(),
    hasBeenPlayed = false,
    hasVideo = false,
    supertitle = null,
    metadata = "Sara Bro og tre store personligheder hjælper lytterne med at løse deres personlige dilemmaer. Send dit dilemma til postkasse@radio.example".string(),
    badge = null,
    progress = null,
    isFollowing = false,
    image = mockImage,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    onLongClick = {},
)

private val mockSpotRowEpisodeItem = SpotRowItem(
    id = "episode",
    title = "Der er lagt op til en polsk/dansk hygge-aften og du er inviteret!".string(),
    subtitle = "Video | Afspillet".string(),
    hasBeenPlayed = true,
    hasVideo = true,
    supertitle = "Absolut Mathias Helt".string(),
    metadata = "For første gang i fem uger er vi tilbage med en ikke-special af AMH. Der er tre hvide cis-mænd i studiet, men vi lover, det bliver sjovt alligevel.".string(),
    badge = null,
    progress = progressFortyPercent,
    isFollowing = false,
    image = mockImage,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    onLongClick = {},
)

/**
 * Live-event spot item: it combines the live badge with a progress literal of 0.8f.
 */
private val mockSpotRowLiveEventItem = SpotRowItem(
    id = "live_event",
    title = "Håndboldfinale Danmark - Spanien".string(),
    subtitle = "*Lige nu* | 18:30 - 21:00".string(),
    hasBeenPlayed = false,
    hasVideo = false,
    supertitle = null,
    metadata = "Lyt med når vi dækker håndboldfinalen mellem Danmark og Spanien. Hvem tager guldet?".string(),
    badge = mockBadge,
    progress = 0.8f,
    isFollowing = false,
    image = mockImage,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    onLongClick = {},
)

/**
 * Only spot-row item with isFollowing true, and the only one created with null metadata.
 */
private val mockSpotRowChannelItem = SpotRowItem(
    id = "channel",
    title = "Det gode selskab - med Michael Krogsgaard".string(),
    subtitle = "*Live* | 10.03-12.00".string(),
    hasBeenPlayed = false,
    hasVideo = false,
    supertitle = "P5 København".string(),
    metadata = null,
    badge = null,
    progress = null,
    isFollowing = true,
    image = mockImage,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
    onLongClick = {},
)

/**
 * Same three items as the large row, reordered to live, series, episode. Series and episode have
 * their metadata removed by copy. This instance is public and is shared by both the front page and
 * the search page lists.
 */
val mockSpotRowSmall = SpotRow.Content(
    id = "smallSpotRow",
    title = "Små spots anbefalet til dig",
    items = listOf(
        mockSpotRowLiveEventItem,
        mockSpotRowSeriesItem.copy(metadata = null),
        mockSpotRowEpisodeItem.copy(metadata = null),
    ),
    largeSpotRow = false,
    squared = false,
    {},
)

/**
 * Keeps full metadata on every item and sets largeSpotRow true, unlike the small row.
 */
private val mockSpotRowLarge = SpotRow.Content(
    id = "largeSpotRow",
    title = "Store spots her",
    items = listOf(
        mockSpotRowSeriesItem,
        mockSpotRowEpisodeItem,
        mockSpotRowLiveEventItem,
    ),
    largeSpotRow = true,
    squared = false,
    {},
)

/**
 * Squared row whose episode copy gets a new subtitle and no metadata. It passes null as the last
 * positional argument, where the other two content rows pass a no-op lambda.
 */
private val mockSpotRowRecentPlaying = SpotRow.Content(
    id = "smallSpotRowRecentPlaying",
    title = "Lyt videre",
    items = listOf(
        mockSpotRowEpisodeItem.copy(subtitle = "*Episode* | 32 min. tilbage".string(), metadata = null),
        mockSpotRowChannelItem,
    ),
    largeSpotRow = false,
    squared = true,
    null,
)

/**
 * The two positional lambdas are no-ops. The flow holds a single PagingData created with
 * PagingData.from, so collectors get those three items and no new page ever arrives.
 */
private val mockPageableSpotRow = PageableSpotRow(
    id = "pageableSpotRow",
    title = "Serier (123)".string(),
    {},
    {},
    fetchItemsFlow = MutableStateFlow(
        PagingData.from(
            listOf(
                mockSpotRowSeriesItem,
                mockSpotRowEpisodeItem,
                mockSpotRowLiveEventItem,
            )
        )
    ),
    emptyText = emptyText,
)

/**
 * Copy differs only in id and flow. It holds one item, with append reported as Loading, while
 * refresh and prepend are NotLoading with endOfPaginationReached false.
 */
private val mockPageableSpotRowLoading = mockPageableSpotRow.copy(
    id = "pageableSpotRowLoading",
    fetchItemsFlow = MutableStateFlow(
        PagingData.from(
            listOf(mockSpotRowSeriesItem),
            sourceLoadStates = LoadStates(
                refresh = LoadState.NotLoading(false),
                prepend = LoadState.NotLoading(false),
                append = LoadState.Loading
            ),
        )
    ),
)

/**
 * Same shape as the loading variant, but append carries LoadState.Error wrapping a plain
 * Exception.
 */
private val mockPageableSpotRowError = mockPageableSpotRow.copy(
    id = "pageableSpotRowError",
    fetchItemsFlow = MutableStateFlow(
        PagingData.from(
            listOf(mockSpotRowSeriesItem),
            sourceLoadStates = LoadStates(
                refresh = LoadState.NotLoading(false),
                prepend = LoadState.NotLoading(false),
                append = LoadState.Error(Exception("Error"))
            ),
        )
    ),
)

/**
 * PagingData.empty() yields no items. This is the only pageable variant that sets its own
 * emptyText.
 */
private val mockPageableSpotRowEmpty = mockPageableSpotRow.copy(
    id = "pageableSpotRowEmpty",
    fetchItemsFlow = MutableStateFlow(PagingData.empty()),
    emptyText = "Ingen resultater".string(),
)

/**
 * The Login, Loading, Error and Empty rows all reuse the title of the recent-playing row, with
 * distinct ids for each state.
 */
private val mockSpotRowLogin = SpotRow.Login(
    id = "smallSpotRowRecentPlayingLogin",
    title = "Lyt videre",
    onClick = {},
)

private val mockSpotRowLoading = SpotRow.Loading(
    id = "smallSpotRowRecentPlayingLoading",
    title = "Lyt videre",
)

/**
 * Carries text for a primary and a secondary button, wired to onClick and onSecondaryClick, both
 * no-ops here.
 */
private val mockSpotRowError = SpotRow.Error(
    id = "smallSpotRowRecentPlayingError",
    title = "Lyt videre",
    errorTitle = "Hov, noget gik galt".string(),
    errorMessage = "Vi kan ikke hente indholdet lige nu. Prøv igen senere.".string(),
    errorPrimaryButtonText = "Prøv igen".string(),
    errorSecondaryButtonText = "Rapportér fejl".string(),
    onClick = {},
    onSecondaryClick = {},
)

private val mockSpotRowEmpty = SpotRow.Empty(
    id = "smallSpotRowRecentPlayingEmpty",
    title = "Lyt videre",
    error = "Ingen afspillede episoder.".string(),
)

/**
 * Base series list item, which is followed and has no more-button. The three copies below change
 * only the fields they name.
 */
private val mockListItemSeries = ListItemSimple(
    id = "listItemSeries",
    title = "Mands Minde foredrag: Uffe Ellemann-Jensen - Vejen jeg valgte".string(),
    metadata = "*Serie* | 10 episoder".string(),
    hasBeenPlayed = false,
    hasVideo = false,
    supertitle = null,
    subtitle = null,
    badge = null,
    progress = null,
    image = mockImage,
    isFollowing = true,
    showMoreButton = false,
    contentDescription = emptyText,
    clickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * isFollowing is set to null, so toMockListItem gives this item a null isFollowingFlow; isToggled
 * is set to true.
 */
private val mockListItemSeriesToggle = mockListItemSeries.copy(
    id = "listItemSeriesToggle",
    isFollowing = null,
    isToggled = true,
)

/**
 * Copy of the toggle item with isToggled false; it keeps the null isFollowing from its source.
 */
private val mockListItemSeriesToggleDisabled = mockListItemSeriesToggle.copy(
    id = "listItemSeriesToggleDisabled",
    isToggled = false,
)

/**
 * Short-title variant whose isFollowing is false rather than true.
 */
private val mockListItemSeriesShort = mockListItemSeries.copy(
    id = "listItemSeriesShort",
    title = "Kort serietitel".string(),
    isFollowing = false,
)

/**
 * The only list sample with showMoreButton true. The extended list page copies it three times.
 */
private val mockListItemEpisode = ListItemSimple(
    id = "listItemEpisode",
    title = "Hvem er Malte Ebert? 1:4".string(),
    metadata = "Video | 36 min. | Afspillet".string(),
    hasBeenPlayed = true,
    hasVideo = true,
    supertitle = "Hvem er ...?".string(),
    subtitle = null,
    badge = null,
    progress = null,
    image = mockImage,
    isFollowing = null,
    showMoreButton = true,
    contentDescription = emptyText,
    clickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Not played, with half progress and a subtitle line, which the other list samples leave null.
 */
private val mockListItemDownloadedEpisode = ListItemSimple(
    id = "listItemEpisodeDownloaded",
    title = "Hvem er Malte Ebert? 1:4".string(),
    metadata = "75 MB | 39 min.".string(),
    hasBeenPlayed = false,
    hasVideo = false,
    supertitle = "Hvem er ...?".string(),
    subtitle = "Tilgængelig i 30 dage".string(),
    badge = null,
    progress = progressHalf,
    image = mockImage,
    isFollowing = null,
    showMoreButton = false,
    contentDescription = emptyText,
    clickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Combines the live badge with progress 0.3f.
 */
private val mockListItemLiveEvent = ListItemSimple(
    id = "listItemLiveEvent",
    title = "Danmark - Spanien live lige nu!".string(),
    metadata = "*Lige nu* | P1 | 14.00 - 15.00".string(),
    hasBeenPlayed = false,
    hasVideo = false,
    supertitle = null,
    subtitle = null,
    badge = mockBadge,
    progress = 0.3f,
    image = mockImage,
    isFollowing = null,
    showMoreButton = false,
    contentDescription = emptyText,
    clickAccessibilityLabel = emptyText,
    onClick = {},
)

/**
 * Order matters because the recent searches row below takes the first three entries.
 */
private val mockListItems = listOf(
    mockListItemSeries,
    mockListItemSeriesShort,
    mockListItemEpisode,
    mockListItemDownloadedEpisode,
    mockListItemLiveEvent,
    mockListItemSeriesToggle,
    mockListItemSeriesToggleDisabled,
)

/**
 * take(3) yields the series, short series and episode samples. Each is converted separately, so
 * every entry gets its own new MutableStateFlows.
 */
private val mockRecentSearches = RecentSearchesSpotRow(
    id = "recentSearches",
    title = "Seneste søgninger",
    items = mockListItems.take(3).map { it.toMockListItem() },
    onClick = {},
)

/**
 * Only the first constructor argument is given, so every other Image parameter keeps its default.
 */
private val mockCategoryImage = BaseSpotItemViewModel.Image(
    null,
)

/**
 * The last category has both iconRes and image null, while the first three each have an icon and
 * the shared category image.
 */
private val mockCategoryItems = listOf(
    CategoryItem(
        id = "musik",
        title = "Musik",
        iconRes = R.drawable.ic_category_music,
        image = mockCategoryImage,
        clickAccessibilityLabel = emptyText,
        longClickAccessibilityLabel = emptyText,
        onClick = {},
    ),
    CategoryItem(
        id = "videnskab-og-tech",
        title = "Videnskab og tech",
        iconRes = R.drawable.ic_category_science_and_tech,
        image = mockCategoryImage,
        clickAccessibilityLabel = emptyText,
        longClickAccessibilityLabel = emptyText,
        onClick = {},
    ),
    CategoryItem(
        id = "nyheder",
        title = "Nyheder",
        iconRes = R.drawable.ic_category_globe,
        image = mockCategoryImage,
        clickAccessibilityLabel = emptyText,
        longClickAccessibilityLabel = emptyText,
        onClick = {},
    ),
    CategoryItem(
        id = "unknown",
        title = "Ukendt",
        iconRes = null,
        image = null,
        clickAccessibilityLabel = emptyText,
        longClickAccessibilityLabel = emptyText,
        onClick = {},
    ),
)

/**
 * Adding the list to itself three times gives 12 entries: the four categories in order, repeated.
 */
private val mockCategoryFlowRow = CategoryRow(
    id = "categoryFlowRow",
    title = "Kategorier",
    scrollable = false,
    items = mockCategoryItems + mockCategoryItems + mockCategoryItems,
)

/**
 * Identical 12 items; copy changes only id and scrollable.
 */
private val mockCategorySlimRow = mockCategoryFlowRow.copy(
    id = "categorySlimRow",
    scrollable = true,
)

/**
 * The front page combines the hero row, the fixed grid, the numbered grid, the small spot row, one
 * large episode spot and the large spot row, in that order.
 */
val mockFrontPageItems = listOf<BaseSpotRow>(
    mockHeroRow,
    mockFixedGridSpotRow,
    mockNumberedGridSpotRow,
    mockSpotRowSmall,
    mockLargeSpotEpisode,
    mockSpotRowLarge,
)

/**
 * Reuses the same small-row and numbered-grid instances as the front page, after the recent
 * searches row.
 */
val mockSearchPageItems = listOf<BaseSpotRow>(
    mockRecentSearches,
    mockSpotRowSmall,
    mockNumberedGridSpotRow,
)

/**
 * Three entries that differ only by id, each copied from the same episode sample.
 */
private val mockExtendedListPageItems = listOf(
    mockListItemEpisode,
    mockListItemEpisode.copy(id = "listItemEpisode2"),
    mockListItemEpisode.copy(id = "listItemEpisode3"),
)

/**
 * A single PagingData of the three converted episodes, wrapped in a MutableStateFlow so it can be
 * exposed where a flow is expected.
 */
val mockExtendedListPagingData = MutableStateFlow(
    PagingData.from(mockExtendedListPageItems.map { it.toMockListItem() })
)

/**
 * Takes the logo as a raw drawable resource id, not as a BaseSpotItemViewModel.Image like the
 * other items.
 */
private val mockChannelSpotRowItem = ChannelSpotRowItem(
    id = "p1",
    logo = R.drawable.logo_p1,
    clickAccessibilityLabel = emptyText,
    longClickAccessibilityLabel = emptyText,
    onClick = {},
)

private val mockChannelSpotRow = ChannelSpotRow(
    id = "channelSpotRow",
    title = "Kanaler".string(),
    items = listOf(
        mockChannelSpotRowItem,
    ),
)

/**
 * Search results show the channel row, then the pageable row with its three fixed items.
 */
val mockSearchResultsPageItems = listOf<BaseSpotRow>(
    mockChannelSpotRow,
    mockPageableSpotRow,
)


/**
 * Copies every plain field and wraps the changeable ones in new MutableStateFlows, so each call
 * yields independent state. Nullable progress and isFollowing become a null flow rather than a
 * flow of null: for example, the base series sample (progress null, isFollowing true) gets
 * progressFlow null and an isFollowingFlow holding true. Fields the samples never set, such as
 * isToggled, longClickAccessibilityLabel and the extra callbacks, are passed on as they stand in
 * the ListItemSimple.
 */
fun ListItemSimple.toMockListItem() = ListItem(
    id = id,
    title = title,
    metadataFlow = MutableStateFlow(metadata),
    hasBeenPlayedFlow = MutableStateFlow(hasBeenPlayed),
    hasVideo = hasVideo,
    supertitle = supertitle,
    subtitle = subtitle,
    badge = badge,
    progressFlow = progress?.let { progress -> MutableStateFlow(progress) },
    image = image,
    isFollowingFlow = isFollowing?.let { isFollowing -> MutableStateFlow(isFollowing) },
    showMoreButton = showMoreButton,
    isToggled = isToggled,
    contentDescriptionFlow = MutableStateFlow(contentDescription),
    clickAccessibilityLabel = clickAccessibilityLabel,
    longClickAccessibilityLabel = longClickAccessibilityLabel,
    onClick = onClick,
    onSecondaryClick = onSecondaryClick,
    onLongClick = onLongClick,
    onCheckedChange = onCheckedChange,
)
