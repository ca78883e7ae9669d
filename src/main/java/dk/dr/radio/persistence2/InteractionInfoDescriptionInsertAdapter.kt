/*
 * Writes an InteractionInfoEntityDescription as a new interaction_info row with only parent_id and
 * description, so message takes whatever the table defines for an omitted column.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.InteractionInfoEntityDescription

internal class InteractionInfoDescriptionInsertAdapter : EntityInsertAdapter<InteractionInfoEntityDescription>() {
  protected override fun createQuery(): String =
      "INSERT INTO `interaction_info` (`parent_id`,`description`) VALUES (?,?)"

  /**
   * Placeholders are 1-based and follow the column order in createQuery, and both values are bound
   * as text with no null branch.
   */
  protected override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntityDescription) {
    statement.bindText(1, entity.parentId)
    statement.bindText(2, entity.description)
  }
}
