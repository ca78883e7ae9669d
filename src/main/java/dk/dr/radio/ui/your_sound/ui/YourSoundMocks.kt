/*
 * Sample data for previews: one FollowItem with empty texts and a no-op click, copied with new ids
 * into a three-item state under a fixed user name.
 */
package dk.dr.radio.ui.your_sound.ui

import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.page.ui.mockImage
import dk.dr.radio.ui.your_sound.model.FollowItem
import dk.dr.radio.ui.your_sound.model.YourSoundUiState

private val mockFollowItem = FollowItem(
    id = "1",
    image = mockImage,
    onClick = {},
    title = TextResource.EMPTY,
    authorString = TextResource.EMPTY,
    isEpisode = true,
)

/**
 * Items 1 and 3 stay episodes and item 2 does not, so a preview shows both kinds, each with its
 * own id.
 */
val mockYourSoundUiState = YourSoundUiState(
    userName = "Test User",
    followItems = listOf(
        mockFollowItem,
        mockFollowItem.copy(id = "2", isEpisode = false),
        mockFollowItem.copy(id = "3"),
    ),
)
