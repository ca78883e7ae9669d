/*
 * Converts IntegrationPayload to and from JSON, accepting only a scalar string, number or boolean
 * and writing back the value the payload holds.
 */
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.talsano.surveys.IntegrationPayload

class IntegrationPayloadJsonAdapter : JsonAdapter<IntegrationPayload>() {

    @FromJson override fun fromJson(reader: JsonReader): IntegrationPayload {
        // readJsonValue consumes one whole value and returns numbers as Double, so 3 is kept as
        // 3.0; objects, arrays and null fall to the error branch.
        return when (val token = reader.readJsonValue()) {
            is String -> IntegrationPayload(token)
            is Number -> IntegrationPayload(token)
            is Boolean -> IntegrationPayload(token)
            else -> throw JsonDataException("Unsupported type: ${token?.javaClass?.name}")
        }
    }

    @ToJson override fun toJson(writer: JsonWriter, value: IntegrationPayload?) {
        // jsonValue writes the held value as it is, and a null payload becomes JSON null.
        writer.jsonValue(value?.value)
    }
}
