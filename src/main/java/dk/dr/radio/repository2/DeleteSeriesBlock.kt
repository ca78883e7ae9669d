/*
 * Deletes a series together with its episodes and then the series row; when the id starts with
 * "urn:", its category and image links are dissociated first, before any row is removed.
 */
package dk.dr.radio.repository2

/**
 * Block for deleting a series and its attached data.
 */
internal class DeleteSeriesBlock(
    private val seriesId: String,
    private val repository: EpisodesRepository
) {

    suspend fun execute() {
        seriesId.takeIf { it.startsWith("urn:") }?.run {
            repository.database.mediaCategoryCrossRefDao.dissociateCategoryFromMedias(arrayOf(this))
            repository.database.imagesDao.dissociateImagesFromMedias(arrayOf(this))
        }
        repository.database.episodesDao.deleteBySeries(seriesId)
        repository.database.seriesDao.delete(seriesId)
    }
}
