/*
 * Acts as the update half of the media-image upsert. The UPDATE finds a row by both media_id and
 * image_asset_database_id and sets those same two values back, so bindings 1 and 3 and bindings 2
 * and 4 always carry the same fields, and a matched row keeps identical contents.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.MediaImageCrossRef

internal class MediaImageCrossRefUpdateAdapter : EntityDeleteOrUpdateAdapter<MediaImageCrossRef>() {
  protected override fun createQuery(): String = "UPDATE `media_image_cross_ref` SET `media_id` = ?,`image_asset_database_id` = ? WHERE `media_id` = ? AND `image_asset_database_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: MediaImageCrossRef) {
    statement.bindText(1, entity.mediaId)
    statement.bindLong(2, entity.imageAssetDatabaseId.toLong())
    statement.bindText(3, entity.mediaId)
    statement.bindLong(4, entity.imageAssetDatabaseId.toLong())
  }
}
