package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.FlowUtil
import androidx.room.util.DBUtil
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import kotlinx.coroutines.flow.Flow
import java.time.Duration
import java.time.OffsetDateTime

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "RemoveExplicitTypeArguments", "ConvertSecondaryConstructorToPrimary",
    "MemberVisibilityCanBePrivate", "ClassName", "PropertyName")
/**
 * This class answers EpisodesDao queries over the shared RoomDatabase. Each query prepares, reads
 * and closes its own statement on the connection it is given.
 */
public class EpisodesDao_Impl(__db: RoomDatabase) : EpisodesDao() {
    private val __db: RoomDatabase = __db

    override fun getEpisodesWithOutSeriesImpl(): Flow<List<EpisodeWithMore>> {
        val _sql: String = "SELECT * FROM episode WHERE series_id IS NULL"
        // Each emission runs the whole query inside one transaction. The flow re-runs when any
        // listed table changes, so the related tables are listed as well as episode. A related
        // table left off this list would not refresh the result when it changes.
        return FlowUtil.createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
                "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
                "episode")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indices are resolved once, before any row is read. A column missing from the
                // result throws here, before either pass starts.
                val _columnIndexOfId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSlug: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "slug")
                val _columnIndexOfProdNumber: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prod_number")
                val _columnIndexOfLearnId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "learn_id")
                val _columnIndexOfChannelId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id")
                val _columnIndexOfUmbrellaId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "umbrella_id")
                val _columnIndexOfSeriesId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "series_id")
                val _columnIndexOfTitle: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfDescription: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPunchline: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "punchline")
                val _columnIndexOfVisualIdentityGradientColors: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
                val _columnIndexOfPresentationUrl: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "presentation_url")
                val _columnIndexOfPreviousId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "previous_id")
                val _columnIndexOfNextId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_id")
                val _columnIndexOfOrder: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfHlsUrl: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hls_url")
                val _columnIndexOfMp4Url: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mp4_url")
                val _columnIndexOfDuration: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfStartTime: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfVideoTeaserUrl: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_teaser_url")
                val _columnIndexOfRectificationMessage: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rectification_message")
                val _columnIndexOfRectificationUrl: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rectification_url")
                val _columnIndexOfRectificationLinkText: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rectification_link_text")
                val _columnIndexOfRectificationStatus: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rectification_status")
                val _columnIndexOfIsAvailableOnDemand: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_available_on_demand")
                val _columnIndexOfHasVideo: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "has_video")
                val _columnIndexOfLastModifiedTime: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_modified_time")
                val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
                val _collectionMediaCategoryCrossWithCategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap<String, MutableList<CategoryWithMore>>()
                val _collectionMediaCategoryCrossRefs: ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap<String, MutableList<MediaCategoryCrossRef>>()
                val _collectionChannels: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
                val _collectionUmbrellaSeries: ArrayMap<String, SeriesEntity?> = ArrayMap<String, SeriesEntity?>()
                val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap<String, SeriesEntity?>()
                val _collectionProgresses: ArrayMap<String, ProgressEntity?> = ArrayMap<String, ProgressEntity?>()
                val _collectionBookmarks: ArrayMap<String, BookmarkEntity?> = ArrayMap<String, BookmarkEntity?>()
                // First pass collects the keys of related rows; the statement is then reset and read again
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(_columnIndexOfId)
                    // The containsKey check keeps an existing list. A repeated episode id
                    // therefore reuses the list instead of replacing it with a new empty one.
                    if (!_collectionImageAssets.containsKey(_tmpKey)) {
                        _collectionImageAssets.put(_tmpKey, ArrayList<ImageAssetEntity>())
                    }
                    val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
                    if (!_collectionMediaCategoryCrossWithCategory.containsKey(_tmpKey_1)) {
                        _collectionMediaCategoryCrossWithCategory.put(_tmpKey_1, ArrayList<CategoryWithMore>())
                    }
                    val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
                    if (!_collectionMediaCategoryCrossRefs.containsKey(_tmpKey_2)) {
                        _collectionMediaCategoryCrossRefs.put(_tmpKey_2, ArrayList<MediaCategoryCrossRef>())
                    }
                    val _tmpKey_3: String?
                    if (_stmt.isNull(_columnIndexOfChannelId)) {
                        _tmpKey_3 = null
                    } else {
                        _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
                    }
                    if (_tmpKey_3 != null) {
                        // A null value is a placeholder that the channel fetch fills in. A NULL
                        // channel_id adds no key, so that episode gets no channel.
                        _collectionChannels.put(_tmpKey_3, null)
                    }
                    val _tmpKey_4: String?
                    if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
                        _tmpKey_4 = null
                    } else {
                        _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
                    }
                    if (_tmpKey_4 != null) {
                        _collectionUmbrellaSeries.put(_tmpKey_4, null)
                    }
                    val _tmpKey_5: String?
                    if (_stmt.isNull(_columnIndexOfSeriesId)) {
                        _tmpKey_5 = null
                    } else {
                        _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
                    }
                    if (_tmpKey_5 != null) {
                        // The WHERE clause keeps only rows whose series_id is NULL. This map
                        // therefore stays empty, and the series lookup in the second pass yields
                        // null for every row.
                        _collectionSeries.put(_tmpKey_5, null)
                    }
                    val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
                    // Progress and bookmark are looked up by the episode's own id, not by a
                    // foreign-key column. Every row therefore adds a key here.
                    _collectionProgresses.put(_tmpKey_6, null)
                    val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
                    _collectionBookmarks.put(_tmpKey_7, null)
                }
                // The statement is rewound so that the second loop reads the same rows again from
                // the first row. Without this the second loop would begin after the last row and
                // could return an empty list.
                _stmt.reset()
                // These calls fill the maps in place, using the same connection and transaction.
                // They must run between the two passes: the second pass reads their results, and
                // the first pass must already have put in every key.
                __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
                __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection, _collectionMediaCategoryCrossWithCategory)
                __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection, _collectionMediaCategoryCrossRefs)
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChannels)
                // The same series fetch runs twice, on separate maps. The umbrella series and the
                // series of a row are resolved independently, even when both ids are the same.
                __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _collectionUmbrellaSeries)
                __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _collectionSeries)
                __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _collectionProgresses)
                __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection, _collectionBookmarks)
                // With no matching rows, every map stays empty, the fetch calls get empty maps,
                // and an empty list is emitted.
                val _result: MutableList<EpisodeWithMore> = ArrayList<EpisodeWithMore>()
                while (_stmt.step()) {
                    val _item: EpisodeWithMore
                    val _tmpEpisode: EpisodeEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpSlug: String
                    _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                    val _tmpProdNumber: String?
                    if (_stmt.isNull(_columnIndexOfProdNumber)) {
                        _tmpProdNumber = null
                    } else {
                        _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
                    }
                    val _tmpLearnId: String?
                    if (_stmt.isNull(_columnIndexOfLearnId)) {
                        _tmpLearnId = null
                    } else {
                        _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
                    }
                    val _tmpChannelId: String?
                    if (_stmt.isNull(_columnIndexOfChannelId)) {
                        _tmpChannelId = null
                    } else {
                        _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    }
                    val _tmpUmbrellaId: String?
                    if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
                        _tmpUmbrellaId = null
                    } else {
                        _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
                    }
                    val _tmpSeriesId: String?
                    if (_stmt.isNull(_columnIndexOfSeriesId)) {
                        _tmpSeriesId = null
                    } else {
                        _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpPunchline: String?
                    if (_stmt.isNull(_columnIndexOfPunchline)) {
                        _tmpPunchline = null
                    } else {
                        _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
                    }
                    val _tmpVisualIdentityGradientColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
                        _tmpVisualIdentityGradientColors = null
                    } else {
                        _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
                    }
                    val _tmpPresentationUrl: String?
                    if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
                        _tmpPresentationUrl = null
                    } else {
                        _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
                    }
                    val _tmpPreviousId: String?
                    if (_stmt.isNull(_columnIndexOfPreviousId)) {
                        _tmpPreviousId = null
                    } else {
                        _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
                    }
                    val _tmpNextId: String?
                    if (_stmt.isNull(_columnIndexOfNextId)) {
                        _tmpNextId = null
                    } else {
                        _tmpNextId = _stmt.getText(_columnIndexOfNextId)
                    }
                    val _tmpOrder: Long?
                    if (_stmt.isNull(_columnIndexOfOrder)) {
                        _tmpOrder = null
                    } else {
                        _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
                    }
                    val _tmpHlsUrl: String?
                    if (_stmt.isNull(_columnIndexOfHlsUrl)) {
                        _tmpHlsUrl = null
                    } else {
                        _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
                    }
                    val _tmpMp4Url: String?
                    if (_stmt.isNull(_columnIndexOfMp4Url)) {
                        _tmpMp4Url = null
                    } else {
                        _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
                    }
                    val _tmpDuration: Duration?
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfDuration)
                    }
                    // Duration is stored as a Long. SQL NULL is passed to the converter as null.
                    _tmpDuration = JavaDurationConverter.toDuration(_tmp)
                    val _tmpStartTime: OffsetDateTime?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfStartTime)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
                    }
                    // Times are stored as text and parsed by the converter; a NULL column passes
                    // null.
                    _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
                    val _tmpEndTime: OffsetDateTime?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfEndTime)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
                    }
                    _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
                    val _tmpVideoTeaserUrl: String?
                    if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
                        _tmpVideoTeaserUrl = null
                    } else {
                        _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
                    }
                    val _tmpRectificationMessage: String?
                    if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
                        _tmpRectificationMessage = null
                    } else {
                        _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
                    }
                    val _tmpRectificationUrl: String?
                    if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
                        _tmpRectificationUrl = null
                    } else {
                        _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
                    }
                    val _tmpRectificationLinkText: String?
                    if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
                        _tmpRectificationLinkText = null
                    } else {
                        _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
                    }
                    val _tmpRectificationStatus: RectificationStatusEntity
                    val _tmp_3: String
                    _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
                    // rectification_status is read as non-null text. A NULL in this column would
                    // not go through a null branch like the other fields do.
                    _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
                    val _tmpIsAvailableOnDemand: Boolean
                    val _tmp_4: Int
                    // Booleans are stored as integers and any non-zero value reads as true, e.g. 2
                    // gives true. toInt keeps only the low 32 bits, so 4294967296 (2^32) becomes 0
                    // and reads as false.
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
                    _tmpIsAvailableOnDemand = _tmp_4 != 0
                    val _tmpHasVideo: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
                    _tmpHasVideo = _tmp_5 != 0
                    val _tmpLastModifiedTime: OffsetDateTime?
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
                    }
                    _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
                    // The arguments are positional. Their order must match the EpisodeEntity
                    // constructor, and two neighbouring String? or OffsetDateTime? fields swapped
                    // here would still compile.
                    _tmpEpisode = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
                    val _tmpImages: MutableList<ImageAssetEntity>
                    val _tmpKey_8: String
                    _tmpKey_8 = _stmt.getText(_columnIndexOfId)
                    // Every episode id was put into this map in the first pass, so getValue finds
                    // it. getValue throws NoSuchElementException for a missing key. If two rows
                    // share an id, they get the same list instance.
                    _tmpImages = _collectionImageAssets.getValue(_tmpKey_8)
                    val _tmpCategories: MutableList<CategoryWithMore>
                    val _tmpKey_9: String
                    _tmpKey_9 = _stmt.getText(_columnIndexOfId)
                    _tmpCategories = _collectionMediaCategoryCrossWithCategory.getValue(_tmpKey_9)
                    val _tmpCrossRefs: MutableList<MediaCategoryCrossRef>
                    val _tmpKey_10: String
                    _tmpKey_10 = _stmt.getText(_columnIndexOfId)
                    _tmpCrossRefs = _collectionMediaCategoryCrossRefs.getValue(_tmpKey_10)
                    val _tmpChannelOrNull: ChannelEntity?
                    val _tmpKey_11: String?
                    if (_stmt.isNull(_columnIndexOfChannelId)) {
                        _tmpKey_11 = null
                    } else {
                        _tmpKey_11 = _stmt.getText(_columnIndexOfChannelId)
                    }
                    if (_tmpKey_11 != null) {
                        // This can still be null when channel_id is set: the placeholder stays
                        // null if no channel row was fetched for that id.
                        _tmpChannelOrNull = _collectionChannels.get(_tmpKey_11)
                    } else {
                        _tmpChannelOrNull = null
                    }
                    val _tmpUmbrellaSeriesOrNull: SeriesEntity?
                    val _tmpKey_12: String?
                    if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
                        _tmpKey_12 = null
                    } else {
                        _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaId)
                    }
                    if (_tmpKey_12 != null) {
                        _tmpUmbrellaSeriesOrNull = _collectionUmbrellaSeries.get(_tmpKey_12)
                    } else {
                        _tmpUmbrellaSeriesOrNull = null
                    }
                    val _tmpSeriesOrNull: SeriesEntity?
                    val _tmpKey_13: String?
                    if (_stmt.isNull(_columnIndexOfSeriesId)) {
                        _tmpKey_13 = null
                    } else {
                        _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesId)
                    }
                    if (_tmpKey_13 != null) {
                        _tmpSeriesOrNull = _collectionSeries.get(_tmpKey_13)
                    } else {
                        _tmpSeriesOrNull = null
                    }
                    val _tmpProgressOrNull: ProgressEntity?
                    val _tmpKey_14: String
                    _tmpKey_14 = _stmt.getText(_columnIndexOfId)
                    _tmpProgressOrNull = _collectionProgresses.get(_tmpKey_14)
                    val _tmpBookmarkOrNull: BookmarkEntity?
                    val _tmpKey_15: String
                    _tmpKey_15 = _stmt.getText(_columnIndexOfId)
                    _tmpBookmarkOrNull = _collectionBookmarks.get(_tmpKey_15)
                    // The image, category and cross-ref lists are the same instances that are held
                    // in the maps.
                    _item = EpisodeWithMore(_tmpEpisode,_tmpImages,_tmpCategories,_tmpCrossRefs,_tmpChannelOrNull,_tmpUmbrellaSeriesOrNull,_tmpSeriesOrNull,_tmpProgressOrNull,_tmpBookmarkOrNull)
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed even when a column lookup, conversion or checkNotNull
                // throws.
                _stmt.close()
            }
        }
    }

    override suspend fun getAllProgressPendingSync(): List<ProgressEntity> {
        // Only rows whose pending_sync is exactly 1 are returned. The read below treats any
        // non-zero value as true.
        val _sql: String = """
        SELECT * FROM progress
        WHERE pending_sync == 1
    """
        // This runs as a read-only query without a transaction, on a suspending call.
        return DBUtil.performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPosition: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfLastPlayedTime: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_played_time")
                val _columnIndexOfProgressState: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_state")
                val _columnIndexOfPendingSync: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_sync")
                val _columnIndexOfPendingDelete: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete")
                val _result: MutableList<ProgressEntity> = ArrayList<ProgressEntity>()
                while (_stmt.step()) {
                    val _item: ProgressEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpPosition: Long
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
                    val _tmpLastPlayedTime: OffsetDateTime
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
                    }
                    // A NULL last_played_time, or a converter result of null, throws
                    // IllegalStateException. That fails the whole query instead of skipping the
                    // row.
                    _tmpLastPlayedTime = checkNotNull(OffsetDateTimeConverter.toOffsetDateTime(_tmp)) {
                        "Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL."
                    }
                    val _tmpProgressState: ProgressStateEntity?
                    if (_stmt.isNull(_columnIndexOfProgressState)) {
                        _tmpProgressState = null
                    } else {
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfProgressState)
                        // Only a non-NULL progress_state is converted; a NULL column gives a null
                        // state.
                        _tmpProgressState = __ProgressStateEntity_stringToEnum(_tmp_1)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    _tmpPendingSync = _tmp_2 != 0
                    val _tmpPendingDelete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfPendingDelete).toInt()
                    _tmpPendingDelete = _tmp_3 != 0
                    _item = ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getAllDeletePendingSync(): List<ProgressEntity> {
        // Only rows whose pending_delete is exactly 1 are returned. A row can also have
        // pending_sync set and then appears in both lists.
        val _sql: String = """
        SELECT * FROM progress
        WHERE pending_delete == 1
    """
        // This runs as a read-only query without a transaction, like the pending-sync query.
        return DBUtil.performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPosition: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfLastPlayedTime: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_played_time")
                val _columnIndexOfProgressState: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_state")
                val _columnIndexOfPendingSync: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_sync")
                val _columnIndexOfPendingDelete: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending_delete")
                val _result: MutableList<ProgressEntity> = ArrayList<ProgressEntity>()
                while (_stmt.step()) {
                    val _item: ProgressEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpPosition: Long
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
                    val _tmpLastPlayedTime: OffsetDateTime
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
                    }
                    _tmpLastPlayedTime = checkNotNull(OffsetDateTimeConverter.toOffsetDateTime(_tmp)) {
                        "Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL."
                    }
                    val _tmpProgressState: ProgressStateEntity?
                    if (_stmt.isNull(_columnIndexOfProgressState)) {
                        _tmpProgressState = null
                    } else {
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfProgressState)
                        _tmpProgressState = __ProgressStateEntity_stringToEnum(_tmp_1)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    _tmpPendingSync = _tmp_2 != 0
                    val _tmpPendingDelete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfPendingDelete).toInt()
                    _tmpPendingDelete = _tmp_3 != 0
                    _item = ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
