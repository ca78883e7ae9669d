package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.room.util.RelationUtil
import androidx.room.util.SQLiteConnectionUtil
import androidx.room.util.SQLiteStatementUtil
import androidx.room.util.StringUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.GroupingTypeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import java.time.OffsetDateTime
import kotlin.collections.getValue

// Room-generated EpisodesDao implementation: helpers that update progress and
// last-played fields, convert enum values to and from their stored text, and
// load related rows for images, categories and channels into maps.
class EpisodesDao_Impl(
    __ext_db: RoomDatabase,
) : dk.dr.radio.persistence2.EpisodesDao() {
    private val __db: RoomDatabase

    /**
     * Every query in this class runs through this database.
     */
    init {
        this.__db = __ext_db
    }

    protected override suspend fun updateProgressPositionInternal(
        id: String,
        progress: Long,
        lastPlayed: OffsetDateTime,
    ): Int =
        DBUtil.performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE progress SET position = ?, last_played_time = ? WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, progress)
                _argIndex = 2
                // If the converter yields null, last_played_time is set to SQL NULL instead of
                // text.
                val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(lastPlayed)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp)
                }
                // The id binds last because its placeholder is the third "?" in the statement.
                _argIndex = 3
                _stmt.bindText(_argIndex, id)
                _stmt.step()
                // The returned count is what the caller receives. Zero means no progress row has
                // this id.
                SQLiteConnectionUtil.getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

    override suspend fun setPendingProgressSync(
        ids: List<String>,
        pending: Boolean,
    ) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("\n")
        _stringBuilder.append("        UPDATE progress ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            SET pending_sync = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" ")
        _stringBuilder.append("\n")
        _stringBuilder.append("        WHERE id IN (")
        // The list size sets the number of placeholders. For example, ids ["a","b"] give "IN
        // (?,?)", bound at indexes 2 and 3.
        val _inputSize: Int = ids.size
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        _stringBuilder.append("\n")
        _stringBuilder.append("    ")
        val _sql: String = _stringBuilder.toString()
        DBUtil.performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The Boolean is stored as an integer: 1 for true, 0 for false.
                val _tmp: Int = if (pending) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // Index 1 holds pending_sync, so the ids start at index 2 and follow the list
                // order.
                _argIndex = 2
                for (_item: String in ids) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun setPendingDeleteSync(
        id: String,
        pending: Boolean,
    ) {
        DBUtil.performSuspending(__db, false, true) { _connection ->
            val _sql: String = "\n        UPDATE progress \n            SET pending_delete = ? \n        WHERE id = ?\n        "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The Boolean is stored as an integer, 1 or 0, to match the pending_delete column.
                val _tmp: Int = if (pending) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun updateLastPlayedTime(
        id: String,
        lastPlayedTime: OffsetDateTime,
    ) {
        DBUtil.performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE progress SET last_played_time = ? WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // A null converter result clears last_played_time instead of failing.
                val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(lastPlayedTime)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp)
                }
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The stored text is exactly the constant's name. Renaming a constant changes what gets
     * written to the database.
     */
    private fun __RectificationStatusEntity_enumToString(_value: RectificationStatusEntity): String =
        when (_value) {
            RectificationStatusEntity.BLOCKED -> "BLOCKED"
            RectificationStatusEntity.CORRECTED -> "CORRECTED"
            RectificationStatusEntity.OK -> "OK"
        }

    /**
     * Same rule: the stored text equals the constant name, so older rows stop matching if a
     * constant is renamed.
     */
    private fun __ProgressStateEntity_enumToString(_value: ProgressStateEntity): String =
        when (_value) {
            ProgressStateEntity.NOT_STARTED -> "NOT_STARTED"
            ProgressStateEntity.IN_PROGRESS -> "IN_PROGRESS"
            ProgressStateEntity.COMPLETED -> "COMPLETED"
            ProgressStateEntity.DELETED -> "DELETED"
        }

    private fun __GroupingTypeEntity_stringToEnum(_value: String): GroupingTypeEntity =
        when (_value) {
            "SERIES" -> GroupingTypeEntity.SERIES
            "WEEKLY" -> GroupingTypeEntity.WEEKLY
            "YEARLY" -> GroupingTypeEntity.YEARLY
            "SEASONS" -> GroupingTypeEntity.SEASONS
            "NONE" -> GroupingTypeEntity.NONE
            "DAILY" -> GroupingTypeEntity.DAILY
            "MONTHLY" -> GroupingTypeEntity.MONTHLY
            else -> {
                // An unlisted stored text throws IllegalArgumentException, which aborts the
                // surrounding load. Any new constant needs its text added here.
                throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }

    private fun __OrderTypeEntity_stringToEnum(_value: String): SpotEntity.OrderTypeEntity =
        when (_value) {
            "DESC" -> SpotEntity.OrderTypeEntity.DESC
            "ASC" -> SpotEntity.OrderTypeEntity.ASC
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }

    private fun __RatioEntity_stringToEnum(_value: String): ImageAssetEntity.RatioEntity =
        when (_value) {
            "SQUARE" -> ImageAssetEntity.RatioEntity.SQUARE
            "WIDE" -> ImageAssetEntity.RatioEntity.WIDE
            else -> {
                // Any ratio text other than SQUARE or WIDE throws, and this fails the whole
                // relation fetch for that batch.
                throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }

    private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<ImageAssetEntity>>,
    ) {
        val _keySet: Set<String> = _map.keys
        // An empty map needs no query, which also avoids building an empty "IN ()" list.
        if (_keySet.isEmpty()) {
            return
        }
        // SQLite has historically capped a statement at 999 bound parameters. A larger map is
        // split into smaller maps, and each is fetched by a recursive call, so one IN list never
        // exceeds the cap.
        if (_map.size > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The junction media_id is selected last, so the row can be matched back to the requesting
        // key.
        _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
        val _inputSize: Int = _keySet.size
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // Column 5 is the junction media_id, added after the five image_asset columns (indexes
            // 0 to 4).
            val _itemKeyIndex: Int = 5
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<ImageAssetEntity>? = _map[_tmpKey]
                // Rows whose media id is not a key in the map are ignored. Matching rows are
                // appended in the order the query returns them.
                if (_tmpRelation != null) {
                    val _item_1: ImageAssetEntity
                    // The stored integer is narrowed to Int, so a value above Int.MAX_VALUE would
                    // wrap.
                    val _tmpImage_asset_database_id: Int = _stmt.getLong(0).toInt()
                    val _tmpId: String
                    _tmpId = _stmt.getText(1)
                    val _tmpTarget: String
                    _tmpTarget = _stmt.getText(2)
                    val _tmpRatio: ImageAssetEntity.RatioEntity
                    _tmpRatio = __RatioEntity_stringToEnum(_stmt.getText(3))
                    val _tmpBlurHash: String?
                    if (_stmt.isNull(4)) {
                        _tmpBlurHash = null
                    } else {
                        _tmpBlurHash = _stmt.getText(4)
                    }
                    _item_1 = ImageAssetEntity(_tmpImage_asset_database_id, _tmpId, _tmpTarget, _tmpRatio, _tmpBlurHash)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<CategoryWithMore>>,
    ) {
        val _keySet: Set<String> = _map.keys
        // With no keys there is nothing to fetch, and no statement is prepared.
        if (_keySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The junction media_id is appended as the final column and serves as the grouping key.
        _stringBuilder.append("SELECT `category`.`id` AS `id`,`category`.`slug` AS `slug`,`category`.`parent_slug` AS `parent_slug`,`category`.`title` AS `title`,`category`.`series_count` AS `series_count`,`category`.`last_modified_time` AS `last_modified_time`,`category`.`presentation_url` AS `presentation_url`,_junction.`media_id` FROM `media_category_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`id`) WHERE _junction.`media_id` IN (")
        val _inputSize: Int = _keySet.size
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _map_1: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
            // First pass over the category rows. It collects each distinct category id (column 0)
            // so that the images for all categories can be loaded with one nested query before any
            // CategoryWithMore is built.
            while (_stmt.step()) {
                val _key: String = _stmt.getText(0)
                if (!_map_1.containsKey(_key)) {
                    _map_1.put(_key, ArrayList())
                }
            }
            // Rewinds the statement so the second loop reads the same result rows again. The
            // earlier text bindings are kept, so they are not repeated.
            _stmt.reset()
            // The category ids are used as keys into media_image_cross_ref.media_id, so a
            // category's images are found the same way as a media item's images.
            __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _map_1)
            // Column 7 is the junction media_id, added after the seven category columns (indexes 0
            // to 6).
            val _itemKeyIndex: Int = 7
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<CategoryWithMore>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: CategoryWithMore
                    val _tmpEntityId: String
                    _tmpEntityId = _stmt.getText(0)
                    val _tmpSlug: String
                    _tmpSlug = _stmt.getText(1)
                    val _tmpParentSlug: String?
                    if (_stmt.isNull(2)) {
                        _tmpParentSlug = null
                    } else {
                        _tmpParentSlug = _stmt.getText(2)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(3)
                    val _tmpSeriesCount: Int
                    // series_count is narrowed from Long to Int.
                    _tmpSeriesCount = _stmt.getLong(4).toInt()
                    val _tmp: String?
                    if (_stmt.isNull(5)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(5)
                    }
                    val _tmpLastModifiedTime: OffsetDateTime?
                    _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                    // last_modified_time is required for a category. A NULL column, or a converter
                    // that returns null, throws IllegalStateException and aborts the whole load.
                    // Channels accept a null here.
                    if (_tmpLastModifiedTime == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    }
                    val _tmpPresentationUrl: String?
                    if (_stmt.isNull(6)) {
                        _tmpPresentationUrl = null
                    } else {
                        _tmpPresentationUrl = _stmt.getText(6)
                    }
                    val _tmpCategory: CategoryEntity
                    _tmpCategory =
                        CategoryEntity(
                            _tmpEntityId,
                            _tmpSlug,
                            _tmpParentSlug,
                            _tmpTitle,
                            _tmpSeriesCount,
                            _tmpLastModifiedTime,
                            _tmpPresentationUrl,
                        )
                    val _tmpImages: MutableList<ImageAssetEntity>
                    // getValue cannot miss here, because the first pass added every category id in
                    // column 0. A category with no images gets an empty list. A category linked to
                    // several media ids shares that same list instance.
                    _tmpImages = _map_1.getValue(_stmt.getText(0))
                    _item_1 = CategoryWithMore(_tmpCategory, _tmpImages)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<MediaCategoryCrossRef>>,
    ) {
        val _keySet: Set<String> = _map.keys
        // Nothing is requested, so the map is left as is.
        if (_keySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(
                    _connection,
                    _tmpMap,
                )
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Columns are read by position (0 = media_id, 1 = index, 2 = category_id), so this column
        // order must stay as written.
        _stringBuilder.append("SELECT `media_id`,`index`,`category_id` FROM `media_category_cross_ref` WHERE `media_id` IN (")
        val _inputSize: Int = _keySet.size
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = SQLiteStatementUtil.getColumnIndex(_stmt, "media_id")
            // getColumnIndex returns -1 when the result has no media_id column. The early return
            // leaves every list in the map empty, and the finally block still closes the
            // statement.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<MediaCategoryCrossRef>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: MediaCategoryCrossRef
                    val _tmpMediaId: String
                    _tmpMediaId = _stmt.getText(0)
                    val _tmpIndex: Int
                    // The index column is narrowed from Long to Int.
                    _tmpIndex = _stmt.getLong(1).toInt()
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(2)
                    _item_1 = MediaCategoryCrossRef(_tmpMediaId, _tmpIndex, _tmpCategoryId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, ChannelEntity?>,
    ) {
        val _keySet: Set<String> = _map.keys
        if (_keySet.isEmpty()) {
            // Nothing is requested, so the map keeps its current values.
            return
        }
        if (_map.size > 999) {
            // The flag passed is false here and true in the list-valued fetches, because this map
            // holds a single nullable channel per key rather than a list.
            RelationUtil.recursiveFetchArrayMap(_map, false) { _tmpMap ->
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The reads below go by position 0 to 14 in this exact order. Adding or reordering a
        // column means updating every index.
        _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
        val _inputSize: Int = _keySet.size
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = SQLiteStatementUtil.getColumnIndex(_stmt, "id")
            // With no id column nothing is filled, so every map value stays null. The finally
            // block still closes the statement.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                // Skips rows whose id was not requested. Requested ids with no channel row keep
                // their null value in the map.
                if (_tmpKey !in _map) {
                    continue
                }
                val _value_1: ChannelEntity
                val _tmpId: String
                _tmpId = _stmt.getText(0)
                val _tmpSlug: String
                _tmpSlug = _stmt.getText(1)
                val _tmpParentSlug: String?
                if (_stmt.isNull(2)) {
                    _tmpParentSlug = null
                } else {
                    _tmpParentSlug = _stmt.getText(2)
                }
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(3)
                val _tmpDescription: String?
                if (_stmt.isNull(4)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _stmt.getText(4)
                }
                val _tmpPunchline: String?
                if (_stmt.isNull(5)) {
                    _tmpPunchline = null
                } else {
                    _tmpPunchline = _stmt.getText(5)
                }
                val _tmpVisualIdentityGradientColors: Long?
                if (_stmt.isNull(6)) {
                    _tmpVisualIdentityGradientColors = null
                } else {
                    // NULL stays null rather than becoming 0, so "no colors" is kept distinct from
                    // a zero value.
                    _tmpVisualIdentityGradientColors = _stmt.getLong(6)
                }
                val _tmpVisualIdentityColors: Long?
                if (_stmt.isNull(7)) {
                    _tmpVisualIdentityColors = null
                } else {
                    _tmpVisualIdentityColors = _stmt.getLong(7)
                }
                val _tmpOrder: Long
                _tmpOrder = _stmt.getLong(8)
                val _tmpChildCount: Int
                // child_count is narrowed from Long to Int.
                _tmpChildCount = _stmt.getLong(9).toInt()
                val _tmpDistrictName: String?
                if (_stmt.isNull(10)) {
                    _tmpDistrictName = null
                } else {
                    _tmpDistrictName = _stmt.getText(10)
                }
                val _tmpHlsUrl: String?
                if (_stmt.isNull(11)) {
                    _tmpHlsUrl = null
                } else {
                    _tmpHlsUrl = _stmt.getText(11)
                }
                val _tmp: String?
                if (_stmt.isNull(12)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(12)
                }
                val _tmpLastModifiedTime: OffsetDateTime?
                _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                val _tmpIsFlowChannel: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(13).toInt()
                // Any nonzero stored value reads as true, not only 1.
                _tmpIsFlowChannel = _tmp_1 != 0
                val _tmpShowInSchedule: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(14).toInt()
                // Any nonzero stored value reads as true.
                _tmpShowInSchedule = _tmp_2 != 0
                _value_1 =
                    ChannelEntity(
                        _tmpId,
                        _tmpSlug,
                        _tmpParentSlug,
                        _tmpTitle,
                        _tmpDescription,
                        _tmpPunchline,
                        _tmpVisualIdentityGradientColors,
                        _tmpVisualIdentityColors,
                        _tmpOrder,
                        _tmpChildCount,
                        _tmpDistrictName,
                        _tmpHlsUrl,
                        _tmpLastModifiedTime,
                        _tmpIsFlowChannel,
                        _tmpShowInSchedule,
                    )
                // Replaces the null placeholder for this id with the loaded channel.
                _map.put(_tmpKey, _value_1)
            }
        } finally {
            _stmt.close()
        }
    }
}
