/*
 * Runs the recently played raw query and maps each row to a MediaProgressEntity. The result is a
 * flow that queries again whenever episode, channel, progress or channel_play changes. Columns are
 * found by name once per run. A column missing from the result gives a default value instead of a
 * failure, except for id.
 */
package dk.dr.radio.persistence2

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.pojo.MediaProgressEntity
import java.time.OffsetDateTime
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint", "RedundantUnitReturnType", "UNCHECKED_CAST", "LocalVariableName")
public class MediaDao_Impl(
    private val __db: RoomDatabase,
) : MediaDao() {
    protected override fun getLastPlayedSpotMediasFromQuery(query: SupportSQLiteQuery): Flow<List<MediaProgressEntity>> {
        // The caller's query is copied into a RoomRawQuery so its SQL and bind function can be
        // reused each time the flow runs again.
        val _rawStmt: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawStmt.sql
        return createFlow(__db, false, arrayOf("episode", "channel", "progress", "channel_play")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Applies any arguments bound on the incoming query; the SQL built by MediaDao has
                // none, because its limit sits in the text.
                _rawStmt.getBindingFunction().invoke(_stmt)
                // getColumnIndex returns -1 for a column the result lacks, and each branch below
                // checks for that.
                val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
                val _columnIndexOfLastPlayedTime: Int = getColumnIndex(_stmt, "last_played_time")
                val _columnIndexOfPosition: Int = getColumnIndex(_stmt, "position")
                val _columnIndexOfEpisodeCount: Int = getColumnIndex(_stmt, "episode_count")
                val _result: MutableList<MediaProgressEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MediaProgressEntity
                    val _tmpId: String
                    // id is the only column that must be present; if it is absent, error throws.
                    if (_columnIndexOfId == -1) {
                        error("Missing column 'id' for a NON-NULL value, column not found in result.")
                    } else {
                        _tmpId = _stmt.getText(_columnIndexOfId)
                    }
                    val _tmpLastPlayedTime: OffsetDateTime?
                    if (_columnIndexOfLastPlayedTime == -1) {
                        _tmpLastPlayedTime = null
                    } else {
                        val _convertedLastPlayedTime: String?
                        if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
                            _convertedLastPlayedTime = null
                        } else {
                            _convertedLastPlayedTime = _stmt.getText(_columnIndexOfLastPlayedTime)
                        }
                        // The text, or null, goes to OffsetDateTimeConverter for parsing.
                        _tmpLastPlayedTime = OffsetDateTimeConverter.toOffsetDateTime(_convertedLastPlayedTime)
                    }
                    val _tmpPosition: Long
                    if (_columnIndexOfPosition == -1) {
                        // A missing position column falls back to 0, while channel rows read their
                        // -1 from the query.
                        _tmpPosition = 0L
                    } else {
                        _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
                    }
                    val _tmpEpisodeCount: Int?
                    if (_columnIndexOfEpisodeCount == -1) {
                        _tmpEpisodeCount = null
                    } else {
                        // Channel rows select NULL here, so they end with a null count, while
                        // episode rows get their COUNT(*) narrowed to Int.
                        if (_stmt.isNull(_columnIndexOfEpisodeCount)) {
                            _tmpEpisodeCount = null
                        } else {
                            _tmpEpisodeCount = _stmt.getLong(_columnIndexOfEpisodeCount).toInt()
                        }
                    }
                    _item = MediaProgressEntity(_tmpId,_tmpLastPlayedTime,_tmpPosition,_tmpEpisodeCount)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {

        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
