/*
 * Rewrites every column of an existing channel row from a ChannelEntity, finding the row by id.
 * Room's EntityDeleteOrUpdateAdapter prepares the UPDATE from createQuery and calls bind for each
 * entity. Indices 1 to 15 carry the same values and conversions as the insert adapter. Index 16
 * repeats the id for the WHERE clause.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.ChannelEntity

@Suppress(names = ["UNCHECKED_CAST"])
public class ChannelEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<ChannelEntity>() {
  /**
   * SET also writes id, so the key is set to the same value that the WHERE clause matches. If no
   * row has that id, the UPDATE changes zero rows.
   */
  protected override fun createQuery(): String =
      "UPDATE `channel` SET `id` = ?,`slug` = ?,`parent_slug` = ?,`title` = ?,`description` = ?,`punchline` = ?,`visual_identity_gradient_colors` = ?,`visual_identity_colors` = ?,`order` = ?,`child_count` = ?,`district_name` = ?,`hls_url` = ?,`last_modified_time` = ?,`is_flow_channel` = ?,`show_in_schedule` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.slug)
    if (entity.parentSlug == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, entity.parentSlug)
    }
    statement.bindText(4, entity.title)
    if (entity.description == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, entity.description)
    }
    if (entity.punchline == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, entity.punchline)
    }
    if (entity.visualIdentityGradientColors == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, entity.visualIdentityGradientColors.toLong())
    }
    if (entity.visualIdentityColors == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, entity.visualIdentityColors.toLong())
    }
    // order and childCount are non-null and are always bound, widened to Long.
    statement.bindLong(9, entity.order.toLong())
    statement.bindLong(10, entity.childCount.toLong())
    if (entity.districtName == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, entity.districtName)
    }
    if (entity.hlsUrl == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, entity.hlsUrl)
    }
    // A null from the converter stores NULL in last_modified_time. Otherwise the converted text
    // replaces the old value.
    val tmpLastModified: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
    if (tmpLastModified == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, tmpLastModified)
    }
    // The booleans are stored as 1 or 0, so showInSchedule false binds 0 at index 15.
    val _tmp: Int = if (entity.isFlowChannel) 1 else 0
    statement.bindLong(14, _tmp.toLong())
    val _tmp_1: Int = if (entity.showInSchedule) 1 else 0
    statement.bindLong(15, _tmp_1.toLong())
    // WHERE `id` = ?
    statement.bindText(16, entity.id)
  }
}
