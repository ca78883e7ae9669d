/*
 * Renders the detail screen for one episode, either full screen or inside a bottom sheet, using
 * Compose. The public EpisodeScreen collects the view model's episode and download states and
 * passes them to a private overload. That overload fades between a loading spinner and the ready
 * layout. The ready layout fills the slots of DRScaffold (top bar, header, sticky header, lazy
 * content), and the smaller composables below build the header, action buttons, description, track
 * list and rectification notice. The top bar's appearance progress is kept in one remembered
 * float, which the header overlay and the sticky header read to fade their colours towards the
 * normal theme as the bar appears.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.getColor
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.bottomSheetCornerShape
import dk.dr.radio.core.ui.compose.DROutlinedButton
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DRScaffold
import dk.dr.radio.core.ui.compose.DRScaffoldTopAppBar
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.DragHandle
import dk.dr.radio.ui.component.compose.DRLinearProgressIndicator
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.MoreButton
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.component.compose.utils.drawHeaderGradient
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.createMultiStyleText
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.TextWithImage
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.episode.ui.ActionButton
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.episode.EpisodeViewModel
import dk.dr.radio.ui.episode.model.EpisodeUiState
import dk.dr.radio.ui.episode.model.TrackItem
import dk.dr.radio.ui.page.ui.lazyFeedColumn

@Composable
fun EpisodeScreen(
    viewModel: EpisodeViewModel,
    modifier: Modifier = Modifier,
) {
    // Lifecycle-aware collection means the flows are collected only while the lifecycle is at
    // least started, and each new value recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Events are passed on as one object instead of individual lambdas, so every child gets its
    // callbacks from the same handler.
    val uiEvents = viewModel.uiEvents
    val downloadActionUiState by viewModel.downloadActionSubViewModel.uiState.collectAsStateWithLifecycle()

    // Delegates to the stateless overload so the screen can be composed from plain state values
    // without a view model.
    EpisodeScreen(
        uiState = uiState,
        uiEvents = uiEvents,
        downloadActionUiState = downloadActionUiState,
        modifier = modifier,
        isSheet = viewModel.isSheet,
    )
}

@Composable
private fun EpisodeScreen(
    uiState: EpisodeUiState,
    uiEvents: EpisodeViewModel.UiEvents,
    downloadActionUiState: DownloadActionUiState,
    modifier: Modifier = Modifier,
    isSheet: Boolean = false,
) {
    // The content key depends only on whether the state is Ready. The fade therefore runs only
    // between loading and ready; one Ready state replacing another reuses the same content and
    // just recomposes. In a sheet, the nested-scroll interop connection passes inner scrolling to
    // the hosting sheet, and the content is clipped to the sheet's rounded corner shape.
    AnimatedContent(
        uiState,
        modifier = if (isSheet) Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()
            .clip(bottomSheetCornerShape)
        else
            Modifier
                .fillMaxSize()
                .clip(shape = RectangleShape),
        label = "LoadingFade",
        contentKey = { target -> target is EpisodeUiState.Ready },
    ) { target ->
        if (target is EpisodeUiState.Ready) {
            // Calls the Ready overload, which is chosen by overload resolution because target is
            // smart-cast to EpisodeUiState.Ready.
            EpisodeScreen(target, uiEvents, downloadActionUiState, isSheet, modifier)
        } else {
            // The status bar theme is changed only in full-screen mode, because a sheet sits on
            // top of another screen that owns the status bar.
            if (!isSheet) {
                ChangeStatusBarTheme()
            }
            val loadingText = stringResource(R.string.accessibility_loading)

            // clearAndSetSemantics hides the spinner's own semantics, so the whole loading area is
            // read as the single localized loading text.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(color = DRTheme.colors.background.primary)
                    .clearAndSetSemantics {
                        contentDescription = loadingText
                    },
                contentAlignment = if (isSheet) Alignment.TopCenter else Alignment.Center,
            ) {
                // In a sheet the spinner sits 100dp below the top of the TopCenter-aligned box; in
                // full screen it is centred, with the same 40dp size in both cases.
                CircularProgressIndicator(
                    modifier = if (isSheet) {
                        Modifier
                            .padding(top = 100.dp)
                            .size(40.dp)
                    } else {
                        Modifier.size(40.dp)
                    }, color = DRTheme.colors.progressBar.secondary
                )
            }
        }
    }
}

/**
 * Builds the loaded layout. Across the four combinations of phone or tablet and sheet or full
 * screen, the action button row appears exactly once. On a phone in full screen it is in the
 * sticky header, on a phone in a sheet it is the first list item, and on a tablet it is inside
 * EpisodeHeader.
 */
