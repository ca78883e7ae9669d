/*
 * Reads and writes CollectionDto<R> JSON with Moshi, handing each property to an adapter obtained
 * once at construction. The list adapter is built from the single type argument passed in.
 * fromJson matches the seven keys by their position in options and records in a bit mask which
 * defaulted properties appeared. When all of them appeared it calls the constructor directly;
 * otherwise it calls the synthetic defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes all seven properties in a fixed order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class CollectionDtoJsonAdapter<R : Any>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<CollectionDto<R>>() {
    /**
     * The caller supplies the resolved type arguments of CollectionDto, and exactly one is
     * required because types[0] becomes the element type of the items list.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [R], but received ${types.size}"
        }
    }

    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items",
            "itemType", "title", "totalSize", "previous", "next", "self")

    private val listOfRNullableAnyAdapter: JsonAdapter<List<R>> =
            moshi.adapter<List<R>>(Types.newParameterizedType(List::class.java, types[0]),
            emptySet<Annotation>(), "items")

    private val itemTypeDtoAdapter: JsonAdapter<ItemTypeDto> =
            moshi.adapter<ItemTypeDto>(ItemTypeDto::class.java, emptySet<Annotation>(),
            "itemType")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "title")

    /**
     * javaObjectType requests the boxed Integer adapter, which can carry a JSON null into the
     * nullable totalSize.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "totalSize")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("CollectionDto").append(')') }

    /**
     * Caches the reflective defaults constructor; Volatile makes a value stored by one thread
     * visible to others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CollectionDto<R>>? = null

    override fun fromJson(reader: JsonReader): CollectionDto<R> {
        var items: List<R>? = null
        var itemType: ItemTypeDto? = null
        var title: String? = null
        var totalSize: Int? = null
        var previous: String? = null
        var next: String? = null
        var self: String? = null
        // Every bit starts set, and bit n is cleared when the property at constructor position n
        // is read, so a still-set bit tells the defaults constructor to use that property's
        // default; items sits at bit 0, has no default and never clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // items
                    items = listOfRNullableAnyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("items", "items", reader)
                }
                // An explicit JSON null for itemType throws instead of being stored, so a cleared
                // bit 1 always means itemType holds a value.
                1 -> {
                    // itemType
                    itemType = itemTypeDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("itemType", "itemType", reader)
                    mask0 = mask0 and 2.inv()
                }
                // An explicit JSON null still clears the bit, so a null in the body overrides
                // whatever default the property has.
                2 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // totalSize
                    totalSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // previous
                    previous = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    // next
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    // self
                    self = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 has exactly bits 1 through 6 cleared, meaning all six defaulted properties
        // were present; a body with only items and title leaves mask0 at 0xfffffffb, so the
        // reflective branch runs and defaults fill itemType, totalSize, previous, next and self.
        if (mask0 == 0xffffff81.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CollectionDto<R>(
                    items ?: throw Util.missingProperty("items", "items", reader),
                    itemType!!,
                    title,
                    totalSize,
                    previous,
                    next,
                    self
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CollectionDto<R>> = this.constructorRef ?:
                    (CollectionDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    ItemTypeDto::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                    ) as Constructor<CollectionDto<R>>).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the trailing null fills the marker parameter that only distinguishes this
            // constructor's signature.
            return localConstructor.newInstance(
                    items ?: throw Util.missingProperty("items", "items", reader),
                    itemType,
                    title,
                    totalSize,
                    previous,
                    next,
                    self,
                    mask0,
                    null
                    )
        }
    }

    /**
     * Writes every key in a fixed order; null property values are passed to their adapters, and
     * the writer's serializeNulls setting decides whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: CollectionDto<R>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfRNullableAnyAdapter.toJson(writer, value_.items)
        writer.name("itemType")
        itemTypeDtoAdapter.toJson(writer, value_.itemType)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("totalSize")
        nullableIntAdapter.toJson(writer, value_.totalSize)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value_.previous)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("self")
        nullableStringAdapter.toJson(writer, value_.self)
        writer.endObject()
    }
}
