/*
 * Keeps download records in a Room database. The records are pending downloads tied to an id from
 * a download manager, finished episode downloads with their metadata, and per-episode index points
 * in two tables. The older `indexPoints` table has a numeric part id and a text offset;
 * `indexPoints_v1` has a text track id and a numeric offset. The constructor builds one adapter
 * per write statement, pairing a fixed SQL string with a bind method that fills its ? placeholders
 * from an entry's getters. Write methods run their adapter inside a transaction on the shared
 * database, and read methods run a one-off query, map each cursor row back to an entry by column
 * name, and then close the cursor and return the statement to Room's pool.
 */
package dk.dr.radio.io.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DownloadDao operations against the single RoomDatabase given to the constructor.
 * Besides that database it holds only the statement adapters built from it, so no call depends on
 * state left behind by an earlier call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  // Every adapter is built on this database, every write opens its transaction here, and every
  // query runs through it.
  private final RoomDatabase __db;

  // Each of the four insertion adapters holds one INSERT OR REPLACE statement for one table. It
  // binds and executes that statement once for each entry it is given.
  private final EntityInsertionAdapter<PendingDownloadEntry> __insertionAdapterOfPendingDownloadEntry;

  private final EntityInsertionAdapter<DownloadedEpisodeEntry> __insertionAdapterOfDownloadedEpisodeEntry;

  private final EntityInsertionAdapter<LegacyDownloadedEpisodeIndexPointEntry> __insertionAdapterOfLegacyDownloadedEpisodeIndexPointEntry;

  private final EntityInsertionAdapter<DownloadedEpisodeIndexPointEntry> __insertionAdapterOfDownloadedEpisodeIndexPointEntry;

  // The deletion adapters match rows on one key column: `urn` for pending and downloaded episodes,
  // and `uid` for legacy index points. No deletion adapter exists for `indexPoints_v1`.
  private final EntityDeletionOrUpdateAdapter<PendingDownloadEntry> __deletionAdapterOfPendingDownloadEntry;

  private final EntityDeletionOrUpdateAdapter<DownloadedEpisodeEntry> __deletionAdapterOfDownloadedEpisodeEntry;

  private final EntityDeletionOrUpdateAdapter<LegacyDownloadedEpisodeIndexPointEntry> __deletionAdapterOfLegacyDownloadedEpisodeIndexPointEntry;

  // Uses the same adapter type as the deletions because both run one statement per entity and
  // report the rows affected. This one issues UPDATE OR ABORT on `downloadedEpisodes`.
  private final EntityDeletionOrUpdateAdapter<DownloadedEpisodeEntry> __updateAdapterOfDownloadedEpisodeEntry;

  // Only builds the adapters. None of them runs SQL until a DAO method uses it.
  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingDownloadEntry = new EntityInsertionAdapter<PendingDownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // Placeholders map in order: 1 is `urn` from getEpisodeId, 2 is `idInDownloadManager`, and
        // 3 is `soundFileSize` from getFileSize. With OR REPLACE, a new row that clashes with an
        // existing one on a unique or primary key removes the old row first, so writing the same
        // key again overwrites instead of failing.
        return "INSERT OR REPLACE INTO `pendingDownloads` (`urn`,`idInDownloadManager`,`soundFileSize`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingDownloadEntry value) {
        // String fields are checked because bindString does not accept null; a null id is stored
        // as SQL NULL. The two primitive longs at indices 2 and 3 cannot be null and are bound
        // directly.
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
        stmt.bindLong(2, value.getIdInDownloadManager());
        stmt.bindLong(3, value.getFileSize());
      }
    };
    this.__insertionAdapterOfDownloadedEpisodeEntry = new EntityInsertionAdapter<DownloadedEpisodeEntry>(__db) {
      @Override
      public String createQuery() {
        // The fourteen columns are listed in the same order in which the bind method below fills
        // indices 1 to 14. Changing one side without the other stores values in the wrong columns;
        // for example, swapping 9 and 10 would put the title into `subtitle`.
        return "INSERT OR REPLACE INTO `downloadedEpisodes` (`urn`,`learnId`,`timestamp`,`imageUri`,`seriesImageUri`,`soundFileUri`,`soundFileSize`,`seriesId`,`title`,`subtitle`,`seriesTitle`,`duration`,`description`,`episodeDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedEpisodeEntry value) {
        // Each nullable String becomes NULL when absent. The three long fields are bound without a
        // check: timestamp at 3, soundFileSize at 7 and duration at 12.
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
        if (value.getLearnId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLearnId());
        }
        stmt.bindLong(3, value.getTimeStamp());
        if (value.getImageUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUri());
        }
        if (value.getSeriesImageUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeriesImageUri());
        }
        if (value.getSoundFileUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSoundFileUri());
        }
        stmt.bindLong(7, value.getFileSize());
        if (value.getSeriesId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSeriesId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubTitle());
        }
        if (value.getSeriesTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSeriesTitle());
        }
        stmt.bindLong(12, value.getDuration());
        if (value.getDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDescription());
        }
        if (value.getEpisodeDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEpisodeDate());
        }
      }
    };
    this.__insertionAdapterOfLegacyDownloadedEpisodeIndexPointEntry = new EntityInsertionAdapter<LegacyDownloadedEpisodeIndexPointEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound uid of 0 into NULL, so an entry with uid 0 is written with no
        // id value of its own. Any other uid is written as given, and under OR REPLACE it replaces
        // an existing row with that uid if uid is a unique or primary key.
        return "INSERT OR REPLACE INTO `indexPoints` (`uid`,`urn`,`partId`,`title`,`startOffset`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LegacyDownloadedEpisodeIndexPointEntry value) {
        // The uid is bound as a long even when it is 0; the SQL, not this method, turns 0 into
        // NULL.
        stmt.bindLong(1, value.getUid());
        if (value.getEpisodeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEpisodeId());
        }
        stmt.bindLong(3, value.getPartId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        // In this table startOffset is text and partId is a number. `indexPoints_v1` instead keeps
        // a text trackId and a numeric startOffset, and each reader below reads the columns back
        // with the matching types.
        if (value.getStartOffset() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartOffset());
        }
      }
    };
    this.__insertionAdapterOfDownloadedEpisodeIndexPointEntry = new EntityInsertionAdapter<DownloadedEpisodeIndexPointEntry>(__db) {
      @Override
      public String createQuery() {
        // Same shape and the same uid 0 rule as the legacy statement, but for `indexPoints_v1`,
        // which has `trackId` in place of `partId`.
        return "INSERT OR REPLACE INTO `indexPoints_v1` (`uid`,`urn`,`trackId`,`title`,`startOffset`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedEpisodeIndexPointEntry value) {
        stmt.bindLong(1, value.getUid());
        if (value.getEpisodeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEpisodeId());
        }
        if (value.getTrackId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrackId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        // startOffset is a primitive long here, so it has no null branch, unlike the String offset
        // of the legacy entry.
        stmt.bindLong(5, value.getStartOffset());
      }
    };
    this.__deletionAdapterOfPendingDownloadEntry = new EntityDeletionOrUpdateAdapter<PendingDownloadEntry>(__db) {
      @Override
      public String createQuery() {
        // Reads only the episode id from the entry and deletes every row with that `urn`. A null
        // id binds NULL, and `urn = NULL` is never true in SQL, so nothing is deleted in that
        // case.
        return "DELETE FROM `pendingDownloads` WHERE `urn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingDownloadEntry value) {
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
      }
    };
    this.__deletionAdapterOfDownloadedEpisodeEntry = new EntityDeletionOrUpdateAdapter<DownloadedEpisodeEntry>(__db) {
      @Override
      public String createQuery() {
        // Removes only the `downloadedEpisodes` rows for that urn. This statement deletes nothing
        // from `pendingDownloads` or either index point table.
        return "DELETE FROM `downloadedEpisodes` WHERE `urn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedEpisodeEntry value) {
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
      }
    };
    this.__deletionAdapterOfLegacyDownloadedEpisodeIndexPointEntry = new EntityDeletionOrUpdateAdapter<LegacyDownloadedEpisodeIndexPointEntry>(__db) {
      @Override
      public String createQuery() {
        // Legacy index points are removed one row at a time, matched on `uid` alone; every other
        // field of the entry is ignored.
        return "DELETE FROM `indexPoints` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LegacyDownloadedEpisodeIndexPointEntry value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfDownloadedEpisodeEntry = new EntityDeletionOrUpdateAdapter<DownloadedEpisodeEntry>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all fourteen columns of the row whose `urn` matches the entry. Because the same
        // id fills both the SET value at 1 and the WHERE value at 15, an update never moves a row
        // to another urn. OR ABORT makes a constraint violation throw and undoes this statement;
        // when no row matches, nothing changes and no error is raised.
        return "UPDATE OR ABORT `downloadedEpisodes` SET `urn` = ?,`learnId` = ?,`timestamp` = ?,`imageUri` = ?,`seriesImageUri` = ?,`soundFileUri` = ?,`soundFileSize` = ?,`seriesId` = ?,`title` = ?,`subtitle` = ?,`seriesTitle` = ?,`duration` = ?,`description` = ?,`episodeDate` = ? WHERE `urn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedEpisodeEntry value) {
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
        if (value.getLearnId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLearnId());
        }
        stmt.bindLong(3, value.getTimeStamp());
        if (value.getImageUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUri());
        }
        if (value.getSeriesImageUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeriesImageUri());
        }
        if (value.getSoundFileUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSoundFileUri());
        }
        stmt.bindLong(7, value.getFileSize());
        if (value.getSeriesId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSeriesId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubTitle());
        }
        if (value.getSeriesTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSeriesTitle());
        }
        stmt.bindLong(12, value.getDuration());
        if (value.getDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDescription());
        }
        if (value.getEpisodeDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEpisodeDate());
        }
        // Parameter 15 feeds the WHERE clause with the same id as parameter 1.
        if (value.getEpisodeId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEpisodeId());
        }
      }
    };
  }

  // Every write follows the same order. Room first checks that this blocking call is not inside a
  // suspending transaction, then the method begins a transaction, runs the adapter, marks success,
  // and ends the transaction in finally. If the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back, so no partial write is kept.
  @Override
  public void insert(final PendingDownloadEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingDownloadEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entries of one call share one transaction: if the fifth of ten fails, the first four are
  // rolled back too. Calling with no arguments commits an empty transaction.
  @Override
  public void insert(final DownloadedEpisodeEntry... entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedEpisodeEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list to `indexPoints` in one transaction, so either every entry is kept or
  // none is. An empty list writes nothing.
  @Override
  public void insert(final List<LegacyDownloadedEpisodeIndexPointEntry> entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLegacyDownloadedEpisodeIndexPointEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Batch insert into `indexPoints_v1` with the same all-or-nothing transaction as the legacy list
  // insert.
  @Override
  public void insertIndexPoints(final List<DownloadedEpisodeIndexPointEntry> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedEpisodeIndexPointEntry.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns the number of deleted rows, but that count is dropped here, so a caller cannot
  // tell whether a row existed.
  @Override
  public void deleteEntry(final PendingDownloadEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPendingDownloadEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as the other deletes. A missing urn deletes nothing and raises no
  // error.
  @Override
  public void deleteEntry(final DownloadedEpisodeEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadedEpisodeEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by uid inside its own transaction. The affected-row count is discarded here as well.
  @Override
  public void deleteEntry(final LegacyDownloadedEpisodeIndexPointEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLegacyDownloadedEpisodeIndexPointEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle runs the UPDATE for this one entry, and the count of changed rows is dropped, so
  // updating a urn that has no row is silent. A constraint error thrown by OR ABORT skips the
  // success mark and rolls back in endTransaction.
  @Override
  public void update(final DownloadedEpisodeEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadedEpisodeEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every pending download. The query has no ORDER BY, so rows come back in whatever order
  // SQLite yields.
  @Override
  public List<PendingDownloadEntry> getAllPendingDownloads() {
    final String _sql = "SELECT * FROM pendingDownloads";
    // acquire takes a pooled statement sized for 0 arguments. The release in finally returns it to
    // the pool after the cursor is closed, even when mapping a row throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction opened by this class, so the result reflects the tables only at
    // the moment of this query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than position, so SELECT * still maps correctly if the
      // column order changes. A missing column throws IllegalArgumentException before any row is
      // read. Column `urn` fills the entry's episode id, and `soundFileSize` fills its file size.
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "urn");
      final int _cursorIndexOfIdInDownloadManager = CursorUtil.getColumnIndexOrThrow(_cursor, "idInDownloadManager");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileSize");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<PendingDownloadEntry> _result = new ArrayList<PendingDownloadEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final long _tmpIdInDownloadManager;
        _tmpIdInDownloadManager = _cursor.getLong(_cursorIndexOfIdInDownloadManager);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        // Constructor arguments are in the order episode id, download manager id, file size.
        final PendingDownloadEntry _item = new PendingDownloadEntry(_tmpEpisodeId,_tmpIdInDownloadManager,_tmpFileSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PendingDownloadEntry> getPendingDownloadsForDownloadId(final long idInDownloadManager) {
    // Returns a list of the pending rows whose download manager id matches; the list is empty when
    // no row has that id.
    final String _sql = "SELECT * FROM pendingDownloads WHERE idInDownloadManager = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // idInDownloadManager is a primitive long, so unlike the String-keyed lookups there is no null
    // branch.
    _statement.bindLong(_argIndex, idInDownloadManager);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "urn");
      final int _cursorIndexOfIdInDownloadManager = CursorUtil.getColumnIndexOrThrow(_cursor, "idInDownloadManager");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileSize");
      final List<PendingDownloadEntry> _result = new ArrayList<PendingDownloadEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final long _tmpIdInDownloadManager;
        _tmpIdInDownloadManager = _cursor.getLong(_cursorIndexOfIdInDownloadManager);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final PendingDownloadEntry _item = new PendingDownloadEntry(_tmpEpisodeId,_tmpIdInDownloadManager,_tmpFileSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadedEpisodeEntry> getAllDownloads() {
    // Loads the full metadata of every downloaded episode, reading all fourteen columns for each
    // row.
    final String _sql = "SELECT * FROM downloadedEpisodes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Some column names differ from the entry's accessor names: urn and episodeId, timestamp and
      // timeStamp, subtitle and subTitle, soundFileSize and fileSize. Renaming a column therefore
      // means changing these strings, the insert and update SQL, and the bind indices together.
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "urn");
      final int _cursorIndexOfLearnId = CursorUtil.getColumnIndexOrThrow(_cursor, "learnId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfSeriesImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesImageUri");
      final int _cursorIndexOfSoundFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileUri");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileSize");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEpisodeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDate");
      final List<DownloadedEpisodeEntry> _result = new ArrayList<DownloadedEpisodeEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpLearnId;
        _tmpLearnId = _cursor.getString(_cursorIndexOfLearnId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final String _tmpImageUri;
        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        final String _tmpSeriesImageUri;
        _tmpSeriesImageUri = _cursor.getString(_cursorIndexOfSeriesImageUri);
        final String _tmpSoundFileUri;
        _tmpSoundFileUri = _cursor.getString(_cursorIndexOfSoundFileUri);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpSeriesTitle;
        _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpEpisodeDate;
        _tmpEpisodeDate = _cursor.getString(_cursorIndexOfEpisodeDate);
        // The argument order must match DownloadedEpisodeEntry's constructor, which follows the
        // column order of the insert statement.
        final DownloadedEpisodeEntry _item = new DownloadedEpisodeEntry(_tmpEpisodeId,_tmpLearnId,_tmpTimeStamp,_tmpImageUri,_tmpSeriesImageUri,_tmpSoundFileUri,_tmpFileSize,_tmpSeriesId,_tmpTitle,_tmpSubTitle,_tmpSeriesTitle,_tmpDuration,_tmpDescription,_tmpEpisodeDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadedEpisodeEntry> getDownloadsWithUrn(final String episodeUrn) {
    // Although rows are looked up by `urn`, the result is a list. A null episodeUrn binds NULL,
    // which matches no row, so it returns an empty list.
    final String _sql = "SELECT * FROM downloadedEpisodes WHERE urn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeUrn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeUrn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "urn");
      final int _cursorIndexOfLearnId = CursorUtil.getColumnIndexOrThrow(_cursor, "learnId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfSeriesImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesImageUri");
      final int _cursorIndexOfSoundFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileUri");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileSize");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEpisodeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDate");
      // Presized to the number of matching rows, so a urn with no download gives an empty list.
      final List<DownloadedEpisodeEntry> _result = new ArrayList<DownloadedEpisodeEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpLearnId;
        _tmpLearnId = _cursor.getString(_cursorIndexOfLearnId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final String _tmpImageUri;
        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        final String _tmpSeriesImageUri;
        _tmpSeriesImageUri = _cursor.getString(_cursorIndexOfSeriesImageUri);
        final String _tmpSoundFileUri;
        _tmpSoundFileUri = _cursor.getString(_cursorIndexOfSoundFileUri);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpSeriesTitle;
        _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpEpisodeDate;
        _tmpEpisodeDate = _cursor.getString(_cursorIndexOfEpisodeDate);
        final DownloadedEpisodeEntry _item = new DownloadedEpisodeEntry(_tmpEpisodeId,_tmpLearnId,_tmpTimeStamp,_tmpImageUri,_tmpSeriesImageUri,_tmpSoundFileUri,_tmpFileSize,_tmpSeriesId,_tmpTitle,_tmpSubTitle,_tmpSeriesTitle,_tmpDuration,_tmpDescription,_tmpEpisodeDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadedEpisodeEntry> getDownloadsWithSeriesId(final String seriesId) {
    // Lists all downloaded episodes of one series. A null seriesId returns an empty list even if
    // some rows hold NULL in `seriesId`, because SQL equality never matches NULL.
    final String _sql = "SELECT * FROM downloadedEpisodes WHERE seriesId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seriesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "urn");
      final int _cursorIndexOfLearnId = CursorUtil.getColumnIndexOrThrow(_cursor, "learnId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfSeriesImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesImageUri");
      final int _cursorIndexOfSoundFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileUri");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "soundFileSize");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEpisodeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDate");
      final List<DownloadedEpisodeEntry> _result = new ArrayList<DownloadedEpisodeEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpLearnId;
        _tmpLearnId = _cursor.getString(_cursorIndexOfLearnId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final String _tmpImageUri;
        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        final String _tmpSeriesImageUri;
        _tmpSeriesImageUri = _cursor.getString(_cursorIndexOfSeriesImageUri);
        final String _tmpSoundFileUri;
        _tmpSoundFileUri = _cursor.getString(_cursorIndexOfSoundFileUri);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpSeriesTitle;
        _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpEpisodeDate;
        _tmpEpisodeDate = _cursor.getString(_cursorIndexOfEpisodeDate);
        final DownloadedEpisodeEntry _item = new DownloadedEpisodeEntry(_tmpEpisodeId,_tmpLearnId,_tmpTimeStamp,_tmpImageUri,_tmpSeriesImageUri,_tmpSoundFileUri,_tmpFileSize,_tmpSeriesId,_tmpTitle,_tmpSubTitle,_tmpSeriesTitle,_tmpDuration,_tmpDescription,_tmpEpisodeDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getTotalFileSize() {
    // SUM over no rows still yields one row, holding NULL, so with no GROUP BY the moveToFirst
    // branch is the one taken. The else branch returns 0 only for a cursor with no rows. For
    // example, with sizes 1200 and 800 stored, the result is 2000.
    final String _sql = "SELECT SUM(soundFileSize) AS value FROM downloadedEpisodes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column, the sum aliased as value.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LegacyDownloadedEpisodeIndexPointEntry> getLegacyIndexPointsForEpisode(
      final String episodeUrn) {
    // Reads the older index points for one episode. uid is read as an int, partId as a long and
    // startOffset as text, mirroring how they were bound on insert; a null urn returns an empty
    // list.
    final String _sql = "SELECT * FROM indexPoints WHERE urn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeUrn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeUrn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "urn");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "partId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final List<LegacyDownloadedEpisodeIndexPointEntry> _result = new ArrayList<LegacyDownloadedEpisodeIndexPointEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final long _tmpPartId;
        _tmpPartId = _cursor.getLong(_cursorIndexOfPartId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpStartOffset;
        _tmpStartOffset = _cursor.getString(_cursorIndexOfStartOffset);
        // Arguments follow the column order of the legacy insert statement: uid, urn, partId,
        // title, startOffset.
        final LegacyDownloadedEpisodeIndexPointEntry _item = new LegacyDownloadedEpisodeIndexPointEntry(_tmpUid,_tmpEpisodeId,_tmpPartId,_tmpTitle,_tmpStartOffset);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadedEpisodeIndexPointEntry> getIndexPointsForEpisode(
      final String episodeUrn) {
    // Reads the newer index points for one episode, in whatever order SQLite returns since there
    // is no ORDER BY. A null urn returns an empty list.
    final String _sql = "SELECT * FROM indexPoints_v1 WHERE urn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeUrn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeUrn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "urn");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final List<DownloadedEpisodeIndexPointEntry> _result = new ArrayList<DownloadedEpisodeIndexPointEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpTrackId;
        // trackId is text in this table, where the legacy table stored a numeric partId.
        _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpStartOffset;
        // startOffset is read as a long here; the legacy reader reads it as a String.
        _tmpStartOffset = _cursor.getLong(_cursorIndexOfStartOffset);
        final DownloadedEpisodeIndexPointEntry _item = new DownloadedEpisodeIndexPointEntry(_tmpUid,_tmpEpisodeId,_tmpTrackId,_tmpTitle,_tmpStartOffset);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
