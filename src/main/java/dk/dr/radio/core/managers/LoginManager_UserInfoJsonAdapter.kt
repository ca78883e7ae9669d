/*
 * Reads and writes LoginManager.UserInfo as a JSON object whose keys given_name, tracking and sub
 * map to the name, consent and sub properties. fromJson collects the values it finds and a bit
 * mask of which defaulted parameters were seen. It then either calls the constructor directly or
 * reflectively calls the synthetic defaults constructor, so absent fields keep their Kotlin
 * defaults. toJson writes the three keys back in the same order.
 */
package dk.dr.radio.core.managers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import dk.dr.radio.core.managers.LoginManager.UserInfo

import java.lang.reflect.Constructor

public class LoginManager_UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * The order of these keys fixes the selectName indexes 0, 1 and 2 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("given_name", "tracking", "sub")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "consent")

    /**
     * Caches the constructor after its first lookup; it is volatile so other threads see the
     * stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("LoginManager.UserInfo").append(')') }

    public override fun fromJson(reader: JsonReader): UserInfo {
        var name: String? = null
        var consent: List<String>? = null
        var sub: String? = null
        // All bits start set; bit 0 clears when given_name is read and bit 1 when tracking is
        // read. With only given_name present the mask ends as -2 (0xfffffffe), so the defaults
        // constructor runs.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    consent = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                // sub clears no mask bit, so it is passed on exactly as read, or as null when the
                // key is absent.
                2 -> sub = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc, meaning every defaulted parameter came from the
        // JSON.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserInfo(
                name = name,
                consent = consent,
                sub = sub
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<UserInfo> =
                this.constructorRef ?:
                UserInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // defaults, and the final argument fills the marker slot with null.
            return localConstructor.newInstance(
                name,
                consent,
                sub,
                mask,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("given_name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("tracking")
        nullableListOfStringAdapter.toJson(writer, value.consent)
        writer.name("sub")
        nullableStringAdapter.toJson(writer, value.sub)
        writer.endObject()
    }
}