@Composable
private fun EpisodeScreen(
    uiState: EpisodeUiState.Ready,
    uiEvents: EpisodeViewModel.UiEvents,
    downloadActionUiState: DownloadActionUiState,
    isSheet: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read once here and reused by the header, sticky header and content lambdas.
    val isTablet = isTablet()
    // Shared between slots: the topBar lambda writes to it, and the header overlay and sticky
    // header read it. It starts at 0, meaning the bar is fully hidden.
    val topAppBarAppearanceProgress = remember { mutableFloatStateOf(0f) }
    // Dark-theme background, used behind the sticky header and the sheet's action row so they
    // match the header, which is always drawn in the dark theme.
    val backgroundEnd = getColor(darkTheme = true) { it.background.primary }
    // Overlay colour that goes from transparent to the current theme background as the top bar
    // appears. For example, at progress 0.5 it is the background colour at roughly half opacity,
    // so the dark header visibly blends towards the bar's colour.
    val gradientEndColor = lerp(
        Color.Transparent,
        DRTheme.colors.background.primary,
        topAppBarAppearanceProgress.floatValue
    )
    // The scaffold calls topBar and stickyHeader with values it computes itself (appearance
    // progress and gradient offset). It also gives the header padding values, and content is a
    // lazy-list builder.
    DRScaffold(
        modifier = modifier
            .fillMaxSize()
            .background(color = DRTheme.colors.background.primary),
        topBar = { appearanceProgress ->
            if (!isSheet) {
                // Stores the latest progress so the header overlay and sticky header, which do not
                // receive this parameter, can fade in step with the bar.
                topAppBarAppearanceProgress.floatValue = appearanceProgress

                // While the bar is less than half shown, the dark header is still behind the
                // status bar, so dark chrome is kept. On a light system theme, progress 0.3 gives
                // true and 0.7 gives false; on a dark system theme it is always true.
                val useDarkChrome = isSystemInDarkTheme() || (appearanceProgress < 0.5f)
                ChangeStatusBarTheme(useDarkChrome)

                // Start colours taken from the dark palette, matching the header underneath the
                // transparent bar.
                val textColor = getColor(darkTheme = true) { it.text.primary }
                val iconColor = getColor(darkTheme = true) { it.icon.primary }

                // Interpolates from the dark-palette colour at progress 0 to the current theme's
                // colour at progress 1.
                val currentTextColor = lerp(
                    textColor,
                    DRTheme.colors.text.primary,
                    appearanceProgress
                )
                val currentIconColor = lerp(
                    iconColor,
                    DRTheme.colors.icon.primary,
                    appearanceProgress
                )
                // The bar background becomes opaque only when progress is exactly 1; any smaller
                // value, such as 0.99, keeps it transparent.
                val backgroundColor = if (appearanceProgress == 1f) {
                    DRTheme.colors.background.primary
                } else {
                    Color.Transparent
                }

                // Hidden in sheet mode, where this whole topBar lambda renders nothing.
                DRScaffoldTopAppBar(
                    topBarTitle = uiState.title,
                    onNavigationIconClicked = uiEvents::onNavigationClicked,
                    alpha = appearanceProgress,
                    backgroundColor = backgroundColor,
                    titleColor = currentTextColor,
                    iconColor = currentIconColor,
                )
            }
        },
        header = @Composable { paddingValues ->
            DRTheme(darkTheme = true, content = {
                // Semantics
                val titleSemanticsText = if (uiState.hasVideo) {
                    // For video episodes the title is wrapped as a sentence and joined with the
                    // video label, so screen readers announce that the episode has video.
                    stringResource(
                        R.string.two_words,
                        stringResource(R.string.sentence, uiState.title),
                        stringResource(R.string.episode_with_video_label)
                    )
                } else {
                    // Non-video episodes use the plain title.
                    uiState.title
                }
                val headerSemanticsText = stringResource(
                    R.string.accessibility_episode_heading,
                    titleSemanticsText,
                    uiState.seriesTitle,
                    uiState.publishedAt,
                )
                val expirationSemanticsText = uiState.expiresAt?.let {
                    // Only evaluated when expiresAt is non-null; otherwise the expiration part is
                    // null and is dropped by listOfNotNull below.
                    stringResource(
                        R.string.accessibility_episode_expiration,
                        uiState.expiresAt,
                    )
                }
                val durationSemanticsText = if (uiState.isPlayable) {
                    // Duration is announced only for playable episodes.
                    stringResource(R.string.accessibility_episode_duration, uiState.durationString)
                } else {
                    // Non-playable episodes contribute no duration text.
                    null
                }
                val progressTextSemantics =
                    uiState.progressString.takeUnless { it.isEmpty }?.asText()

                val fullSemantics = listOfNotNull(
                    headerSemanticsText,
                    expirationSemanticsText,
                    durationSemanticsText,
                    progressTextSemantics,
                ).joinToString(separator = " ")

                Box(modifier = Modifier.height(IntrinsicSize.Min)) {
                    // Its descendants are merged and given fullSemantics as one description, which
                    // is why the series button, title, metadata and progress bar inside clear
                    // their own semantics. The accent colour falls back to the primary text colour
                    // when the state has none. In a sheet the scaffold padding is replaced with
                    // zero, so the header starts at the sheet's top.
                    EpisodeHeader(
                        image = uiState.image,
                        title = uiState.title,
                        hasVideo = uiState.hasVideo,
                        parentTitle = uiState.seriesTitle,
                        accentColor = uiState.accentColor?.let(::Color)
                            ?: DRTheme.colors.text.primary,
                        metadata = uiState.metadata,
                        progress = uiState.progress,
                        hasBeenPlayed = uiState.hasBeenPlayed,
                        isPlaying = uiState.isPlaying,
                        isPlayable = uiState.isPlayable,
                        downloadActionUiState = downloadActionUiState,
                        primaryActions = uiState.primaryActions,
                        secondaryActions = uiState.moreActions,
                        isSheet = isSheet,
                        onParentClick = uiEvents::onSeriesClicked,
                        onPlay = uiEvents::onPlaybackActionClicked,
                        onMoreClick = { uiEvents.onActionSheetToggled(true) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawHeaderGradient(
                                color = uiState.gradientStart?.let(::Color),
                                fullStart = isTablet
                            )
                            .padding(paddingValues = if (isSheet) PaddingValues(0.dp) else paddingValues)
                            .horizontalPadding()
                            .padding(bottom = if (isTablet) 24.dp else 0.dp)
                            .semantics(mergeDescendants = true) {
                                // Heading, expiration, duration and progress texts joined with
                                // single spaces, with missing parts already removed.
                                contentDescription = fullSemantics
                            },
                    )
                    // Fills the intrinsic-height Box, so it covers exactly the header's area and
                    // paints gradientEndColor over it as the top bar appears.
                    Box(modifier = Modifier.fillMaxSize().drawBehind {
                        drawRect(gradientEndColor)
                    })
                }
            })
        },
        stickyHeader = { gradientColorOffset ->
            if (!isSheet && !isTablet) {
                // Only built on phones in full screen; tablets show the actions inside the header,
                // and phone sheets show them as a list item.
                val textColor = getColor(darkTheme = true) { it.text.primary }
                val interactiveColor = getColor(darkTheme = true) { it.icon.primary }
                // Pressed-state colour, later passed as the third colour of the action button
                // colours.
                val activeColor = getColor(darkTheme = true) { it.icon.pressed.primary }
                // All three colours move from the dark palette to the current theme with the same
                // stored progress as the top bar.
                val currentTextColor = lerp(
                    textColor,
                    DRTheme.colors.text.primary,
                    topAppBarAppearanceProgress.floatValue
                )
                val currentInteractiveColor = lerp(
                    interactiveColor,
                    DRTheme.colors.icon.primary,
                    topAppBarAppearanceProgress.floatValue
                )
                val currentActiveColor = lerp(
                    activeColor,
                    DRTheme.colors.icon.pressed.primary,
                    topAppBarAppearanceProgress.floatValue
                )
                // Offset vertically by the scaffold-supplied pixel amount and raised with zIndex 1
                // so it draws above sibling content while stuck.
                Box(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .background(color = backgroundEnd)
                        .offset { IntOffset(0, gradientColorOffset) }
                        .zIndex(1f), contentAlignment = Alignment.TopStart
                ) {
                    // Same fading overlay as the header, so the sticky row and the header blend
                    // together.
                    Box(modifier = Modifier.fillMaxSize().drawBehind {
                        drawRect(gradientEndColor)
                    })
                    // The copied colour set keeps the default action colours except for the three
                    // values passed positionally, which are the interpolated colours.
                    EpisodeActionButtons(
                        isPlaying = uiState.isPlaying,
                        isPlayable = uiState.isPlayable,
                        downloadActionUiState = downloadActionUiState,
                        primaryActions = uiState.primaryActions,
                        secondaryActions = uiState.moreActions,
                        onPlay = uiEvents::onPlaybackActionClicked,
                        onMore = { uiEvents.onActionSheetToggled(true) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalPadding()
                            .padding(top = 8.dp, bottom = 16.dp),
                        colors = ActionButtonDefaults.defaultActionButtonColors.copy(
                            currentTextColor,
                            currentInteractiveColor,
                            currentActiveColor
                        )
                    )
                }
            }
        },
        content = {
            if (!isTablet && isSheet) {
                // Phone sheets have no sticky header, so the action row becomes the first
                // scrolling item on the dark-theme background instead.
                item {
                    // Forces the dark palette so the row matches the dark header above it.
                    DRTheme(darkTheme = true) {
                        EpisodeActionButtons(
                            isPlaying = uiState.isPlaying,
                            isPlayable = uiState.isPlayable,
                            downloadActionUiState = downloadActionUiState,
                            primaryActions = uiState.primaryActions,
                            secondaryActions = uiState.moreActions,
                            onPlay = uiEvents::onPlaybackActionClicked,
                            onMore = { uiEvents.onActionSheetToggled(true) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = backgroundEnd)
                                .horizontalPadding()
                                .padding(top = 8.dp, bottom = 16.dp),
                        )
                    }
                }
            }
            // Main Content
            item {
                // The comparison with true turns a missing rectification state into false. On
                // tablets the extra 214dp start padding equals the 174dp image plus the 40dp
                // spacer in EpisodeHeader, so the body lines up with the header text column.
                EpisodeContent(
                    description = uiState.description,
                    expiresAt = uiState.expiresAt,
                    trackItems = uiState.trackItems,
                    canShowMoreTrackItems = uiState.canShowMoreTrackItems,
                    isShowingAllTrackItems = uiState.isShowingAllTrackItems,
                    rectificationText = uiState.rectificationState?.text,
                    rectificationLinkText = uiState.rectificationState?.linkText,
                    rectificationHasLink = uiState.rectificationState?.hasLink == true,
                    onRectification = uiEvents::onReadMoreRectificationClicked,
                    onSeek = uiEvents::onIndexPointClicked,
                    onShowMore = uiEvents::onShowMoreIndexPointsClicked,
                    onSeries = uiEvents::onSeriesClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isTablet()) 24.dp else 16.dp, bottom = 24.dp)
                        .horizontalPadding()
                        .run {
                            // Tablet check repeated inside the modifier chain; same result as the
                            // isTablet value captured above.
                            if (isTablet()) {
                                // Returned from run, so the padding is appended to the chain built
                                // so far.
                                padding(start = 214.dp)
                            } else {
                                // Phones keep the chain unchanged.
                                this
                            }
                        },
                )
            }

            uiState.extraContentRows?.let { rows ->
                lazyFeedColumn(
                    spotRows = rows,
                )
            }
        },
    )
}

