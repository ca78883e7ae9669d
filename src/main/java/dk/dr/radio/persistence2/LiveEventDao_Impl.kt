/*
 * Reads live events, each joined with its channel and that channel's images, child channels,
 * parent channel and play record, and updates a live event's text only when a newer timestamp
 * arrives. The two getImpl queries return Flows that re-run whenever any of the five listed tables
 * change. Each read first collects the channel ids of the matched rows, then resets the statement,
 * batch-loads the channels and builds the result from the first row. Channel loading in turn
 * collects four key maps from the channel rows, fills each with one IN query, and assembles
 * ChannelWithMore objects into the caller's map. Every relation map is filled in place, keyed by
 * text ids or slugs, and any map over 999 keys is split into batches first.
 */
package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.SpotListCrossRef
import dk.dr.radio.persistence2.model.SpotLiveEventEntity
import dk.dr.radio.persistence2.model.pojo2.ChannelWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotLiveEventWithMore

import java.time.OffsetDateTime

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Holds only the RoomDatabase that every query and the update run on, so each call prepares and
 * closes its own statements and no state is kept between calls.
 */
public class LiveEventDao_Impl(
    private val __db: RoomDatabase,
) : LiveEventDao() {
    public companion object {
        /**
         * Returns no classes; the only converter used here is reached through static-style calls
         * on OffsetDateTimeConverter, so nothing has to be supplied from outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }

    /**
     * Emits the live event whose id matches, with its channel fully loaded, or null when no row
     * matches. createFlow runs the block inside a transaction (the true argument) and runs it
     * again after writes to any listed table, so edits to images, channels, plays or the event
     * itself reach collectors. If several rows share the id, every row's channel is loaded but
     * only the first row becomes the result.
     */
    protected override fun getImpl(id: String): Flow<SpotLiveEventWithMore?> {
        // IS behaves like = here because id is always bound as non-null text; the NULL-matching
        // side of IS never comes into play.
        val _sql: String = "SELECT * FROM spot_live_event WHERE (id IS ?)"
        return createFlow(
            __db,
            true,
            arrayOf(
                "media_image_cross_ref",
                "image_asset",
                "channel",
                "channel_play",
                "spot_live_event"
            ),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // Indices are looked up by name because SELECT * gives no fixed column order; a
                // column missing from the table makes getColumnIndexOrThrow throw before any row
                // is read.
                val _columnIndexOfCombinedId: Int = getColumnIndexOrThrow(_stmt, "combined_id")
                val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "page_id")
                val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
                val _columnIndexOfChannelSlug: Int = getColumnIndexOrThrow(_stmt, "channel_slug")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfLastUpdatedTime: Int = getColumnIndexOrThrow(_stmt,
                        "last_updated_time")
                val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
                        "visual_identity_gradient_colors")
                val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt,
                        "visual_identity_colors")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
                val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt,
                        "video_teaser_url")
                val _columnIndexOfImageSquareId: Int = getColumnIndexOrThrow(_stmt,
                        "image_square_id")
                val _columnIndexOfImageRectId: Int = getColumnIndexOrThrow(_stmt, "image_rect_id")
                val _columnIndexOfImageHeroBgId: Int = getColumnIndexOrThrow(_stmt,
                        "image_hero_bg_id")
                val _columnIndexOfImageSquareBlurHash: Int = getColumnIndexOrThrow(_stmt,
                        "image_square_blur_hash")
                val _columnIndexOfImageRectBlurHash: Int = getColumnIndexOrThrow(_stmt,
                        "image_rect_blur_hash")
                val _columnIndexOfLabelType: Int = getColumnIndexOrThrow(_stmt, "label_type")
                val _columnIndexOfLabelText: Int = getColumnIndexOrThrow(_stmt, "label_text")
                // Keyed by channel id with null placeholders; the fetch below replaces each
                // placeholder with a loaded ChannelWithMore, and any id that stays null later
                // makes the read fail.
                val _collectionChannel: ArrayMap<String, ChannelWithMore?> = ArrayMap<String,
                        ChannelWithMore?>()
                // First pass: visits every matching row only to gather distinct channel ids, so
                // all needed channels load with one batched query instead of one per row. Example:
                // rows with channel ids a, b, a leave the map as {a: null, b: null}.
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(_columnIndexOfChannelId)
                    if (!_collectionChannel.containsKey(_tmpKey)) {
                        _collectionChannel.put(_tmpKey, null)
                    }
                }
                // Rewinds the statement so the step below starts from the first row again; without
                // it, step would report no row and the result would always be null.
                _stmt.reset()
                // Runs on the same connection and inside the same transaction as the outer query.
                // An empty map, meaning no event row matched, returns at once without running any
                // SQL.
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection,
                        _collectionChannel)
                // Only one step is taken, so only the first row becomes the result; when the query
                // matched nothing the result is null and the flow emits null.
                val _result: SpotLiveEventWithMore?
                if (_stmt.step()) {
                    val _tmpCombinedId: String
                    // Columns the entity requires are read with getText and no isNull check; the
                    // nullable ones below test isNull first so that SQL NULL becomes Kotlin null.
                    _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId)
                    val _tmpPageId: String?
                    if (_stmt.isNull(_columnIndexOfPageId)) {
                        _tmpPageId = null
                    } else {
                        _tmpPageId = _stmt.getText(_columnIndexOfPageId)
                    }
                    val _tmpListId: String
                    _tmpListId = _stmt.getText(_columnIndexOfListId)
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelSlug: String
                    _tmpChannelSlug = _stmt.getText(_columnIndexOfChannelSlug)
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
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfStartTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfStartTime)
                    }
                    val _tmpStartTime: OffsetDateTime
                    // start_time is read as text and then converted; if the conversion yields
                    // null, error throws IllegalStateException. A live event therefore cannot be
                    // returned without a start time, and the emission fails instead.
                    val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    } else {
                        _tmpStartTime = _tmp_1
                    }
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfEndTime)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
                    }
                    // end_time follows the same rule as start_time: a null result from the
                    // converter aborts the read rather than producing an event without an end.
                    val _tmpEndTime: OffsetDateTime
                    val _tmp_3: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
                    if (_tmp_3 == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    } else {
                        _tmpEndTime = _tmp_3
                    }
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfLastUpdatedTime)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfLastUpdatedTime)
                    }
                    // Unlike start and end, last_updated_time may stay null;
                    // updateLiveEventIfNewer treats a NULL here as older than any timestamp.
                    val _tmpLastUpdatedTime: OffsetDateTime?
                    _tmpLastUpdatedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
                    // Colour values are read as integers, and NULL is kept as null rather than 0,
                    // so an absent value stays distinguishable from a zero value.
                    val _tmpVisualIdentityGradientColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
                        _tmpVisualIdentityGradientColors = null
                    } else {
                        _tmpVisualIdentityGradientColors =
                                _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
                    }
                    val _tmpVisualIdentityColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
                        _tmpVisualIdentityColors = null
                    } else {
                        _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
                    }
                    // order has no isNull branch and is passed to the entity as a non-null Long.
                    val _tmpOrder: Long
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
                    val _tmpHlsUrl: String?
                    if (_stmt.isNull(_columnIndexOfHlsUrl)) {
                        _tmpHlsUrl = null
                    } else {
                        _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
                    }
                    val _tmpVideoTeaserUrl: String?
                    if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
                        _tmpVideoTeaserUrl = null
                    } else {
                        _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
                    }
                    val _tmpImageSquareId: String?
                    if (_stmt.isNull(_columnIndexOfImageSquareId)) {
                        _tmpImageSquareId = null
                    } else {
                        _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
                    }
                    val _tmpImageRectId: String?
                    if (_stmt.isNull(_columnIndexOfImageRectId)) {
                        _tmpImageRectId = null
                    } else {
                        _tmpImageRectId = _stmt.getText(_columnIndexOfImageRectId)
                    }
                    val _tmpImageHeroBgId: String?
                    if (_stmt.isNull(_columnIndexOfImageHeroBgId)) {
                        _tmpImageHeroBgId = null
                    } else {
                        _tmpImageHeroBgId = _stmt.getText(_columnIndexOfImageHeroBgId)
                    }
                    val _tmpImageSquareBlurHash: String?
                    if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
                        _tmpImageSquareBlurHash = null
                    } else {
                        _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
                    }
                    val _tmpImageRectBlurHash: String?
                    if (_stmt.isNull(_columnIndexOfImageRectBlurHash)) {
                        _tmpImageRectBlurHash = null
                    } else {
                        _tmpImageRectBlurHash = _stmt.getText(_columnIndexOfImageRectBlurHash)
                    }
                    // label_type holds the enum constant's name; it is null when the column is
                    // NULL, and otherwise it is converted below.
                    val _tmpLabelType: SpotListCrossRef.LabelTypeEntity?
                    if (_stmt.isNull(_columnIndexOfLabelType)) {
                        _tmpLabelType = null
                    } else {
                        val _tmp_5: String
                        _tmp_5 = _stmt.getText(_columnIndexOfLabelType)
                        // __LabelTypeEntity_stringToEnum throws IllegalArgumentException for any
                        // text it does not list, and that exception ends this read with a failure.
                        _tmpLabelType = __LabelTypeEntity_stringToEnum(_tmp_5)
                    }
                    val _tmpLabelText: String?
                    if (_stmt.isNull(_columnIndexOfLabelText)) {
                        _tmpLabelText = null
                    } else {
                        _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
                    }
                    val _tmpValue: SpotLiveEventEntity
                    // Arguments are positional and follow SpotLiveEventEntity's constructor order;
                    // a new column needs its value inserted at the matching position here and in
                    // the two-key getImpl.
                    _tmpValue =
                            SpotLiveEventEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpChannelId,_tmpChannelSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpStartTime,_tmpEndTime,_tmpLastUpdatedTime,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpHlsUrl,_tmpVideoTeaserUrl,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
                    // The channel id is read again from the current row and used to look up the
                    // channel loaded before this step.
                    val _tmpKey_1: String = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelWithMore: ChannelWithMore?
                    _tmpChannelWithMore = _collectionChannel.get(_tmpKey_1)
                    // Null here means no channel row had this id, or the channel fetch left the
                    // placeholder untouched. A live event whose channel is missing therefore makes
                    // the whole read throw instead of emitting an event without a channel.
                    if (_tmpChannelWithMore == null) {
                        error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'channel_id' and entityColumn named 'id'.")
                    }
                    _result =
                            SpotLiveEventWithMore(_tmpValue,_tmpChannelWithMore)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement even when a conversion, enum
                // mapping or relation check throws.
                _stmt.close()
            }
        }
    }

    /**
     * Works like the one-key getImpl but also narrows the match by list_id. Example: rows with id
     * x in lists L1 and L2 both match the one-key query, but only the L2 row matches when listId
     * is L2. It watches the same tables and follows the same two-pass read.
     */
    protected override fun getImpl(id: String, listId: String): Flow<SpotLiveEventWithMore?> {
        val _sql: String = "SELECT * FROM spot_live_event WHERE (id IS ? AND list_id IS ?)"
        return createFlow(
            __db,
            true,
            arrayOf(
                "media_image_cross_ref",
                "image_asset",
                "channel",
                "channel_play",
                "spot_live_event"
            ),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Arguments bind in placeholder order, with 1 as id and 2 as listId; swapping them
                // would compare each value against the wrong column.
                _stmt.bindText(_argIndex, id)
                _argIndex = 2
                _stmt.bindText(_argIndex, listId)
                val _columnIndexOfCombinedId: Int = getColumnIndexOrThrow(_stmt, "combined_id")
                val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "page_id")
                val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
                val _columnIndexOfChannelSlug: Int = getColumnIndexOrThrow(_stmt, "channel_slug")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfLastUpdatedTime: Int = getColumnIndexOrThrow(_stmt,
                        "last_updated_time")
                val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
                        "visual_identity_gradient_colors")
                val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt,
                        "visual_identity_colors")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
                val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt,
                        "video_teaser_url")
                val _columnIndexOfImageSquareId: Int = getColumnIndexOrThrow(_stmt,
                        "image_square_id")
                val _columnIndexOfImageRectId: Int = getColumnIndexOrThrow(_stmt, "image_rect_id")
                val _columnIndexOfImageHeroBgId: Int = getColumnIndexOrThrow(_stmt,
                        "image_hero_bg_id")
                val _columnIndexOfImageSquareBlurHash: Int = getColumnIndexOrThrow(_stmt,
                        "image_square_blur_hash")
                val _columnIndexOfImageRectBlurHash: Int = getColumnIndexOrThrow(_stmt,
                        "image_rect_blur_hash")
                val _columnIndexOfLabelType: Int = getColumnIndexOrThrow(_stmt, "label_type")
                val _columnIndexOfLabelText: Int = getColumnIndexOrThrow(_stmt, "label_text")
                val _collectionChannel: ArrayMap<String, ChannelWithMore?> = ArrayMap<String,
                        ChannelWithMore?>()
                // The loop still gathers every matching row's channel id, so if an (id, list_id)
                // pair appears more than once, every duplicate's channel is loaded even though
                // only the first row is returned.
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(_columnIndexOfChannelId)
                    if (!_collectionChannel.containsKey(_tmpKey)) {
                        _collectionChannel.put(_tmpKey, null)
                    }
                }
                // Here too, the reset must sit between the key-gathering pass and the single step
                // that reads the result row.
                _stmt.reset()
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection,
                        _collectionChannel)
                val _result: SpotLiveEventWithMore?
                if (_stmt.step()) {
                    val _tmpCombinedId: String
                    _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId)
                    val _tmpPageId: String?
                    if (_stmt.isNull(_columnIndexOfPageId)) {
                        _tmpPageId = null
                    } else {
                        _tmpPageId = _stmt.getText(_columnIndexOfPageId)
                    }
                    val _tmpListId: String
                    _tmpListId = _stmt.getText(_columnIndexOfListId)
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelSlug: String
                    _tmpChannelSlug = _stmt.getText(_columnIndexOfChannelSlug)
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
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfStartTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfStartTime)
                    }
                    val _tmpStartTime: OffsetDateTime
                    val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    } else {
                        _tmpStartTime = _tmp_1
                    }
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfEndTime)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
                    }
                    val _tmpEndTime: OffsetDateTime
                    val _tmp_3: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
                    if (_tmp_3 == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    } else {
                        _tmpEndTime = _tmp_3
                    }
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfLastUpdatedTime)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfLastUpdatedTime)
                    }
                    val _tmpLastUpdatedTime: OffsetDateTime?
                    _tmpLastUpdatedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
                    val _tmpVisualIdentityGradientColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
                        _tmpVisualIdentityGradientColors = null
                    } else {
                        _tmpVisualIdentityGradientColors =
                                _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
                    }
                    val _tmpVisualIdentityColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
                        _tmpVisualIdentityColors = null
                    } else {
                        _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
                    }
                    val _tmpOrder: Long
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
                    val _tmpHlsUrl: String?
                    if (_stmt.isNull(_columnIndexOfHlsUrl)) {
                        _tmpHlsUrl = null
                    } else {
                        _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
                    }
                    val _tmpVideoTeaserUrl: String?
                    if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
                        _tmpVideoTeaserUrl = null
                    } else {
                        _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
                    }
                    val _tmpImageSquareId: String?
                    if (_stmt.isNull(_columnIndexOfImageSquareId)) {
                        _tmpImageSquareId = null
                    } else {
                        _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
                    }
                    val _tmpImageRectId: String?
                    if (_stmt.isNull(_columnIndexOfImageRectId)) {
                        _tmpImageRectId = null
                    } else {
                        _tmpImageRectId = _stmt.getText(_columnIndexOfImageRectId)
                    }
                    val _tmpImageHeroBgId: String?
                    if (_stmt.isNull(_columnIndexOfImageHeroBgId)) {
                        _tmpImageHeroBgId = null
                    } else {
                        _tmpImageHeroBgId = _stmt.getText(_columnIndexOfImageHeroBgId)
                    }
                    val _tmpImageSquareBlurHash: String?
                    if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
                        _tmpImageSquareBlurHash = null
                    } else {
                        _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
                    }
                    val _tmpImageRectBlurHash: String?
                    if (_stmt.isNull(_columnIndexOfImageRectBlurHash)) {
                        _tmpImageRectBlurHash = null
                    } else {
                        _tmpImageRectBlurHash = _stmt.getText(_columnIndexOfImageRectBlurHash)
                    }
                    val _tmpLabelType: SpotListCrossRef.LabelTypeEntity?
                    if (_stmt.isNull(_columnIndexOfLabelType)) {
                        _tmpLabelType = null
                    } else {
                        val _tmp_5: String
                        _tmp_5 = _stmt.getText(_columnIndexOfLabelType)
                        _tmpLabelType = __LabelTypeEntity_stringToEnum(_tmp_5)
                    }
                    val _tmpLabelText: String?
                    if (_stmt.isNull(_columnIndexOfLabelText)) {
                        _tmpLabelText = null
                    } else {
                        _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
                    }
                    val _tmpValue: SpotLiveEventEntity
                    _tmpValue =
                            SpotLiveEventEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpChannelId,_tmpChannelSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpStartTime,_tmpEndTime,_tmpLastUpdatedTime,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpHlsUrl,_tmpVideoTeaserUrl,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
                    val _tmpKey_1: String = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelWithMore: ChannelWithMore?
                    _tmpChannelWithMore = _collectionChannel.get(_tmpKey_1)
                    if (_tmpChannelWithMore == null) {
                        error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'channel_id' and entityColumn named 'id'.")
                    }
                    _result =
                            SpotLiveEventWithMore(_tmpValue,_tmpChannelWithMore)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Overwrites title, description and last_updated_time on rows with this id, but only where the
     * stored time is NULL or strictly less than timestamp; an equal or later stored time leaves
     * the row untouched. No matching row is not an error: nothing changes and nothing is returned.
     * Example: stored T1 with a later T2 updates the row, and calling again with T2 does nothing
     * because T2 < T2 is false.
     */
    public override suspend fun updateLiveEventIfNewer(
        id: String,
        title: String?,
        description: String?,
        timestamp: OffsetDateTime?,
    ): Unit {
        // timestamp is bound as the converter's text form, so the < test compares that text with
        // the stored value under SQLite's comparison rules. A NULL timestamp makes the < test
        // unknown, so only rows whose time is already NULL are updated, and they keep NULL.
        val _sql: String = "UPDATE spot_live_event SET title = ?, description = ?, last_updated_time = ? WHERE id = ? AND (last_updated_time IS NULL OR last_updated_time < ?)"
        // Runs on a writable connection inside a transaction; the suspend call returns once the
        // statement has been stepped and closed.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // A null title or description is bound as NULL, so passing null clears the stored
                // text for matching rows rather than keeping it.
                if (title == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, title)
                }
                _argIndex = 2
                if (description == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, description)
                }
                // timestamp fills two placeholders, 3 for the new value and 5 for the comparison,
                // and is converted separately for each; both must carry the same value for the
                // guard to match what gets written.
                _argIndex = 3
                val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(timestamp)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp)
                }
                _argIndex = 4
                // Placeholder 4 is the id; the WHERE uses = here, so only rows whose id equals
                // this text are touched.
                _stmt.bindText(_argIndex, id)
                _argIndex = 5
                val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(timestamp)
                if (_tmp_1 == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp_1)
                }
                // A single step executes the UPDATE; its Boolean result is not used because an
                // UPDATE yields no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Fills each list in _map with the image assets linked to that key through
     * media_image_cross_ref, matching the key against the junction's media_id. The caller keys
     * this map by channel id and seeds an empty list for each, so a key with no images keeps its
     * empty list. Lists are only appended to, never replaced.
     */
    private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ImageAssetEntity>>) {
        // Skip fetching data because the map is empty
        if (_map.keys.isEmpty()) return
        // More than 999 keys would exceed SQLite's default limit on bound parameters, so the map
        // is split into smaller maps and this method runs on each; it then returns without running
        // a query of its own.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _tmpMap)
            }
            return
        }
        // Builds the IN list with one ? per key. Example: 3 keys give three placeholders, and the
        // loop below binds the keys to positions 1 to 3 in the map's key order.
        val _sql: String = buildString {
            append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`)")
            append(" WHERE _junction.`media_id` IN (")
            val _inputSize: Int = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // _junction.media_id
            val _itemKeyIndex: Int = 5
            // Indices are fixed because the SELECT names its columns in this order, with media_id
            // last at 5; reordering the SELECT requires updating these numbers.
            val _columnIndexOfImageAssetDatabaseId: Int = 0
            val _columnIndexOfId: Int = 1
            val _columnIndexOfTarget: Int = 2
            val _columnIndexOfRatio: Int = 3
            val _columnIndexOfBlurHash: Int = 4
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Looks up the list to append to; a media_id that has no entry in the map is
                // ignored rather than added as a new key.
                val _tmpRelation: MutableList<ImageAssetEntity>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: ImageAssetEntity
                    val _tmpImageAssetDatabaseId: Int
                    // The database id is read as a Long and narrowed with toInt, which keeps only
                    // the low 32 bits of any larger value.
                    _tmpImageAssetDatabaseId = _stmt.getLong(_columnIndexOfImageAssetDatabaseId).toInt()
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTarget: String
                    _tmpTarget = _stmt.getText(_columnIndexOfTarget)
                    val _tmpRatio: ImageAssetEntity.RatioEntity
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfRatio)
                    // ratio has no isNull check and must be exactly SQUARE or WIDE; any other text
                    // throws from __RatioEntity_stringToEnum and stops the whole load.
                    _tmpRatio = __RatioEntity_stringToEnum(_tmp)
                    val _tmpBlurHash: String?
                    if (_stmt.isNull(_columnIndexOfBlurHash)) {
                        _tmpBlurHash = null
                    } else {
                        _tmpBlurHash = _stmt.getText(_columnIndexOfBlurHash)
                    }
                    _item_1 =
                            ImageAssetEntity(_tmpImageAssetDatabaseId,_tmpId,_tmpTarget,_tmpRatio,_tmpBlurHash)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Collects child channels. Each key is treated as a parent slug, and every channel row whose
     * parent_slug equals it is appended to that key's list. The caller seeds one empty list per
     * channel slug, so a channel without children keeps an empty list. Example: key p1 with rows
     * c1 and c2, both with parent p1, leaves p1 mapped to [c1, c2].
     */
    private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ChannelEntity>>) {
        // Skip fetching data because the map is empty
        if (_map.keys.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _tmpMap)
            }
            return
        }
        val _sql: String = buildString {
            // parent_slug is both the filter and the grouping column, so the keys bound here must
            // be channel slugs, not ids.
            append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `parent_slug` IN (")
            val _inputSize: Int = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // Finds the key column by name; if it is absent (-1), the method returns with every
            // list as given, and finally still closes the statement.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parent_slug")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfSlug: Int = 1
            val _columnIndexOfParentSlug: Int = 2
            val _columnIndexOfTitle: Int = 3
            val _columnIndexOfDescription: Int = 4
            val _columnIndexOfPunchline: Int = 5
            val _columnIndexOfVisualIdentityGradientColors: Int = 6
            val _columnIndexOfVisualIdentityColors: Int = 7
            val _columnIndexOfOrder: Int = 8
            val _columnIndexOfChildCount: Int = 9
            val _columnIndexOfDistrictName: Int = 10
            val _columnIndexOfHlsUrl: Int = 11
            val _columnIndexOfLastModifiedTime: Int = 12
            val _columnIndexOfIsFlowChannel: Int = 13
            val _columnIndexOfShowInSchedule: Int = 14
            while (_stmt.step()) {
                // A NULL parent_slug cannot equal any key, and NULL IN (...) is not true, so such
                // rows are already excluded; the null check keeps the lookup null-safe.
                val _tmpKey: String?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex)
                }
                if (_tmpKey != null) {
                    val _tmpRelation: MutableList<ChannelEntity>? = _map[_tmpKey]
                    if (_tmpRelation != null) {
                        val _item_1: ChannelEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpSlug: String
                        _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                        val _tmpParentSlug: String?
                        if (_stmt.isNull(_columnIndexOfParentSlug)) {
                            _tmpParentSlug = null
                        } else {
                            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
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
                            _tmpVisualIdentityGradientColors =
                                    _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
                        }
                        val _tmpVisualIdentityColors: Long?
                        if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
                            _tmpVisualIdentityColors = null
                        } else {
                            _tmpVisualIdentityColors =
                                    _stmt.getLong(_columnIndexOfVisualIdentityColors)
                        }
                        val _tmpOrder: Long
                        _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
                        val _tmpChildCount: Int
                        // child_count is narrowed from Long to Int with toInt, keeping only the
                        // low 32 bits.
                        _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
                        val _tmpDistrictName: String?
                        if (_stmt.isNull(_columnIndexOfDistrictName)) {
                            _tmpDistrictName = null
                        } else {
                            _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
                        }
                        val _tmpHlsUrl: String?
                        if (_stmt.isNull(_columnIndexOfHlsUrl)) {
                            _tmpHlsUrl = null
                        } else {
                            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
                        }
                        val _tmp: String?
                        if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
                        }
                        val _tmpLastModifiedTime: OffsetDateTime?
                        _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                        val _tmpIsFlowChannel: Boolean
                        val _tmp_1: Int
                        // SQLite has no boolean type, so each flag is read as an integer and any
                        // non-zero value means true. Example: 1 gives true and 0 gives false.
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
                        _tmpIsFlowChannel = _tmp_1 != 0
                        val _tmpShowInSchedule: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
                        _tmpShowInSchedule = _tmp_2 != 0
                        _item_1 =
                                ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
                        _tmpRelation.add(_item_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Resolves parent channels. Each key is a slug, and its null placeholder is replaced by the
     * channel whose slug matches. Keys with no matching row stay null, which the caller treats as
     * having no parent. Unlike the list fetches, values are replaced rather than appended to,
     * which is why false is passed when batching.
     */
    private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelEntity?>) {
        // Skip fetching data because the map is empty
        if (_map.keys.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _tmpMap)
            }
            return
        }
        val _sql: String = buildString {
            append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `slug` IN (")
            val _inputSize: Int = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "slug")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfSlug: Int = 1
            val _columnIndexOfParentSlug: Int = 2
            val _columnIndexOfTitle: Int = 3
            val _columnIndexOfDescription: Int = 4
            val _columnIndexOfPunchline: Int = 5
            val _columnIndexOfVisualIdentityGradientColors: Int = 6
            val _columnIndexOfVisualIdentityColors: Int = 7
            val _columnIndexOfOrder: Int = 8
            val _columnIndexOfChildCount: Int = 9
            val _columnIndexOfDistrictName: Int = 10
            val _columnIndexOfHlsUrl: Int = 11
            val _columnIndexOfLastModifiedTime: Int = 12
            val _columnIndexOfIsFlowChannel: Int = 13
            val _columnIndexOfShowInSchedule: Int = 14
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Uses containsKey rather than a null check because every value starts as null; if
                // two rows share a slug, the later row overwrites the earlier one.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: ChannelEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpSlug: String
                    _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                    val _tmpParentSlug: String?
                    if (_stmt.isNull(_columnIndexOfParentSlug)) {
                        _tmpParentSlug = null
                    } else {
                        _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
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
                        _tmpVisualIdentityGradientColors =
                                _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
                    }
                    val _tmpVisualIdentityColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
                        _tmpVisualIdentityColors = null
                    } else {
                        _tmpVisualIdentityColors =
                                _stmt.getLong(_columnIndexOfVisualIdentityColors)
                    }
                    val _tmpOrder: Long
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
                    val _tmpChildCount: Int
                    _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
                    val _tmpDistrictName: String?
                    if (_stmt.isNull(_columnIndexOfDistrictName)) {
                        _tmpDistrictName = null
                    } else {
                        _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
                    }
                    val _tmpHlsUrl: String?
                    if (_stmt.isNull(_columnIndexOfHlsUrl)) {
                        _tmpHlsUrl = null
                    } else {
                        _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
                    }
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
                    }
                    val _tmpLastModifiedTime: OffsetDateTime?
                    _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                    val _tmpIsFlowChannel: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
                    _tmpIsFlowChannel = _tmp_1 != 0
                    val _tmpShowInSchedule: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
                    _tmpShowInSchedule = _tmp_2 != 0
                    _item_1 =
                            ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
                    _map.put(_tmpKey, _item_1)
                }
            }
            // The return inside try still runs the finally block, so the statement is closed on
            // every path out.
            return
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads the play record for each channel-id key, replacing its null placeholder; an id with no
     * channel_play row stays null.
     */
    private fun __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelPlayedEntity?>) {
        // Skip fetching data because the map is empty
        if (_map.keys.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _tmpMap)
            }
            return
        }
        val _sql: String = buildString {
            // Only id and last_played_time are selected, and id doubles as the key column read
            // back for each row.
            append("SELECT `id`,`last_played_time` FROM `channel_play` WHERE `id` IN (")
            val _inputSize: Int = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfLastPlayedTime: Int = 1
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: ChannelPlayedEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpLastPlayedTime: OffsetDateTime
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
                    }
                    val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                    // last_played_time is required: if conversion yields null, error throws
                    // IllegalStateException and the whole enclosing load fails, rather than the
                    // record being left null.
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    } else {
                        _tmpLastPlayedTime = _tmp_1
                    }
                    _item_1 = ChannelPlayedEntity(_tmpId,_tmpLastPlayedTime)
                    _map.put(_tmpKey, _item_1)
                }
            }
            return
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads channels by id and attaches four relations to each: image assets linked through the
     * junction by id, child channels whose parent_slug is this slug, the parent channel named by
     * this row's parent_slug, and the play record by id. The statement is stepped twice. The first
     * pass gathers keys into four maps, the four fetches fill them, and the second pass builds
     * each ChannelWithMore and stores it under its id in _map. Ids with no channel row keep their
     * null value.
     */
    private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelWithMore?>) {
        // Skip fetching data because the map is empty
        if (_map.keys.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection, _tmpMap)
            }
            return
        }
        val _sql: String = buildString {
            // Matched on id, which is the channel_id that getImpl collected from the event rows.
            append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
            val _inputSize: Int = _map.size
            appendPlaceholders(this, _inputSize)
            append(")")
        }
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfSlug: Int = 1
            val _columnIndexOfParentSlug: Int = 2
            val _columnIndexOfTitle: Int = 3
            val _columnIndexOfDescription: Int = 4
            val _columnIndexOfPunchline: Int = 5
            val _columnIndexOfVisualIdentityGradientColors: Int = 6
            val _columnIndexOfVisualIdentityColors: Int = 7
            val _columnIndexOfOrder: Int = 8
            val _columnIndexOfChildCount: Int = 9
            val _columnIndexOfDistrictName: Int = 10
            val _columnIndexOfHlsUrl: Int = 11
            val _columnIndexOfLastModifiedTime: Int = 12
            val _columnIndexOfIsFlowChannel: Int = 13
            val _columnIndexOfShowInSchedule: Int = 14
            // Image and child lists are seeded with empty lists, so a channel with none still
            // receives a list; parent and play entries start null and stay null when nothing is
            // found.
            val _collectionCurrentImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
            val _collectionCurrentParentChannel: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
            val _collectionCurrentChannels: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
            val _collectionCurrentPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_columnIndexOfId)
                // The !in check keeps one list per key, so duplicate ids or slugs share the same
                // list instead of replacing it.
                if (_tmpKey !in _collectionCurrentImages) {
                    _collectionCurrentImages.put(_tmpKey, mutableListOf<ImageAssetEntity>())
                }
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
                if (_tmpKey_1 !in _collectionCurrentChannels) {
                    _collectionCurrentChannels.put(_tmpKey_1, mutableListOf<ChannelEntity>())
                }
                val _tmpKey_2: String?
                if (_stmt.isNull(_columnIndexOfParentSlug)) {
                    _tmpKey_2 = null
                } else {
                    _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
                }
                // Only non-null parent slugs are queued; a channel without a parent resolves to
                // null without any lookup.
                if (_tmpKey_2 != null) {
                    _collectionCurrentParentChannel.put(_tmpKey_2, null)
                }
                val _tmpKey_3: String
                _tmpKey_3 = _stmt.getText(_columnIndexOfId)
                // Play records are keyed by channel id, the same key used for the image lists.
                _collectionCurrentPlayed.put(_tmpKey_3, null)
            }
            // Rewinds so the second pass can re-read the same rows after the relation maps are
            // filled.
            _stmt.reset()
            // The four fetches each read and fill only their own map, so their order among
            // themselves does not matter; all of them must finish before the second pass reads the
            // maps.
            __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionCurrentImages)
            __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionCurrentChannels)
            __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionCurrentParentChannel)
            __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionCurrentPlayed)
            // Second pass: builds an entry only for ids the caller asked for, which with the IN
            // filter covers every row returned.
            while (_stmt.step()) {
                val _tmpKey_4: String
                // _itemKeyIndex is the id column located by name, so it yields the same value as
                // column 0 of this SELECT.
                _tmpKey_4 = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_4)) {
                    val _item_1: ChannelWithMore
                    val _tmp: ChannelEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpSlug: String
                    _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                    val _tmpParentSlug: String?
                    if (_stmt.isNull(_columnIndexOfParentSlug)) {
                        _tmpParentSlug = null
                    } else {
                        _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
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
                        _tmpVisualIdentityGradientColors =
                                _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
                    }
                    val _tmpVisualIdentityColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
                        _tmpVisualIdentityColors = null
                    } else {
                        _tmpVisualIdentityColors =
                                _stmt.getLong(_columnIndexOfVisualIdentityColors)
                    }
                    val _tmpOrder: Long
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
                    val _tmpChildCount: Int
                    _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
                    val _tmpDistrictName: String?
                    if (_stmt.isNull(_columnIndexOfDistrictName)) {
                        _tmpDistrictName = null
                    } else {
                        _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
                    }
                    val _tmpHlsUrl: String?
                    if (_stmt.isNull(_columnIndexOfHlsUrl)) {
                        _tmpHlsUrl = null
                    } else {
                        _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
                    }
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfLastModifiedTime)
                    }
                    val _tmpLastModifiedTime: OffsetDateTime?
                    _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
                    val _tmpIsFlowChannel: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
                    _tmpIsFlowChannel = _tmp_2 != 0
                    val _tmpShowInSchedule: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
                    _tmpShowInSchedule = _tmp_3 != 0
                    // The core entity is built from this row's columns in ChannelEntity's
                    // constructor order, the same order the other two channel readers use.
                    _tmp =
                            ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
                    val _tmpKey_5: String
                    _tmpKey_5 = _stmt.getText(_columnIndexOfId)
                    val _tmpRelation: MutableList<ImageAssetEntity>
                    // The null branch supplies a fresh empty list for a key missing from the map;
                    // with the seeding above, each channel already has a list of its own.
                    val _tmpRelation_1: MutableList<ImageAssetEntity>? = _collectionCurrentImages.get(_tmpKey_5)
                    if (_tmpRelation_1 == null) {
                        _tmpRelation = mutableListOf<ImageAssetEntity>()
                    } else {
                        _tmpRelation = _tmpRelation_1
                    }
                    val _tmpKey_6: String
                    _tmpKey_6 = _stmt.getText(_columnIndexOfSlug)
                    val _tmpRelation_2: MutableList<ChannelEntity>
                    val _tmpRelation_3: MutableList<ChannelEntity>? = _collectionCurrentChannels.get(_tmpKey_6)
                    if (_tmpRelation_3 == null) {
                        _tmpRelation_2 = mutableListOf<ChannelEntity>()
                    } else {
                        _tmpRelation_2 = _tmpRelation_3
                    }
                    val _tmpKey_7: String?
                    if (_stmt.isNull(_columnIndexOfParentSlug)) {
                        _tmpKey_7 = null
                    } else {
                        _tmpKey_7 = _stmt.getText(_columnIndexOfParentSlug)
                    }
                    // A null parent_slug, or a slug whose channel was not found, both give a null
                    // parent.
                    val _tmpRelation_4: ChannelEntity?
                    if (_tmpKey_7 == null) {
                        _tmpRelation_4 = null
                    } else {
                        _tmpRelation_4 = _collectionCurrentParentChannel.get(_tmpKey_7)
                    }
                    val _tmpKey_8: String
                    _tmpKey_8 = _stmt.getText(_columnIndexOfId)
                    // Null when the channel has no channel_play row.
                    val _tmpRelation_5: ChannelPlayedEntity? = _collectionCurrentPlayed.get(_tmpKey_8)
                    _item_1 =
                            ChannelWithMore(_tmp,_tmpRelation,_tmpRelation_2,_tmpRelation_4,_tmpRelation_5)
                    // Stores the finished entity under the caller's key, replacing its null
                    // placeholder; getImpl reads the channel back from this entry.
                    _map.put(_tmpKey_4, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Turns stored ratio text back into the enum by exact, case-sensitive name. Example: lowercase
     * square is not accepted and throws IllegalArgumentException, with the value in the message.
     */
    private fun __RatioEntity_stringToEnum(_value: String): ImageAssetEntity.RatioEntity = when (_value) {
        "SQUARE" -> ImageAssetEntity.RatioEntity.SQUARE
        "WIDE" -> ImageAssetEntity.RatioEntity.WIDE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
                _value)
    }

    /**
     * Same exact-name mapping for label types; any text other than the four listed names throws
     * IllegalArgumentException, ending the read that called it.
     */
    private fun __LabelTypeEntity_stringToEnum(_value: String): SpotListCrossRef.LabelTypeEntity = when (_value) {
        "FREETEXT" -> SpotListCrossRef.LabelTypeEntity.FREETEXT
        "BREAKING" -> SpotListCrossRef.LabelTypeEntity.BREAKING
        "MEMORIAL" -> SpotListCrossRef.LabelTypeEntity.MEMORIAL
        "NEW_EPISODE" -> SpotListCrossRef.LabelTypeEntity.NEW_EPISODE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
                _value)
    }
}
