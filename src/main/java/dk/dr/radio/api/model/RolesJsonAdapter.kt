/*
 * Converts Roles objects to and from JSON objects with the keys id, artistId, role, name and
 * musicUrl, using shared String adapters taken from the given Moshi instance. fromJson reads keys
 * in any order and rejects an explicit null for role, name or musicUrl. It also records in a
 * bitmask which of name and musicUrl appeared. When both appeared it calls the Roles constructor
 * directly; otherwise it reflectively calls the constructor that fills in defaults, caching that
 * constructor in constructorRef. toJson writes all five keys in a fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RolesJsonAdapter(moshi: Moshi) : JsonAdapter<Roles>() {
    /**
     * The index of each name here is the value selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "artistId",
            "role",
            "name",
            "musicUrl")

    /**
     * One nullable adapter serves both id and artistId, and one non-null adapter serves role, name
     * and musicUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "role")

    /**
     * Filled on the first read that lacks name or musicUrl; concurrent first reads may each look
     * it up, and whichever is stored last is reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<Roles>? = null

    override fun toString(): String {
        // Capacity 27 is the exact length of GeneratedJsonAdapter(Roles): 21 + 5 + 1.
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Roles").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Roles {
        var id: String? = null
        var artistId: String? = null
        var role: String? = null
        var name: String? = null
        var musicUrl: String? = null
        // Starts with all bits set; clearing bit 3 marks name as read and clearing bit 4 marks
        // musicUrl as read, and any bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so it must be skipped before
                    // its value.
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> artistId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for role fails here, while an absent role fails later with
                // missingProperty.
                2 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
                        reader)
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    musicUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("musicUrl",
                            "musicUrl", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is -1 with bits 3 and 4 cleared; for example, reading only name gives
        // 0xfffffff7, which does not match, so the reflective branch runs and musicUrl takes its
        // default.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Roles(
                    id = id,
                    artistId = artistId,
                    role = role ?: throw Util.missingProperty("role", "role", reader),
                    name = name as String,
                    musicUrl = musicUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Roles> = this.constructorRef ?:
            Roles::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // name or musicUrl may be null here; the mask makes the constructor replace them, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    id,
                    artistId,
                    role ?: throw Util.missingProperty("role", "role", reader),
                    name,
                    musicUrl,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Roles?) {
        // Writing starts only after this check, so a null value never leaves a partial object in
        // the writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        // id and artistId go through the nullable adapter, and the other three use the non-null
        // one, matching what fromJson accepts.
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("artistId")
        nullableStringAdapter.toJson(writer, value_.artistId)

        writer.name("role")
        stringAdapter.toJson(writer, value_.role)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("musicUrl")
        stringAdapter.toJson(writer, value_.musicUrl)

        writer.endObject()
    }
}