/**
 * Builds the row of action buttons followed by the play button. For playable episodes, the action
 * buttons are exposed to accessibility as a single node whose custom actions include play or
 * pause.
 */
@Composable
private fun EpisodeActionButtons(
    isPlaying: Boolean,
    isPlayable: Boolean,
    downloadActionUiState: DownloadActionUiState,
    primaryActions: List<ActionButton>,
    secondaryActions: List<ActionButton>,
    onPlay: () -> Unit,
    onMore: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ActionButtonColors = ActionButtonDefaults.defaultActionButtonColors
) {
    // Start arrangement plus weighted children push the play button to the row's end.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Non-playable episodes show no action buttons, only a spacer and the play button.
        if (isPlayable) {
            // One accessibility action per primary and secondary action, built using the current
            // download state.
            val actionsSemantics = (primaryActions + secondaryActions).map {
                it.toAccessibilityAction(downloadActionUiState)
            }
            // Label follows the playing state, so the custom action reads as pause while playing
            // and as play otherwise.
            val playSemantics = stringResource(
                if (isPlaying) {
                    R.string.accessibility_player_pause
                } else {
                    R.string.accessibility_player_play
                }
            )
            // Returns true to report the action as handled.
            val customActionPlay = CustomAccessibilityAction(playSemantics) {
                onPlay()
                true
            }
            // Read outside the semantics block because stringResource is composable and cannot be
            // called inside it.
            val contentDescription = stringResource(R.string.accessibility_episode_actions)
            // The -8dp offset pulls the first button towards the row edge. weight with fill =
            // false lets the actions shrink so the play button keeps its space, and
            // clearAndSetSemantics replaces the buttons' own semantics with one description plus
            // the play action first, followed by the per-action entries.
            EpisodeHeaderActions(
                actions = primaryActions,
                onMoreClick = onMore,
                downloadActionUiState = downloadActionUiState,
                modifier = Modifier
                    .offset(x = (-8).dp)
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .clearAndSetSemantics {
                        this.contentDescription = contentDescription
                        customActions = listOf(customActionPlay) + actionsSemantics
                    },
                colors = colors,
            )
        } else {
            // Takes all free width so the play button still ends up at the end.
            Spacer(modifier = Modifier.weight(1f))
        }
        // Always shown; it receives isPlayable along with the playing state.
        PlayButton(isPlaying, isPlayable, onClick = onPlay, size = 48.dp)
    }
}

