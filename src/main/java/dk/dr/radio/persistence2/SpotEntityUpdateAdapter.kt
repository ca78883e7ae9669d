/*
 * Updates the spot_in_list row found by combined_id and rewrites all five columns from the entity.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.SpotEntity

internal class SpotEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<SpotEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `spot_in_list` SET `combined_id` = ?,`page_id` = ?,`list_id` = ?,`list_slug` = ?,`id` = ? WHERE `combined_id` = ?"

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
    // combinedId is bound both as the new value and as the WHERE key, so the key cannot change
    // here, and if no row matches, nothing is updated and no error is raised.
    statement.bindText(6, entity.combinedId)
  }
}
