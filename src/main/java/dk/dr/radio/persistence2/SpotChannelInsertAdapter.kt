/*
 * Inserts a SpotChannelEntity into spot_channel with INSERT OR ABORT and binds all 22 columns in
 * the order createQuery lists them. Nullable text and Long fields become SQL NULL when absent, Int
 * fields are widened to Long, and the two Boolean flags are stored as 0 or 1. Adding or reordering
 * a column means changing both the column list and every placeholder index below, because values
 * are matched to columns by position only.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.SpotChannelEntity

internal class SpotChannelInsertAdapter : EntityInsertAdapter<SpotChannelEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `spot_channel` (`combined_id`,`page_id`,`list_id`,`id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`is_flow_channel`,`show_in_schedule`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes 1 to 22 must stay in step with createQuery, because a skipped or repeated index puts
   * values into the wrong columns.
   */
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
    // The two colour fields are nullable Long values, so they use bindLong or bindNull rather than
    // text.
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
    // order and childCount are non-null Ints widened to Long, and order goes into the
    // backtick-quoted `order` column, a name that is also an SQL keyword.
    statement.bindLong(12, entity.order.toLong())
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
    // SQLite has no Boolean type, so true is stored as 1 and false as 0 in is_flow_channel and
    // show_in_schedule.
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
    // imageRecId and imageRecBlurHash fill the image_rect_id and image_rect_blur_hash columns, so
    // the property names and column names differ here.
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