/**
 * Lays out the body under the header in a fixed order. That order is the rectification notice if
 * present, the description, the expiry line if present, the track list if non-empty, and the
 * series button last.
 */
@Composable
private fun EpisodeContent(
    description: String,
    expiresAt: String?,
    trackItems: List<TrackItem>,
    canShowMoreTrackItems: Boolean,
    isShowingAllTrackItems: Boolean,
    rectificationText: String?,
    rectificationLinkText: String?,
    rectificationHasLink: Boolean,
    onRectification: () -> Unit,
    onSeek: (timeInMillis: Long) -> Unit,
    onShowMore: () -> Unit,
    onSeries: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The rectification block and its 24dp gap appear only when text is present.
        rectificationText?.let { text ->
            RectificationView(
                text = text,
                hasLink = rectificationHasLink,
                linkText = rectificationLinkText,
                onClick = onRectification,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // The description is read with the localized description label wrapped around it, not as
        // bare text.
        val descriptionAccessibility = stringResource(R.string.accessibility_description, description)
        Text(
            text = description,
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = descriptionAccessibility
            },
            color = DRTheme.colors.text.secondary,
            style = DRTheme.typography.body.S
        )
        // Expiry is shown visually only; its semantics are cleared because the header's merged
        // description already announces the expiration.
        if (expiresAt != null) {
            Spacer(Modifier.height(16.dp))
            val fullText = stringResource(R.string.episode_expires_at, expiresAt)
            // The expiry value and the body style are passed to createMultiStyleText together with
            // the full sentence that contains that value.
            val text = fullText.createMultiStyleText(
                expiresAt,
                DRTheme.typography.body.S
            )
            Text(
                text = text,
                modifier = Modifier.clearAndSetSemantics { },
                color = DRTheme.colors.text.primary,
                style = DRTheme.typography.body.S.semiBold
            )
        }

        // With an empty list, the whole track section, including its header and 28dp gap, is left
        // out.
        if (trackItems.isNotEmpty()) {
            Spacer(Modifier.height(28.dp))
            IndexPoints(
                trackItems = trackItems,
                canShowMoreTrackItems = canShowMoreTrackItems,
                isShowingAllTrackItems = isShowingAllTrackItems,
                onSeek = onSeek,
                onShowMore = onShowMore,
            )
        }

        Spacer(Modifier.height(24.dp))

        // Always shown, even when there are no tracks or rectification.
        SeriesButton(
            onClick = onSeries,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Draws the header contents: a drag handle in sheets, the image, series button, title, metadata
 * line and progress bar. On tablets it also draws the action buttons. Phones stack the image above
 * the texts; tablets put it in a column to their left.
 */
@Composable
private fun EpisodeHeader(
    image: BaseSpotItemViewModel.Image?,
    title: String,
    hasVideo: Boolean,
    parentTitle: String,
    accentColor: Color,
    metadata: TextResource,
    progress: Float,
    hasBeenPlayed: Boolean,
    isPlaying: Boolean,
    isPlayable: Boolean,
    downloadActionUiState: DownloadActionUiState,
    primaryActions: List<ActionButton>,
    secondaryActions: List<ActionButton>,
    isSheet: Boolean,
    onParentClick: () -> Unit,
    onPlay: () -> Unit,
    onMoreClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val isTablet = isTablet()
    // Recomputed only when the tablet flag changes: 174dp on tablets and 110dp on phones.
    val imageSize = remember(isTablet) {
        if (isTablet) {
            174.dp
        } else {
            110.dp
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The drag handle is shown only in a sheet, centred with 16dp top padding on tablets and
        // 8dp on phones.
        if (isSheet) {
            DragHandle(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = if (isTablet) 16.dp else 8.dp, bottom = 32.dp),
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Tablet layout: the image column fills the row height with the image at its top, and
            // a 40dp gap follows it.
            if (isTablet) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    SpotAsyncImage(
                        image,
                        size = imageSize,
                        modifier = Modifier.size(size = imageSize)
                    )
                }
                Spacer(Modifier.width(40.dp))
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Phone layout: the image is centred above the texts with a 32dp gap below it.
                if (!isTablet) {
                    SpotAsyncImage(
                        image,
                        size = imageSize,
                        modifier = Modifier
                            .size(size = imageSize)
                            .align(Alignment.CenterHorizontally)
                    )
                    Spacer(Modifier.height(32.dp))
                }

                // Its own semantics are cleared because the series title is already part of the
                // header's merged description.
                SeriesParentButton(
                    text = parentTitle.uppercase(),
                    onClick = onParentClick,
                    onClickLabel = stringResource(R.string.accessibility_theme_click_description_series),
                    color = accentColor,
                    modifier = Modifier.clearAndSetSemantics { },
                )

                Spacer(Modifier.height(8.dp))

                // The title is marked as a heading for accessibility navigation. A video icon is
                // placed before the text only for video episodes.
                TextWithImage(
                    text = title,
                    style = when {
                        isTablet -> DRTheme.typography.header.S.semiBold
                        else -> DRTheme.typography.header.XS.semiBold
                    },
                    modifier = Modifier.clearAndSetSemantics { heading() },
                    color = DRTheme.colors.text.primary,
                    leadingImage = if (hasVideo) painterResource(id = R.drawable.ic_video) else null,
                    imageSize = 20.dp,
                )

                Spacer(Modifier.height(6.dp))

                // The check-circle icon after the metadata text appears only when the episode has
                // been played.
                TextWithImage(
                    text = createMetadataString(metadata.asText()),
                    style = DRTheme.typography.metadata,
                    modifier = Modifier
                        .heightIn(min = 16.dp)
                        .wrapContentHeight()
                        .clearAndSetSemantics { },
                    color = DRTheme.colors.text.label.primary,
                    trailingImage = if (hasBeenPlayed) painterResource(id = R.drawable.ic_check_circle) else null,
                    iconColor = DRTheme.colors.icon.pressed.primary,
                    imageSize = 16.dp,
                )

                Spacer(Modifier.height(24.dp))

                // Progress is passed as a lambda, as the indicator's API expects.
                DRLinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .clearAndSetSemantics { }
                )

                // Tablets place the action row here because they have no sticky header.
                // onMoreClick is always called with true, which opens the action sheet.
                if (isTablet) {
                    Spacer(Modifier.height(16.dp))
                    EpisodeActionButtons(
                        isPlaying = isPlaying,
                        isPlayable = isPlayable,
                        downloadActionUiState = downloadActionUiState,
                        primaryActions = primaryActions,
                        secondaryActions = secondaryActions,
                        onPlay = onPlay,
                        onMore = { onMoreClick(true) },
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                } else {
                    // Phones only get a small gap here, since their actions live in the sticky
                    // header or a list item.
                    Spacer(Modifier.height(8.dp))
                }
            }
        }
    }
}

/**
 * Shows the track list under a heading, with dividers between entries, an optional show more or
 * fewer toggle, and a closing divider.
 */
@Composable
private fun IndexPoints(
    trackItems: List<TrackItem>,
    canShowMoreTrackItems: Boolean,
    isShowingAllTrackItems: Boolean,
    onSeek: (timeInMillis: Long) -> Unit,
    onShowMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.episode_track_header_label),
            modifier = Modifier.semantics(mergeDescendants = false) {
                heading()
            },
            color = DRTheme.colors.text.primary,
            style = DRTheme.typography.header.XS.semiBold
        )

        // animateContentSize animates the column's height when the list grows or shrinks after the
        // toggle.
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping an entry seeks to that track's start point.
            trackItems.forEachIndexed { index, trackItem ->
                IndexPoint(
                    trackItem = trackItem,
                    onItemClicked = { onSeek(trackItem.startPoint) },
                )
                // Dividers go only between items: with 3 items, dividers follow items 0 and 1 but
                // not the last one.
                if (index < trackItems.lastIndex) {
                    DRHorizontalDivider()
                }
            }
        }

        Spacer(Modifier.height(8.dp))

        // The toggle is shown only when the state allows it; its label says fewer while all items
        // are shown and more otherwise.
        if (canShowMoreTrackItems) {
            DROutlinedButton(
                onClick = onShowMore,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    when (isShowingAllTrackItems) {
                        true -> stringResource(R.string.episode_track_show_fewer_btn)
                        else -> stringResource(R.string.episode_track_show_more_btn)
                    }.uppercase()
                )
            }
            Spacer(Modifier.height(16.dp))
        }

        // Closing divider, always drawn, using the secondary hairline colour.
        DRHorizontalDivider(
            color = DRTheme.colors.hairline.secondary
        )
    }
}

