/*
 * Binds a SpotListCrossRef for an INSERT OR REPLACE into spot_list_cross_reference, so an existing
 * row that clashes on a unique or primary key is deleted and the new row is written in its place.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.SpotListCrossRef

internal class SpotListCrossRefInsertAdapter : EntityInsertAdapter<SpotListCrossRef>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `spot_list_cross_reference` (`combined_id`,`page_id`,`spot_id`,`list_id`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SpotListCrossRef) {
    statement.bindText(1, entity.combinedId)
    // A null pageId is stored as SQL NULL.
    val _tmpPageId: String? = entity.pageId
    if (_tmpPageId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpPageId)
    }
    statement.bindText(3, entity.spotId)
    statement.bindText(4, entity.listId)
  }
}
