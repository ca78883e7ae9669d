/*
 * Binds a FavoriteEntity into an INSERT OR REPLACE on the favorite table, so an existing id is
 * overwritten. Nullable values are bound as SQL NULL or as text, and the creation time goes
 * through OffsetDateTimeConverter.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.FavoriteEntity

@Suppress("DEPRECATION")
class FavoriteInsertAdapter: EntityInsertAdapter<FavoriteEntity>() {
    /**
     * Placeholders 1 to 4 follow the column order listed here, and bind must use the same
     * positions.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `favorite` (`id`,`is_notification_enabled`,`lastest_episode_id`,`created`) VALUES (?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: FavoriteEntity) {
        statement.bindText(1, entity.id)
        // The Boolean is stored as an integer, so true binds 1 and false binds 0.
        val _tmp: Int = if (entity.isNotificationEnabled) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpLatestEpisodeId: String? = entity.latestEpisodeId
        if (_tmpLatestEpisodeId == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpLatestEpisodeId)
        }
        val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.created)
        if (_tmp_1 == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmp_1)
        }
    }
}
