/*
 * Inserts a full InteractionInfoEntity into interaction_info, filling parent_id, message and
 * description. The plain INSERT has no conflict clause, so any constraint violation makes the
 * statement fail.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.InteractionInfoEntity

internal class InteractionInfoInsertAdapter : EntityInsertAdapter<InteractionInfoEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `interaction_info` (`parent_id`,`message`,`description`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntity) {
    statement.bindText(1, entity.parentId)
    // message is nullable, so a missing value is bound as SQL NULL rather than passed to bindText.
    val _tmpMessage: String? = entity.message
    if (_tmpMessage == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpMessage)
    }
    statement.bindText(3, entity.description)
  }
}
