/*
 * Converts between JSON objects and Spot instances using Moshi, with one delegate adapter per
 * property type, each resolved once from the Moshi instance when the adapter is built. Reading
 * walks the object field by field and matches each name by index against a fixed options table. It
 * stores each value in a local and tracks, in a bit mask, which of five properties with
 * constructor defaults were actually read. When all five were read, the Spot constructor is called
 * directly; otherwise a constructor that takes the mask is looked up by reflection, cached and
 * invoked, so that Spot supplies the missing defaults. Writing emits every property by name in the
 * same fixed order.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.Facet
import dk.dr.radio.api.model.Favorite
import dk.dr.radio.api.model.Group
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.api.model.Item
import dk.dr.radio.api.model.Progress
import dk.dr.radio.api.model.RectificationDTO
import dk.dr.radio.api.model.Roles
import dk.dr.radio.api2.model.SpotDto
import java.lang.reflect.Constructor

/**
 * Apart from the lazily cached constructor, every field is an adapter set once at construction,
 * and fromJson keeps all parse state in locals, so one instance can serve many reads and writes.
 */
class SpotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Spot>() {
    /**
     * A name's position in this table is the index matched by fromJson's when branches, so
     * inserting or reordering a name shifts every later index and the branches must change with
     * it. selectName returns -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "slug",
        "type",
        "title",
        "punchline",
        "description",
        "imageAssets",
        "displayType",
        "totalSize",
        "offset",
        "limit",
        "previous",
        "items",
        "groups",
        "facets",
        "presentationUrl",
        "learnId",
        "productionNumber",
        "isFlowChannel",
        "durationMilliseconds",
        "offsetMilliseconds",
        "playedTime",
        "musicUrl",
        "trackId",
        "numberOfEpisodes",
        "series",
        "nextId",
        "channel",
        "eventTitle",
        "startTime",
        "endTime",
        "latestEpisodeStartTime",
        "sortLetter",
        "categories",
        "roles",
        "audioAssets",
        "progress",
        "favorite",
        "rectification"
    )

    /**
     * Shared by every nullable String property, not only id; the third argument only labels the
     * lookup, for example in error messages when Moshi has no adapter for the type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
        )

    /**
     * Used for title and productionNumber, which Spot takes as non-null; a JSON null read through
     * it makes fromJson throw unexpectedNull instead of storing null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Nullable list type, so an imageAssets value of null is stored as null rather than rejected.
     */
    private val nullableListOfImageAssetAdapter: JsonAdapter<List<ImageAsset>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ImageAsset::class.java
            ),
            emptySet(),
            "imageAssets"
        )

    /**
     * Whatever adapter Moshi has registered for SpotDto.DisplayTypeDto decides which JSON form is
     * accepted for displayType.
     */
    private val nullableDisplayTypeDtoAdapter: JsonAdapter<SpotDto.DisplayTypeDto?> =
        moshi.adapter(
            SpotDto.DisplayTypeDto::class.java,
            emptySet(),
            "displayType"
        )

    /**
     * Bound to the primitive int type and used for totalSize and offset, which must not be null.
     * nullableIntAdapter below uses the boxed type and accepts null for limit and
     * numberOfEpisodes.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "totalSize"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "limit"
    )

    /**
     * Unlike the other list adapters this one is non-null, so fromJson rejects an items value of
     * null rather than storing it.
     */
    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Item::class.java),
            emptySet(),
            "items"
        )

    private val nullableListOfGroupAdapter: JsonAdapter<List<Group>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Group::class.java),
            emptySet(),
            "groups"
        )

    private val nullableListOfFacetAdapter: JsonAdapter<List<Facet>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Facet::class.java
            ),
            emptySet(),
            "facets"
        )

    /**
     * Boxed Boolean type, so a JSON null for isFlowChannel is read as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isFlowChannel"
        )

    /**
     * Serves both durationMilliseconds and offsetMilliseconds.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "durationMilliseconds"
    )

    private val nullableSeriesAdapter: JsonAdapter<Series?> =
        moshi.adapter(Series::class.java, emptySet(), "series")
    private val nullableChannelAdapter: JsonAdapter<Channel?> =
        moshi.adapter(Channel::class.java, emptySet(), "channel")

    /**
     * Used only for categories, read as a list of strings or null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "categories"
        )

    private val nullableListOfRolesAdapter: JsonAdapter<List<Roles>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Roles::class.java),
            emptySet(),
            "roles"
        )

    private val nullableListOfAudioAssetAdapter: JsonAdapter<List<AudioAsset>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AudioAsset::class.java
            ),
            emptySet(),
            "audioAssets"
        )

    private val nullableProgressAdapter: JsonAdapter<Progress?> =
        moshi.adapter(
            Progress::class.java,
            emptySet(),
            "progress"
        )

    private val nullableFavoriteAdapter: JsonAdapter<Favorite?> =
        moshi.adapter(
            Favorite::class.java,
            emptySet(),
            "favorite"
        )

    private val nullableRectificationDTOAdapter: JsonAdapter<RectificationDTO?> =
        moshi.adapter(
            RectificationDTO::class.java,
            emptySet(),
            "rectification"
        )

    /**
     * Filled lazily with the defaults-taking constructor the first time a defaulted property is
     * missing. Volatile makes a stored value visible to other threads. Two threads may both do the
     * lookup before either stores it, which only repeats the reflection work.
     */
    @Volatile
    private var constructorRef: Constructor<Spot>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Spot)"

    /**
     * Reads one JSON object into a Spot. Properties that are absent stay null in their locals.
     * title must be present and non-null. totalSize, offset, items and productionNumber may be
     * absent but must not be null when present. Wrong token types raise exceptions from the reader
     * or the delegate adapters.
     */
    override fun fromJson(reader: JsonReader): Spot {
        var id: String? = null
        var slug: String? = null
        var type: String? = null
        var title: String? = null
        var punchline: String? = null
        var description: String? = null
        var imageAssets: List<ImageAsset>? = null
        var displayType: SpotDto.DisplayTypeDto? = null
        // These 0s only give the locals a value. If totalSize or offset is absent, its mask bit
        // stays set and the constructor's own default replaces this placeholder.
        var totalSize: Int? = 0
        var offset: Int? = 0
        var limit: Int? = null
        var previous: String? = null
        var items: List<Item>? = null
        var groups: List<Group>? = null
        var facets: List<Facet>? = null
        var presentationUrl: String? = null
        var learnId: String? = null
        var productionNumber: String? = null
        var isFlowChannel: Boolean? = null
        var durationMilliseconds: Long? = null
        var offsetMilliseconds: Long? = null
        var playedTime: String? = null
        var musicUrl: String? = null
        var trackId: String? = null
        var numberOfEpisodes: Int? = null
        var series: Series? = null
        var nextId: String? = null
        var channel: Channel? = null
        var eventTitle: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var latestEpisodeStartTime: String? = null
        var sortLetter: String? = null
        var categories: List<String>? = null
        var roles: List<Roles>? = null
        var audioAssets: List<AudioAsset>? = null
        var progress: Progress? = null
        var favorite: Favorite? = null
        var rectification: RectificationDTO? = null
        // Holds one bit per constructor parameter index, and a set bit means "use the default".
        // Reading a defaulted property clears its bit: totalSize is parameter 8, so 1 shl 8 = 256;
        // offset 9 gives 512, limit 10 gives 1024, items 12 gives 4096 and productionNumber 17
        // gives 0x20000. No other bits are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch number is the name's position in options, and -1 means the name is not
            // listed.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> slug = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                // A title that is present but null fails here at once; an absent title is only
                // caught after the loop, when the Spot is built.
                3 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> punchline = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> imageAssets = nullableListOfImageAssetAdapter.fromJson(reader)
                7 -> displayType = nullableDisplayTypeDtoAdapter.fromJson(reader)
                8 -> {
                    // A JSON null throws before the mask line runs, so the bit is cleared only
                    // after a real value has been read.
                    totalSize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalSize", "totalSize", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    offset = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    // limit clears its bit even when the JSON value is null. An explicit null
                    // therefore reaches Spot as null, while an absent key keeps Spot's default.
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> previous = nullableStringAdapter.fromJson(reader)
                12 -> {
                    // A null items array throws here; an absent one leaves bit 4096 set so that
                    // Spot's default is used.
                    items = listOfItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> groups = nullableListOfGroupAdapter.fromJson(reader)
                14 -> facets = nullableListOfFacetAdapter.fromJson(reader)
                15 -> presentationUrl = nullableStringAdapter.fromJson(reader)
                16 -> learnId = nullableStringAdapter.fromJson(reader)
                17 -> {
                    // Like title, this must be non-null when present, but unlike title its absence
                    // is tolerated: bit 17 stays set and the defaults constructor branch runs.
                    productionNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "productionNumber",
                            "productionNumber",
                            reader
                        )
                    mask0 = mask0 and (0x20000).inv()
                }
                18 -> isFlowChannel = nullableBooleanAdapter.fromJson(reader)
                19 -> durationMilliseconds = nullableLongAdapter.fromJson(reader)
                20 -> offsetMilliseconds = nullableLongAdapter.fromJson(reader)
                21 -> playedTime = nullableStringAdapter.fromJson(reader)
                22 -> musicUrl = nullableStringAdapter.fromJson(reader)
                23 -> trackId = nullableStringAdapter.fromJson(reader)
                24 -> numberOfEpisodes = nullableIntAdapter.fromJson(reader)
                25 -> series = nullableSeriesAdapter.fromJson(reader)
                26 -> nextId = nullableStringAdapter.fromJson(reader)
                27 -> channel = nullableChannelAdapter.fromJson(reader)
                28 -> eventTitle = nullableStringAdapter.fromJson(reader)
                29 -> startTime = nullableStringAdapter.fromJson(reader)
                30 -> endTime = nullableStringAdapter.fromJson(reader)
                31 -> latestEpisodeStartTime = nullableStringAdapter.fromJson(reader)
                32 -> sortLetter = nullableStringAdapter.fromJson(reader)
                33 -> categories = nullableListOfStringAdapter.fromJson(reader)
                34 -> roles = nullableListOfRolesAdapter.fromJson(reader)
                35 -> audioAssets = nullableListOfAudioAssetAdapter.fromJson(reader)
                36 -> progress = nullableProgressAdapter.fromJson(reader)
                37 -> favorite = nullableFavoriteAdapter.fromJson(reader)
                38 -> rectification = nullableRectificationDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped as a whole value, including nested objects or
                    // arrays, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present: call the primary constructor directly
        if (mask0 == (0x00021700).inv()) {
            // totalSize and offset cannot be null here, because they start at 0 and only receive
            // non-null reads. The items and productionNumber casts hold because a cleared bit
            // proves a non-null value was read. title is still checked because it has no mask bit.
            @Suppress("UNCHECKED_CAST")
            return Spot(
                id = id,
                slug = slug,
                type = type,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                punchline = punchline,
                description = description,
                imageAssets = imageAssets,
                displayType = displayType,
                totalSize = totalSize!!,
                offset = offset!!,
                limit = limit,
                previous = previous,
                items = items as List<Item>,
                groups = groups,
                facets = facets,
                presentationUrl = presentationUrl,
                learnId = learnId,
                productionNumber = productionNumber as String,
                isFlowChannel = isFlowChannel,
                durationMilliseconds = durationMilliseconds,
                offsetMilliseconds = offsetMilliseconds,
                playedTime = playedTime,
                musicUrl = musicUrl,
                trackId = trackId,
                numberOfEpisodes = numberOfEpisodes,
                series = series,
                nextId = nextId,
                channel = channel,
                eventTitle = eventTitle,
                startTime = startTime,
                endTime = endTime,
                latestEpisodeStartTime = latestEpisodeStartTime,
                sortLetter = sortLetter,
                categories = categories,
                roles = roles,
                audioAssets = audioAssets,
                progress = progress,
                favorite = favorite,
                rectification = rectification
            )
        } else {
            // Some defaulted properties were missing: use the synthetic defaults constructor
            val localConstructor: Constructor<Spot> = this.constructorRef
                ?: Spot::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    SpotDto.DisplayTypeDto::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Series::class.java,
                    String::class.java,
                    Channel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Progress::class.java,
                    Favorite::class.java,
                    RectificationDTO::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the parameter types looked up above, then two mask ints, then
            // null in the marker slot. Parameters whose mask0 bit is still set get Spot's default,
            // so the placeholder 0s or nulls passed in those slots do not matter. Adding or
            // reordering a Spot property means changing this list, the type list, the options
            // table, the when indices and the bit values together.
            return localConstructor.newInstance(
                id,
                slug,
                type,
                title ?: throw Util.missingProperty("title", "title", reader),
                punchline,
                description,
                imageAssets,
                displayType,
                totalSize,
                offset,
                limit,
                previous,
                items,
                groups,
                facets,
                presentationUrl,
                learnId,
                productionNumber,
                isFlowChannel,
                durationMilliseconds,
                offsetMilliseconds,
                playedTime,
                musicUrl,
                trackId,
                numberOfEpisodes,
                series,
                nextId,
                channel,
                eventTitle,
                startTime,
                endTime,
                latestEpisodeStartTime,
                sortLetter,
                categories,
                roles,
                audioAssets,
                progress,
                favorite,
                rectification,
                mask0,
                -1,
                null
            )
        }
    }

    /**
     * Writes the properties in the same order as the options table. Nullable values are passed to
     * their adapters as they are, and whether a null name and value pair appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Spot?) {
        if (value_ == null) {
            // A null Spot is refused here; a caller that needs to write null must wrap this
            // adapter with nullSafe(), which writes a JSON null instead.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("title")
        // title and productionNumber go through the non-null adapter because Spot holds them as
        // non-null Strings.
        stringAdapter.toJson(writer, value_.title)
        writer.name("punchline")
        nullableStringAdapter.toJson(writer, value_.punchline)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("imageAssets")
        nullableListOfImageAssetAdapter.toJson(writer, value_.imageAssets)
        writer.name("displayType")
        nullableDisplayTypeDtoAdapter.toJson(writer, value_.displayType)
        writer.name("totalSize")
        // totalSize and offset use the primitive adapter, and their values are boxed for the call.
        intAdapter.toJson(writer, value_.totalSize)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value_.previous)
        writer.name("items")
        // items is always a non-null list on Spot, so the non-null list adapter is used.
        listOfItemAdapter.toJson(writer, value_.items)
        writer.name("groups")
        nullableListOfGroupAdapter.toJson(writer, value_.groups)
        writer.name("facets")
        nullableListOfFacetAdapter.toJson(writer, value_.facets)
        writer.name("presentationUrl")
        nullableStringAdapter.toJson(writer, value_.presentationUrl)
        writer.name("learnId")
        nullableStringAdapter.toJson(writer, value_.learnId)
        writer.name("productionNumber")
        stringAdapter.toJson(writer, value_.productionNumber)
        writer.name("isFlowChannel")
        nullableBooleanAdapter.toJson(writer, value_.isFlowChannel)
        writer.name("durationMilliseconds")
        // The same Long adapter writes both millisecond fields, each under its own name.
        nullableLongAdapter.toJson(writer, value_.durationMilliseconds)
        writer.name("offsetMilliseconds")
        nullableLongAdapter.toJson(writer, value_.offsetMilliseconds)
        writer.name("playedTime")
        nullableStringAdapter.toJson(writer, value_.playedTime)
        writer.name("musicUrl")
        nullableStringAdapter.toJson(writer, value_.musicUrl)
        writer.name("trackId")
        nullableStringAdapter.toJson(writer, value_.trackId)
        writer.name("numberOfEpisodes")
        nullableIntAdapter.toJson(writer, value_.numberOfEpisodes)
        writer.name("series")
        nullableSeriesAdapter.toJson(writer, value_.series)
        writer.name("nextId")
        nullableStringAdapter.toJson(writer, value_.nextId)
        writer.name("channel")
        nullableChannelAdapter.toJson(writer, value_.channel)
        writer.name("eventTitle")
        nullableStringAdapter.toJson(writer, value_.eventTitle)
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        nullableStringAdapter.toJson(writer, value_.endTime)
        writer.name("latestEpisodeStartTime")
        nullableStringAdapter.toJson(writer, value_.latestEpisodeStartTime)
        writer.name("sortLetter")
        nullableStringAdapter.toJson(writer, value_.sortLetter)
        writer.name("categories")
        nullableListOfStringAdapter.toJson(writer, value_.categories)
        writer.name("roles")
        nullableListOfRolesAdapter.toJson(writer, value_.roles)
        writer.name("audioAssets")
        nullableListOfAudioAssetAdapter.toJson(writer, value_.audioAssets)
        writer.name("progress")
        nullableProgressAdapter.toJson(writer, value_.progress)
        writer.name("favorite")
        nullableFavoriteAdapter.toJson(writer, value_.favorite)
        writer.name("rectification")
        nullableRectificationDTOAdapter.toJson(writer, value_.rectification)
        // Closes the object opened above and leaves the writer ready for the next value in any
        // enclosing array or object.
        writer.endObject()
    }
}
