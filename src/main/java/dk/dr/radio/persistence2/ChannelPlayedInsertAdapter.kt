/*
 * Inserts a channel_play row from a ChannelPlayedEntity. bind puts the channel id at index 1 and
 * the converted last-played time at index 2.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.ChannelPlayedEntity

@Suppress(names = ["UNCHECKED_CAST"])
public class ChannelPlayedInsertAdapter : EntityInsertAdapter<ChannelPlayedEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `channel_play` (`id`,`last_played_time`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ChannelPlayedEntity) {
    statement.bindText(1, entity.id)
    // If the converter returns null, last_played_time binds NULL instead of text.
    val tmpLastPlayed: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
    if (tmpLastPlayed == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, tmpLastPlayed)
    }
  }
}
