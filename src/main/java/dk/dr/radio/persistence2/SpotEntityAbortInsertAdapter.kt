/*
 * Inserts a SpotEntity into spot_in_list with INSERT OR ABORT, so a row that breaks a constraint
 * makes the call throw. It uses the same binding as the IGNORE and plain variants, and only the
 * conflict clause differs.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.SpotEntity

internal class SpotEntityAbortInsertAdapter : EntityInsertAdapter<SpotEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `spot_in_list` (`combined_id`,`page_id`,`list_id`,`list_slug`,`id`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SpotEntity) {
    statement.bindText(1, entity.combinedId)
    val _tmpPageId: String? = entity.pageId
    if (_tmpPageId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpPageId)
    }
    statement.bindText(3, entity.listId)
    statement.bindText(4, entity.listSlug)
    statement.bindText(5, entity.id)
  }
}
