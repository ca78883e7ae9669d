package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.IndexPointEntity
import dk.dr.radio.persistence2.model.IndexPointEntity.Type
import kotlinx.coroutines.flow.Flow
import java.time.Duration
import java.time.OffsetDateTime
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress(
    "NAME_SHADOWING",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION"
)
@Generated(value = ["androidx.room.RoomProcessor"])
class IndexPointsDao_Impl(
    __db: RoomDatabase,
) : IndexPointsDao() {
    private val __db: RoomDatabase

    private val __insertAdapterOfIndexPointEntity:
            EntityInsertAdapter<IndexPointEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfIndexPointEntity = object : EntityInsertAdapter<IndexPointEntity>() {
            override fun createQuery(): String =
                        "INSERT OR REPLACE INTO `index_points` (`id`,`parent_urn`,`title`,`type`,`description`,`played_time`,`start_offset`,`duration`,`last_modified_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: IndexPointEntity) {
                val _tmp: Int = entity.id
                statement.bindLong(1, _tmp.toLong())
                statement.bindText(2, entity.parentUrn)
                statement.bindText(3, entity.title)
                statement.bindText(4, __Type_enumToString(entity.type))
                val _tmpDescription: String? = entity.description
                if (_tmpDescription == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpDescription)
                }
                val _tmpPlayedTime: OffsetDateTime? = entity.playedTime
                val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpPlayedTime)
                if (_tmp_1 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmp_1)
                }
                val _tmpOffset: Duration? = entity.offset
                val _tmp_2: Long? = JavaDurationConverter.fromDuration(_tmpOffset)
                if (_tmp_2 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmp_2)
                }
                val _tmpDuration: Duration? = entity.duration
                val _tmp_3: Long? = JavaDurationConverter.fromDuration(_tmpDuration)
                if (_tmp_3 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmp_3)
                }
                val _tmpLastModified: OffsetDateTime = entity.lastModified
                val _tmp_4: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpLastModified)
                if (_tmp_4 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmp_4)
                }
            }
        }
    }

    protected override suspend fun insertIndexPoints(entities: Collection<IndexPointEntity>) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfIndexPointEntity.insert(_connection, entities)
        }
    }

    public override suspend fun insertAndCleanup(entities: Collection<IndexPointEntity>): Unit =
            performInTransactionSuspending(__db, {
                super@IndexPointsDao_Impl.insertAndCleanup(entities)
            })

    protected override fun getImpl(parentId: String): Flow<List<IndexPointEntity>> {
        val _sql: String =
                "SELECT * FROM index_points WHERE parent_urn == ? ORDER BY start_offset ASC, played_time DESC"
        return createFlow(__db, false, arrayOf("index_points")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, parentId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfParentUrn: Int = getColumnIndexOrThrow(_stmt, "parent_urn")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPlayedTime: Int = getColumnIndexOrThrow(_stmt, "played_time")
                val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "start_offset")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
                val _result: MutableList<IndexPointEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: IndexPointEntity
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpParentUrn: String
                    _tmpParentUrn = _stmt.getText(_columnIndexOfParentUrn)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpType: Type
                    _tmpType = __Type_stringToEnum(_stmt.getText(_columnIndexOfType))
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpPlayedTime: OffsetDateTime?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfPlayedTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfPlayedTime)
                    }
                    _tmpPlayedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                    val _tmpOffset: Duration?
                    val _tmp_2: Long?
                    if (_stmt.isNull(_columnIndexOfOffset)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_columnIndexOfOffset)
                    }
                    _tmpOffset = JavaDurationConverter.toDuration(_tmp_2)
                    val _tmpDuration: Duration?
                    val _tmp_4: Long?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfDuration)
                    }
                    _tmpDuration = JavaDurationConverter.toDuration(_tmp_4)
                    val _tmpLastModified: OffsetDateTime
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfLastModified)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfLastModified)
                    }
                    val _tmp_7: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
                    if (_tmp_7 == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    } else {
                        _tmpLastModified = _tmp_7
                    }
                    _item = IndexPointEntity(_tmpId,_tmpParentUrn,_tmpTitle,_tmpType,_tmpDescription,_tmpPlayedTime,_tmpOffset,_tmpDuration,_tmpLastModified)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    protected override suspend fun deleteIndexPointsFrom(parentId: String) {
        val _sql: String = "DELETE FROM index_points WHERE parent_urn = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, parentId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    private fun __Type_enumToString(_value: Type) = when (_value) {
        Type.TRACK -> "TRACK"
        Type.CHAPTER -> "CHAPTER"
        Type.UNKNOWN -> "UNKNOWN"
    }

    private fun __Type_stringToEnum(_value: String): Type = when (_value) {
        "TRACK" -> Type.TRACK
        "CHAPTER" -> Type.CHAPTER
        "UNKNOWN" -> Type.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
