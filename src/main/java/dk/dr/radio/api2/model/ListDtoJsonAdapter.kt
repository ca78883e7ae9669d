/*
 * Converts ListDto to and from JSON through Moshi, with one delegate adapter per field type and a
 * single nullable string adapter reused for all eight string fields. fromJson reads the object
 * once, dispatching on the index that selectName returns from options and skipping unknown names.
 * Along the way it records in mask0 which defaulted fields were sent. When both tracked fields are
 * present, it calls the ListDto constructor directly. Otherwise it reflects on, caches and invokes
 * the synthetic constructor, passing the mask so the class supplies the defaults. toJson writes
 * all eighteen names in options order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api2.model.SpotDto.DisplayTypeDto
import dk.dr.radio.api2.model.SpotDto.ListTypeDto
import java.lang.reflect.Constructor

/**
 * Only items is required. ImageAssets and groups alone are tracked in the default mask, so any
 * other absent field is passed as null.
 */
class ListDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ListDto>() {
  // Cached synthetic constructor, used when default parameter values apply.
  @Volatile
  private var constructorRef: Constructor<ListDto>? = null

  /**
   * Eighteen names; positions 0–17 must match the when branches, and position 7 (imageAssets) and
   * position 17 (groups) own bits 7 and 17 of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title",
      "description", "previous", "next", "punchline", "imageAssets", "label", "visualIdentity",
      "teaserAssets", "presentationUrl", "listType", "displayType", "items", "splitTest",
      "tracking", "groups")

  /**
   * Accepts JSON null, so each string field gives the same null whether it is sent as null or left
   * out.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * A non-null list adapter: imageAssets may be absent, which falls back to its default, but it
   * may never be null.
   */
  private val listOfImageAssetDtoAdapter: JsonAdapter<List<ImageAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageAssetDto::class.java),
          emptySet(), "imageAssets")

  private val nullableLabelDtoAdapter: JsonAdapter<SpotDto.LabelDto?> =
      moshi.adapter(SpotDto.LabelDto::class.java,  emptySet(), "label")

  private val nullableVisualIdentityDtoAdapter: JsonAdapter<VisualIdentityDto?> =
      moshi.adapter(VisualIdentityDto::class.java,  emptySet(), "visualIdentity")

  /**
   * Unlike imageAssets, teaserAssets accepts null and has no tracked default, so both absent and
   * null give null.
   */
  private val nullableListOfTeaserAssetDtoAdapter: JsonAdapter<List<TeaserAssetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserAssetDto::class.java),
          emptySet(), "teaserAssets")

  private val nullableListTypeDtoAdapter: JsonAdapter<ListTypeDto?> =
      moshi.adapter(SpotDto.ListTypeDto::class.java,  emptySet(), "listType")

  private val nullableDisplayTypeDtoAdapter: JsonAdapter<DisplayTypeDto?> =
      moshi.adapter(SpotDto.DisplayTypeDto::class.java,  emptySet(), "displayType")

  /**
   * items is the one required field: a JSON null throws in fromJson, and a missing items throws
   * before construction.
   */
  private val listOfSpotDtoAdapter: JsonAdapter<List<SpotDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpotDto::class.java),
          emptySet(), "items")

  private val nullableSplitTestDtoAdapter: JsonAdapter<SplitTestDto?> =
      moshi.adapter(SplitTestDto::class.java,  emptySet(), "splitTest")

  private val nullableTrackingMetadataDtoAdapter: JsonAdapter<TrackingMetadataDto?> =
      moshi.adapter(TrackingMetadataDto::class.java,  emptySet(), "tracking")

  /**
   * Because this adapter is nullable, groups has three outcomes: a list, an explicit null, or
   * absence, which leaves bit 17 set.
   */
  private val nullableListOfCollectionDtoOfSpotDtoAdapter:
      JsonAdapter<List<CollectionDto<SpotDto>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(CollectionDto::class.java, SpotDto::class.java)), emptySet(),
          "groups")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ListDto").append(')')
  }

  /**
   * All locals start as null, and a key that appears twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ListDto {
    var id: String? = null
    var slug: String? = null
    var title: String? = null
    var description: String? = null
    var previous: String? = null
    var next: String? = null
    var punchline: String? = null
    var imageAssets: List<ImageAssetDto>? = null
    var label: SpotDto.LabelDto? = null
    var visualIdentity: VisualIdentityDto? = null
    var teaserAssets: List<TeaserAssetDto>? = null
    var presentationUrl: String? = null
    var listType: ListTypeDto? = null
    var displayType: DisplayTypeDto? = null
    var items: List<SpotDto>? = null
    var splitTest: SplitTestDto? = null
    var tracking: TrackingMetadataDto? = null
    var groups: List<CollectionDto<SpotDto>>? = null
    // -1 sets every bit; bit 7 (0x80) is imageAssets and bit 17 (0x20000) is groups, where a set
    // bit means "use its default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          slug = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          previous = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          next = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          punchline = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          // An explicit null for imageAssets throws instead of using the default, so bit 7 is
          // cleared only after a non-null list is stored.
          imageAssets = listOfImageAssetDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imageAssets", "imageAssets", reader)
          // Clears bit 7: from -1 (0xffffffff) this gives 0xffffff7f, and if groups is also sent
          // the mask becomes 0xfffdff7f.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          label = nullableLabelDtoAdapter.fromJson(reader)
        }
        9 -> {
          visualIdentity = nullableVisualIdentityDtoAdapter.fromJson(reader)
        }
        10 -> {
          teaserAssets = nullableListOfTeaserAssetDtoAdapter.fromJson(reader)
        }
        11 -> {
          presentationUrl = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          listType = nullableListTypeDtoAdapter.fromJson(reader)
        }
        13 -> {
          displayType = nullableDisplayTypeDtoAdapter.fromJson(reader)
        }
        14 -> {
          items = listOfSpotDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
        }
        15 -> {
          splitTest = nullableSplitTestDtoAdapter.fromJson(reader)
        }
        16 -> {
          tracking = nullableTrackingMetadataDtoAdapter.fromJson(reader)
        }
        17 -> {
          groups = nullableListOfCollectionDtoOfSpotDtoAdapter.fromJson(reader)
          // Clears bit 17 even for an explicit null, so a sent null replaces the groups default.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: imageAssets and groups sent give mask0 = 0xfffdff7f and the plain constructor; either
    // absent keeps its bit set and the synthetic constructor applies its default.
    return if (mask0 == 0xfffdff7f.toInt()) {
      // This branch is reached only when both bits are cleared, so imageAssets holds a non-null
      // list and the cast cannot fail; groups may still be null if it was sent as null.
      ListDto(
        id = id,
        slug = slug,
        title = title,
        description = description,
        previous = previous,
        next = next,
        punchline = punchline,
        imageAssets = imageAssets as List<ImageAssetDto>,
        label = label,
        visualIdentity = visualIdentity,
        teaserAssets = teaserAssets,
        presentationUrl = presentationUrl,
        listType = listType,
        displayType = displayType,
          items = items ?: throw Util.missingProperty("items", "items", reader),
          splitTest = splitTest,
          tracking = tracking,
          groups = groups
      )
    } else {
      // The parameter types are the eighteen field types in constructor order, followed by the int
      // mask and the marker. Reordering ListDto's parameters would break this lookup. Concurrent
      // first calls may each look the constructor up, but they store the same one.
      val localConstructor: Constructor<ListDto> = this.constructorRef ?:
          ListDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, java.util.List::class.java, SpotDto.LabelDto::class.java,
          VisualIdentityDto::class.java, java.util.List::class.java,
          String::class.java, SpotDto.ListTypeDto::class.java,
          SpotDto.DisplayTypeDto::class.java, java.util.List::class.java,
          SplitTestDto::class.java, TrackingMetadataDto::class.java, java.util.List::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: imageAssets absent and groups sent leave mask0 = 0xfffdffff, so bit 7 is set and
      // the null passed for imageAssets is replaced by its default; the final null fills the
      // marker slot.
      localConstructor.newInstance(
          id,
          slug,
          title,
          description,
          previous,
          next,
          punchline,
          imageAssets,
          label,
          visualIdentity,
          teaserAssets,
          presentationUrl,
          listType,
          displayType,
          items ?: throw Util.missingProperty("items", "items", reader),
          splitTest,
          tracking,
          groups,
          mask0,
          null
      )
    }
  }

  /**
   * Calls each delegate for every field in options order and passes nulls to the nullable
   * adapters; whether null values appear in the output is left to the writer.
   */
  override fun toJson(writer: JsonWriter, value_: ListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("previous")
    nullableStringAdapter.toJson(writer, value_.previous)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value_.punchline)
    writer.name("imageAssets")
    // Uses the non-null adapter, matching fromJson, which never accepts null for imageAssets.
    listOfImageAssetDtoAdapter.toJson(writer, value_.imageAssets)
    writer.name("label")
    nullableLabelDtoAdapter.toJson(writer, value_.label)
    writer.name("visualIdentity")
    nullableVisualIdentityDtoAdapter.toJson(writer, value_.visualIdentity)
    writer.name("teaserAssets")
    nullableListOfTeaserAssetDtoAdapter.toJson(writer, value_.teaserAssets)
    writer.name("presentationUrl")
    nullableStringAdapter.toJson(writer, value_.presentationUrl)
    writer.name("listType")
    nullableListTypeDtoAdapter.toJson(writer, value_.listType)
    writer.name("displayType")
    nullableDisplayTypeDtoAdapter.toJson(writer, value_.displayType)
    writer.name("items")
    listOfSpotDtoAdapter.toJson(writer, value_.items)
    writer.name("splitTest")
    nullableSplitTestDtoAdapter.toJson(writer, value_.splitTest)
    writer.name("tracking")
    nullableTrackingMetadataDtoAdapter.toJson(writer, value_.tracking)
    writer.name("groups")
    nullableListOfCollectionDtoOfSpotDtoAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
