/*
 * Maps CategoryDto to and from JSON, including two renamed members: JSON numberOfSeries fills
 * seriesCount and parentCategorySlug fills parentSlug. fromJson records which of seven defaulted
 * constructor parameters (imageAssets through teaserAssets, plus subcategories) were read by
 * clearing their bits in mask0. It then takes one of two paths. If all seven were present, it
 * calls the ordinary constructor. Otherwise it calls a reflectively found synthetic constructor
 * that takes the mask and supplies defaults for the absent parameters. That constructor is looked
 * up once and cached in constructorRef. subcategories holds CategoryDto values, so nested
 * categories are parsed by the adapter Moshi returns for CategoryDto.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("ClassName", "SpellCheckingInspection")
public class CategoryDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryDto>() {
  @Volatile
  private var constructorRef: Constructor<CategoryDto>? = null

  /**
   * Option order here matches constructor parameter order, which lets each defaulted branch clear
   * the bit with its own index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "slug",
      "title",
      "imageAssets",
      "description",
      "punchline",
      "label",
      "visualIdentity",
      "teaserAssets",
      "numberOfSeries",
      "subcategories",
      "parentCategorySlug",
      "presentationUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfImageAssetDtoAdapter: JsonAdapter<List<ImageAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageAssetDto::class.java),
      emptySet(), "imageAssets")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableLabelDtoAdapter: JsonAdapter<SpotDto.LabelDto?> =
      moshi.adapter(SpotDto.LabelDto::class.java, emptySet(), "label")

  private val nullableVisualIdentityDtoAdapter: JsonAdapter<VisualIdentityDto?> =
      moshi.adapter(VisualIdentityDto::class.java, emptySet(), "visualIdentity")

  private val nullableListOfTeaserAssetDtoAdapter: JsonAdapter<List<TeaserAssetDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserAssetDto::class.java),
      emptySet(), "teaserAssets")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "seriesCount")

  /**
   * This is the element adapter for nested categories, so parsing recurses once per nesting level.
   */
  private val listOfCategoryDtoAdapter: JsonAdapter<List<CategoryDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryDto::class.java),
      emptySet(), "subcategories")

  /**
   * 33 = 21 + 11 + 1 characters of "GeneratedJsonAdapter(CategoryDto)".
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CategoryDto").append(')') }

  public override fun fromJson(reader: JsonReader): CategoryDto {
    // Each cleared bit marks a defaulted property that was read from JSON.
    var mask0 = -1
    // For the nullable defaulted fields, mask0 and not nullness tells presence apart, since a
    // member such as description can be read as an explicit null and still clear its bit.
    var id: String? = null
    var slug: String? = null
    var title: String? = null
    var imageAssets: List<ImageAssetDto>? = null
    var description: String? = null
    var punchline: String? = null
    var label: SpotDto.LabelDto? = null
    var visualIdentity: VisualIdentityDto? = null
    var teaserAssets: List<TeaserAssetDto>? = null
    var seriesCount: Int? = null
    var subcategories: List<CategoryDto>? = null
    var parentSlug: String? = null
    var presentationUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> {
          imageAssets = listOfImageAssetDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageAssets", "imageAssets", reader)
          // Clearing bit 3 tells the synthetic constructor to keep the value read here instead of
          // the default.
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // An explicit JSON null is accepted and still clears bit 4, so the constructor receives
          // null rather than the default.
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          punchline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          label = nullableLabelDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          visualIdentity = nullableVisualIdentityDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          teaserAssets = nullableListOfTeaserAssetDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        // seriesCount clears no bit, so it must always be present; the null error names both the
        // property and its JSON name.
        9 -> seriesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesCount",
            "numberOfSeries", reader)
        10 -> {
          subcategories = listOfCategoryDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subcategories", "subcategories", reader)
          // Bit 10 stands for subcategories, the eleventh parameter. Each bit must follow its
          // parameter's position, or the wrong properties get their defaults.
          mask0 = mask0 and (1 shl 10).inv()
        }
        // parentSlug and presentationUrl clear no bits, so when absent they are passed as null on
        // both construction paths.
        11 -> parentSlug = nullableStringAdapter.fromJson(reader)
        12 -> presentationUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // In the full-mask branch, imageAssets and subcategories were assigned non-null values, which
    // is why they are cast without null checks.
    reader.endObject()
    // 0xfffffa07 is -1 with bits 3 to 8 and 10 cleared, so it means every defaulted property was
    // read. If only imageAssets was present, mask0 is -9 and the defaults path fills in the rest.
    if (mask0 == 0xfffffa07.toInt()) {
      // All defaulted properties were present, so the primary constructor is enough.
      return CategoryDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          imageAssets = imageAssets as List<ImageAssetDto>,
          description = description,
          punchline = punchline,
          label = label,
          visualIdentity = visualIdentity,
          teaserAssets = teaserAssets,
          seriesCount = seriesCount ?: throw Util.missingProperty("seriesCount", "numberOfSeries",
              reader),
          subcategories = subcategories as List<CategoryDto>,
          parentSlug = parentSlug,
          presentationUrl = presentationUrl
      )
    } else {
      // Use the synthetic defaults constructor so missing properties get their default values.
      val localConstructor: Constructor<CategoryDto> = this.constructorRef
          ?: CategoryDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, List::class.java, String::class.java, String::class.java,
              SpotDto.LabelDto::class.java, VisualIdentityDto::class.java, List::class.java,
              Int::class.javaPrimitiveType, List::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow constructor order, then mask0 and a null for the marker parameter. Absent
      // defaulted fields are passed as null and replaced by the constructor because their bits are
      // still set. Required fields are checked before the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          imageAssets,
          description,
          punchline,
          label,
          visualIdentity,
          teaserAssets,
          seriesCount ?: throw Util.missingProperty("seriesCount", "numberOfSeries", reader),
          subcategories,
          parentSlug,
          presentationUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Properties are written back under their JSON names, numberOfSeries and parentCategorySlug, so
   * output read again by fromJson maps to the same properties.
   */
  public override fun toJson(writer: JsonWriter, value_: CategoryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("imageAssets")
    listOfImageAssetDtoAdapter.toJson(writer, value_.imageAssets)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("punchline")
    nullableStringAdapter.toJson(writer, value_.punchline)
    writer.name("label")
    nullableLabelDtoAdapter.toJson(writer, value_.label)
    writer.name("visualIdentity")
    nullableVisualIdentityDtoAdapter.toJson(writer, value_.visualIdentity)
    writer.name("teaserAssets")
    nullableListOfTeaserAssetDtoAdapter.toJson(writer, value_.teaserAssets)
    writer.name("numberOfSeries")
    intAdapter.toJson(writer, value_.seriesCount)
    writer.name("subcategories")
    listOfCategoryDtoAdapter.toJson(writer, value_.subcategories)
    writer.name("parentCategorySlug")
    nullableStringAdapter.toJson(writer, value_.parentSlug)
    writer.name("presentationUrl")
    nullableStringAdapter.toJson(writer, value_.presentationUrl)
    writer.endObject()
  }
}
