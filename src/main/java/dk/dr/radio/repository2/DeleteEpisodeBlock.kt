package dk.dr.radio.repository2

/**
 * Block for deleting an episode and its attached data.
 */
internal class DeleteEpisodeBlock(
    private val id: String,
    private val repository: EpisodesRepository
) {

    suspend fun execute() {
        // Image links are dissociated only for "urn:" ids; the episode row is deleted even for a
        // null id.
        id.takeIf { it.startsWith("urn:") }?.run {
            repository.database.imagesDao.dissociateImagesFromMedias(arrayOf(this))
        }
        repository.database.episodesDao.delete(id)
    }
}
