/*
 * Inserts a SpotCategoryEntity into spot_category with INSERT OR ABORT. Any constraint violation
 * then aborts the statement with an error instead of replacing or skipping the row.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.SpotCategoryEntity

internal class SpotCategoryInsertAdapter : EntityInsertAdapter<SpotCategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `spot_category` (`combined_id`,`page_id`,`list_id`,`id`,`slug`,`title`,`series_count`,`presentation_url`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SpotCategoryEntity) {
    statement.bindText(1, entity.combinedId)
    // pageId and presentationUrl are the only nullable fields here, and each is bound with
    // bindNull instead of text when missing.
    val _tmpPageId: String? = entity.pageId
    if (_tmpPageId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpPageId)
    }
    statement.bindText(3, entity.listId)
    statement.bindText(4, entity.id)
    statement.bindText(5, entity.slug)
    statement.bindText(6, entity.title)
    // numberOfSeries is an Int widened to Long because bindLong takes a 64-bit value, so 12 goes
    // into series_count as 12L.
    statement.bindLong(7, entity.numberOfSeries.toLong())
    val _tmpPresentationUrl: String? = entity.presentationUrl
    if (_tmpPresentationUrl == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpPresentationUrl)
    }
  }
}
