/*
 * Converts GroupDto to and from JSON through Moshi, delegating title to a nullable string adapter
 * and groups to an adapter for lists of CollectionDto<SpotDto>. fromJson reads the object once and
 * records in mask0 whether title was sent. If title was sent, it calls the GroupDto constructor
 * directly. If not, it looks up, caches and calls the synthetic constructor with the mask, so the
 * class's default for title applies. groups is required on both paths.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupDto>() {
  // Cached synthetic constructor, used when default parameter values apply.
  @Volatile
  private var constructorRef: Constructor<GroupDto>? = null

  /**
   * Index 0 is title and index 1 is groups; selectName returns these positions, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "groups")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val listOfCollectionDtoOfSpotDtoAdapter: JsonAdapter<List<CollectionDto<SpotDto>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(CollectionDto::class.java, SpotDto::class.java)), emptySet(),
      "groups")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("GroupDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GroupDto {
    var title: String? = null
    var groups: List<CollectionDto<SpotDto>>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // Cleared even for an explicit JSON null, so a sent null overrides the default: -1
          // becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null for groups throws here, since nothing falls back for it.
          groups = listOfCollectionDtoOfSpotDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("groups", "groups", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      GroupDto(
        title = title,
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader)
      )
    } else {
      // The parameters are title, groups, the int mask and the marker, and they must follow
      // GroupDto's constructor order.
      val localConstructor: Constructor<GroupDto> = this.constructorRef ?:
          GroupDto::class.java.getDeclaredConstructor(String::class.java, java.util.List::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          title,
          groups ?: throw Util.missingProperty("groups", "groups", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("groups")
    listOfCollectionDtoOfSpotDtoAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
