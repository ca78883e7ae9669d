/*
 * Screen state; EMPTY has no user name and an empty follow list.
 */
package dk.dr.radio.ui.your_sound.model

data class YourSoundUiState(
    val userName: String?,
    val followItems: List<FollowItem>?
) {
    companion object {
        val EMPTY = YourSoundUiState(userName = null, followItems = listOf())
    }
}
