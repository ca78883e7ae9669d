/*
 * Handles polymorphic SpotDto in JSON, using a "type" field that sits beside the subtype's own
 * properties. Decoding reads the whole object, picks a subtype serializer from the type string and
 * decodes that same object with it. Encoding writes the value with its subtype serializer and then
 * adds the type key to the result. Both directions need the Json format, and any other encoder or
 * decoder throws IllegalStateException.
 */
package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.LiveEventDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SpotDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object CustomSpotDtoSerializer : KSerializer<SpotDto> {

    /**
     * The descriptor declares no elements, because the real shape comes from whichever subtype
     * serializer is chosen.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SpotDto_CustomPolymorphic")

    override fun deserialize(decoder: Decoder): SpotDto {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw IllegalStateException("This serializer can only be used with Json format")

        // The jsonObject accessor throws if the payload is an array or a primitive.
        val jsonObject: JsonObject = jsonDecoder.decodeJsonElement().jsonObject

        // A "type" key holding JSON null still gives a primitive whose content is "null", so it
        // reaches the else branch as "Unknown SpotDto type: 'null'". A type that is an object or
        // an array throws from jsonPrimitive.
        val typeValue = jsonObject["type"]?.jsonPrimitive?.content
            ?: throw IllegalStateException("Missing 'type' discriminator field for SpotDto")

        // The object passed on still contains the "type" key, so a subtype without a matching
        // property decodes only if the Json instance ignores unknown keys. Both "LiveEvent" and
        // "Breaking" decode to LiveEventDto.
        return when (typeValue) {
            "Category" -> jsonDecoder.json.decodeFromJsonElement(CategoryDto.serializer(), jsonObject)
            "Channel" -> jsonDecoder.json.decodeFromJsonElement(ChannelDto.serializer(), jsonObject)
            "Episode" -> jsonDecoder.json.decodeFromJsonElement(EpisodeDto.serializer(), jsonObject)
            "List" -> jsonDecoder.json.decodeFromJsonElement(ListDto.serializer(), jsonObject)
            "Series" -> jsonDecoder.json.decodeFromJsonElement(SeriesDto.serializer(), jsonObject)
            "LiveEvent" -> jsonDecoder.json.decodeFromJsonElement(LiveEventDto.serializer(), jsonObject)
            "Breaking" -> jsonDecoder.json.decodeFromJsonElement(LiveEventDto.serializer(), jsonObject)
            else -> throw SerializationException("Unknown SpotDto type: '$typeValue'")
        }
    }

    override fun serialize(encoder: Encoder, value: SpotDto) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw IllegalStateException("This serializer can only be used with Json format for serialization")

        // For LiveEventDto the name comes from the value's own type, so a "Breaking" item is
        // written back as "Breaking" and not as "LiveEvent".
        val (specificSpotJson, typeName) = when (value) {
            is CategoryDto -> jsonEncoder.json.encodeToJsonElement(CategoryDto.serializer(), value) to "Category"
            is ChannelDto -> jsonEncoder.json.encodeToJsonElement(ChannelDto.serializer(), value) to "Channel"
            is EpisodeDto -> jsonEncoder.json.encodeToJsonElement(EpisodeDto.serializer(), value) to "Episode"
            is ListDto -> jsonEncoder.json.encodeToJsonElement(ListDto.serializer(), value) to "List"
            is LiveEventDto -> jsonEncoder.json.encodeToJsonElement(LiveEventDto.serializer(), value) to
                    value.type.serializedName
            is SeriesDto -> jsonEncoder.json.encodeToJsonElement(SeriesDto.serializer(), value) to "Series"
            else -> throw SerializationException("Unknown SpotDto subtype for serialization: ${value::class.simpleName}")
        }

        // The type key can only be merged into an object, so any other JSON shape from a subtype
        // serializer is rejected here.
        if (specificSpotJson !is JsonObject) {
            throw SerializationException("Expected JsonObject for SpotDto subtype serialization, but got ${specificSpotJson::class.simpleName}")
        }

        // put replaces any "type" the subtype serializer already wrote, so the discriminator
        // chosen above always wins.
        val resultJsonObject = specificSpotJson.toMutableMap().apply {
            put("type", JsonPrimitive(typeName))
        }.let { JsonObject(it) }

        jsonEncoder.encodeJsonElement(resultJsonObject)
    }
}
