package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.GroupingTypeEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotEntity
import java.time.OffsetDateTime
import kotlin.reflect.KClass

public class EpisodesDao_Impl : EpisodesDao() {

  private fun __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, SeriesEntity?>) {
    val _keySet: Set<String> = _map.keys
    // An empty key set would give "IN ()" and a pointless query, so nothing is fetched and the map
    // is left as it was.
    if (_keySet.isEmpty()) {
      return
    }
    // The 999 bound matches SQLite's long-standing default limit on bound parameters per
    // statement. Larger maps are split into smaller maps and this method runs again on each part,
    // so every query stays under the limit.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, _keySet.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // SQLite parameter indexes start at 1, and each key fills one placeholder in iteration order.
    for (_item in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _stmtKeyIndex: Int = getColumnIndex(_stmt, "id")
      // Without an "id" column no row can be matched to a key, so the map is left untouched. The
      // finally block still closes the statement on this early return.
      if (_stmtKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_stmtKeyIndex)
        // Only keys that were asked for are filled. A key with no matching row keeps its existing
        // value, usually null.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: SeriesEntity?
          val _tmpId: String
          // These column indexes follow the order of the SELECT list above. Changing that list
          // means renumbering every getter below.
          _tmpId = _stmt.getText(0)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(1)
          val _tmpProdNumber: String?
          if (_stmt.isNull(2)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(2)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(3)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(3)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(4)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(4)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(5)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(5)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(6)
          val _tmpDescription: String?
          if (_stmt.isNull(7)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(7)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(8)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(8)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(9)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(9)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(10)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(10)
          }
          val _tmp: String?
          if (_stmt.isNull(11)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(11)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(12)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(12)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(13)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(13).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(14)) {
            _tmpGroupingType = null
          } else {
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(14))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(15).toInt()
          // Booleans are stored as integers, and any non-zero value reads as true, e.g. 2 gives
          // true.
          _tmpIsAvailableOnDemand = _tmp_1 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(16).toInt()
          _tmpIsUmbrella = _tmp_2 != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(17)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(17))
          }
          val _tmpHasVideo: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(18).toInt()
          _tmpHasVideo = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(19)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(19)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          _item_1 =
              SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Matching is exact and case-sensitive. Any stored value other than these four names throws,
   * which aborts the whole relationship fetch.
   */
  private fun __ProgressStateEntity_stringToEnum(_value: String): ProgressStateEntity = when(_value)
      {
     "DELETED" -> ProgressStateEntity.DELETED
     "NOT_STARTED" -> ProgressStateEntity.NOT_STARTED
     "IN_PROGRESS" -> ProgressStateEntity.IN_PROGRESS
     "COMPLETED" -> ProgressStateEntity.COMPLETED
     else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, ProgressEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // The same chunking as the series fetch applies here, so no single IN list binds more than 999
    // keys.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete` FROM `progress` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, _keySet.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _stmtKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_stmtKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_stmtKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ProgressEntity?
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(1)
          val _tmpLastPlayedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(2)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // The last played time is required. A NULL column, or a value the converter turns into
          // null, throws here instead of building a ProgressEntity with a missing time. The
          // exception leaves the loop, and the statement is still closed.
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastPlayedTime = _tmp_1
          }
          val _tmpProgressState: ProgressStateEntity?
          if (_stmt.isNull(3)) {
            _tmpProgressState = null
          } else {
            _tmpProgressState = __ProgressStateEntity_stringToEnum(_stmt.getText(3))
          }
          val _tmpPendingSync: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(4).toInt()
          _tmpPendingSync = _tmp_2 != 0
          val _tmpPendingDelete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(5).toInt()
          _tmpPendingDelete = _tmp_3 != 0
          _item_1 =
              ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, BookmarkEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Same 999-key chunking as the other relationship fetches.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`bookmark_time` FROM `bookmark` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, _keySet.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _stmtKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_stmtKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_stmtKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: BookmarkEntity?
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpBookmarkTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(1)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(1)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // A bookmark needs a time, so a NULL or unconvertible bookmark_time throws instead of
          // yielding an entity.
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpBookmarkTime = _tmp_1
          }
          _item_1 = BookmarkEntity(_tmpId,_tmpBookmarkTime)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Matching is exact and case-sensitive. An unknown value throws IllegalArgumentException and
   * names the value in the message.
   */
  private fun __RectificationStatusEntity_stringToEnum(_value: String): RectificationStatusEntity =
      when(_value) {
     "OK" -> RectificationStatusEntity.OK
     "BLOCKED" -> RectificationStatusEntity.BLOCKED
     "CORRECTED" -> RectificationStatusEntity.CORRECTED
     else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns no classes. The date converter used in this class is called directly on its object,
     * not through an instance that is passed in.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
