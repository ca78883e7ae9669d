/*
 * Converts a JSON object with the keys value, count, from and to into a Value and back, using
 * Moshi readers and writers. fromJson matches each key against the option table, decodes it with a
 * string, int or nullable-int adapter, and holds the result in a local. Once the object ends, it
 * builds the Value, so value and count must be present and non-null, while from and to may be
 * missing or null. toJson writes the four keys in a fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Value>() {

    /**
     * The index of each name here is the branch number in fromJson's when, so reordering these
     * names would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "count", "from", "to")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "value"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "count"
    )

    /**
     * The boxed Int type lets this adapter read and write JSON null, which from and to both need.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "from"
    )

    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Value").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Value {
        var value__: String? = null
        var count: Int? = null
        var from: Int? = null
        var to: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for value or count throws right away. A missing key is
                // caught only after the loop.
                0 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__", "value", reader
                )
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "count", "count", reader
                )
                2 -> from = nullableIntAdapter.fromJson(reader)
                3 -> to = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"value":"a","count":2} gives Value("a", 2, null, null), while
        // {"value":"a"} throws missingProperty for count.
        return Value(
            value__ ?: throw Util.missingProperty("value__", "value", reader),
            count ?: throw Util.missingProperty("count", "count", reader),
            from,
            to
        )
    }

    override fun toJson(writer: JsonWriter, value_: Value?) {
        if (value_ == null) {
            // Null input is rejected here, so callers that need to write null must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("from")
        nullableIntAdapter.toJson(writer, value_.from)
        writer.name("to")
        nullableIntAdapter.toJson(writer, value_.to)
        writer.endObject()
    }
}
