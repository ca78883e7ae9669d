/*
 * Builds the "Your Sound" screen with Jetpack Compose. A small stateful entry point collects the
 * view model's UI state and passes it on to a stateless content composable, along with the event
 * callbacks and the paged flow of followed episodes. That content lays out a single lazy column: a
 * profile or login block, a fixed set of navigation rows, a follow row, and a collapsible header
 * that controls whether the paged episodes appear. Every tap except the expand toggle goes
 * straight to a UiEvents method, and the toggle's flag is the only local state. A no-op UiEvents
 * object at the end satisfies the content's event parameter without reacting to anything.
 */
package dk.dr.radio.ui.your_sound.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRAppBar
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DRScaffoldTabAppBar
import dk.dr.radio.core.ui.compose.DRSimpleScaffold
import dk.dr.radio.ui.component.compose.LoginActionView
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.ui.lazyEpisodePagingItems
import dk.dr.radio.ui.your_sound.YourSoundViewModel
import dk.dr.radio.ui.your_sound.model.YourSoundUiState

import kotlinx.coroutines.flow.Flow

@Composable
fun YourSoundScreen(
  viewModel: YourSoundViewModel,
  modifier: Modifier = Modifier,
) {
  // Collection is lifecycle-aware, so new states are only gathered while the host lifecycle is at
  // least started; the delegate reads the latest value on each recomposition.
  val state by viewModel.uiState.collectAsStateWithLifecycle()

  // The background is chained after the caller's modifiers, so anyone calling YourSoundContent
  // directly gets no background unless they add one.
  YourSoundContent(
    uiState = state,
    uiEvents = viewModel.uiEvents,
    followedItems = viewModel.followedEpisodes,
    modifier = modifier.background(DRTheme.colors.background.primary),
  )
}

/**
 * Holds no view model reference, so it can be driven by any UiState, UiEvents and paging flow.
 */
@Composable
fun YourSoundContent(
  uiState: YourSoundUiState,
  uiEvents: YourSoundViewModel.UiEvents,
  followedItems: Flow<PagingData<EpisodeCell>>,
  modifier: Modifier = Modifier,
) {
  // Collected once at this level, so the same paging items object feeds the episode rows each time
  // the section is expanded.
  val lazyItems = followedItems.collectAsLazyPagingItems()

  // Held outside the list, so the header and the paged episodes below it read the same flag.
  var expanded by remember { mutableStateOf(false) }

  // Strings are resolved inside the topBar lambda because stringResource must be called from
  // composable scope. The scaffold's padding is passed below as contentPadding rather than as a
  // modifier, so the list can scroll under the bars while its first and last items still clear
  // them.
  DRSimpleScaffold(
    modifier = modifier,
    topBar = {
      val title = stringResource(R.string.your_sound_title)
      val labelAlarm = stringResource(R.string.accessibility_alarm_btn)
      val labelSettings = stringResource(R.string.accessibility_settings_btn)

      DRScaffoldTabAppBar(
        topBarTitle = title,
        modifier = Modifier.background(DRTheme.colors.background.primary),
        list =
          listOf(
            DRAppBar.Action(
              R.drawable.ic_clock_alarm_24dp,
              contentDescription = labelAlarm,
              onClick = uiEvents::onAlarmsClicked,
            ),
            DRAppBar.Action(
              R.drawable.ic_settings_24dp,
              contentDescription = labelSettings,
              onClick = uiEvents::onSettingsClicked,
            ),
          ),
      )
    },
  ) { padding ->
    LazyColumn(
      modifier = Modifier.fillMaxSize(),
      state = rememberLazyListState(),
      contentPadding = padding,
    ) {
      // Each item gets its own contentType, so the lazy list only reuses compositions between
      // items of the same kind.
      item(contentType = "profile_item") {
        // A null userName is treated as logged out and shows the login prompt; otherwise the
        // profile row is shown and tapping it asks to edit the profile.
        if (uiState.userName != null) {
          ProfileItem(
            userName = uiState.userName,
            modifier =
              Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = uiEvents::onEditProfileClicked)
                .horizontalPadding()
                .padding(vertical = 12.dp),
          )
        } else {
          // LoginActionView takes plain strings, so they are resolved here first.
          val title = stringResource(R.string.your_sound_login_title)
          val message = stringResource(R.string.your_sound_login_message)
          val action = stringResource(R.string.your_sound_login_button_label)

          LoginActionView(
            headerText = title,
            messageText = message,
            buttonText = action,
            onButtonClick = uiEvents::onLogInClicked,
            modifier = Modifier.fillMaxWidth().horizontalPadding(),
          )
        }
      }

      // The rows are built as a list of lambdas so the loop below can place dividers between them
      // without repeating the divider logic.
      item(contentType = "navigation_items") {
        // The declared type is what makes these lambda literals composable; without it they would
        // be inferred as plain functions and could not call NavigationItem.
        @Suppress("RemoveExplicitTypeArguments")
        val items: List<@Composable () -> Unit> = listOf(
          {
            NavigationItem(
              iconVector = R.drawable.ic_queue_list,
              title = stringResource(R.string.your_sound_queue_title),
              onClick = uiEvents::onQueueClicked,
            )
          },
          {
            NavigationItem(
              iconVector = R.drawable.ic_bookmark,
              title = stringResource(R.string.your_sound_bookmarks_title),
              onClick = uiEvents::onBookmarksClicked,
            )
          },
          {
            NavigationItem(
              iconVector = R.drawable.ic_clock,
              title = stringResource(R.string.your_sound_history_title),
              onClick = uiEvents::onHistoryClicked,
            )
          },
          {
            NavigationItem(
              iconVector = R.drawable.ic_download_24dp,
              title = stringResource(R.string.your_sound_downloads_title),
              onClick = uiEvents::onDownloadsClicked,
            )
          },
          {
            NavigationItem(
              iconVector = R.drawable.ic_notification_outline_24dp,
              title = stringResource(R.string.your_sound_notifications_title),
              onClick = uiEvents::onNotificationsClicked,
            )
          },
        )

        Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
          items.forEachIndexed { index, item ->
            item()
            // A divider is drawn only between rows. With five rows, indices 0 to 3 each get one
            // and index 4 (lastIndex) does not, giving four dividers in total.
            if (index < items.lastIndex)
              DRHorizontalDivider()
          }
        }
      }

      item(contentType = "follow_row") {
        FollowRow(
          list = uiState.followItems,
          onTitleClick = uiEvents::onFollowTitleClicked,
          onDiscoverClick = uiEvents::onExploreClicked,
          modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        )
      }

      // The angle animates toward 90 or 270 degrees whenever the flag flips, rather than jumping.
      item(contentType = "followed_episodes_header") {
        val rotation by
          animateFloatAsState(
            targetValue = if (expanded) 90f else 270f,
            label = "arrow rotation",
          )

        // Tapping anywhere on the header flips the flag. Because the flag uses remember and not
        // rememberSaveable, it returns to collapsed whenever this composable is recreated, for
        // example after a configuration change.
        Row(
          modifier =
            Modifier
              .fillMaxWidth()
              .background(DRTheme.colors.surface.secondary)
              .clickable(
                role = Role.Button,
                onClick = { expanded = !expanded },
              ).horizontalPadding()
              .padding(vertical = 12.dp),
        ) {
          Text(
            text = stringResource(R.string.your_sound_episodes_title),
            modifier = Modifier.weight(1f),
            color = DRTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = DRTheme.typography.body.M,
          )

          // When expanded, a separate down-arrow is drawn with no rotation. The animated angle
          // only applies to the right-arrow shown while collapsed.
          if (expanded) {
            Icon(
              painter = painterResource(R.drawable.ic_arrow_down_24dp),
              contentDescription = null,
              modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
              tint = DRTheme.colors.icon.primary,
            )
          } else {
            Icon(
              painter = painterResource(R.drawable.ic_arrow_right_24dp),
              contentDescription = null,
              modifier =
                Modifier
                  .size(24.dp)
                  .align(Alignment.CenterVertically)
                  .rotate(rotation),
              tint = DRTheme.colors.icon.primary,
            )
          }
        }
      }

      // While collapsed, no episode items are emitted at all, so the list ends at the header.
      // Expanding appends whatever lazyEpisodePagingItems produces from lazyItems, with a null
      // contentTitle and retries routed to onRetryFollowedEpisodes.
      if (expanded) lazyEpisodePagingItems(
        episodePagingData = lazyItems,
        contentTitle = null,
        onEpisodePlayClicked = uiEvents::onEpisodePlayClicked,
        onEpisodeActionSheetToggled = uiEvents::onEpisodeActionSheetToggled,
        onEpisodeClicked = uiEvents::onEpisodeClicked,
        onReportError = uiEvents::onReportError,
        onRetry = uiEvents::onRetryFollowedEpisodes,
      )
    }
  }
}

