/*
 * Converts Progress to and from a flat JSON object of eight keys: six strings,
 * progressInMilliseconds as a long and progressInPercent as a float. Reading matches each key
 * against options by index and holds each value in a local. It builds Progress only after the
 * object closes, so every key must be present and non-null. Writing emits the same eight keys in a
 * fixed order through the same three shared adapters.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<Progress>() {
    /**
     * Key order matters: selectName returns a key's position here, and the when branches in
     * fromJson are numbered to match, so inserting or reordering a key means renumbering those
     * branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id",
                    "progressInMilliseconds",
                    "progressInPercent",
                    "offset",
                    "timestamp",
                    "state",
                    "episodeId",
                    "seriesId")

    /**
     * One String adapter serves all six text fields in both directions; because it is typed
     * nullable, each read result is checked with the elvis throw.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "progressInMilliseconds")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "progressInPercent")

    /**
     * Capacity 30 equals the length of the result: 21 characters of prefix, 8 for Progress and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Progress").append(')')
    }

    public override fun fromJson(reader: JsonReader): Progress {
        // Each local starts null to mean not yet seen; a duplicate key simply overwrites the
        // earlier value.
        var id: String? = null
        var progressInMilliseconds: Long? = null
        var progressInPercent: Float? = null
        var offset: String? = null
        var timestamp: String? = null
        var state: String? = null
        var episodeId: String? = null
        var seriesId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any known key throws at once via unexpectedNull, unlike an absent
            // key, which is caught after the loop.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> progressInMilliseconds = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("progressInMilliseconds",
                                "progressInMilliseconds", reader)
                2 -> progressInPercent = floatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("progressInPercent", "progressInPercent", reader)
                3 -> offset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                4 -> timestamp = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                5 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                6 -> episodeId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("episodeId", "episodeId", reader)
                7 -> seriesId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("seriesId", "seriesId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are checked in the order written, so the first absent key in that order is the
        // one reported; an object with only id and state fails on progressInMilliseconds.
        return Progress(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                progressInMilliseconds = progressInMilliseconds ?: throw
                Util.missingProperty("progressInMilliseconds", "progressInMilliseconds",
                        reader),
                progressInPercent = progressInPercent ?: throw
                Util.missingProperty("progressInPercent", "progressInPercent", reader),
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp",
                        reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                episodeId = episodeId ?: throw Util.missingProperty("episodeId", "episodeId",
                        reader),
                seriesId = seriesId ?: throw Util.missingProperty("seriesId", "seriesId", reader)
        )
    }

    /**
     * Every Progress property is passed straight to its adapter, in the same order as options.
     */
    public override fun toJson(writer: JsonWriter, value_: Progress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("progressInMilliseconds")
        longAdapter.toJson(writer, value_.progressInMilliseconds)

        writer.name("progressInPercent")
        floatAdapter.toJson(writer, value_.progressInPercent)

        writer.name("offset")
        stringAdapter.toJson(writer, value_.offset)

        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)

        writer.name("state")
        stringAdapter.toJson(writer, value_.state)

        writer.name("episodeId")
        stringAdapter.toJson(writer, value_.episodeId)

        writer.name("seriesId")
        stringAdapter.toJson(writer, value_.seriesId)

        writer.endObject()
    }

}
