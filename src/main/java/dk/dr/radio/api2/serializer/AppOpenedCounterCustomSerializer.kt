/*
 * Converts an AppOpenedCounter to and from a structure with one field, "appOpenedQueue", which
 * holds the queue's instants as a list of epoch-millisecond longs. serialize copies the queue into
 * a list and writes it through the nested InstantEpochMillisSerializer. deserialize with a
 * JsonDecoder reads the whole element first and falls back to an empty counter on null, on a
 * non-object, on a missing field or on a queue that fails to decode. With any other decoder it
 * reads the structure directly and returns an empty counter on any exception.
 */
package dk.dr.radio.api2.serializer

import dk.dr.radio.core.inappreview.AppOpenedCounter
import java.time.Instant
import java.util.LinkedList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import timber.log.Timber

object AppOpenedCounterCustomSerializer : KSerializer<AppOpenedCounter> {

    /**
     * Shared by serialize and both deserialize paths, so each instant is read and written as a
     * Long of milliseconds.
     */
    private val listInstantSerializer: KSerializer<List<Instant>> = ListSerializer(InstantEpochMillisSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AppOpenedCounterCustom") {
        element(
            "appOpenedQueue",
            listInstantSerializer.descriptor
        )
    }

    override fun serialize(encoder: Encoder, value: AppOpenedCounter) {
        encoder.encodeStructure(descriptor) {
            // The queue is copied with toList because the list serializer expects a List, not the
            // LinkedList held by the counter.
            encodeSerializableElement(
                descriptor,
                0,
                listInstantSerializer,
                value.queue.toList()
            )
        }
    }

    override fun deserialize(decoder: Decoder): AppOpenedCounter {
        if (decoder is JsonDecoder) {

            val jsonElement = decoder.decodeJsonElement()

            when (jsonElement) {

                is JsonNull -> {
                    return AppOpenedCounter(LinkedList())
                }

                // A JSON array, string or number here is logged and yields an empty counter
                // instead of throwing.
                !is JsonObject -> {
                    Timber.e("AppOpenedCounterCustomSerializer: Expected JsonObject or JsonNull, but got ${jsonElement::class.simpleName}")
                    return AppOpenedCounter(LinkedList())
                }

                else -> {}
            }

            // This cast cannot fail, because the when above has already returned for every other
            // kind of element.
            val jsonObject = jsonElement as JsonObject

            val queueJson = jsonObject["appOpenedQueue"]

            val deserializedQueue = LinkedList<Instant>()
            // A missing key and an explicit null both leave the queue empty.
            if (queueJson != null && queueJson !is JsonNull) {
                try {
                    val listFromJson = decoder.json.decodeFromJsonElement(listInstantSerializer, queueJson)
                    // Entries are added only after the whole list has decoded, so one bad entry
                    // discards every entry and the queue stays empty.
                    deserializedQueue.addAll(listFromJson)
                } catch (e: SerializationException) {
                    Timber.e("AppOpenedCounterCustomSerializer: Failed to deserialize appOpenedQueue. Error: ${e.message}")
                }
            }
            return AppOpenedCounter(queue = deserializedQueue)

        } else {
            Timber.w("AppOpenedCounterCustomSerializer: Used with non-JsonDecoder. Deserialization might be limited.")

            return try {

                // Reads element 0 directly without looping over decodeElementIndex, so this path
                // relies on the format yielding the elements in order.
                decoder.decodeStructure(descriptor) {

                    val items = decodeSerializableElement(descriptor, 0, listInstantSerializer)

                    AppOpenedCounter(queue = LinkedList(items))
                }
            } catch (e: Exception) {

                Timber.e("AppOpenedCounterCustomSerializer: Deserialization failed with generic decoder. Error: ${e.message}")

                return AppOpenedCounter(LinkedList())
            }
        }
    }

    /**
     * Stores an Instant as epoch milliseconds, so any sub-millisecond part is truncated on write,
     * and an instant outside the Long millisecond range makes toEpochMilli throw.
     */
    private object InstantEpochMillisSerializer : KSerializer<Instant> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("InstantEpochMillis", PrimitiveKind.LONG)

        override fun serialize(encoder: Encoder, value: Instant) {
            encoder.encodeLong(value.toEpochMilli())
        }

        override fun deserialize(decoder: Decoder): Instant {
            return Instant.ofEpochMilli(decoder.decodeLong())
        }
    }
}
