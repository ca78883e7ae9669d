/*
 * Binds a BookmarkEntity into an INSERT OR REPLACE on the bookmark table, so inserting an id that
 * already exists overwrites that row instead of failing.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity

@Suppress("DEPRECATION")
class BookmarkInsertAdapter: EntityInsertAdapter<BookmarkEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `bookmark` (`id`,`bookmark_time`) VALUES (?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: BookmarkEntity) {
        statement.bindText(1, entity.id)
        // The timestamp is bound as ISO text from OffsetDateTimeConverter, and a null result is
        // bound as SQL NULL.
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.bookmarkTime)
        if (_tmp == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmp)
        }
    }
}
