/*
 * Reads and writes `Group` as a JSON object through Moshi. `fromJson` stores each known key in a
 * nullable local. It throws when a required key holds JSON null and skips unknown keys. It then
 * builds `Group` directly, or through the defaults constructor when `items` was absent; a bit mask
 * records which defaulted parameters arrived. The defaults constructor is looked up by reflection
 * once and cached. `toJson` writes all nine fields in a fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Group>() {
  /**
   * The position of each name here is the index `selectName` returns, from 0 for `title` to 8 for
   * `next`, so reordering this list breaks the `when` branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "groupId", "items",
      "totalSize", "offset", "limit", "previous", "self", "next")

  /**
   * This one adapter serves `title`, `groupId` and `self`.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfEpisodeAdapter: JsonAdapter<List<dk.dr.radio.api.dto.Episode>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, dk.dr.radio.api.dto.Episode::class.java),
      emptySet(), "items")

  /**
   * Uses the primitive int type and serves `totalSize`, `offset` and `limit`.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "totalSize")

  /**
   * Serves `previous` and `next`, which may be JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "previous")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Group>? = null

  /**
   * Capacity 27 is exactly the length of the result: 21 for the prefix, 5 for `Group`, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Group").append(')')
    }

  override fun fromJson(reader: JsonReader): Group {
    // Locals start null so that a key missing from the JSON can be detected after the object ends.
    var title: String? = null
    var groupId: String? = null
    var items: List<dk.dr.radio.api.dto.Episode>? = null
    var totalSize: Int? = null
    var offset: Int? = null
    var limit: Int? = null
    var previous: String? = null
    var self: String? = null
    var next: String? = null

    reader.beginObject()
    // A set bit means the matching constructor parameter takes its default; all bits start set.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here with `unexpectedNull`, while a missing key fails
          // later with `missingProperty`.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          groupId = stringAdapter.fromJson(reader)
          if (groupId == null) {
            throw Util.unexpectedNull("groupId", "groupId", reader)
          }
        }
        2 -> {
          items = listOfEpisodeAdapter.fromJson(reader)
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader)
          }
          // Clears bit 2 (value 4), the third parameter `items`: -1 and 0xfffffffb leaves
          // 0xfffffffb, the value tested after the loop.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          totalSize = intAdapter.fromJson(reader)
          if (totalSize == null) {
            throw Util.unexpectedNull("totalSize", "totalSize", reader)
          }
        }
        4 -> {
          offset = intAdapter.fromJson(reader)
          if (offset == null) {
            throw Util.unexpectedNull("offset", "offset", reader)
          }
        }
        5 -> {
          limit = intAdapter.fromJson(reader)
          if (limit == null) {
            throw Util.unexpectedNull("limit", "limit", reader)
          }
        }
        6 -> {
          // `previous` may be null or missing; either way it stays null without error.
          previous = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          self = stringAdapter.fromJson(reader)
          if (self == null) {
            throw Util.unexpectedNull("self", "self", reader)
          }
        }
        8 -> {
          next = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed to move on to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffb only when `items` was read, so every argument is at hand; the
    // cast holds because reading `items` throws on null.
    if (mask == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Group(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
          items = items as List<dk.dr.radio.api.dto.Episode>,
          totalSize = totalSize ?: throw Util.missingProperty("totalSize", "totalSize", reader),
          offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
          limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
          previous = previous,
          self = self ?: throw Util.missingProperty("self", "self", reader),
          next = next
      )
    } else {
      // Reached when `items` was absent. The defaults constructor takes the nine fields plus an
      // int mask and a marker. Its parameter list must match `Group`'s fields in order.
      val localConstructor: Constructor<Group> = this.constructorRef ?:
          Group::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // `items` is passed as null, but bit 2 is still set in the mask, so the constructor uses
      // `emptyList()` instead; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
          items,
          totalSize ?: throw Util.missingProperty("totalSize", "totalSize", reader),
          offset ?: throw Util.missingProperty("offset", "offset", reader),
          limit ?: throw Util.missingProperty("limit", "limit", reader),
          previous,
          self ?: throw Util.missingProperty("self", "self", reader),
          next,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Group?) {
    // A null `Group` is refused here; only a `nullSafe()` wrapper lets null through.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("items")
    listOfEpisodeAdapter.toJson(writer, value_.items)
    writer.name("totalSize")
    intAdapter.toJson(writer, value_.totalSize)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("previous")
    // Goes through the nullable adapter, so a null `previous` or `next` is handed to the writer
    // rather than rejected.
    nullableStringAdapter.toJson(writer, value_.previous)
    writer.name("self")
    stringAdapter.toJson(writer, value_.self)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
