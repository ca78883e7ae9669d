/*
 * Implements SpotsDao on a Room database. It writes six kinds of spot rows: plain spot_in_list
 * rows plus episode, series, channel, live-event and category rows. It deletes them by page or by
 * list, and reads one spot back as a Flow with all its related rows attached. Writes go through
 * EntityInsertAdapter objects, whose createQuery SQL and bind numbering must agree column for
 * column. Reads use a two-pass pattern: a statement is stepped once to collect related keys, then
 * reset; the related rows are batch-loaded with IN queries into ArrayMaps; the statement is then
 * stepped again to build the result objects. The fetch helpers call one another in a tree on the
 * one connection handed down from the caller, and enum and time values pass through the private
 * string mappers and the two converter objects both ways.
 */
package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.persistence2.model.FavoriteEntity
import dk.dr.radio.persistence2.model.GroupingTypeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity.RatioEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotCategoryEntity
import dk.dr.radio.persistence2.model.SpotChannelEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotEntity.OrderTypeEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity
import dk.dr.radio.persistence2.model.SpotListCrossRef.LabelTypeEntity
import dk.dr.radio.persistence2.model.SpotLiveEventEntity
import dk.dr.radio.persistence2.model.SpotSeriesEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.ChannelWithMore
import dk.dr.radio.persistence2.model.pojo2.FavoriteWithMore
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotCategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotChannelWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotEpisodeWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotLiveEventWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotSeriesWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotWithMore

import java.time.Duration
import java.time.OffsetDateTime

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier", "REDUNDANT_PROJECTION",
	"RemoveRedundantBackticks", "SpellCheckingInspection", "LocalVariableName", "RedundantVisibilityModifier",
	"UNNECESSARY_TYPE_CHECK", "RemoveRedundantQualifierName", "unused", "UNREACHABLE_CODE"
)
/**
 * The RoomDatabase passed in is the only state shared across calls. Each public and protected
 * method gets its connection from it through performSuspending, performInTransactionSuspending or
 * createFlow. The private fetch helpers never open a connection; they use the one their caller
 * passes in, so all queries of one read run on the same connection.
 */
