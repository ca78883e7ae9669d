/*
 * Holds composable lambdas as fixed values: two private preview renderings of YourSoundContent,
 * and two internal item bodies for the followed-episodes part of a lazy list. Both previews feed
 * YourSoundContent the same mock episodes and a no-op event handler, and paint the primary
 * background. Each lambda reads theme colors and string resources when it composes, not when the
 * object is created.
 */
package dk.dr.radio.ui.your_sound.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.ui.component.compose.EmptyStateSimple
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.page.ui.FeedItemTitle
import dk.dr.radio.ui.series.ui.mockEpisodeItems

object ComposableSingletonsYourSoundScreen {
    // Preview content with a state that has no user name
    private val yourSoundContentWithoutUserPreview: @Composable () -> Unit = {
        YourSoundContent(
            uiState = mockYourSoundUiState.copy(userName = null),
            onUiEvent = previewUiEvents(),
            episodes = mockEpisodeItems,
            modifier = Modifier.background(DRTheme.colors.background.primary)
        )
    }

    /**
     * Same as the preview above but keeps the mock user name, so the layouts with and without a
     * name can be compared.
     */
    private val yourSoundContentPreview: @Composable () -> Unit = {
        YourSoundContent(
            uiState = mockYourSoundUiState,
            onUiEvent = previewUiEvents(),
            episodes = mockEpisodeItems,
            modifier = Modifier.background(DRTheme.colors.background.primary)
        )
    }

    /**
     * The LazyItemScope receiver supplies animateItem, so this lambda only works as an item body;
     * placementSpec = null keeps the appear and disappear animation but turns off the move
     * animation.
     */
    internal val followedEpisodesEmptyState: @Composable LazyItemScope.() -> Unit = {
        EmptyStateSimple(
            iconDrawable = R.drawable.ic_plus_circle,
            description = stringResource(R.string.your_sound_followed_episodes_empty_state_description),
            modifier = Modifier
                .fillMaxWidth()
                .animateItem(placementSpec = null)
                .horizontalPadding()
                .padding(top = 12.dp, bottom = 16.dp),
        )
    }

    /**
     * Kotlin accepts the positional 0.dp after named arguments only because title and modifier sit
     * in their own positions, so 0.dp fills FeedItemTitle's third parameter.
     */
    internal val followedEpisodesHeader: @Composable LazyItemScope.() -> Unit = {
        FeedItemTitle(
            title = stringResource(R.string.your_sound_followed_episodes_header),
            modifier = Modifier.padding(top = 24.dp),
            0.dp,
        )
    }
}