/**
 * A single tappable row: a leading 28dp icon, the title, and a trailing chevron. Both icons have
 * null content descriptions, so accessibility services announce only the title and the button
 * role.
 */
@Composable
private fun NavigationItem(
  @DrawableRes iconVector: Int,
  title: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier =
      modifier
        .clickable(role = Role.Button, onClick = onClick)
        .horizontalPadding()
        .padding(vertical = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(iconVector),
      contentDescription = null,
      modifier = Modifier.size(28.dp),
      tint = DRTheme.colors.icon.primary,
    )

    // weight(1f) together with single-line ellipsis lets the title take only the space left over,
    // so the trailing chevron stays at the end even when the title is long.
    Text(
      text = title,
      modifier = Modifier.weight(1f),
      color = DRTheme.colors.text.primary,
      overflow = TextOverflow.Ellipsis,
      softWrap = false,
      maxLines = 1,
      style = DRTheme.typography.body.M,
    )

    Icon(
      painter = painterResource(R.drawable.ic_arrow_right_small_24dp),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      tint = DRTheme.colors.icon.primary,
    )
  }
}

/**
 * Every callback has an empty body, so interacting with content driven by this object changes
 * nothing beyond the local expand flag.
 */
private fun previewUiEvents() =
  object : YourSoundViewModel.UiEvents {
    override fun onLogInClicked() {}

    override fun onAlarmsClicked() {}

    override fun onSettingsClicked() {}

    override fun onFollowTitleClicked() {}

    override fun onEditProfileClicked() {}

    override fun onQueueClicked() {}

    override fun onBookmarksClicked() {}

    override fun onHistoryClicked() {}

    override fun onDownloadsClicked() {}

    override fun onNotificationsClicked() {}

    override fun onExploreClicked() {}

    override fun onEpisodePlayClicked(episodeId: String) {}

    override fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell?) {}

    // rowTitle and rowIndex are part of the interface signature and are ignored here, like every
    // other argument in this object.
    override fun onEpisodeClicked(
      episodeCell: EpisodeCell,
      rowTitle: String?,
      rowIndex: Int,
    ) {}

    override fun onReportError() {}

    override fun onRetryFollowedEpisodes() {}
  }
