/*
 * Converts SettingsRepository.SeriesTreeList to and from a JSON object keyed by "items". The list
 * itself is handled by a Moshi adapter for List<SeriesTreeModel> that is built once in the
 * constructor. Reading keeps "items" and skips any other key, and writing always emits the "items"
 * name.
 */
package dk.dr.radio.repository2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dk.dr.radio.repository2.model.SeriesTreeModel

public class SettingsRepository_SeriesTreeListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsRepository.SeriesTreeList>() {
  /**
   * selectName returns 0 for "items" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val nullableListOfSeriesTreeModelAdapter:
      JsonAdapter<List<SeriesTreeModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SeriesTreeModel::class.java), emptySet(), "items")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SettingsRepository.SeriesTreeList").append(')') }

  public override fun fromJson(reader: JsonReader): SettingsRepository.SeriesTreeList {
    var items: List<SeriesTreeModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "items" is absent, items stays null; if the key appears twice, the last value wins.
        0 -> items = nullableListOfSeriesTreeModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SettingsRepository.SeriesTreeList(
        items = items
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SettingsRepository.SeriesTreeList?) {
    if (value_ == null) {
      // A null SeriesTreeList is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfSeriesTreeModelAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
