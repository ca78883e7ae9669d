/*
 * Writes a MediaImageCrossRef as a plain INSERT into media_image_cross_ref. Used as the insert
 * half of the upsert in ImagesDao_Impl, a row that breaks a unique key raises a constraint error
 * instead of being replaced.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.MediaImageCrossRef

internal class MediaImageCrossRefInsertAdapter : EntityInsertAdapter<MediaImageCrossRef>() {
  protected override fun createQuery(): String =
      "INSERT INTO `media_image_cross_ref` (`media_id`,`image_asset_database_id`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: MediaImageCrossRef) {
    statement.bindText(1, entity.mediaId)
    statement.bindLong(2, entity.imageAssetDatabaseId.toLong())
  }
}
