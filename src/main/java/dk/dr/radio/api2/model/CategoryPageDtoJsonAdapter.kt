/*
 * Reads and writes CategoryPageDto as a JSON object with two required members, category and
 * content, and delegates each to the Moshi adapters for CategoryDto and ListDto. fromJson collects
 * both in one pass, skips unknown members, and fails if either is absent or null. toJson writes
 * them back in the same order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "SpellCheckingInspection")
public class CategoryPageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryPageDto>() {
  /**
   * In fromJson's branches, index 0 is category and index 1 is content.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category",
      "content")

  private val categoryDtoAdapter: JsonAdapter<CategoryDto> =
      moshi.adapter(CategoryDto::class.java, emptySet(), "category")

  private val listDtoAdapter: JsonAdapter<ListDto> =
      moshi.adapter(ListDto::class.java, emptySet(), "content")

  /**
   * 37 = 21 + 15 + 1, the length of "GeneratedJsonAdapter(CategoryPageDto)".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CategoryPageDto").append(')') }

  public override fun fromJson(reader: JsonReader): CategoryPageDto {
    var category: CategoryDto? = null
    var content: ListDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = categoryDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        1 -> content = listDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both members are checked only after the whole object is read, so a missing one is reported
    // after its sibling has already been fully parsed.
    return CategoryPageDto(
        category = category ?: throw Util.missingProperty("category", "category", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * A null page is rejected; nested values are written by the category and list adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: CategoryPageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    categoryDtoAdapter.toJson(writer, value_.category)
    writer.name("content")
    listDtoAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