/**
 * Shows a rectification notice with a heading, body text, an optional link button and a closing
 * divider, merged into one accessibility node.
 */
@Composable
private fun RectificationView(
    text: String,
    hasLink: Boolean,
    linkText: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Falls back to the localized show-more label when no link text is given.
    val rectifiedLinkText = linkText ?: stringResource(R.string.episode_rectified_show_more_btn)
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {
            if (hasLink) {
                onClick(
                    label = rectifiedLinkText,
                    action = {
                        onClick()
                        true
                    },
                )
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.episode_rectified_header),
            modifier = Modifier.semantics(mergeDescendants = false) {
                heading()
            },
            color = DRTheme.colors.text.primary,
            style = DRTheme.typography.header.XS.semiBold
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = text,
            color = DRTheme.colors.text.secondary,
            style = DRTheme.typography.body.S,
        )

        if (hasLink) {
            Spacer(Modifier.height(16.dp))

            // Button semantics are cleared so the link action is not announced twice; the merged
            // column above already carries it.
            DROutlinedButton(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics { }
            ) {
                Text(rectifiedLinkText.uppercase())
            }
        }

        Spacer(Modifier.height(16.dp))

        DRHorizontalDivider(
            color = DRTheme.colors.hairline.secondary
        )
    }
}

