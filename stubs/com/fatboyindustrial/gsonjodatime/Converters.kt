// Stand-in for com.fatboyindustrial.gson-jodatime (no registry serves it): Gson adapters for the
// Joda-Time types the app's JSON models hold, written as ISO-8601 text.
package com.fatboyindustrial.gsonjodatime

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime
import org.joda.time.Period

object Converters {
    @JvmStatic
    fun registerAll(builder: GsonBuilder): GsonBuilder = builder
        .registerTypeAdapter(DateTime::class.java, isoAdapter(DateTime::parse))
        .registerTypeAdapter(Period::class.java, isoAdapter(Period::parse))

    private fun <T> isoAdapter(parse: (String) -> T) = object : TypeAdapter<T>() {
        override fun write(out: JsonWriter, value: T?) {
            if (value == null) out.nullValue() else out.value(value.toString())
        }

        override fun read(reader: JsonReader): T? =
            if (reader.peek() == JsonToken.NULL) reader.nextNull().let { null } else parse(reader.nextString())
    }.nullSafe()
}