public class SpotsDao_Impl(
  __db: RoomDatabase,
) : SpotsDao() {
  /**
   * Assigned once in the init block and read by every query method. The insert adapters never read
   * it: they receive the connection as an argument when insert() is called.
   */
  private val __db: RoomDatabase

  /**
   * Writes spot_in_list rows with INSERT OR ABORT, so a row that breaks a uniqueness constraint
   * makes the statement fail with an exception instead of replacing the old row.
   * __insertAdapterOfSpotInList below writes the same table and columns but uses OR REPLACE.
   */
  private val __insertAdapterOfSpotEntity: EntityInsertAdapter<SpotEntity>
  /**
   * Property initializers and init blocks run in declaration order. __db and this first adapter
   * are set here before the later adapter properties are built, and none of those later adapters
   * reads __db.
   */
  init {
    this.__db = __db
    // The adapter prepares the statement once per insert() call, then binds and steps it once for
    // each entity in the Iterable.
    this.__insertAdapterOfSpotEntity = object : EntityInsertAdapter<SpotEntity>() {
      // Five placeholders, numbered 1 to 5 in the order the columns are listed. bind() below must
      // use the same numbers, or values land in the wrong columns without any error.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `spot_in_list` (`combined_id`,`page_id`,`list_id`,`list_slug`,`id`) VALUES (?,?,?,?,?)"

      // Only page_id may be NULL. The other four values go straight to bindText, so the entity
      // must carry non-null strings for combined_id, list_id, list_slug and id.
      protected override fun bind(statement: SQLiteStatement, entity: SpotEntity) {
        statement.bindText(1, entity.combinedId)
        val _tmpPageId: String? = entity.pageId
        // A null pageId is stored as SQL NULL. The ...FromList delete queries depend on this: they
        // match only rows with page_id IS NULL, so a list-only spot must be written with pageId
        // null to be removed by them.
        if (_tmpPageId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpPageId)
        }
        // list_slug is bound at 4 and id at 5, matching the column list, which puts list_slug
        // before id.
        statement.bindText(3, entity.listId)
        statement.bindText(4, entity.listSlug)
        statement.bindText(5, entity.id)
      }
    }
  }

  /**
   * Runs on a writable connection (isReadOnly = false) inside a transaction (inTransaction =
   * true). If any element fails its OR ABORT insert, the exception leaves the block and the
   * transaction is rolled back, so the elements written earlier in the same call do not persist.
   * An empty Iterable writes nothing.
   */
  protected override suspend fun insertSpot(spot: Iterable<SpotEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSpotEntity.insert(_connection, spot)
  }

  /**
   * Writes spot_episode rows with 39 columns, each bound by its position in the column list.
   * Inserting a column in the middle means renumbering every later bind call, and the reader in
   * fetchSpotEpisodeWithMore too.
   */
  private val __insertAdapterOfSpotEpisodeEntity: EntityInsertAdapter<SpotEpisodeEntity> = object :
      EntityInsertAdapter<SpotEpisodeEntity>() {
    // The column list is the same 39 columns, in the same order, that fetchSpotEpisodeWithMore
    // selects. That reader can therefore use fixed indexes 0 to 38, one lower than the placeholder
    // numbers here. For example, placeholder 22 (duration) is read back from index 21.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `spot_episode` (`combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`category_id`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Non-null Kotlin properties go directly to bindText or bindLong. Each nullable one is copied
    // to a local and checked first, so a null becomes bindNull rather than a call with a null
    // argument.
    protected override fun bind(statement: SQLiteStatement, entity: SpotEpisodeEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.id)
      statement.bindText(5, entity.slug)
      val _tmpProductionNumber: String? = entity.productionNumber
      if (_tmpProductionNumber == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpProductionNumber)
      }
      val _tmpLearnId: String? = entity.learnId
      if (_tmpLearnId == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpLearnId)
      }
      val _tmpChannelId: String? = entity.channelId
      if (_tmpChannelId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpChannelId)
      }
      val _tmpUmbrellaId: String? = entity.umbrellaId
      if (_tmpUmbrellaId == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpUmbrellaId)
      }
      val _tmpSeriesId: String? = entity.seriesId
      if (_tmpSeriesId == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpSeriesId)
      }
      // title is bound unconditionally, so a spot episode always has a title in the row.
      statement.bindText(11, entity.title)
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpDescription)
      }
      val _tmpPunchline: String? = entity.punchline
      if (_tmpPunchline == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpPunchline)
      }
      // Both visual identity colour values are stored as INTEGER through bindLong. A null property
      // is stored as NULL, and the readers turn NULL back into null.
      val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
      if (_tmpVisualIdentityGradientColors == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpVisualIdentityGradientColors)
      }
      val _tmpVisualIdentityColors: Long? = entity.visualIdentityColors
      if (_tmpVisualIdentityColors == null) {
        statement.bindNull(15)
      } else {
        statement.bindLong(15, _tmpVisualIdentityColors)
      }
      val _tmpPresentationUrl: String? = entity.presentationUrl
      if (_tmpPresentationUrl == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpPresentationUrl)
      }
      val _tmpPreviousId: String? = entity.previousId
      if (_tmpPreviousId == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmpPreviousId)
      }
      val _tmpNextId: String? = entity.nextId
      if (_tmpNextId == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpNextId)
      }
      // order is nullable for episodes, unlike spot_channel and spot_live_event, where bindLong is
      // called on a non-null value.
      val _tmpOrder: Long? = entity.order
      if (_tmpOrder == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpOrder)
      }
      val _tmpHlsUrl: String? = entity.hlsUrl
      if (_tmpHlsUrl == null) {
        statement.bindNull(20)
      } else {
        statement.bindText(20, _tmpHlsUrl)
      }
      val _tmpMp4Url: String? = entity.mp4Url
      if (_tmpMp4Url == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, _tmpMp4Url)
      }
      // duration is not stored directly: JavaDurationConverter.fromDuration turns it into a Long
      // first. Whatever the converter returns as null is stored as NULL, and the reader hands the
      // stored Long back to JavaDurationConverter.toDuration.
      val _tmp: Duration? = entity.duration
      val _tmp_1: Long? = JavaDurationConverter.fromDuration(_tmp)
      if (_tmp_1 == null) {
        statement.bindNull(22)
      } else {
        statement.bindLong(22, _tmp_1)
      }
      val _tmpMainCategoryId: String? = entity.mainCategoryId
      if (_tmpMainCategoryId == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, _tmpMainCategoryId)
      }
      // Times are written as the text produced by OffsetDateTimeConverter.fromOffsetDateTime, and
      // readers parse them back with toOffsetDateTime. Both directions must keep using this pair,
      // or stored rows stop parsing.
      val _tmp_2: OffsetDateTime? = entity.startTime
      val _tmp_3: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmp_2)
      if (_tmp_3 == null) {
        statement.bindNull(24)
      } else {
        statement.bindText(24, _tmp_3)
      }
      // endTime takes the same path as startTime, just without the separate local copy of the
      // property.
      val _tmp_4: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.endTime)
      if (_tmp_4 == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, _tmp_4)
      }
      val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
      if (_tmpVideoTeaserUrl == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpVideoTeaserUrl)
      }
      val _tmpRectificationMessage: String? = entity.rectificationMessage
      if (_tmpRectificationMessage == null) {
        statement.bindNull(27)
      } else {
        statement.bindText(27, _tmpRectificationMessage)
      }
      val _tmpRectificationUrl: String? = entity.rectificationUrl
      if (_tmpRectificationUrl == null) {
        statement.bindNull(28)
      } else {
        statement.bindText(28, _tmpRectificationUrl)
      }
      val _tmpRectificationLinkText: String? = entity.rectificationLinkText
      if (_tmpRectificationLinkText == null) {
        statement.bindNull(29)
      } else {
        statement.bindText(29, _tmpRectificationLinkText)
      }
      // rectificationStatus is non-nullable. It is always stored as one of the three names
      // produced by rectificationStatusToString, and rectificationStatusFromString accepts exactly
      // those names when the row is read back.
      val _tmp_5: String = this@SpotsDao_Impl.rectificationStatusToString(entity.rectificationStatus)
      statement.bindText(30, _tmp_5)
      // Booleans are stored as 1 or 0. Readers test the stored value with != 0, so any non-zero
      // value read back counts as true.
      val _tmp_6: Int = if (entity.isAvailableOnDemand) 1 else 0
      statement.bindLong(31, _tmp_6.toLong())
      val _tmp_7: Int = if (entity.hasVideo) 1 else 0
      statement.bindLong(32, _tmp_7.toLong())
      val _tmpImageSquareId: String? = entity.imageSquareId
      if (_tmpImageSquareId == null) {
        statement.bindNull(33)
      } else {
        statement.bindText(33, _tmpImageSquareId)
      }
      val _tmpImageRecId: String? = entity.imageRecId
      if (_tmpImageRecId == null) {
        statement.bindNull(34)
      } else {
        statement.bindText(34, _tmpImageRecId)
      }
      val _tmpImageHeroBGId: String? = entity.imageHeroBGId
      if (_tmpImageHeroBGId == null) {
        statement.bindNull(35)
      } else {
        statement.bindText(35, _tmpImageHeroBGId)
      }
      val _tmpImageSquareBlurHash: String? = entity.imageSquareBlurHash
      if (_tmpImageSquareBlurHash == null) {
        statement.bindNull(36)
      } else {
        statement.bindText(36, _tmpImageSquareBlurHash)
      }
      val _tmpImageRecBlurHash: String? = entity.imageRecBlurHash
      if (_tmpImageRecBlurHash == null) {
        statement.bindNull(37)
      } else {
        statement.bindText(37, _tmpImageRecBlurHash)
      }
      // labelType is nullable. Only a non-null value goes through labelTypeToString; otherwise the
      // column gets NULL, and the reader maps NULL back to a null label type without calling
      // labelTypeFromString.
      val _tmpLabelType: LabelTypeEntity? = entity.labelType
      if (_tmpLabelType == null) {
        statement.bindNull(38)
      } else {
        // The stored text is the constant's name, for example BREAKING for
        // LabelTypeEntity.BREAKING.
        val _tmp_8: String = this@SpotsDao_Impl.labelTypeToString(_tmpLabelType)
        statement.bindText(38, _tmp_8)
      }
      val _tmpLabelText: String? = entity.labelText
      if (_tmpLabelText == null) {
        statement.bindNull(39)
      } else {
        statement.bindText(39, _tmpLabelText)
      }
    }
  }

  /**
   * Same transactional, writable wrapper as insertSpot. A constraint failure on any episode rolls
   * back every episode written in this call.
   */
  protected override suspend fun insertSpotEpisodes(spots: Iterable<SpotEpisodeEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpotEpisodeEntity.insert(_connection, spots)
  }

  /**
   * Writes spot_series rows with 31 columns. The order differs from spot_episode: category_id is
   * placeholder 13 here, but 23 in the episode insert. Each insert and its reader must be kept in
   * step separately.
   */
  private val __insertAdapterOfSpotSeriesEntity: EntityInsertAdapter<SpotSeriesEntity> = object :
      EntityInsertAdapter<SpotSeriesEntity>() {
    // fetchSpotSeriesWithMore selects the same 31 columns in this order and reads them from fixed
    // indexes 0 to 30.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `spot_series` (`combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`category_id`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds in the column order above. The position numbers are the only link between each
    // property and its column.
    protected override fun bind(statement: SQLiteStatement, entity: SpotSeriesEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.id)
      statement.bindText(5, entity.slug)
      val _tmpProductionNumber: String? = entity.productionNumber
      if (_tmpProductionNumber == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpProductionNumber)
      }
      val _tmpLearnId: String? = entity.learnId
      if (_tmpLearnId == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpLearnId)
      }
      val _tmpChannelId: String? = entity.channelId
      if (_tmpChannelId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpChannelId)
      }
      val _tmpUmbrellaId: String? = entity.umbrellaId
      if (_tmpUmbrellaId == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpUmbrellaId)
      }
      statement.bindText(10, entity.title)
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpDescription)
      }
      val _tmpPunchline: String? = entity.punchline
      if (_tmpPunchline == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpPunchline)
      }
      // The property is mainCategoryId but the column is category_id. fetchSpotSeriesWithMore
      // reads index 12 back into the same constructor position.
      val _tmpCategoryId: String? = entity.mainCategoryId
      if (_tmpCategoryId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpCategoryId)
      }
      val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
      if (_tmpVisualIdentityGradientColors == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpVisualIdentityGradientColors)
      }
      val _tmpVisualIdentityColors: Long? = entity.visualIdentityColors
      if (_tmpVisualIdentityColors == null) {
        statement.bindNull(15)
      } else {
        statement.bindLong(15, _tmpVisualIdentityColors)
      }
      val _tmpPresentationUrl: String? = entity.presentationUrl
      if (_tmpPresentationUrl == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpPresentationUrl)
      }
      // startTime is the only time stored for spot series; it is nullable here and nullable when
      // read back.
      val _tmp: OffsetDateTime? = entity.startTime
      val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmp)
      if (_tmp_1 == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmp_1)
      }
      val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
      if (_tmpVideoTeaserUrl == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpVideoTeaserUrl)
      }
      // childCount is a nullable Int, widened to Long for bindLong. The reader narrows it back
      // with toInt.
      val _tmpChildCount: Long? = entity.childCount?.toLong()
      if (_tmpChildCount == null) {
        statement.bindNull(19)
      } else {
        statement.bindLong(19, _tmpChildCount)
      }
      // Only a non-null grouping type is converted to its name. Null stays NULL, and reading NULL
      // yields a null grouping type.
      val _tmpGroupingType: GroupingTypeEntity? = entity.groupingType
      if (_tmpGroupingType == null) {
        statement.bindNull(20)
      } else {
        val _tmp_2: String = this@SpotsDao_Impl.groupingTypeToString(_tmpGroupingType)
        statement.bindText(20, _tmp_2)
      }
      // isAvailableOnDemand, isUmbrella and hasVideo are all stored as 1 or 0.
      val _tmp_3: Int = if (entity.isAvailableOnDemand) 1 else 0
      statement.bindLong(21, _tmp_3.toLong())
      val _tmp_4: Int = if (entity.isUmbrella) 1 else 0
      statement.bindLong(22, _tmp_4.toLong())
      // defaultOrder is stored as DESC or ASC, or NULL when absent. orderTypeFromString throws on
      // any other text.
      val _tmpDefaultOrder: OrderTypeEntity? = entity.defaultOrder
      if (_tmpDefaultOrder == null) {
        statement.bindNull(23)
      } else {
        val _tmp_5: String = this@SpotsDao_Impl.orderTypeToString(_tmpDefaultOrder)
        statement.bindText(23, _tmp_5)
      }
      val _tmp_6: Int = if (entity.hasVideo) 1 else 0
      statement.bindLong(24, _tmp_6.toLong())
      val _tmpImageSquareId: String? = entity.imageSquareId
      if (_tmpImageSquareId == null) {
        statement.bindNull(25)
      } else {
        statement.bindText(25, _tmpImageSquareId)
      }
      val _tmpImageRecId: String? = entity.imageRecId
      if (_tmpImageRecId == null) {
        statement.bindNull(26)
      } else {
        statement.bindText(26, _tmpImageRecId)
      }
      val _tmpImageHeroBGId: String? = entity.imageHeroBGId
      if (_tmpImageHeroBGId == null) {
        statement.bindNull(27)
      } else {
        statement.bindText(27, _tmpImageHeroBGId)
      }
      val _tmpImageSquareBlurHash: String? = entity.imageSquareBlurHash
      if (_tmpImageSquareBlurHash == null) {
        statement.bindNull(28)
      } else {
        statement.bindText(28, _tmpImageSquareBlurHash)
      }
      val _tmpImageRecBlurHash: String? = entity.imageRecBlurHash
      if (_tmpImageRecBlurHash == null) {
        statement.bindNull(29)
      } else {
        statement.bindText(29, _tmpImageRecBlurHash)
      }
      val _tmpLabelType: LabelTypeEntity? = entity.labelType
      if (_tmpLabelType == null) {
        statement.bindNull(30)
      } else {
        val _tmp_7: String = this@SpotsDao_Impl.labelTypeToString(_tmpLabelType)
        statement.bindText(30, _tmp_7)
      }
      val _tmpLabelText: String? = entity.labelText
      if (_tmpLabelText == null) {
        statement.bindNull(31)
      } else {
        statement.bindText(31, _tmpLabelText)
      }
    }
  }

  protected override suspend fun insertSpotSeries(spots: Iterable<SpotSeriesEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpotSeriesEntity.insert(_connection, spots)
  }

  /**
   * Writes spot_channel rows with 22 columns and no label columns. fetchSpotChannelWithMore
   * selects the same columns in the same order.
   */
  private val __insertAdapterOfSpotChannelEntity: EntityInsertAdapter<SpotChannelEntity> = object :
      EntityInsertAdapter<SpotChannelEntity>() {
    // The plain insert fails on a key conflict, so repeated writes of the same combined_id need
    // the old row deleted first, for example by deleteAllChannelsFromPage or
    // deleteAllChannelsFromList.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `spot_channel` (`combined_id`,`page_id`,`list_id`,`id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`is_flow_channel`,`show_in_schedule`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // order (12) and childCount (13) are non-null here and always bound with bindLong. childCount
    // is widened from Int.
    protected override fun bind(statement: SQLiteStatement, entity: SpotChannelEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.id)
      statement.bindText(5, entity.slug)
      // parentSlug is nullable. Channel rows read through fetchChannelWithMore use their
      // parent_slug to look up their parent channel.
      val _tmpParentSlug: String? = entity.parentSlug
      if (_tmpParentSlug == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpParentSlug)
      }
      statement.bindText(7, entity.title)
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpDescription)
      }
      val _tmpPunchline: String? = entity.punchline
      if (_tmpPunchline == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpPunchline)
      }
      val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
      if (_tmpVisualIdentityGradientColors == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmpVisualIdentityGradientColors)
      }
      val _tmpVisualIdentityColors: Long? = entity.visualIdentityColors
      if (_tmpVisualIdentityColors == null) {
        statement.bindNull(11)
      } else {
        statement.bindLong(11, _tmpVisualIdentityColors)
      }
      // order is a non-null Long, so no null branch is needed.
      statement.bindLong(12, entity.order)
      statement.bindLong(13, entity.childCount.toLong())
      val _tmpDistrictName: String? = entity.districtName
      if (_tmpDistrictName == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpDistrictName)
      }
      val _tmpHlsUrl: String? = entity.hlsUrl
      if (_tmpHlsUrl == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpHlsUrl)
      }
      // isFlowChannel and showInSchedule are stored as 1 or 0 at 16 and 17.
      val _tmp: Int = if (entity.isFlowChannel) 1 else 0
      statement.bindLong(16, _tmp.toLong())
      val _tmp_1: Int = if (entity.showInSchedule) 1 else 0
      statement.bindLong(17, _tmp_1.toLong())
      val _tmpImageSquareId: String? = entity.imageSquareId
      if (_tmpImageSquareId == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpImageSquareId)
      }
      val _tmpImageRecId: String? = entity.imageRecId
      if (_tmpImageRecId == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, _tmpImageRecId)
      }
      val _tmpImageHeroBGId: String? = entity.imageHeroBGId
      if (_tmpImageHeroBGId == null) {
        statement.bindNull(20)
      } else {
        statement.bindText(20, _tmpImageHeroBGId)
      }
      val _tmpImageSquareBlurHash: String? = entity.imageSquareBlurHash
      if (_tmpImageSquareBlurHash == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, _tmpImageSquareBlurHash)
      }
      val _tmpImageRecBlurHash: String? = entity.imageRecBlurHash
      if (_tmpImageRecBlurHash == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, _tmpImageRecBlurHash)
      }
    }
  }

  protected override suspend fun insertSpotChannels(spots: Iterable<SpotChannelEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpotChannelEntity.insert(_connection, spots)
  }

  /**
   * Writes spot_live_event rows with 24 columns. channel_id and channel_slug are bound without a
   * null check. On read, fetchSpotLiveEventWithMore requires a channel row whose id equals
   * channel_id.
   */
  private val __insertAdapterOfSpotLiveEventEntity: EntityInsertAdapter<SpotLiveEventEntity> = object
      : EntityInsertAdapter<SpotLiveEventEntity>() {
    // The reader selects these 24 columns in this order from fixed indexes 0 to 23.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `spot_live_event` (`combined_id`,`page_id`,`list_id`,`id`,`channel_id`,`channel_slug`,`title`,`description`,`punchline`,`start_time`,`end_time`,`last_updated_time`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`hls_url`,`video_teaser_url`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SpotLiveEventEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.id)
      // channelId is the key fetchSpotLiveEventWithMore later uses to load the ChannelWithMore.
      // That read throws if no channel row has this id.
      statement.bindText(5, entity.channelId)
      statement.bindText(6, entity.channelSlug)
      statement.bindText(7, entity.title)
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpDescription)
      }
      val _tmpPunchline: String? = entity.punchline
      if (_tmpPunchline == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpPunchline)
      }
      // startTime, endTime and lastUpdate go through the converter, and a null result is stored as
      // NULL. When read back, NULL is accepted only for last_updated_time:
      // fetchSpotLiveEventWithMore throws IllegalStateException if start_time or end_time is NULL.
      val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.startTime)
      if (_tmp == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmp)
      }
      val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.endTime)
      if (_tmp_1 == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmp_1)
      }
      // lastUpdate is written to the column named last_updated_time.
      val _tmp_2: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastUpdate)
      if (_tmp_2 == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmp_2)
      }
      val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
      if (_tmpVisualIdentityGradientColors == null) {
        statement.bindNull(13)
      } else {
        statement.bindLong(13, _tmpVisualIdentityGradientColors)
      }
      val _tmpVisualIdentityColors: Long? = entity.visualIdentityColors
      if (_tmpVisualIdentityColors == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpVisualIdentityColors)
      }
      // order is non-null for live events and always bound.
      statement.bindLong(15, entity.order)
      val _tmpHlsUrl: String? = entity.hlsUrl
      if (_tmpHlsUrl == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpHlsUrl)
      }
      val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
      if (_tmpVideoTeaserUrl == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmpVideoTeaserUrl)
      }
      val _tmpImageSquareId: String? = entity.imageSquareId
      if (_tmpImageSquareId == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpImageSquareId)
      }
      val _tmpImageRecId: String? = entity.imageRecId
      if (_tmpImageRecId == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, _tmpImageRecId)
      }
      val _tmpImageHeroBGId: String? = entity.imageHeroBGId
      if (_tmpImageHeroBGId == null) {
        statement.bindNull(20)
      } else {
        statement.bindText(20, _tmpImageHeroBGId)
      }
      val _tmpImageSquareBlurHash: String? = entity.imageSquareBlurHash
      if (_tmpImageSquareBlurHash == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, _tmpImageSquareBlurHash)
      }
      val _tmpImageRecBlurHash: String? = entity.imageRecBlurHash
      if (_tmpImageRecBlurHash == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, _tmpImageRecBlurHash)
      }
      // The label type is stored by name through labelTypeToString, or as NULL.
      val _tmpLabelType: LabelTypeEntity? = entity.labelType
      if (_tmpLabelType == null) {
        statement.bindNull(23)
      } else {
        val _tmp_3: String = this@SpotsDao_Impl.labelTypeToString(_tmpLabelType)
        statement.bindText(23, _tmp_3)
      }
      val _tmpLabelText: String? = entity.labelText
      if (_tmpLabelText == null) {
        statement.bindNull(24)
      } else {
        statement.bindText(24, _tmpLabelText)
      }
    }
  }

  /**
   * Same writable, transactional wrapper as the other inserts.
   */
  protected override suspend fun insertSpotLiveEvent(spots: Iterable<SpotLiveEventEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpotLiveEventEntity.insert(_connection, spots)
  }

  /**
   * Writes spot_category rows with 8 columns. On read, each row's id is used to load the full
   * category with its images.
   */
  private val __insertAdapterOfSpotCategoryEntity: EntityInsertAdapter<SpotCategoryEntity> = object :
      EntityInsertAdapter<SpotCategoryEntity>() {
    // fetchSpotCategoryWithMore selects these 8 columns in the same order.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `spot_category` (`combined_id`,`page_id`,`list_id`,`id`,`slug`,`title`,`series_count`,`presentation_url`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SpotCategoryEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.id)
      statement.bindText(5, entity.slug)
      statement.bindText(6, entity.title)
      // numberOfSeries is an Int property stored in the series_count column.
      statement.bindLong(7, entity.numberOfSeries.toLong())
      val _tmpPresentationUrl: String? = entity.presentationUrl
      if (_tmpPresentationUrl == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpPresentationUrl)
      }
    }
  }

  /**
   * Same writable, transactional wrapper as the other inserts.
   */
  protected override suspend fun insertSpotCategories(spots: Iterable<SpotCategoryEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpotCategoryEntity.insert(_connection, spots)
  }

  /**
   * Same table, columns and binding as __insertAdapterOfSpotEntity, but with OR REPLACE. On a
   * uniqueness conflict SQLite deletes the existing row and inserts the new one, instead of
   * failing the statement.
   */
  private val __insertAdapterOfSpotInList: EntityInsertAdapter<SpotEntity> = object :
      EntityInsertAdapter<SpotEntity>() {
    // OR REPLACE removes the conflicting row before inserting, so any columns not listed here
    // would fall back to their defaults; all five columns are listed.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `spot_in_list` (`combined_id`,`page_id`,`list_id`,`list_slug`,`id`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SpotEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.listSlug)
      statement.bindText(5, entity.id)
    }
  }

  /**
   * Pairs a plain INSERT with an UPDATE keyed on combined_id. EntityUpsertAdapter runs the insert
   * first. When that fails on a unique-constraint conflict, it runs the update for the same
   * entity, so a row with that combined_id is changed in place rather than deleted and
   * re-inserted.
   */
  private val __upsertAdapterOfSpotEntity: EntityUpsertAdapter<SpotEntity> =
      EntityUpsertAdapter<SpotEntity>(object : EntityInsertAdapter<SpotEntity>() {
    // No conflict clause is given, so a conflict raises an error, which the upsert adapter catches
    // to switch to the update.
    protected override fun createQuery(): String =
        "INSERT INTO `spot_in_list` (`combined_id`,`page_id`,`list_id`,`list_slug`,`id`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SpotEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.listSlug)
      statement.bindText(5, entity.id)
    }
  }, object : EntityDeleteOrUpdateAdapter<SpotEntity>() {
    // Six placeholders: 1 to 5 set the new values and 6 picks the row by combined_id. Placeholders
    // 1 and 6 are both bound from entity.combinedId, so the key itself never changes through this
    // path.
    protected override fun createQuery(): String =
        "UPDATE `spot_in_list` SET `combined_id` = ?,`page_id` = ?,`list_id` = ?,`list_slug` = ?,`id` = ? WHERE `combined_id` = ?"

    // Same binding as the insert half for 1 to 5; the extra sixth value is the WHERE key.
    protected override fun bind(statement: SQLiteStatement, entity: SpotEntity) {
      statement.bindText(1, entity.combinedId)
      val _tmpPageId: String? = entity.pageId
      if (_tmpPageId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpPageId)
      }
      statement.bindText(3, entity.listId)
      statement.bindText(4, entity.listSlug)
      statement.bindText(5, entity.id)
      statement.bindText(6, entity.combinedId)
    }
  })

  /**
   * Overrides the base method only to wrap it. Every delete and insert the base implementation
   * performs with these arguments runs inside one transaction. They all commit together, and an
   * exception from any of them rolls the whole batch back, leaving the previous rows in place.
   */
  public override suspend fun deleteOldAndInsert(
    pageId: String?,
    listId: String?,
    spotEntities: Iterable<SpotEntity>,
    spotEpisodeEntities: Iterable<SpotEpisodeEntity>,
    spotSeriesEntities: Iterable<SpotSeriesEntity>,
    spotChannelEntities: Iterable<SpotChannelEntity>,
    spotLiveEventEntities: Iterable<SpotLiveEventEntity>,
    spotCategoryEntities: Iterable<SpotCategoryEntity>,
  ): Unit {
    // performInTransactionSuspending opens the transaction on __db before the call to super and
    // ends it after that call returns or throws.
    performInTransactionSuspending(__db) {
      super@SpotsDao_Impl.deleteOldAndInsert(pageId, listId, spotEntities, spotEpisodeEntities,
          spotSeriesEntities, spotChannelEntities, spotLiveEventEntities, spotCategoryEntities)
    }
  }

  /**
   * Removes every spot_episode row of the given page, whatever its list_id. prepare(...).use
   * closes the statement even if bindText or step throws.
   */
  public override suspend fun deleteAllEpisodeFromPage(pageId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_episode WHERE page_id = ?"
    // The SQL text is fixed, with a single placeholder, so _argIndex stays 1.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      // A DELETE runs to completion on a single step(). It yields no rows, so the Boolean step()
      // returns is not needed and is ignored.
      _stmt.step()
    }
  }

  /**
   * Removes all spot_series rows of the page. It follows the same pattern and has the same commit
   * behaviour as deleteAllEpisodeFromPage.
   */
  public override suspend fun deleteAllSeriesFromPage(pageId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_series WHERE page_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      _stmt.step()
    }
  }

  /**
   * Removes all spot_channel rows of the page, in any list.
   */
  public override suspend fun deleteAllChannelsFromPage(pageId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_channel WHERE page_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      _stmt.step()
    }
  }

  /**
   * Removes all spot_category rows of the page, in any list.
   */
  public override suspend fun deleteAllCategoryFromPage(pageId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_category WHERE page_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      _stmt.step()
    }
  }

  /**
   * Removes all spot_live_event rows of the page, in any list.
   */
  public override suspend fun deleteAllLiveEventFromPage(pageId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_live_event WHERE page_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      _stmt.step()
    }
  }

  /**
   * Removes the page's spot_in_list rows. The detail tables are not touched; each has its own
   * ...FromPage delete above.
   */
  public override suspend fun deleteAllSpotsFromPage(pageId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_in_list WHERE page_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      _stmt.step()
    }
  }

  /**
   * Matches only rows whose page_id is NULL. Example: with rows (page_id = p1, list_id = L) and
   * (page_id = NULL, list_id = L), deleteAllEpisodeFromList(L) removes only the second row. The
   * first is removed by deleteAllEpisodeFromPage(p1).
   */
  public override suspend fun deleteAllEpisodeFromList(listId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_episode WHERE page_id is null AND list_id = ?"
    // Only the list id is bound; the page condition is literal SQL (page_id is null), not a
    // parameter.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _stmt.step()
    }
  }

  /**
   * Removes list-only spot_series rows, meaning rows with NULL page_id, for the given list.
   */
  public override suspend fun deleteAllSeriesFromList(listId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_series WHERE page_id is null AND list_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _stmt.step()
    }
  }

  /**
   * Removes list-only spot_channel rows for the given list.
   */
  public override suspend fun deleteAllChannelsFromList(listId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_channel WHERE page_id is null AND list_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _stmt.step()
    }
  }

  /**
   * Removes list-only spot_category rows for the given list.
   */
  public override suspend fun deleteAllCategoryFromList(listId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_category WHERE page_id is null AND list_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _stmt.step()
    }
  }

  /**
   * Removes list-only spot_live_event rows for the given list.
   */
  public override suspend fun deleteAllLiveEventFromList(listId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_live_event WHERE page_id is null AND list_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _stmt.step()
    }
  }

  /**
   * Removes list-only spot_in_list rows. Rows of the same list that carry a page_id stay.
   */
  public override suspend fun deleteAllSpotsFromList(listId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_in_list WHERE page_id is null AND list_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, listId)
      _stmt.step()
    }
  }

  /**
   * Returns a Flow that re-runs the whole block whenever any of the listed tables changes. Each
   * run emits the spot_in_list row with this id, with its episode, series, channel, live-event and
   * category details attached, or null when no row matches.
   */
  protected override fun getByIdImpl(id: String): Flow<SpotWithMore?> {
    // IS compares like = for a non-null bound value. If several rows share the id, all their
    // combined_ids are collected and detailed in the first pass, but only the first row stepped
    // becomes the result.
    val _sql: String = "SELECT * FROM spot_in_list WHERE id IS ?"
    // The table list covers every table read by the nested fetch helpers, down to image_asset,
    // progress and bookmark, so a write to any of them re-emits the spot. The true argument runs
    // the block in a transaction, so all the nested queries of one emission see the same data.
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "category",
        "channel", "media_category_cross_ref", "series", "progress", "favorite", "interaction_info",
        "bookmark", "spot_episode", "spot_series", "channel_play", "spot_channel", "spot_live_event",
        "spot_category", "spot_in_list")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // id is a non-null String, so bindText is always used and the IS comparison never binds
        // NULL.
        _stmt.bindText(_argIndex, id)
        // SELECT * returns columns in table order, so positions are looked up by name.
        // getColumnIndexOrThrow throws on a missing column instead of returning -1.
        val _columnIndexOfCombinedId: Int = getColumnIndexOrThrow(_stmt, "combined_id")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "page_id")
        val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
        val _columnIndexOfListSlug: Int = getColumnIndexOrThrow(_stmt, "list_slug")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Each of the five maps is keyed by the spot row's combined_id, and each detail table is
        // looked up by that same combined_id. One spot can therefore have at most one row of each
        // detail kind attached.
        val _collectionSpotEpisode: ArrayMap<String, SpotEpisodeWithMore?> = ArrayMap()
        val _collectionSeries: ArrayMap<String, SpotSeriesWithMore?> = ArrayMap()
        val _collectionChannel: ArrayMap<String, SpotChannelWithMore?> = ArrayMap()
        val _collectionLiveEvent: ArrayMap<String, SpotLiveEventWithMore?> = ArrayMap()
        val _collectionCategory: ArrayMap<String, SpotCategoryWithMore?> = ArrayMap()
        // First pass: it only collects keys. Every map gets the same combined_id with a null
        // placeholder value, which the fetch calls below replace when a matching row exists.
        while (_stmt.step()) {
          // combined_id is read again for each map. The five reads of one row return the same
          // text.
          val _tmpKey: String = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSpotEpisode.put(_tmpKey, null)
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSeries.put(_tmpKey_1, null)
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfCombinedId)
          _collectionChannel.put(_tmpKey_2, null)
          val _tmpKey_3: String = _stmt.getText(_columnIndexOfCombinedId)
          _collectionLiveEvent.put(_tmpKey_3, null)
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfCombinedId)
          _collectionCategory.put(_tmpKey_4, null)
        }
        // reset() rewinds the statement to before its first row and keeps the bound id. The second
        // step() below therefore sees the same result set after the detail maps are filled.
        _stmt.reset()
        // Each fetch replaces null values with loaded objects. Keys that have no row in that
        // detail table keep null, and that null becomes the corresponding SpotWithMore field.
        fetchSpotEpisodeWithMore(_connection, _collectionSpotEpisode)
        fetchSpotSeriesWithMore(_connection, _collectionSeries)
        fetchSpotChannelWithMore(_connection, _collectionChannel)
        fetchSpotLiveEventWithMore(_connection, _collectionLiveEvent)
        fetchSpotCategoryWithMore(_connection, _collectionCategory)
        val _result: SpotWithMore?
        if (_stmt.step()) {
          val _tmpSpotInList: SpotEntity?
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
          val _tmpListSlug: String
          _tmpListSlug = _stmt.getText(_columnIndexOfListSlug)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          // page_id was checked with isNull above, so a list-only spot gets a null pageId. The
          // other four columns are read as non-null text.
          _tmpSpotInList = SpotEntity(_tmpCombinedId, _tmpPageId, _tmpListId, _tmpListSlug, _tmpId)
          val _tmpEpisodeWithMore: SpotEpisodeWithMore?
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfCombinedId)
          // get returns the loaded SpotEpisodeWithMore, or null if spot_episode has no row with
          // this combined_id.
          _tmpEpisodeWithMore = _collectionSpotEpisode.get(_tmpKey_5)
          val _tmpSeriesWithMore: SpotSeriesWithMore?
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfCombinedId)
          _tmpSeriesWithMore = _collectionSeries.get(_tmpKey_6)
          val _tmpChannelWithMore: SpotChannelWithMore?
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfCombinedId)
          _tmpChannelWithMore = _collectionChannel.get(_tmpKey_7)
          val _tmpLiveEventWithMore: SpotLiveEventWithMore?
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfCombinedId)
          _tmpLiveEventWithMore = _collectionLiveEvent.get(_tmpKey_8)
          val _tmpCategoryWithMore: SpotCategoryWithMore?
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfCombinedId)
          _tmpCategoryWithMore = _collectionCategory.get(_tmpKey_9)
          // The constructor receives the spot row and the five possibly-null details in the order
          // episode, series, channel, live event, category.
          _result = SpotWithMore(_tmpSpotInList, _tmpEpisodeWithMore, _tmpSeriesWithMore,
              _tmpChannelWithMore, _tmpLiveEventWithMore, _tmpCategoryWithMore)
        } else {
          // No row with this id: the Flow emits null for this run.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Stores enum values by their exact names. rectificationStatusFromString must accept the same
   * strings, so renaming a constant changes what new rows store and makes older rows unreadable.
   */
  private fun rectificationStatusToString(_value: RectificationStatusEntity): String = when (_value)
      {
    RectificationStatusEntity.OK -> "OK"
    RectificationStatusEntity.BLOCKED -> "BLOCKED"
    RectificationStatusEntity.CORRECTED -> "CORRECTED"
  }

  /**
   * Label types are stored by name. The when is exhaustive over the four constants, so adding a
   * constant requires a new branch here and in labelTypeFromString.
   */
  private fun labelTypeToString(_value: LabelTypeEntity): String = when (_value) {
    LabelTypeEntity.FREETEXT -> "FREETEXT"
    LabelTypeEntity.NEW_EPISODE -> "NEW_EPISODE"
    LabelTypeEntity.MEMORIAL -> "MEMORIAL"
    LabelTypeEntity.BREAKING -> "BREAKING"
  }

  /**
   * Seven grouping types, each stored by name. groupingTypeFromString must list the same seven
   * strings.
   */
  private fun groupingTypeToString(_value: GroupingTypeEntity): String = when (_value) {
    GroupingTypeEntity.SERIES -> "SERIES"
    GroupingTypeEntity.WEEKLY -> "WEEKLY"
    GroupingTypeEntity.NONE -> "NONE"
    GroupingTypeEntity.DAILY -> "DAILY"
    GroupingTypeEntity.MONTHLY -> "MONTHLY"
    GroupingTypeEntity.YEARLY -> "YEARLY"
    GroupingTypeEntity.SEASONS -> "SEASONS"
  }

  /**
   * Sort orders are stored as DESC or ASC.
   */
  private fun orderTypeToString(_value: OrderTypeEntity): String = when (_value) {
    OrderTypeEntity.DESC -> "DESC"
    OrderTypeEntity.ASC -> "ASC"
  }

  /**
   * Read path only, for image_asset.ratio. Any stored text other than WIDE or SQUARE throws
   * IllegalArgumentException, which propagates out of the running query and fails that read.
   */
  private fun ratioFromString(_value: String): RatioEntity = when (_value) {
    "WIDE" -> RatioEntity.WIDE
    "SQUARE" -> RatioEntity.SQUARE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse of rectificationStatusToString. Text is matched exactly and case-sensitively, so ok
   * would throw.
   */
  private fun rectificationStatusFromString(_value: String): RectificationStatusEntity = when (_value)
      {
    "OK" -> RectificationStatusEntity.OK
    "BLOCKED" -> RectificationStatusEntity.BLOCKED
    "CORRECTED" -> RectificationStatusEntity.CORRECTED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse of labelTypeToString. It is only called after an isNull check, so NULL never reaches
   * it.
   */
  private fun labelTypeFromString(_value: String): LabelTypeEntity = when (_value) {
    "FREETEXT" -> LabelTypeEntity.FREETEXT
    "NEW_EPISODE" -> LabelTypeEntity.NEW_EPISODE
    "MEMORIAL" -> LabelTypeEntity.MEMORIAL
    "BREAKING" -> LabelTypeEntity.BREAKING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse of groupingTypeToString. Unknown text throws IllegalArgumentException.
   */
  private fun groupingTypeFromString(_value: String): GroupingTypeEntity = when (_value) {
    "SERIES" -> GroupingTypeEntity.SERIES
    "WEEKLY" -> GroupingTypeEntity.WEEKLY
    "NONE" -> GroupingTypeEntity.NONE
    "DAILY" -> GroupingTypeEntity.DAILY
    "MONTHLY" -> GroupingTypeEntity.MONTHLY
    "YEARLY" -> GroupingTypeEntity.YEARLY
    "SEASONS" -> GroupingTypeEntity.SEASONS
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse of orderTypeToString.
   */
  private fun orderTypeFromString(_value: String): OrderTypeEntity = when (_value) {
    "DESC" -> OrderTypeEntity.DESC
    "ASC" -> OrderTypeEntity.ASC
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Read path only, for progress.progress_state. Four names are accepted, and anything else
   * throws.
   */
  private fun progressStateFromString(_value: String): ProgressStateEntity = when (_value) {
    "DELETED" -> ProgressStateEntity.DELETED
    "NOT_STARTED" -> ProgressStateEntity.NOT_STARTED
    "IN_PROGRESS" -> ProgressStateEntity.IN_PROGRESS
    "COMPLETED" -> ProgressStateEntity.COMPLETED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * For each key, a media id, fills the key's list with the image_asset rows linked through
   * media_image_cross_ref. The caller must put an empty list under every key beforehand. Rows are
   * appended to those lists in place, and keys with no images keep their empty list.
   */
  private fun fetchImageAssets(_connection: SQLiteConnection, _map: ArrayMap<String,
      MutableList<ImageAssetEntity>>) {
    // No keys means nothing to look up, so no statement is prepared.
    if (_map.isEmpty()) {
      return
    }
    // Keeps the number of bound variables per statement within SQLite's limit
    if (_map.size > 999) {
      // Splits the map into chunks of at most 999 keys and calls this method once per chunk; for
      // example, 2 500 keys give calls with 999, 999 and 502. With isRelationCollection = true,
      // each chunk holds the same list objects as _map, so the appended rows land in the original
      // lists.
      recursiveFetchArrayMap(_map, isRelationCollection = true) { _tmpMap ->
        fetchImageAssets(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction's media_id is selected as the sixth column, so each row carries the key it
    // belongs to. The INNER JOIN drops cross-ref rows with no matching image_asset.
    _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = _map.size
    // Appends one placeholder per key, separated by commas; 3 keys give ?,?,? and the SQL ends
    // with IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared before the try, and everything after binding is guarded by
    // try/finally so it is closed even if a row fails to parse.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds the keys in the map's iteration order, starting at index 1. The order does not matter
    // to IN; only the count must match the placeholders.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.media_id
      val _itemKeyIndex: Int = 5
      // Single pass: image assets have no further relations to load.
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        // A row whose media_id is not a key here is skipped. Each matching row adds one entry, so
        // a media id linked to three images ends with a list of three.
        val _collection: MutableList<ImageAssetEntity>? = _map.get(_key)
        if (_collection != null) {
          val _item_1: ImageAssetEntity
          val _tmpImageAssetDatabaseId: Int
          // The database id is read as Long and narrowed with toInt, which keeps only the low 32
          // bits.
          _tmpImageAssetDatabaseId = _stmt.getLong(0).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(1)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(2)
          val _tmpRatio: RatioEntity
          val _tmp: String
          _tmp = _stmt.getText(3)
          // ratio must be WIDE or SQUARE, otherwise ratioFromString throws and the whole read
          // fails.
          _tmpRatio = ratioFromString(_tmp)
          val _tmpBlurHash: String?
          if (_stmt.isNull(4)) {
            _tmpBlurHash = null
          } else {
            _tmpBlurHash = _stmt.getText(4)
          }
          _item_1 =
              ImageAssetEntity(_tmpImageAssetDatabaseId, _tmpId, _tmpTarget, _tmpRatio, _tmpBlurHash)
          // Appended to the caller's list object itself, which is how the result reaches the
          // caller without a return value.
          _collection.add(_item_1)
        }
      }
    } finally {
      // Runs on every path out of the try, including the normal end and exceptions.
      _stmt.close()
    }
  }

  /**
   * Loads category rows by id into the map's values, each paired with its image list. Keys with no
   * category row keep their null value.
   */
  private fun fetchCategoryWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      CategoryWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    // isRelationCollection = false: each chunk gets its own map, and recursiveFetchArrayMap copies
    // the filled values back into _map afterwards.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchCategoryWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects seven category columns in a fixed order. The fixed indexes 0 to 6 below depend on
    // this order.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`series_count`,`last_modified_time`,`presentation_url` FROM `category` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is absent. The SELECT names id, so it resolves
      // to index 0. An early return inside try still runs the finally that closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModifiedTime: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      // Keyed by category id. Every category returned gets a list here before fetchImageAssets
      // fills them.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        // Checked so that an existing list is never swapped for a fresh empty one.
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, mutableListOf())
        }
      }
      // Rewinds the statement with its bindings kept, so the second pass below reads the same
      // rows.
      _stmt.reset()
      // Uses the same connection while _stmt is still open, so nested reads see the same
      // transaction as the caller.
      fetchImageAssets(_connection, _collectionImages)
      // category.id
      while (_stmt.step()) {
        // This is the key column found by name. In this query it is the same column as
        // _columnIndexOfId.
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpEntity: CategoryEntity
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
          val _tmpSeriesCount: Int
          // series_count is read as Long and narrowed to Int.
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmpLastModifiedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          // last_modified_time must convert to a non-null OffsetDateTime. A NULL column, or text
          // the converter maps to null, makes error() throw IllegalStateException, and the whole
          // read fails.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastModifiedTime = _tmp_1
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpEntity =
              CategoryEntity(_tmpId, _tmpSlug, _tmpParentSlug, _tmpTitle, _tmpSeriesCount,
              _tmpLastModifiedTime, _tmpPresentationUrl)
          // getValue throws on a missing key. The first pass created a list for every id this
          // statement returns, so the key is always present here.
          val _tmpRelation: MutableList<ImageAssetEntity> =
              _collectionImages.getValue(_stmt.getText(_columnIndexOfId))
          val _item_1: CategoryWithMore = CategoryWithMore(_tmpEntity, _tmpRelation)
          // Replaces the null placeholder for this id with the loaded category.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads plain channel rows by id, with no further relations, so it needs only one pass. Keys
   * without a channel row stay null.
   */
  private fun fetchChannelEntities(_connection: SQLiteConnection, _map: ArrayMap<String,
      ChannelEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchChannelEntities(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Fifteen channel columns, read below from fixed indexes 0 to 14.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is looked up by name and resolves to 0, the same column as
      // _columnIndexOfId.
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
      // channel.id
      while (_stmt.step()) {
        // Both this read and the map key use the id column. Each put below replaces that key's
        // null placeholder.
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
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
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
          }
          val _tmpOrder: Long
          // order is a non-null column read with getLong.
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          val _tmpChildCount: Int
          // child_count is narrowed from Long to Int.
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
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          // Unlike category, a channel's last_modified_time may be NULL: toOffsetDateTime's result
          // is used as it is, null included.
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          // Any non-zero stored value reads as true.
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          val _item_1: ChannelEntity =
              ChannelEntity(_tmpId, _tmpSlug, _tmpParentSlug, _tmpTitle, _tmpDescription, _tmpPunchline,
              _tmpVisualIdentityGradientColors, _tmpVisualIdentityColors, _tmpOrder, _tmpChildCount,
              _tmpDistrictName, _tmpHlsUrl, _tmpLastModifiedTime, _tmpIsFlowChannel,
              _tmpShowInSchedule)
          // One ChannelEntity per id. If two rows shared an id, the later put would win.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * For each media id key, appends every category linked through media_category_cross_ref, each
   * carrying its images. Keys must already map to a mutable list, and a media id with no
   * categories keeps an empty list.
   */
  private fun fetchCategoryWithMoreLists(_connection: SQLiteConnection, _map: ArrayMap<String,
      MutableList<CategoryWithMore>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = true) { _tmpMap ->
        fetchCategoryWithMoreLists(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction's media_id is selected as the eighth column (index 7), so each row says which
    // media it belongs to.
    _stringBuilder.append("SELECT `category`.`id` AS `id`,`category`.`slug` AS `slug`,`category`.`parent_slug` AS `parent_slug`,`category`.`title` AS `title`,`category`.`series_count` AS `series_count`,`category`.`last_modified_time` AS `last_modified_time`,`category`.`presentation_url` AS `presentation_url`,_junction.`media_id` FROM `media_category_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Indexes are fixed by the select order. There is no name lookup or -1 check in this method.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModifiedTime: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      val _columnIndexOfMediaId: Int = 7
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      // The image map is keyed by category id, which can repeat across media. Example: category c1
      // linked to media m1 and m2 returns two rows; the first creates c1's list and the second
      // finds it already present.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, mutableListOf())
        }
      }
      // Rewinds for the second pass, keeping the bound media ids.
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImages)
      // _junction.media_id
      while (_stmt.step()) {
        // The key here is the media id, not the category id: each row is added to the list of the
        // media it is linked to.
        val _key: String = _stmt.getText(_columnIndexOfMediaId)
        // get returns null for a media id that was not requested, and such rows are skipped.
        val _tmpRelation_1: MutableList<CategoryWithMore>? = _map.get(_key)
        if (_tmpRelation_1 != null) {
          val _tmpEntity: CategoryEntity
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
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmpLastModifiedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          // A category whose last_modified_time is NULL makes error() throw, failing the read for
          // every media id in this batch.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastModifiedTime = _tmp_1
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpEntity =
              CategoryEntity(_tmpId, _tmpSlug, _tmpParentSlug, _tmpTitle, _tmpSeriesCount,
              _tmpLastModifiedTime, _tmpPresentationUrl)
          // Two media that share a category get separate CategoryWithMore objects that hold the
          // same image list instance, taken from _collectionImages.
          val _tmpRelation: MutableList<ImageAssetEntity> =
              _collectionImages.getValue(_stmt.getText(_columnIndexOfId))
          val _item_1: CategoryWithMore = CategoryWithMore(_tmpEntity, _tmpRelation)
          // Appended to the caller's list in place. The order follows the row order SQLite
          // returns.
          _tmpRelation_1.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads plain series rows by id, with no nested relations; this is how umbrella series are
   * loaded. Keys without a row keep null.
   */
  private fun fetchSeriesEntities(_connection: SQLiteConnection, _map: ArrayMap<String,
      SeriesEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchSeriesEntities(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The series table select lists 20 columns. It has no visual_identity_colors column, unlike
    // the spot tables.
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      // Fixed indexes 0 to 19 follow the select order above.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfProductionNumber: Int = 2
      val _columnIndexOfLearnId: Int = 3
      val _columnIndexOfChannelId: Int = 4
      val _columnIndexOfUmbrellaId: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfVisualIdentityGradientColors: Int = 9
      val _columnIndexOfPresentationUrl: Int = 10
      val _columnIndexOfStartTime: Int = 11
      val _columnIndexOfVideoTeaserUrl: Int = 12
      val _columnIndexOfChildCount: Int = 13
      val _columnIndexOfGroupingType: Int = 14
      val _columnIndexOfIsAvailableOnDemand: Int = 15
      val _columnIndexOfIsUmbrella: Int = 16
      val _columnIndexOfDefaultOrder: Int = 17
      val _columnIndexOfHasVideo: Int = 18
      val _columnIndexOfLastModifiedTime: Int = 19
      // series.id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          val _tmpStartTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          // start_time is nullable for series: a NULL column gives a null start time.
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfGroupingType)
            // Only reached for non-NULL text. Text other than the seven grouping names throws
            // IllegalArgumentException.
            _tmpGroupingType = groupingTypeFromString(_tmp_1)
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_2: Int
          // is_available_on_demand, is_umbrella and has_video are read as 0/1 flags, where any
          // non-zero value is true.
          _tmp_2 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_2 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_3 != 0
          val _tmpDefaultOrder: OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            val _tmp_4: String
            _tmp_4 = _stmt.getText(_columnIndexOfDefaultOrder)
            _tmpDefaultOrder = orderTypeFromString(_tmp_4)
          }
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
          // last_modified_time is nullable for series, unlike category.
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          val _item_1: SeriesEntity =
              SeriesEntity(_tmpId, _tmpSlug, _tmpProductionNumber, _tmpLearnId, _tmpChannelId,
              _tmpUmbrellaId, _tmpTitle, _tmpDescription, _tmpPunchline,
              _tmpVisualIdentityGradientColors, _tmpPresentationUrl, _tmpStartTime, _tmpVideoTeaserUrl,
              _tmpChildCount, _tmpGroupingType, _tmpIsAvailableOnDemand, _tmpIsUmbrella,
              _tmpDefaultOrder, _tmpHasVideo, _tmpLastModifiedTime)
          // Replaces the key's null placeholder with the series row.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads progress rows by id. The ids passed in come from episode ids (in
   * fetchSpotEpisodeWithMore) or from favorites' lastest_episode_id (in fetchFavoriteWithMore).
   */
  private fun fetchProgress(_connection: SQLiteConnection, _map: ArrayMap<String,
      ProgressEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchProgress(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Six columns: id, position, last_played_time, progress_state, pending_sync and
    // pending_delete.
    _stringBuilder.append("SELECT `id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete` FROM `progress` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column resolves to index 0, the same column as _columnIndexOfId.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfPosition: Int = 1
      val _columnIndexOfLastPlayedTime: Int = 2
      val _columnIndexOfProgressState: Int = 3
      val _columnIndexOfPendingSync: Int = 4
      val _columnIndexOfPendingDelete: Int = 5
      // progress.id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPosition: Long
          // position is a non-null Long, read as stored.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          val _tmpLastPlayedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
          }
          // last_played_time is required. A NULL column, or text the converter maps to null,
          // throws IllegalStateException.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastPlayedTime = _tmp_1
          }
          // progress_state may be NULL, which gives a null state; non-NULL text must be one of the
          // four names.
          val _tmpProgressState: ProgressStateEntity?
          if (_stmt.isNull(_columnIndexOfProgressState)) {
            _tmpProgressState = null
          } else {
            val _tmp_2: String
            _tmp_2 = _stmt.getText(_columnIndexOfProgressState)
            _tmpProgressState = progressStateFromString(_tmp_2)
          }
          val _tmpPendingSync: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
          // pending_sync and pending_delete are 0/1 flags.
          _tmpPendingSync = _tmp_3 != 0
          val _tmpPendingDelete: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPendingDelete).toInt()
          _tmpPendingDelete = _tmp_4 != 0
          val _item_1: ProgressEntity =
              ProgressEntity(_tmpId, _tmpPosition, _tmpLastPlayedTime, _tmpProgressState,
              _tmpPendingSync, _tmpPendingDelete)
          // Replaces the key's null placeholder with the loaded progress row.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads favorite rows by id, each paired with the progress row of its lastest_episode_id. Keys
   * without a favorite row keep null.
   */
  private fun fetchFavoriteWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      FavoriteWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchFavoriteWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Four columns; the third, lastest_episode_id, is the link to the progress table.
    _stringBuilder.append("SELECT `id`,`is_notification_enabled`,`lastest_episode_id`,`created` FROM `favorite` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfIsNotificationEnabled: Int = 1
      val _columnIndexOfLatestEpisodeId: Int = 2
      val _columnIndexOfCreated: Int = 3
      // Keyed by lastest_episode_id. Favorites without one add no key.
      val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
      // First pass: it collects only the episode ids that progress must be loaded for.
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfLatestEpisodeId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfLatestEpisodeId)
        }
        // A NULL lastest_episode_id adds nothing, so fetchProgress never looks up a null key.
        if (_tmpKey != null) {
          _collectionProgress.put(_tmpKey, null)
        }
      }
      // Rewinds for the second pass, keeping the bound favorite ids.
      _stmt.reset()
      // Runs before the second pass so that each favorite can find its progress when it is built.
      fetchProgress(_connection, _collectionProgress)
      // favorite.id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        // Favorite rows for ids not in the map are skipped.
        if (_map.containsKey(_key)) {
          val _tmpFavoriteEntity: FavoriteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIsNotificationEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNotificationEnabled).toInt()
          _tmpIsNotificationEnabled = _tmp != 0
          val _tmpLastestEpisodeId: String?
          if (_stmt.isNull(_columnIndexOfLatestEpisodeId)) {
            _tmpLastestEpisodeId = null
          } else {
            _tmpLastestEpisodeId = _stmt.getText(_columnIndexOfLatestEpisodeId)
          }
          val _tmpCreated: OffsetDateTime
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreated)
          }
          // created is required. NULL, or text the converter rejects, throws
          // IllegalStateException.
          val _tmp_2: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpCreated = _tmp_2
          }
          _tmpFavoriteEntity =
              FavoriteEntity(_tmpId, _tmpIsNotificationEnabled, _tmpLastestEpisodeId, _tmpCreated)
          // The progress is null in two cases: the favorite has no lastest_episode_id, or no
          // progress row exists for it.
          val _tmpProgress: ProgressEntity?
          val _tmpKey_1: String?
          if (_stmt.isNull(_columnIndexOfLatestEpisodeId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfLatestEpisodeId)
          }
          // The same null check as the first pass, so a null key is never passed to get.
          if (_tmpKey_1 != null) {
            _tmpProgress = _collectionProgress.get(_tmpKey_1)
          } else {
            _tmpProgress = null
          }
          val _item_1: FavoriteWithMore = FavoriteWithMore(_tmpFavoriteEntity, _tmpProgress)
          // Replaces the key's null placeholder with the favorite and its progress.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads interaction_info rows keyed by parent_id, a series id in this file's callers. If the
   * table holds more than one row for a parent_id, the later row stepped overwrites the earlier
   * one.
   */
  private fun fetchInteractionInfo(_connection: SQLiteConnection, _map: ArrayMap<String,
      InteractionInfoEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchInteractionInfo(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Three columns: parent_id, message and description.
    _stringBuilder.append("SELECT `parent_id`,`message`,`description` FROM `interaction_info` WHERE `parent_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is looked up by name and resolves to index 0.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parent_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfParentId: Int = 0
      val _columnIndexOfMessage: Int = 1
      val _columnIndexOfDescription: Int = 2
      // interaction_info.parent_id
      while (_stmt.step()) {
        // The map key is the parent_id, the same value as _tmpParentId below.
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          // description is non-null and read without a NULL check; message may be NULL.
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _item_1: InteractionInfoEntity =
              InteractionInfoEntity(_tmpParentId, _tmpMessage, _tmpDescription)
          // Replaces the key's null placeholder with the interaction info.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads series by id, each with its images, linked categories, channel, umbrella series,
   * favorite and interaction info. It is called for both the umbrella and the series of spot
   * episodes.
   */
  private fun fetchSeriesWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      SeriesWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchSeriesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 20-column select as fetchSeriesEntities; only the relations loaded afterwards
    // differ.
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // _columnIndexOfId is the name lookup used for the map key, and _columnIndexOfId_1 is the
      // fixed index 0 used for data. Both refer to series.id.
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
      if (_columnIndexOfId == -1) {
        return
      }
      // Fixed indexes 0 to 19 follow the select order.
      val _columnIndexOfId_1: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfProductionNumber: Int = 2
      val _columnIndexOfLearnId: Int = 3
      val _columnIndexOfChannelId: Int = 4
      val _columnIndexOfUmbrellaId: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfVisualIdentityGradientColors: Int = 9
      val _columnIndexOfPresentationUrl: Int = 10
      val _columnIndexOfStartTime: Int = 11
      val _columnIndexOfVideoTeaserUrl: Int = 12
      val _columnIndexOfChildCount: Int = 13
      val _columnIndexOfGroupingType: Int = 14
      val _columnIndexOfIsAvailableOnDemand: Int = 15
      val _columnIndexOfIsUmbrella: Int = 16
      val _columnIndexOfDefaultOrder: Int = 17
      val _columnIndexOfHasVideo: Int = 18
      val _columnIndexOfLastModifiedTime: Int = 19
      // Six detail maps, all filled in the first pass. Images and categories are lists keyed by
      // series id. _collectionCategory holds ChannelEntity values keyed by channel_id, and
      // _collectionChannel holds SeriesEntity values keyed by umbrella_id. Favorite and
      // interaction info are keyed by series id.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
      val _collectionCategory: ArrayMap<String, ChannelEntity?> = ArrayMap()
      val _collectionChannel: ArrayMap<String, SeriesEntity?> = ArrayMap()
      val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap()
      val _collectionInteraction: ArrayMap<String, InteractionInfoEntity?> = ArrayMap()
      // First pass: it fills the six maps with keys only, or with empty lists for the two list
      // relations.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId_1)
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, mutableListOf())
        }
        // The categories list is pre-created for every series, so fetchCategoryWithMoreLists can
        // append to it.
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_columnIndexOfId_1)
        if (!_collectionCategories.containsKey(_tmpKey_1)) {
          _collectionCategories.put(_tmpKey_1, mutableListOf())
        }
        // channel_id is optional. A NULL value adds no key, and the second pass then skips the
        // lookup.
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
        }
        // A non-null channel_id goes into _collectionCategory, whose values fetchChannelEntities
        // fills with ChannelEntity rows.
        if (_tmpKey_2 != null) {
          _collectionCategory.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_3 != null) {
          _collectionChannel.put(_tmpKey_3, null)
        }
        // Favorites and interaction info use the series id itself as the key.
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId_1)
        _collectionFavorite.put(_tmpKey_4, null)
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_columnIndexOfId_1)
        _collectionInteraction.put(_tmpKey_5, null)
      }
      // The six fetches below are independent of one another. Each reads only its own map filled
      // by the first pass, so their order can change without affecting the result.
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImages)
      fetchCategoryWithMoreLists(_connection, _collectionCategories)
      fetchChannelEntities(_connection, _collectionCategory)
      // Umbrella series are loaded as plain SeriesEntity rows through fetchSeriesEntities. An
      // umbrella's own relations are not loaded, so the nesting stops there.
      fetchSeriesEntities(_connection, _collectionChannel)
      // fetchFavoriteWithMore in turn calls fetchProgress, adding a further level of nested
      // queries on this connection.
      fetchFavoriteWithMore(_connection, _collectionFavorite)
      fetchInteractionInfo(_connection, _collectionInteraction)
      // series.id
      while (_stmt.step()) {
        // The key is read from the name-looked-up column, the same value as index 0.
        val _key: String = _stmt.getText(_columnIndexOfId)
        if (_map.containsKey(_key)) {
          val _tmpSeriesEntity: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId_1)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          val _tmpStartTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfGroupingType)
            _tmpGroupingType = groupingTypeFromString(_tmp_1)
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_2 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_3 != 0
          val _tmpDefaultOrder: OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            val _tmp_4: String
            _tmp_4 = _stmt.getText(_columnIndexOfDefaultOrder)
            _tmpDefaultOrder = orderTypeFromString(_tmp_4)
          }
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
          _tmpSeriesEntity =
              SeriesEntity(_tmpId, _tmpSlug, _tmpProductionNumber, _tmpLearnId, _tmpChannelId,
              _tmpUmbrellaId, _tmpTitle, _tmpDescription, _tmpPunchline,
              _tmpVisualIdentityGradientColors, _tmpPresentationUrl, _tmpStartTime, _tmpVideoTeaserUrl,
              _tmpChildCount, _tmpGroupingType, _tmpIsAvailableOnDemand, _tmpIsUmbrella,
              _tmpDefaultOrder, _tmpHasVideo, _tmpLastModifiedTime)
          // getValue is present for every series id because the first pass created a list for each
          // one.
          val _tmpRelation: MutableList<ImageAssetEntity> =
              _collectionImages.getValue(_stmt.getText(_columnIndexOfId_1))
          // The linked categories, each with its own image list, as filled by
          // fetchCategoryWithMoreLists.
          val _tmpRelation_1: MutableList<CategoryWithMore> =
              _collectionCategories.getValue(_stmt.getText(_columnIndexOfId_1))
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfChannelId)
          }
          // Null when the series has no channel_id, or when no channel row exists for it.
          val _tmpRelation_2: ChannelEntity?
          if (_tmpKey_6 != null) {
            _tmpRelation_2 = _collectionCategory.get(_tmpKey_6)
          } else {
            _tmpRelation_2 = null
          }
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          // Null when the series has no umbrella_id, or when no series row exists for it.
          val _tmpRelation_3: SeriesEntity?
          if (_tmpKey_7 != null) {
            _tmpRelation_3 = _collectionChannel.get(_tmpKey_7)
          } else {
            _tmpRelation_3 = null
          }
          // Null when the series is not a favorite.
          val _tmpRelation_4: FavoriteWithMore? =
              _collectionFavorite.get(_stmt.getText(_columnIndexOfId_1))
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfId_1)
          val _tmpRelation_5: InteractionInfoEntity? = _collectionInteraction.get(_tmpKey_8)
          // Argument order: series, images, categories, channel, umbrella, favorite, interaction
          // info.
          val _item_1: SeriesWithMore =
              SeriesWithMore(_tmpSeriesEntity, _tmpRelation, _tmpRelation_1, _tmpRelation_2,
              _tmpRelation_3, _tmpRelation_4, _tmpRelation_5)
          // Replaces the key's null placeholder with the fully built series.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads bookmark rows by id. Called with episode ids, so a bookmark belongs to an episode, not
   * to one spot row.
   */
  private fun fetchBookmarks(_connection: SQLiteConnection, _map: ArrayMap<String,
      BookmarkEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchBookmarks(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Two columns: id and bookmark_time.
    _stringBuilder.append("SELECT `id`,`bookmark_time` FROM `bookmark` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfBookmarkTime: Int = 1
      // bookmark.id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBookmarkTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBookmarkTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBookmarkTime)
          }
          // bookmark_time is required: NULL, or text the converter rejects, throws
          // IllegalStateException.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpBookmarkTime = _tmp_1
          }
          val _item_1: BookmarkEntity = BookmarkEntity(_tmpId, _tmpBookmarkTime)
          // One bookmark per id. Ids with no bookmark keep null.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_episode rows by combined_id, each with its main category, channel, umbrella series,
   * series, progress and bookmark. This is the deepest branch of the read tree.
   */
  private fun fetchSpotEpisodeWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      SpotEpisodeWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchSpotEpisodeWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 39 columns, in the same order, as the spot_episode insert, so the fixed indexes
    // below are the insert's placeholder numbers minus one.
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`category_id`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_episode` WHERE `combined_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The map key comes from combined_id, looked up by name, which resolves to index 0.
      val _columnIndexOfCombinedId: Int = getColumnIndex(_stmt, "combined_id")
      if (_columnIndexOfCombinedId == -1) {
        return
      }
      // Fixed indexes 0 to 38 follow the select order.
      val _columnIndexOfCombinedId_1: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfProductionNumber: Int = 5
      val _columnIndexOfLearnId: Int = 6
      val _columnIndexOfChannelId: Int = 7
      val _columnIndexOfUmbrellaId: Int = 8
      val _columnIndexOfSeriesId: Int = 9
      val _columnIndexOfTitle: Int = 10
      val _columnIndexOfDescription: Int = 11
      val _columnIndexOfPunchline: Int = 12
      val _columnIndexOfVisualIdentityGradientColors: Int = 13
      val _columnIndexOfVisualIdentityColors: Int = 14
      val _columnIndexOfPresentationUrl: Int = 15
      val _columnIndexOfPreviousId: Int = 16
      val _columnIndexOfNextId: Int = 17
      val _columnIndexOfOrder: Int = 18
      val _columnIndexOfHlsUrl: Int = 19
      val _columnIndexOfMp4Url: Int = 20
      val _columnIndexOfDuration: Int = 21
      val _columnIndexOfMainCategoryId: Int = 22
      val _columnIndexOfStartTime: Int = 23
      val _columnIndexOfEndTime: Int = 24
      val _columnIndexOfVideoTeaserUrl: Int = 25
      val _columnIndexOfRectificationMessage: Int = 26
      val _columnIndexOfRectificationUrl: Int = 27
      val _columnIndexOfRectificationLinkText: Int = 28
      val _columnIndexOfRectificationStatus: Int = 29
      val _columnIndexOfIsAvailableOnDemand: Int = 30
      val _columnIndexOfHasVideo: Int = 31
      val _columnIndexOfImageSquareId: Int = 32
      val _columnIndexOfImageRecId: Int = 33
      val _columnIndexOfImageHeroBGId: Int = 34
      val _columnIndexOfImageSquareBlurHash: Int = 35
      val _columnIndexOfImageRecBlurHash: Int = 36
      val _columnIndexOfLabelType: Int = 37
      val _columnIndexOfLabelText: Int = 38
      // Six detail maps: category by category_id, channel by channel_id, umbrella and series by
      // their own ids (both as SeriesWithMore), and progress and bookmark by episode id.
      val _collectionCategory: ArrayMap<String, CategoryWithMore?> = ArrayMap()
      val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
      val _collectionUmbrella: ArrayMap<String, SeriesWithMore?> = ArrayMap()
      val _collectionSeries: ArrayMap<String, SeriesWithMore?> = ArrayMap()
      val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
      val _collectionBookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
      // First pass: it collects keys only. Each nullable link column adds a key only when it is
      // non-NULL.
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfMainCategoryId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfMainCategoryId)
        }
        if (_tmpKey != null) {
          _collectionCategory.put(_tmpKey, null)
        }
        val _tmpKey_1: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfChannelId)
        }
        if (_tmpKey_1 != null) {
          _collectionChannel.put(_tmpKey_1, null)
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_2 != null) {
          _collectionUmbrella.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String?
        if (_stmt.isNull(_columnIndexOfSeriesId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getText(_columnIndexOfSeriesId)
        }
        if (_tmpKey_3 != null) {
          _collectionSeries.put(_tmpKey_3, null)
        }
        // Progress and bookmark are keyed by the episode id, not by combined_id. Two spot_episode
        // rows for the same episode in different lists resolve to the same progress and bookmark.
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        _collectionProgress.put(_tmpKey_4, null)
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_columnIndexOfId)
        _collectionBookmark.put(_tmpKey_5, null)
      }
      // Rewinds for the second pass, keeping the bound combined_ids.
      _stmt.reset()
      // Each call fills only the map passed to it. All six run before the second pass, so every
      // lookup below sees loaded values.
      fetchCategoryWithMore(_connection, _collectionCategory)
      fetchChannelEntities(_connection, _collectionChannel)
      // Umbrella and series both go through fetchSeriesWithMore, so each brings its own images,
      // categories, channel, umbrella entity, favorite and interaction info.
      fetchSeriesWithMore(_connection, _collectionUmbrella)
      // Loaded separately from the umbrella map, so a series id present in both maps is queried
      // twice.
      fetchSeriesWithMore(_connection, _collectionSeries)
      fetchProgress(_connection, _collectionProgress)
      fetchBookmarks(_connection, _collectionBookmark)
      // spot_episode.combined_id
      while (_stmt.step()) {
        // Rows whose combined_id was not requested are skipped by the containsKey check.
        val _key: String = _stmt.getText(_columnIndexOfCombinedId)
        if (_map.containsKey(_key)) {
          val _tmpSpotEpisode: SpotEpisodeEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId_1)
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
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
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
          // A NULL duration is passed to the converter as null. Otherwise the stored Long goes to
          // JavaDurationConverter.toDuration.
          val _tmpDuration: Duration?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          // The converter's result is used as it is, so a null result is kept as a null duration.
          _tmpDuration = JavaDurationConverter.toDuration(_tmp)
          val _tmpMainCategoryId: String?
          if (_stmt.isNull(_columnIndexOfMainCategoryId)) {
            _tmpMainCategoryId = null
          } else {
            _tmpMainCategoryId = _stmt.getText(_columnIndexOfMainCategoryId)
          }
          val _tmpStartTime: OffsetDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpEndTime: OffsetDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfEndTime)
          }
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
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
          // rectification_status is read without a NULL check: every spot_episode row must hold
          // one of the three status names.
          val _tmpRectificationStatus: RectificationStatusEntity
          val _tmp_6: String
          _tmp_6 = _stmt.getText(_columnIndexOfRectificationStatus)
          // Unknown text throws IllegalArgumentException and fails the read.
          _tmpRectificationStatus = rectificationStatusFromString(_tmp_6)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_7 != 0
          val _tmpHasVideo: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_8 != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(_columnIndexOfImageSquareId)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
          }
          val _tmpImageRecId: String?
          if (_stmt.isNull(_columnIndexOfImageRecId)) {
            _tmpImageRecId = null
          } else {
            _tmpImageRecId = _stmt.getText(_columnIndexOfImageRecId)
          }
          val _tmpImageHeroBGId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBGId)) {
            _tmpImageHeroBGId = null
          } else {
            _tmpImageHeroBGId = _stmt.getText(_columnIndexOfImageHeroBGId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRecBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRecBlurHash)) {
            _tmpImageRecBlurHash = null
          } else {
            _tmpImageRecBlurHash = _stmt.getText(_columnIndexOfImageRecBlurHash)
          }
          // A NULL label type stays null, and non-NULL text must be a known label name.
          val _tmpLabelType: LabelTypeEntity?
          if (_stmt.isNull(_columnIndexOfLabelType)) {
            _tmpLabelType = null
          } else {
            val _tmp_9: String
            _tmp_9 = _stmt.getText(_columnIndexOfLabelType)
            _tmpLabelType = labelTypeFromString(_tmp_9)
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(_columnIndexOfLabelText)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
          }
          // The constructor order matches the select order, from combined_id through label_text.
          _tmpSpotEpisode =
              SpotEpisodeEntity(_tmpCombinedId, _tmpPageId, _tmpListId, _tmpId, _tmpSlug,
              _tmpProductionNumber, _tmpLearnId, _tmpChannelId, _tmpUmbrellaId, _tmpSeriesId, _tmpTitle,
              _tmpDescription, _tmpPunchline, _tmpVisualIdentityGradientColors,
              _tmpVisualIdentityColors, _tmpPresentationUrl, _tmpPreviousId, _tmpNextId, _tmpOrder,
              _tmpHlsUrl, _tmpMp4Url, _tmpDuration, _tmpMainCategoryId, _tmpStartTime, _tmpEndTime,
              _tmpVideoTeaserUrl, _tmpRectificationMessage, _tmpRectificationUrl,
              _tmpRectificationLinkText, _tmpRectificationStatus, _tmpIsAvailableOnDemand,
              _tmpHasVideo, _tmpImageSquareId, _tmpImageRecId, _tmpImageHeroBGId,
              _tmpImageSquareBlurHash, _tmpImageRecBlurHash, _tmpLabelType, _tmpLabelText)
          // The link columns are read again on this pass and checked for NULL the same way as in
          // the first pass.
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfMainCategoryId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfMainCategoryId)
          }
          val _tmpRelation: CategoryWithMore?
          if (_tmpKey_6 != null) {
            _tmpRelation = _collectionCategory.get(_tmpKey_6)
          } else {
            _tmpRelation = null
          }
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpRelation_1: ChannelEntity?
          if (_tmpKey_7 != null) {
            _tmpRelation_1 = _collectionChannel.get(_tmpKey_7)
          } else {
            _tmpRelation_1 = null
          }
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpRelation_2: SeriesWithMore?
          if (_tmpKey_8 != null) {
            _tmpRelation_2 = _collectionUmbrella.get(_tmpKey_8)
          } else {
            _tmpRelation_2 = null
          }
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfSeriesId)
          }
          val _tmpRelation_3: SeriesWithMore?
          if (_tmpKey_9 != null) {
            _tmpRelation_3 = _collectionSeries.get(_tmpKey_9)
          } else {
            _tmpRelation_3 = null
          }
          // Progress is keyed by the episode id, as collected in the first pass.
          val _tmpKey_10: String = _stmt.getText(_columnIndexOfId)
          val _tmpRelation_4: ProgressEntity? = _collectionProgress.get(_tmpKey_10)
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(_columnIndexOfId)
          val _tmpRelation_5: BookmarkEntity? = _collectionBookmark.get(_tmpKey_11)
          // Argument order: episode row, main category, channel, umbrella, series, progress,
          // bookmark.
          val _item_1: SpotEpisodeWithMore =
              SpotEpisodeWithMore(_tmpSpotEpisode, _tmpRelation, _tmpRelation_1, _tmpRelation_2,
              _tmpRelation_3, _tmpRelation_4, _tmpRelation_5)
          // Replaces the combined_id's null placeholder with the episode and its details.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_series rows by combined_id, each with its category, channel, umbrella (as a plain
   * SeriesEntity), favorite and interaction info. Keys without a row keep null.
   */
  private fun fetchSpotSeriesWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      SpotSeriesWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchSpotSeriesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 31 columns, in the same order, as the spot_series insert.
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`category_id`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_series` WHERE `combined_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfCombinedId: Int = getColumnIndex(_stmt, "combined_id")
      if (_columnIndexOfCombinedId == -1) {
        return
      }
      val _columnIndexOfCombinedId_1: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfProductionNumber: Int = 5
      val _columnIndexOfLearnId: Int = 6
      val _columnIndexOfChannelId: Int = 7
      val _columnIndexOfUmbrellaId: Int = 8
      val _columnIndexOfTitle: Int = 9
      val _columnIndexOfDescription: Int = 10
      val _columnIndexOfPunchline: Int = 11
      // category_id sits at index 12 here, not 22 as in spot_episode, because the two tables order
      // their columns differently.
      val _columnIndexOfCategoryId: Int = 12
      val _columnIndexOfVisualIdentityGradientColors: Int = 13
      val _columnIndexOfVisualIdentityColors: Int = 14
      val _columnIndexOfPresentationUrl: Int = 15
      val _columnIndexOfStartTime: Int = 16
      val _columnIndexOfVideoTeaserUrl: Int = 17
      val _columnIndexOfChildCount: Int = 18
      val _columnIndexOfGroupingType: Int = 19
      val _columnIndexOfIsAvailableOnDemand: Int = 20
      val _columnIndexOfIsUmbrella: Int = 21
      val _columnIndexOfDefaultOrder: Int = 22
      val _columnIndexOfHasVideo: Int = 23
      val _columnIndexOfImageSquareId: Int = 24
      val _columnIndexOfImageRecId: Int = 25
      val _columnIndexOfImageHeroBGId: Int = 26
      val _columnIndexOfImageSquareBlurHash: Int = 27
      val _columnIndexOfImageRecBlurHash: Int = 28
      val _columnIndexOfLabelType: Int = 29
      val _columnIndexOfLabelText: Int = 30
      // Five detail maps: category by category_id, channel by channel_id, umbrella by umbrella_id,
      // and favorite and interaction info by the series id.
      val _collectionCategory: ArrayMap<String, CategoryWithMore?> = ArrayMap()
      val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
      // The umbrella is loaded with fetchSeriesEntities, not fetchSeriesWithMore, so it carries no
      // relations of its own.
      val _collectionUmbrella: ArrayMap<String, SeriesEntity?> = ArrayMap()
      val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap()
      val _collectionInteraction: ArrayMap<String, InteractionInfoEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfCategoryId)
        }
        if (_tmpKey != null) {
          _collectionCategory.put(_tmpKey, null)
        }
        val _tmpKey_1: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfChannelId)
        }
        if (_tmpKey_1 != null) {
          _collectionChannel.put(_tmpKey_1, null)
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_2 != null) {
          _collectionUmbrella.put(_tmpKey_2, null)
        }
        // Favorite and interaction info use the spot series' id column, the id of the series
        // itself.
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _collectionFavorite.put(_tmpKey_3, null)
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        _collectionInteraction.put(_tmpKey_4, null)
      }
      // Rewinds for the second pass, keeping the bound combined_ids.
      _stmt.reset()
      fetchCategoryWithMore(_connection, _collectionCategory)
      fetchChannelEntities(_connection, _collectionChannel)
      // Umbrella rows come back as plain SeriesEntity, matching the value type of
      // _collectionUmbrella.
      fetchSeriesEntities(_connection, _collectionUmbrella)
      fetchFavoriteWithMore(_connection, _collectionFavorite)
      fetchInteractionInfo(_connection, _collectionInteraction)
      // spot_series.combined_id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfCombinedId)
        if (_map.containsKey(_key)) {
          val _tmpSpotSeries: SpotSeriesEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId_1)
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
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          // Read from category_id into the mainCategoryId position, mirroring the insert.
          val _tmpMainCategoryId: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpMainCategoryId = null
          } else {
            _tmpMainCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpStartTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            val _tmp_2: String
            _tmp_2 = _stmt.getText(_columnIndexOfGroupingType)
            _tmpGroupingType = groupingTypeFromString(_tmp_2)
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_3 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_4 != 0
          val _tmpDefaultOrder: OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfDefaultOrder)
            _tmpDefaultOrder = orderTypeFromString(_tmp_5)
          }
          val _tmpHasVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_6 != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(_columnIndexOfImageSquareId)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
          }
          val _tmpImageRecId: String?
          if (_stmt.isNull(_columnIndexOfImageRecId)) {
            _tmpImageRecId = null
          } else {
            _tmpImageRecId = _stmt.getText(_columnIndexOfImageRecId)
          }
          val _tmpImageHeroBGId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBGId)) {
            _tmpImageHeroBGId = null
          } else {
            _tmpImageHeroBGId = _stmt.getText(_columnIndexOfImageHeroBGId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRecBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRecBlurHash)) {
            _tmpImageRecBlurHash = null
          } else {
            _tmpImageRecBlurHash = _stmt.getText(_columnIndexOfImageRecBlurHash)
          }
          val _tmpLabelType: LabelTypeEntity?
          if (_stmt.isNull(_columnIndexOfLabelType)) {
            _tmpLabelType = null
          } else {
            val _tmp_7: String
            _tmp_7 = _stmt.getText(_columnIndexOfLabelType)
            _tmpLabelType = labelTypeFromString(_tmp_7)
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(_columnIndexOfLabelText)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
          }
          _tmpSpotSeries =
              SpotSeriesEntity(_tmpCombinedId, _tmpPageId, _tmpListId, _tmpId, _tmpSlug,
              _tmpProductionNumber, _tmpLearnId, _tmpChannelId, _tmpUmbrellaId, _tmpTitle,
              _tmpDescription, _tmpPunchline, _tmpMainCategoryId, _tmpVisualIdentityGradientColors,
              _tmpVisualIdentityColors, _tmpPresentationUrl, _tmpStartTime, _tmpVideoTeaserUrl,
              _tmpChildCount, _tmpGroupingType, _tmpIsAvailableOnDemand, _tmpIsUmbrella,
              _tmpDefaultOrder, _tmpHasVideo, _tmpImageSquareId, _tmpImageRecId, _tmpImageHeroBGId,
              _tmpImageSquareBlurHash, _tmpImageRecBlurHash, _tmpLabelType, _tmpLabelText)
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfCategoryId)
          }
          val _tmpRelation: CategoryWithMore?
          if (_tmpKey_5 != null) {
            _tmpRelation = _collectionCategory.get(_tmpKey_5)
          } else {
            _tmpRelation = null
          }
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpRelation_1: ChannelEntity?
          if (_tmpKey_6 != null) {
            _tmpRelation_1 = _collectionChannel.get(_tmpKey_6)
          } else {
            _tmpRelation_1 = null
          }
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          // Null when the row has no umbrella_id, or when no series row exists for it.
          val _tmpRelation_2: SeriesEntity?
          if (_tmpKey_7 != null) {
            _tmpRelation_2 = _collectionUmbrella.get(_tmpKey_7)
          } else {
            _tmpRelation_2 = null
          }
          // The favorite is looked up by the series id, not by combined_id.
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfId)
          val _tmpRelation_3: FavoriteWithMore? = _collectionFavorite.get(_tmpKey_8)
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          val _tmpRelation_4: InteractionInfoEntity? = _collectionInteraction.get(_tmpKey_9)
          // Argument order: spot series row, category, channel, umbrella, favorite, interaction
          // info.
          val _item_1: SpotSeriesWithMore =
              SpotSeriesWithMore(_tmpSpotSeries, _tmpRelation, _tmpRelation_1, _tmpRelation_2,
              _tmpRelation_3, _tmpRelation_4)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * For each slug key, collects every channel whose parent_slug equals it, that is, the children
   * of the channel with that slug. Values are lists that the caller pre-creates and this method
   * appends to.
   */
  private fun fetchChannelsByParentSlug(_connection: SQLiteConnection, _map: ArrayMap<String,
      MutableList<ChannelEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = true) { _tmpMap ->
        fetchChannelsByParentSlug(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 15 channel columns as fetchChannelEntities, but filtered on parent_slug.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `parent_slug` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is parent_slug, found by name at index 2.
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
      // channel.parent_slug
      while (_stmt.step()) {
        // IN never matches NULL, so rows reaching this point have a parent_slug. The check only
        // keeps getText from being called on a NULL.
        if (_stmt.isNull(_itemKeyIndex)) {
          continue
        }
        val _key: String = _stmt.getText(_itemKeyIndex)
        // get returns null for a parent slug that was not requested, and such rows are skipped.
        val _collection: MutableList<ChannelEntity>? = _map.get(_key)
        if (_collection != null) {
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
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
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
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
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
              ChannelEntity(_tmpId, _tmpSlug, _tmpParentSlug, _tmpTitle, _tmpDescription, _tmpPunchline,
              _tmpVisualIdentityGradientColors, _tmpVisualIdentityColors, _tmpOrder, _tmpChildCount,
              _tmpDistrictName, _tmpHlsUrl, _tmpLastModifiedTime, _tmpIsFlowChannel,
              _tmpShowInSchedule)
          // Appended in place to the caller's list. A channel with no children keeps the empty
          // list it was given.
          _collection.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads channels by slug. If more than one channel row has the same slug, each put overwrites
   * the last, so the last row stepped is kept.
   */
  private fun fetchChannelsBySlug(_connection: SQLiteConnection, _map: ArrayMap<String,
      ChannelEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchChannelsBySlug(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Filtered on slug rather than id; used to find a channel's parent from its parent_slug.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `slug` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is slug, found by name at index 1.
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
      // channel.slug
      while (_stmt.step()) {
        // The map key is the slug, so the result maps each requested slug to one channel.
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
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
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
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
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          val _item_1: ChannelEntity =
              ChannelEntity(_tmpId, _tmpSlug, _tmpParentSlug, _tmpTitle, _tmpDescription, _tmpPunchline,
              _tmpVisualIdentityGradientColors, _tmpVisualIdentityColors, _tmpOrder, _tmpChildCount,
              _tmpDistrictName, _tmpHlsUrl, _tmpLastModifiedTime, _tmpIsFlowChannel,
              _tmpShowInSchedule)
          // Replaces the slug's null placeholder, or the previous row with the same slug.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads channel_play rows by channel id. A channel that was never played keeps null.
   */
  private fun fetchChannelPlays(_connection: SQLiteConnection, _map: ArrayMap<String,
      ChannelPlayedEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchChannelPlays(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Two columns: id and last_played_time.
    _stringBuilder.append("SELECT `id`,`last_played_time` FROM `channel_play` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      // channel_play.id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLastPlayedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
          }
          // last_played_time is required. NULL, or text the converter rejects, throws
          // IllegalStateException.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastPlayedTime = _tmp_1
          }
          // One play record per channel id.
          val _item_1: ChannelPlayedEntity = ChannelPlayedEntity(_tmpId, _tmpLastPlayedTime)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads channels by id, each with its images, its child channels, its parent channel and its
   * last play. It is used for both spot channels and live events.
   */
  private fun fetchChannelWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      ChannelWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchChannelWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 15 channel columns as fetchChannelEntities.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      // Images are keyed by channel id. A list is pre-created for each channel so fetchImageAssets
      // can append.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      // Keyed by this channel's slug. fetchChannelsByParentSlug fills each list with the
      // ChannelEntity rows whose parent_slug equals that slug.
      val _collectionImagesBySlug: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap()
      // Keyed by parent_slug. fetchChannelsBySlug fills each value with the channel whose slug
      // equals it, the parent of this channel.
      val _collectionCurrent: ArrayMap<String, ChannelEntity?> = ArrayMap()
      // Keyed by channel id, filled with ChannelPlayedEntity rows by fetchChannelPlays.
      val _collectionPlayedTime: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        // Checked so that a list already created is never replaced.
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, mutableListOf())
        }
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
        // Slug is non-null, so every channel gets a children list, which may stay empty.
        if (!_collectionImagesBySlug.containsKey(_tmpKey_1)) {
          _collectionImagesBySlug.put(_tmpKey_1, mutableListOf())
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfParentSlug)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
        }
        // A channel without parent_slug adds no key, and its parent later resolves to null.
        if (_tmpKey_2 != null) {
          _collectionCurrent.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _collectionPlayedTime.put(_tmpKey_3, null)
      }
      // Rewinds for the second pass, keeping the bound channel ids.
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImages)
      // Children are loaded as plain ChannelEntity rows, so no further nesting happens below them.
      fetchChannelsByParentSlug(_connection, _collectionImagesBySlug)
      // The parent is also a plain ChannelEntity.
      fetchChannelsBySlug(_connection, _collectionCurrent)
      // The four fetches are independent, each filling only its own map.
      fetchChannelPlays(_connection, _collectionPlayedTime)
      // channel.id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpChannelEntity: ChannelEntity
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
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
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
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          _tmpChannelEntity =
              ChannelEntity(_tmpId, _tmpSlug, _tmpParentSlug, _tmpTitle, _tmpDescription, _tmpPunchline,
              _tmpVisualIdentityGradientColors, _tmpVisualIdentityColors, _tmpOrder, _tmpChildCount,
              _tmpDistrictName, _tmpHlsUrl, _tmpLastModifiedTime, _tmpIsFlowChannel,
              _tmpShowInSchedule)
          // Present for every channel id, because the first pass created the list.
          val _tmpRelation: MutableList<ImageAssetEntity> =
              _collectionImages.getValue(_stmt.getText(_columnIndexOfId))
          // The child channels: present for every slug for the same reason.
          val _tmpRelation_1: MutableList<ChannelEntity> =
              _collectionImagesBySlug.getValue(_stmt.getText(_columnIndexOfSlug))
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
          }
          // Null when the channel has no parent_slug, or no channel has that slug.
          val _tmpRelation_2: ChannelEntity?
          if (_tmpKey_2 != null) {
            _tmpRelation_2 = _collectionCurrent.get(_tmpKey_2)
          } else {
            _tmpRelation_2 = null
          }
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfId)
          val _tmpRelation_3: ChannelPlayedEntity? = _collectionPlayedTime.get(_tmpKey_4)
          // Argument order: channel, images, children, parent, last play.
          val _item_1: ChannelWithMore = ChannelWithMore(_tmpChannelEntity, _tmpRelation,
              _tmpRelation_1, _tmpRelation_2, _tmpRelation_3)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_channel rows by combined_id, each with the full ChannelWithMore whose channel id
   * equals the spot's id. A spot_channel row can only be read once that channel row exists;
   * otherwise the read throws.
   */
  private fun fetchSpotChannelWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      SpotChannelWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchSpotChannelWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 22 columns, in the same order, as the spot_channel insert.
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`is_flow_channel`,`show_in_schedule`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash` FROM `spot_channel` WHERE `combined_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The map key column is found by name, and resolves to index 0.
      val _columnIndexOfCombinedId: Int = getColumnIndex(_stmt, "combined_id")
      if (_columnIndexOfCombinedId == -1) {
        return
      }
      val _columnIndexOfCombinedId_1: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfParentSlug: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfVisualIdentityGradientColors: Int = 9
      val _columnIndexOfVisualIdentityColors: Int = 10
      val _columnIndexOfOrder: Int = 11
      val _columnIndexOfChildCount: Int = 12
      val _columnIndexOfDistrictName: Int = 13
      val _columnIndexOfHlsUrl: Int = 14
      val _columnIndexOfIsFlowChannel: Int = 15
      val _columnIndexOfShowInSchedule: Int = 16
      val _columnIndexOfImageSquareId: Int = 17
      val _columnIndexOfImageRecId: Int = 18
      val _columnIndexOfImageHeroBGId: Int = 19
      val _columnIndexOfImageSquareBlurHash: Int = 20
      val _columnIndexOfImageRecBlurHash: Int = 21
      // Keyed by the spot's id column, which is looked up in the channel table's id.
      val _collectionChannelWithMore: ArrayMap<String, ChannelWithMore?> = ArrayMap()
      // First pass: it collects the channel ids to load.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        _collectionChannelWithMore.put(_tmpKey, null)
      }
      // Rewinds for the second pass, keeping the bound combined_ids.
      _stmt.reset()
      // Loads the channels with all their relations before any spot channel is built.
      fetchChannelWithMore(_connection, _collectionChannelWithMore)
      // spot_channel.combined_id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfCombinedId)
        if (_map.containsKey(_key)) {
          val _tmpSpotChannelEntity: SpotChannelEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId_1)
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
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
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
          val _tmpIsFlowChannel: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_1 != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(_columnIndexOfImageSquareId)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
          }
          val _tmpImageRecId: String?
          if (_stmt.isNull(_columnIndexOfImageRecId)) {
            _tmpImageRecId = null
          } else {
            _tmpImageRecId = _stmt.getText(_columnIndexOfImageRecId)
          }
          val _tmpImageHeroBGId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBGId)) {
            _tmpImageHeroBGId = null
          } else {
            _tmpImageHeroBGId = _stmt.getText(_columnIndexOfImageHeroBGId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRecBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRecBlurHash)) {
            _tmpImageRecBlurHash = null
          } else {
            _tmpImageRecBlurHash = _stmt.getText(_columnIndexOfImageRecBlurHash)
          }
          _tmpSpotChannelEntity =
              SpotChannelEntity(_tmpCombinedId, _tmpPageId, _tmpListId, _tmpId, _tmpSlug, _tmpParentSlug,
              _tmpTitle, _tmpDescription, _tmpPunchline, _tmpVisualIdentityGradientColors,
              _tmpVisualIdentityColors, _tmpOrder, _tmpChildCount, _tmpDistrictName, _tmpHlsUrl,
              _tmpIsFlowChannel, _tmpShowInSchedule, _tmpImageSquareId, _tmpImageRecId,
              _tmpImageHeroBGId, _tmpImageSquareBlurHash, _tmpImageRecBlurHash)
          // The same id as the first pass, used as the channel lookup key.
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          val _tmpRelation: ChannelWithMore? = _collectionChannelWithMore.get(_tmpKey_2)
          // The relation is required. If no channel row has this id, error() throws
          // IllegalStateException with the given message, and the whole read fails.
          if (_tmpRelation == null) {
            error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'id'.")
          }
          // After the null check, _tmpRelation is smart-cast to non-null for the constructor.
          val _item_1: SpotChannelWithMore = SpotChannelWithMore(_tmpSpotChannelEntity, _tmpRelation)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_live_event rows by combined_id, each with the ChannelWithMore of its channel_id.
   * Both start and end times must be present, and the channel must exist, or the read throws.
   */
  private fun fetchSpotLiveEventWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      SpotLiveEventWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchSpotLiveEventWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 24 columns, in the same order, as the spot_live_event insert.
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`channel_id`,`channel_slug`,`title`,`description`,`punchline`,`start_time`,`end_time`,`last_updated_time`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`hls_url`,`video_teaser_url`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_live_event` WHERE `combined_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfCombinedId: Int = getColumnIndex(_stmt, "combined_id")
      if (_columnIndexOfCombinedId == -1) {
        return
      }
      val _columnIndexOfCombinedId_1: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfChannelId: Int = 4
      val _columnIndexOfChannelSlug: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfStartTime: Int = 9
      val _columnIndexOfEndTime: Int = 10
      val _columnIndexOfLastUpdate: Int = 11
      val _columnIndexOfVisualIdentityGradientColors: Int = 12
      val _columnIndexOfVisualIdentityColors: Int = 13
      val _columnIndexOfOrder: Int = 14
      val _columnIndexOfHlsUrl: Int = 15
      val _columnIndexOfVideoTeaserUrl: Int = 16
      val _columnIndexOfImageSquareId: Int = 17
      val _columnIndexOfImageRecId: Int = 18
      val _columnIndexOfImageHeroBGId: Int = 19
      val _columnIndexOfImageSquareBlurHash: Int = 20
      val _columnIndexOfImageRecBlurHash: Int = 21
      val _columnIndexOfLabelType: Int = 22
      val _columnIndexOfLabelText: Int = 23
      // Keyed by channel_id, not by the live event's own id; compare fetchSpotChannelWithMore,
      // which uses id.
      val _collectionChannelWithMore: ArrayMap<String, ChannelWithMore?> = ArrayMap()
      // channel_id is read without a NULL check, because it is always bound as non-null on insert.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfChannelId)
        _collectionChannelWithMore.put(_tmpKey, null)
      }
      _stmt.reset()
      fetchChannelWithMore(_connection, _collectionChannelWithMore)
      // spot_live_event.combined_id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfCombinedId)
        if (_map.containsKey(_key)) {
          val _tmpSpotLiveEvent: SpotLiveEventEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId_1)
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
          // start_time is required here, although the insert stores NULL when the converter
          // returns null.
          val _tmpStartTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          // NULL, or unparseable text, throws IllegalStateException, failing the whole batch.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpStartTime = _tmp_1
          }
          // end_time has the same requirement as start_time.
          val _tmpEndTime: OffsetDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          // Same check as start_time: a null result throws.
          val _tmp_3: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpEndTime = _tmp_3
          }
          // last_updated_time is optional, and a NULL column gives a null value.
          val _tmpLastUpdate: OffsetDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLastUpdate)
          }
          _tmpLastUpdate = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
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
          val _tmpImageRecId: String?
          if (_stmt.isNull(_columnIndexOfImageRecId)) {
            _tmpImageRecId = null
          } else {
            _tmpImageRecId = _stmt.getText(_columnIndexOfImageRecId)
          }
          val _tmpImageHeroBGId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBGId)) {
            _tmpImageHeroBGId = null
          } else {
            _tmpImageHeroBGId = _stmt.getText(_columnIndexOfImageHeroBGId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRecBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRecBlurHash)) {
            _tmpImageRecBlurHash = null
          } else {
            _tmpImageRecBlurHash = _stmt.getText(_columnIndexOfImageRecBlurHash)
          }
          val _tmpLabelType: LabelTypeEntity?
          if (_stmt.isNull(_columnIndexOfLabelType)) {
            _tmpLabelType = null
          } else {
            val _tmp_6: String
            _tmp_6 = _stmt.getText(_columnIndexOfLabelType)
            _tmpLabelType = labelTypeFromString(_tmp_6)
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(_columnIndexOfLabelText)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
          }
          _tmpSpotLiveEvent =
              SpotLiveEventEntity(_tmpCombinedId, _tmpPageId, _tmpListId, _tmpId, _tmpChannelId,
              _tmpChannelSlug, _tmpTitle, _tmpDescription, _tmpPunchline, _tmpStartTime, _tmpEndTime,
              _tmpLastUpdate, _tmpVisualIdentityGradientColors, _tmpVisualIdentityColors, _tmpOrder,
              _tmpHlsUrl, _tmpVideoTeaserUrl, _tmpImageSquareId, _tmpImageRecId, _tmpImageHeroBGId,
              _tmpImageSquareBlurHash, _tmpImageRecBlurHash, _tmpLabelType, _tmpLabelText)
          // The channel_id again, used as the lookup key into the loaded channels.
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
          val _tmpRelation: ChannelWithMore? = _collectionChannelWithMore.get(_tmpKey_2)
          // The relation is required. A live event whose channel_id has no channel row makes
          // error() throw.
          if (_tmpRelation == null) {
            error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'channel_id' and entityColumn named 'id'.")
          }
          val _item_1: SpotLiveEventWithMore = SpotLiveEventWithMore(_tmpSpotLiveEvent, _tmpRelation)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same query and same result shape as fetchCategoryWithMore: a category by id with its images.
   * It is called from fetchSpotCategoryWithMore.
   */
  private fun fetchCategoryWithMoreForSpot(_connection: SQLiteConnection, _map: ArrayMap<String,
      CategoryWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchCategoryWithMoreForSpot(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Seven category columns, read from fixed indexes 0 to 6.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`series_count`,`last_modified_time`,`presentation_url` FROM `category` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModifiedTime: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      // Keyed by category id, with a list created for each one in the first pass.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImages.containsKey(_tmpKey)) {
          // Only created when absent, so one list per category id.
          _collectionImages.put(_tmpKey, mutableListOf())
        }
      }
      _stmt.reset()
      // Fills the image lists before the categories are built in the second pass.
      fetchImageAssets(_connection, _collectionImages)
      // category.id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_key)) {
          val _tmpCategoryEntity: CategoryEntity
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
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmpLastModifiedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastModifiedTime = _tmp_1
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpCategoryEntity =
              CategoryEntity(_tmpId, _tmpSlug, _tmpParentSlug, _tmpTitle, _tmpSeriesCount,
              _tmpLastModifiedTime, _tmpPresentationUrl)
          // getValue is present for every id, because the first pass created a list for each.
          val _tmpRelation: MutableList<ImageAssetEntity>
          _tmpRelation = _collectionImages.getValue(_stmt.getText(_columnIndexOfId))
          val _item_1: CategoryWithMore = CategoryWithMore(_tmpCategoryEntity, _tmpRelation)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_category rows by combined_id, each with the category (and its images) whose id
   * equals the spot's id. The category row must exist, or the read throws.
   */
  private fun fetchSpotCategoryWithMore(_connection: SQLiteConnection, _map: ArrayMap<String,
      SpotCategoryWithMore?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        fetchSpotCategoryWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same 8 columns, in the same order, as the spot_category insert.
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`title`,`series_count`,`presentation_url` FROM `spot_category` WHERE `combined_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfCombinedId: Int = getColumnIndex(_stmt, "combined_id")
      if (_columnIndexOfCombinedId == -1) {
        return
      }
      val _columnIndexOfCombinedId_1: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfTitle: Int = 5
      val _columnIndexOfSeriesCount: Int = 6
      val _columnIndexOfPresentationUrl: Int = 7
      // Keyed by the spot's id, which is matched against category.id.
      val _collectionCategoriesWithMore: ArrayMap<String, CategoryWithMore?> = ArrayMap()
      // First pass: it collects the category ids to load.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        _collectionCategoriesWithMore.put(_tmpKey, null)
      }
      _stmt.reset()
      // Loads each category with its images before the spot categories are built.
      fetchCategoryWithMoreForSpot(_connection, _collectionCategoriesWithMore)
      // spot_category.combined_id
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfCombinedId)
        if (_map.containsKey(_key)) {
          val _tmpSpotCategoryEntity: SpotCategoryEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId_1)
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
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpSpotCategoryEntity =
              SpotCategoryEntity(_tmpCombinedId, _tmpPageId, _tmpListId, _tmpId, _tmpSlug, _tmpTitle,
              _tmpSeriesCount, _tmpPresentationUrl)
          // The same id as the first pass, used as the lookup key.
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          val _tmpRelation: CategoryWithMore? = _collectionCategoriesWithMore.get(_tmpKey_2)
          // The relation is required. A missing category row makes error() throw
          // IllegalStateException.
          if (_tmpRelation == null) {
            error("Relationship item 'categoriesWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'id'.")
          }
          // Argument order: spot category row, then its category.
          val _item_1: SpotCategoryWithMore = SpotCategoryWithMore(_tmpSpotCategoryEntity, _tmpRelation)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Holds only getRequiredConverters; it keeps no state.
   */
  public companion object {
    /**
     * Returns an empty list: no converter classes need to be supplied to this DAO. The converters
     * used above are called directly as JavaDurationConverter and OffsetDateTimeConverter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
