/*
 * Reads and writes PayloadDto as a JSON object with one optional token field, using Moshi's
 * streaming reader and writer. fromJson records in a bit mask which fields appeared. When a field
 * is missing, it builds the object through Kotlin's defaults constructor, found by reflection, so
 * the declared default applies.
 */
package dk.dr.radio.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayloadDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayloadDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    @Volatile
    private var constructorRef: Constructor<PayloadDto>? = null

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("PayloadDto").append(')')
        }

    override fun fromJson(reader: JsonReader): PayloadDto {
        var token: String? = null
        // A bit set to 1 marks a parameter that was not read; bit 0 is the token.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is token; -1 is any other key, whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: for {"token":"a"}, the mask becomes -1 and 0xfffffffe, which equals 0xfffffffe,
        // so the plain constructor is used. For {}, the mask stays -1 and the defaults path sets
        // token to null.
        return if (mask0 == 0xfffffffe.toInt()) {
            PayloadDto(
                token = token,
            )
        } else {
            // The defaults constructor takes the token, the mask and a marker argument. It is
            // looked up once, then cached in the volatile field.
            val localConstructor = constructorRef
                ?: PayloadDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            localConstructor.newInstance(
                token,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PayloadDto?) {
        if (value_ == null) {
            // A null payload is rejected here; wrapping the adapter with nullSafe() handles null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        // The token goes to the nullable string adapter, which accepts a null value.
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
