/*
 * Updates the interaction_info row keyed by parent_id from a description-only entity, and leaves
 * message as stored because message is not in the SET list.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.InteractionInfoEntityDescription

internal class InteractionInfoDescriptionUpdateAdapter :
    EntityDeleteOrUpdateAdapter<InteractionInfoEntityDescription>() {
  protected override fun createQuery(): String =
      "UPDATE `interaction_info` SET `parent_id` = ?,`description` = ? WHERE `parent_id` = ?"

  /**
   * parent_id is bound twice: index 1 writes back the same value and index 3 selects the row, so
   * if no row matches, nothing changes.
   */
  protected override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntityDescription) {
    statement.bindText(1, entity.parentId)
    statement.bindText(2, entity.description)
    statement.bindText(3, entity.parentId)
  }
}
