package dk.dr.radio.ui.your_sound.ui

import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.page.ui.mockImage
import dk.dr.radio.ui.your_sound.model.FollowItem
import dk.dr.radio.ui.your_sound.model.YourSoundUiState

/**
 * Shared base item. The list copies it with new ids, and only the second copy has no new episode.
 */
private val mockFollowItem = FollowItem(
    id = "1",
    image = mockImage,
    onClick = {},
    contentDescription = TextResource.EMPTY,
    onClickLabel = TextResource.EMPTY,
    hasNewEpisode = true,
)

val mockYourSoundUiState = YourSoundUiState(
    userName = "Test User",
    followItems = listOf(
        mockFollowItem,
        mockFollowItem.copy(id = "2", hasNewEpisode = false),
        mockFollowItem.copy(id = "3"),
    ),
)
