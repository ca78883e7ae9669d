/*
 * Carries out the link DAO's SQL directly. Inserts go through a prepared INSERT OR REPLACE
 * adapter, and deletes go through a statement built to fit the number of ids. Both methods run
 * through performSuspending on a writable connection inside a transaction.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import kotlin.reflect.KClass

@Suppress("ktlint", "RedundantUnitReturnType", "UNCHECKED_CAST", "LocalVariableName")
public class MediaCategoryCrossRefDao_Impl(
    private val __db: RoomDatabase,
) : MediaCategoryCrossRefDao() {
    private val insertAdapterOfMediaCategoryCrossRef: EntityInsertAdapter<MediaCategoryCrossRef> = object : EntityInsertAdapter<MediaCategoryCrossRef>() {
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `media_category_cross_ref` (`media_id`,`index`,`category_id`) VALUES (?,?,?)"

        // Binding positions follow the column list in createQuery: media_id, then index widened to
        // Long, then category_id.
        protected override fun bind(statement: SQLiteStatement, entity: MediaCategoryCrossRef) {
            statement.bindText(1, entity.mediaId)
            statement.bindLong(2, entity.index.toLong())
            statement.bindText(3, entity.categoryId)
        }
    }

    public override suspend fun insert(references: Collection<MediaCategoryCrossRef>): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapterOfMediaCategoryCrossRef.insert(_connection, references)
    }

    public override suspend fun dissociateCategoryFromMedias(mediaIds: Array<String>): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmtBuilder = StringBuilder()
        _stmtBuilder.append("DELETE FROM media_category_cross_ref WHERE media_id IN (")
        val _inputSize: Int = mediaIds.size
        // One placeholder is written per id, so three ids give "IN (?,?,?)", which the loop below
        // fills from index 1 onward.
        appendPlaceholders(_stmtBuilder, _inputSize)
        _stmtBuilder.append(")")
        val _sql: String = _stmtBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            for (_item: String in mediaIds) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            // A single step runs the DELETE, which returns no rows; the finally block closes the
            // statement even if binding throws.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public companion object {

        /**
         * No type converters are needed, since every bound value is text or a number.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