/**
 * Outlined, full-width button that opens the series.
 */
@Composable
private fun SeriesButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val seeMoreFromSeriesText = stringResource(R.string.episode_show_more_btn)
    DROutlinedButton(
        onClick = onClick,
        modifier = modifier
    ) {
        // The visible label is uppercased while the content description keeps the resource string
        // unchanged.
        Text(
            seeMoreFromSeriesText.uppercase(),
            modifier = Modifier.semantics(mergeDescendants = false) {
                contentDescription = seeMoreFromSeriesText
            }
        )
    }
}

/**
 * Lays out the given action buttons in a wrapping row with 8dp gaps, followed by the more button.
 */
@Composable
private fun EpisodeHeaderActions(
    actions: List<ActionButton>,
    onMoreClick: () -> Unit,
    downloadActionUiState: DownloadActionUiState,
    modifier: Modifier = Modifier,
    colors: ActionButtonColors = ActionButtonDefaults.defaultActionButtonColors,
) {
    val horizontalSpacing = 8.dp
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
    ) {
        // Phone buttons are fixed at 40dp and drawn as icon buttons; tablet buttons keep their
        // natural size and are drawn as text buttons.
        val buttonModifier = if (isTablet()) {
            Modifier
        } else {
            Modifier.size(40.dp)
        }
        // Every button gets the same download state, and animateContentSize animates its size when
        // its content changes.
        actions.forEach { button ->
            ActionButton(
                actionButton = button,
                modifier = buttonModifier
                    .animateContentSize()
                    .align(Alignment.CenterVertically),
                type = if (isTablet()) {
                    ActionButtonViewType.TextButton
                } else {
                    ActionButtonViewType.IconButton
                },
                colors = colors,
                state = downloadActionUiState,
            )
        }
        // Always last and always 40dp; it takes its icon colour from the unchecked icon colour of
        // the colour set passed in.
        MoreButton(
            onClick = onMoreClick,
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.CenterVertically),
            iconColor = colors.uncheckedIconColor,
        )
    }
}
