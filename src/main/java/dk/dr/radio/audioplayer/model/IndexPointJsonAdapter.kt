/*
 * Converts IndexPoint objects to and from JSON objects with twelve named keys, using Moshi. Moshi
 * supplies one adapter per value type at construction, and fromJson and toJson hand each value to
 * them. fromJson gathers fields into locals and rejects JSON nulls and missing keys for every
 * field except playTimeForLive. A bit mask records whether playTimeForLive appeared, and that
 * decides between the plain constructor and the default-arguments constructor cached in
 * constructorRef. toJson writes all twelve keys in the same order as the options list.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

class IndexPointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IndexPoint>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson are
   * numbered to match, so reordering the list without renumbering the branches sends values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("urn",
      "slug",
      "header",
      "body",
      "contentCreatorList",
      "timeSinceEpoch",
      "nextIndexPointTimeSinceEpoch",
      "durationMilliSec",
      "offsetMilliSec",
      "nextOffsetMilliSec",
      "playTimeForLive",
      "type")

  /**
   * One String adapter is shared by urn, slug, header and body, since all four have the same type
   * and no qualifier annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "urn")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentCreatorList")

  /**
   * Shared by all five Long fields; in Kotlin, Long::class.java is the primitive long class.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timeSinceEpoch")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "playTimeForLive")

  private val indexPointTypeAdapter: JsonAdapter<IndexPointType> =
      moshi.adapter(IndexPointType::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<IndexPoint>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("IndexPoint").append(')') }

  override fun fromJson(reader: JsonReader): IndexPoint {
    // Bit mask for the default-arguments constructor: -1 sets every bit, and a set bit means the
    // parameter takes its default. Only bit 10, for playTimeForLive, is ever cleared here.
    var mask0 = -1
    var urn: String? = null
    var slug: String? = null
    var header: String? = null
    var body: String? = null
    var contentCreatorList: List<String>? = null
    var timeSinceEpoch: Long? = null
    var nextIndexPointTimeSinceEpoch: Long? = null
    var durationMilliSec: Long? = null
    var offsetMilliSec: Long? = null
    var nextOffsetMilliSec: Long? = null
    var playTimeForLive: OffsetDateTime? = null
    var type: IndexPointType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped; a repeated key reassigns its local, so the last
      // value wins.
      when (reader.selectName(options)) {
        // A JSON null for a non-null field throws unexpectedNull here, while an absent key is
        // caught after the loop by missingProperty.
        0 -> urn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urn", "urn",
            reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "header",
            reader)
        3 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        4 -> contentCreatorList = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contentCreatorList", "contentCreatorList", reader)
        5 -> timeSinceEpoch = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSinceEpoch",
            "timeSinceEpoch", reader)
        6 -> nextIndexPointTimeSinceEpoch = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nextIndexPointTimeSinceEpoch", "nextIndexPointTimeSinceEpoch",
            reader)
        7 -> durationMilliSec = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("durationMilliSec", "durationMilliSec", reader)
        8 -> offsetMilliSec = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("offsetMilliSec", "offsetMilliSec", reader)
        9 -> nextOffsetMilliSec = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nextOffsetMilliSec", "nextOffsetMilliSec", reader)
        10 -> {
          // Stored even when the value read is null, so an explicit JSON null and an absent key
          // lead to different constructors.
          playTimeForLive = nullableOffsetDateTimeAdapter.fromJson(reader)
          // Clear bit 10 to mark playTimeForLive as explicitly set
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }
        11 -> type = indexPointTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the playTimeForLive key appeared, mask0 is -1 with bit 10 (1024) cleared, which equals
    // 0xFFFFFBFF, and the plain constructor receives the value read, null included. If the key
    // never appeared, mask0 stays -1 and the else branch runs.
    if (mask0 == 0xFFFFFBFF.toInt()) {
      return IndexPoint(
          urn = urn ?: throw Util.missingProperty("urn", "urn", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          header = header ?: throw Util.missingProperty("header_", "header", reader),
          body = body ?: throw Util.missingProperty("body", "body", reader),
          contentCreatorList = contentCreatorList ?: throw
              Util.missingProperty("contentCreatorList", "contentCreatorList", reader),
          timeSinceEpoch = timeSinceEpoch ?: throw Util.missingProperty("timeSinceEpoch",
              "timeSinceEpoch", reader),
          nextIndexPointTimeSinceEpoch = nextIndexPointTimeSinceEpoch ?: throw
              Util.missingProperty("nextIndexPointTimeSinceEpoch", "nextIndexPointTimeSinceEpoch",
              reader),
          durationMilliSec = durationMilliSec ?: throw
              Util.missingProperty("durationMilliSec", "durationMilliSec", reader),
          offsetMilliSec = offsetMilliSec ?: throw
              Util.missingProperty("offsetMilliSec", "offsetMilliSec", reader),
          nextOffsetMilliSec = nextOffsetMilliSec ?: throw
              Util.missingProperty("nextOffsetMilliSec", "nextOffsetMilliSec", reader),
          playTimeForLive = playTimeForLive,
          type = type ?: throw Util.missingProperty("type", "type", reader)
      )
    } else {
      // The default-arguments constructor takes the twelve values, then the mask and a marker
      // parameter. With bit 10 still set, it ignores the playTimeForLive passed (null here) and
      // uses IndexPoint's declared default. The parameter types must match IndexPoint's in order,
      // or getDeclaredConstructor throws.
      val localConstructor: Constructor<IndexPoint> = this.constructorRef ?:
          IndexPoint::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, OffsetDateTime::class.java,
          IndexPointType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are checked again here, so a missing one throws before the constructor is
      // called; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          urn ?: throw Util.missingProperty("urn", "urn", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          header ?: throw Util.missingProperty("header_", "header", reader),
          body ?: throw Util.missingProperty("body", "body", reader),
          contentCreatorList ?: throw Util.missingProperty("contentCreatorList",
              "contentCreatorList", reader),
          timeSinceEpoch ?: throw Util.missingProperty("timeSinceEpoch", "timeSinceEpoch",
              reader),
          nextIndexPointTimeSinceEpoch ?: throw
              Util.missingProperty("nextIndexPointTimeSinceEpoch", "nextIndexPointTimeSinceEpoch",
              reader),
          durationMilliSec ?: throw Util.missingProperty("durationMilliSec", "durationMilliSec",
              reader),
          offsetMilliSec ?: throw Util.missingProperty("offsetMilliSec", "offsetMilliSec",
              reader),
          nextOffsetMilliSec ?: throw
              Util.missingProperty("nextOffsetMilliSec", "nextOffsetMilliSec", reader),
          playTimeForLive,
          type ?: throw Util.missingProperty("type", "type", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes the same twelve keys that fromJson reads, always including playTimeForLive, so the
   * output can be read back. A null value throws; callers that need null output must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: IndexPoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("urn")
    stringAdapter.toJson(writer, value_.urn)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("header")
    stringAdapter.toJson(writer, value_.header)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("contentCreatorList")
    listOfStringAdapter.toJson(writer, value_.contentCreatorList)
    writer.name("timeSinceEpoch")
    longAdapter.toJson(writer, value_.timeSinceEpoch)
    writer.name("nextIndexPointTimeSinceEpoch")
    longAdapter.toJson(writer, value_.nextIndexPointTimeSinceEpoch)
    writer.name("durationMilliSec")
    longAdapter.toJson(writer, value_.durationMilliSec)
    writer.name("offsetMilliSec")
    longAdapter.toJson(writer, value_.offsetMilliSec)
    writer.name("nextOffsetMilliSec")
    longAdapter.toJson(writer, value_.nextOffsetMilliSec)
    writer.name("playTimeForLive")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.playTimeForLive)
    writer.name("type")
    indexPointTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
