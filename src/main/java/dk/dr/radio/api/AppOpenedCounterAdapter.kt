/*
 * Converts an AppOpenedCounter to and from a JSON object whose key, appOpenedQueue, holds each
 * queued Instant as epoch milliseconds. toJson walks the queue in iteration order, and fromJson
 * offers the numbers into a new LinkedList in the same order, so a round trip keeps the sequence.
 * A JSON null maps to a null counter in both directions. An IOException while reading is logged
 * and returned as null.
 */
package dk.dr.radio.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import dk.dr.radio.core.inappreview.AppOpenedCounter
import timber.log.Timber
import java.io.IOException
import java.time.Instant
import java.util.LinkedList
import java.util.Queue

class AppOpenedCounterAdapter : JsonAdapter<AppOpenedCounter?>() {
    @ToJson
    override fun toJson(writer: JsonWriter, value: AppOpenedCounter?) {
        // A null counter is written as a JSON null.
        if (value == null) {
            writer.nullValue()
            return
        }
        with(writer) {
            beginObject()
            name("appOpenedQueue")
            beginArray()
            for (instant in value.queue) {
                value(instant.toEpochMilli())
            }
            endArray()
            endObject()
        }
    }

    @FromJson
    override fun fromJson(reader: JsonReader): AppOpenedCounter? = try {
        val queue: Queue<Instant> = LinkedList()
        if (reader.peek() == JsonReader.Token.NULL) {
            // Consuming the null token advances the reader, and this branch yields a null counter.
            reader.nextNull<AppOpenedCounter>()
        } else if (reader.hasNext()) {
            with(reader) {
                beginObject()
                if (nextName() == "appOpenedQueue") {
                    beginArray()
                    while (hasNext()) {
                        queue.offer(Instant.ofEpochMilli(nextLong()))
                    }
                    endArray()
                }
                endObject()
            }
            AppOpenedCounter(queue)
        } else null
    } catch (e: IOException) {
        Timber.e(e, "Moshi Adapter failed fromJson:  $reader\uD83E\uDD21")
        null
    }
}
