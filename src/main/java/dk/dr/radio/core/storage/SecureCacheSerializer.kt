/*
 * DataStore serializer for the SecureCache protobuf message: reads parse the stream, writes emit
 * the message's binary form, and malformed bytes surface as DataStore's CorruptionException.
 */
package dk.dr.radio.core.storage

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import dk.dr.radio.core.datastore.SecureCache
import java.io.InputStream
import java.io.OutputStream

object SecureCacheSerializer : Serializer<SecureCache> {
    /**
     * DataStore returns this when nothing is stored yet; it differs from an empty message only in
     * learnActionUserType being -1.
     */
    override val defaultValue: SecureCache =
        SecureCache.newBuilder().setLearnActionUserType(-1).build()

    override suspend fun readFrom(input: InputStream): SecureCache =
        try {
            SecureCache.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", e)
        }

    override suspend fun writeTo(t: SecureCache, output: OutputStream) {
        t.writeTo(output)
    }
}
