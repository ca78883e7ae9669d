/*
 * Serializes an enum as a string and maps any unrecognised string to a fixed fallback entry
 * instead of throwing. At construction it finds the enum class from the fallback value and builds
 * two lookup maps, keyed by each entry's @SerialName value or, without that annotation, by its
 * enum name. Both directions then use only these maps, and the reflection runs once per serializer
 * instance. Concrete serializers are objects that pass only the fallback entry.
 */
package dk.dr.radio.api2.serializer

import java.lang.NoSuchFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber
import kotlin.reflect.KClass

abstract class EnumWithFallbackSerializer<T : Enum<T>>(
    private val fallbackValue: T
) : KSerializer<T> {

    private val enumKClass: KClass<T>

    private val enumEntries: Array<T>

    final override val descriptor: SerialDescriptor

    private val stringToEnumMap: Map<String, T>

    private val enumToStringMap: Map<T, String>

    init {

        // declaringJavaClass is used because an entry with its own body has an anonymous subclass
        // as its javaClass, which would not be the enum type.
        enumKClass = fallbackValue.declaringJavaClass.kotlin

        // enumConstants is null for a class that is not an enum, and that case is turned into an
        // exception.
        enumEntries = enumKClass.java.enumConstants
            ?: throw IllegalArgumentException("KClass ${enumKClass.simpleName} is not an enum class or has no entries.")

        descriptor = PrimitiveSerialDescriptor(

            serialName = "EnumWithFallback_" + (enumKClass.simpleName ?: "UnknownEnum"),

            PrimitiveKind.STRING

        )

        val javaClass = enumKClass.java

        val stringToEnum = mutableMapOf<String, T>()

        val enumToString = mutableMapOf<T, String>()

        // Entries use their @SerialName when present, otherwise their enum name
        for (enumEntry in enumEntries) {

            var serializedName = enumEntry.name

            try {

                // Each enum constant is a public static field named after the entry, and its
                // @SerialName annotation is read from that field.
                val field = javaClass.getField(serializedName)

                val annotation = field.getAnnotation(SerialName::class.java)

                annotation?.value?.let { serializedName = it }

            } catch (e: NoSuchFieldException) {

                // If the field lookup fails, the entry keeps its plain enum name as its serialized
                // name.
                Timber.e("Reflection error for enum ${javaClass.simpleName}, entry $serializedName: ${e.message}")

            }

            // If two entries share a serialized name, the later one overwrites the earlier in this
            // map, so decoding returns the later entry.
            stringToEnum[serializedName] = enumEntry

            enumToString[enumEntry] = serializedName

        }

        stringToEnumMap = stringToEnum

        enumToStringMap = enumToString
    }

    override fun serialize(encoder: Encoder, value: T) {

        // The fallback to name covers a value missing from the map, although every entry is added
        // in init.
        encoder.encodeString(enumToStringMap[value] ?: value.name)

    }

    override fun deserialize(decoder: Decoder): T {

        val string = decoder.decodeString()

        // Matching is exact, so a string that differs from a known name only by case still yields
        // the fallback value.
        return stringToEnumMap[string] ?: fallbackValue

    }
}
