/*
 * Rewrites every column of the interaction_info row whose parent_id matches the entity, including
 * message, which the description-only update leaves alone.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.InteractionInfoEntity

internal class InteractionInfoUpdateAdapter : EntityDeleteOrUpdateAdapter<InteractionInfoEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `interaction_info` SET `parent_id` = ?,`message` = ?,`description` = ? WHERE `parent_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntity) {
    statement.bindText(1, entity.parentId)
    // A null message is written as SQL NULL and clears any stored message.
    val _tmpMessage: String? = entity.message
    if (_tmpMessage == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpMessage)
    }
    statement.bindText(3, entity.description)
    // The fourth placeholder is the WHERE key, and together with index 1 it means parent_id cannot
    // change through this update.
    statement.bindText(4, entity.parentId)
  }
}
