/*
 * Reads and writes ImageAsset as a JSON object with keys id, target, ratio, format and
 * isLocatedRemote, using value adapters obtained from the Moshi instance at construction. fromJson
 * gathers each key into a local and records in a bitmask whether isLocatedRemote was supplied. It
 * then calls the ImageAsset constructor directly or, when that key is absent, calls the Kotlin
 * defaults constructor, which it looks up by reflection once and caches in constructorRef. toJson
 * writes all five keys in a fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageAssetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageAsset>() {

    /**
     * The position of each name here is the index selectName returns, so reordering the names
     * means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "target",
            "ratio",
            "format",
            "isLocatedRemote",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "target",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isLocatedRemote",
        )

    /**
     * Cached after the first lookup; concurrent first calls may each do the lookup, and the last
     * write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ImageAsset>? = null

    override fun fromJson(reader: JsonReader): ImageAsset {
        var id: String? = null
        var target: String? = null
        var ratio: String? = null
        var format: String? = null
        var isLocatedRemote: Boolean = false
        // All bits start set, meaning every parameter with a default should take it; reading a
        // field clears its bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails here with unexpectedNull, while an absent id is
                // reported later with missingProperty.
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )

                1 -> target = nullableStringAdapter.fromJson(reader)
                2 -> ratio = nullableStringAdapter.fromJson(reader)
                3 -> format = nullableStringAdapter.fromJson(reader)
                4 -> {
                    isLocatedRemote =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isLocatedRemote",
                                "isLocatedRemote",
                                reader,
                            )
                    // Clears bit 4, which stands for the fifth constructor parameter: -1 and
                    // 0xffffffef gives 0xffffffef, that is -17.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown keys have both name and value consumed, so the loop continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is equal only when isLocatedRemote was read, so no default is needed and the plain
        // constructor is used; an absent isLocatedRemote leaves mask0 at -1 and takes the
        // reflective branch.
        if (mask0 == 0xffffffef.toInt()) {
            return ImageAsset(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                target = target,
                ratio = ratio,
                format = format,
                isLocatedRemote = isLocatedRemote,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ImageAsset> =
                this.constructorRef
                    ?: ImageAsset::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Passing mask0 makes the constructor substitute the declared default for
            // isLocatedRemote, and the marker argument is null; id is still required on this path.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                target,
                ratio,
                format,
                isLocatedRemote,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ImageAsset?,
    ) {
        // Null values are refused; a caller that needs to write null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("target")
        nullableStringAdapter.toJson(writer, value.target)

        writer.name("ratio")
        nullableStringAdapter.toJson(writer, value.ratio)

        writer.name("format")
        nullableStringAdapter.toJson(writer, value.format)

        writer.name("isLocatedRemote")
        booleanAdapter.toJson(writer, value.isLocatedRemote)

        writer.endObject()
    }

    @Suppress("unused")
    override fun toString(): String =
        buildString(
            capacity = 32,
        ) {
            append("GeneratedJsonAdapter(").append("ImageAsset").append(')')
        }
}
