/*
 * Looks up the episode by id and passes it to the download use case; a null lookup does nothing.
 */
package dk.dr.radio.ui.player

internal suspend fun downloadEpisode(
    model: ControlsViewModel,
    episodeId: String,
    subModel: ControlsViewModel.ContextSubViewModel,
) {
    model
        .getEpisode(episodeId)
        ?.also { episode ->

            subModel.downloadUseCase(episode)
        }
}
