/*
 * Reads and writes MessageDto JSON with Moshi, handing the event and payload fields to adapters
 * from the given Moshi instance. While reading, a bit mask records which fields appeared: if
 * payload was present the plain constructor is used, otherwise the Kotlin default-argument
 * constructor is looked up by reflection, cached, and told through the mask to fill in the
 * default. Writing always emits both keys, with payload written as null when absent.
 */
package dk.dr.radio.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class MessageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("eventName", "payload")

    private val castMessageEventAdapter: JsonAdapter<CastMessageEvent> =
            moshi.adapter(CastMessageEvent::class.java, emptySet(), "eventName")


    private val nullablePayloadDtoAdapter: JsonAdapter<PayloadDto?> =
            moshi.adapter(PayloadDto::class.java, emptySet(), "payload")

    @Volatile
    private var constructorRef: Constructor<MessageDto>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MessageDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageDto {
        var eventName: CastMessageEvent? = null
        var payload: PayloadDto? = null
        // All bits set means every defaultable parameter takes its default; bit 1 (value 2) stands
        // for payload.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null eventName fails here; a missing one fails when the object
                    // is built.
                    eventName = castMessageEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName", "eventName", reader)
                }
                1 -> {
                    payload = nullablePayloadDtoAdapter.fromJson(reader)
                    // Clearing bit 1 marks payload as supplied, even when its JSON value is null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"eventName":"ACCESS_TOKEN"} leaves mask0 at -1, so the else branch runs and
        // payload takes its default.
        return if (mask0 == 0xfffffffd.toInt()) {
            MessageDto(
                    eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
                    payload = payload
            )
        } else {
            // Concurrent first calls may each look up and store the constructor; both store the
            // same constructor.
            val localConstructor: Constructor<MessageDto> = this.constructorRef ?:
            MessageDto::class.java.getDeclaredConstructor(CastMessageEvent::class.java, PayloadDto::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
                payload,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventName")
        castMessageEventAdapter.toJson(writer, value_.eventName)
        writer.name("payload")
        nullablePayloadDtoAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }
}
