package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity.RatioEntity
import dk.dr.radio.persistence2.model.MediaImageCrossRef

@Dao
abstract class ImagesDao {

    /**
     * Replaces the images of each media id in the map: the old links are dropped and each asset is
     * linked by its database id, reusing the stored row of an asset other media share.
     */
    @Transaction
    open suspend fun insertImagesAndCrossRefsWithIds(imageEntityMap: Map<String, List<ImageAssetEntity>>) {
        dissociateImagesFromMedias(imageEntityMap.keys.toTypedArray())
        imageEntityMap.forEach { (mediaId, images) ->
            val ids = images.map { getImageId(it.id, it.target, it.ratio) ?: insertImages(listOf(it)).first() }
            insertMediaImageCrossRefs(ids.map { MediaImageCrossRef(mediaId, it.toInt()) })
        }
    }

    protected abstract suspend fun insertImages(references: Collection<ImageAssetEntity>): List<Long>
    protected abstract suspend fun insertMediaImageCrossRefs(imageCrossReferences: List<MediaImageCrossRef>)
    protected abstract suspend fun getImageId(id: String, target: String, ratio: RatioEntity): Long?

    abstract suspend fun dissociateImagesFromMedias(mediaIds: Array<String>)
}
