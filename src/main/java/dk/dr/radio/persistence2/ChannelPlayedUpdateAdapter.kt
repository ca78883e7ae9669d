/*
 * Updates the channel_play row whose id matches the entity. bind sets the id and the last-played
 * time, then binds the id again at index 3 for the WHERE clause.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.ChannelPlayedEntity

@Suppress(names = ["UNCHECKED_CAST"])
public class ChannelPlayedUpdateAdapter : EntityDeleteOrUpdateAdapter<ChannelPlayedEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `channel_play` SET `id` = ?,`last_played_time` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ChannelPlayedEntity) {
    statement.bindText(1, entity.id)
    // A null from the converter binds NULL, which clears last_played_time on the matched row.
    val tmpLastPlayed: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
    if (tmpLastPlayed == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, tmpLastPlayed)
    }
    // WHERE `id` = ?
    statement.bindText(3, entity.id)
  }
}
