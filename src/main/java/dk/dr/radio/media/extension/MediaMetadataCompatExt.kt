/*
 * Stores app-specific media fields in the extras Bundle of a Media3 MediaMetadata and reads them
 * back. Builder-side setters and delegated `var`s write through putExtra, which copies the current
 * extras, adds one key and sets the copy back. MediaMetadata-side delegated `val`s read through
 * getValue, which picks a Bundle getter from the property's reified type. The string after `by` is
 * the extras key, so the writing and reading sides must use the same literal. Integers, flags and
 * times are stored as Long, and times are stored as epoch millis.
 */
package dk.dr.radio.media.extension

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.media3.common.MediaMetadata
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.extension.toUriOrEmpty
import dk.dr.radio.repository2.model.IndexPointModel
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.time.Duration

/**
 * Shared metadata instance with no fields set.
 */
val METADATA_EMPTY: MediaMetadata = MediaMetadata.Builder().build()

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> String.getValue(thisRef: MediaMetadata, kClass: KClass<*>, nullableReturnType: Boolean): T {
    return when (kClass) {
        Bitmap::class -> thisRef.extras?.let {
            // API 33 and later take the typed getParcelable. Older versions use the deprecated
            // untyped one, and the result is cast to T.
            if (Build.VERSION.SDK_INT >= 33) it.getParcelable(this, Parcelable::class.java) else it.getParcelable<Parcelable>(this)
        }
        // Int is read with getLong because setValue widens Int to Long. Bundle.getLong returns 0
        // for a missing key, so for a nullable property the containsKey check turns absence into
        // null. Example: key absent, `Int?` property gives null, while a non-null `Int` property
        // gives 0.
        Int::class -> thisRef.extras?.getLong(this)?.toInt().let { if (nullableReturnType && !(thisRef.extras ?: Bundle.EMPTY).containsKey(this)) null else it }
        Long::class -> thisRef.extras?.getLong(this).let { if (nullableReturnType && !(thisRef.extras ?: Bundle.EMPTY).containsKey(this)) null else it }
        String::class -> thisRef.extras?.getString(this)
        CharSequence::class -> thisRef.extras?.getCharSequence(this)
        // Uris are stored as their string form and converted back here with toUriOrEmpty.
        Uri::class -> thisRef.extras?.getString(this).toUriOrEmpty()
        // Dates use the private overload below, which reads epoch millis.
        OffsetDateTime::class -> getValue(thisRef)
        else -> throw IllegalArgumentException("Unsupported type $kClass")
    } as T
}

// Stored as epoch millis; 0 means no value
private fun String.getValue(thisRef: MediaMetadata): OffsetDateTime? = thisRef.extras?.getLong(this).takeIf { it != 0L }?.let {
    // The offset comes from the device's default zone, so the same stored millis can carry
    // different offsets on different devices.
    OffsetDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault())
}

/**
 * Write-side counterpart of getValue for delegated `var`s. OffsetDateTime has no branch here, so
 * times are written with setStartTime and setEndTime instead.
 */
fun <T> String.setValue(thisRef: MediaMetadata.Builder, kClass: KClass<*>, value: T) {
    when (kClass) {
        Bitmap::class -> thisRef.putExtra(this, value as Bitmap?)
        // Widened to Long so the Int branch of getValue can read it back. A null value reaches
        // error() and throws IllegalStateException.
        Int::class -> (value as Int?)?.let { thisRef.putExtra(this, it.toLong()) } ?: error("Setting nullable integer prohibited!")
        Long::class -> (value as Long?)?.let { thisRef.putExtra(this, it) } ?: error("Setting nullable long prohibited!")
        String::class -> thisRef.putExtra(this, value as String?)
        CharSequence::class -> thisRef.putExtra(this, value as CharSequence?)
        // Stored as a string, matching the Uri read branch.
        Uri::class -> thisRef.putExtra(this, (value as Uri?)?.toString())
        else -> throw IllegalArgumentException("Unsupported type $kClass")
    }
}

// Property delegates backed by the metadata extras, keyed by the delegating string
inline operator fun <reified T : Any> String.getValue(thisRef: MediaMetadata, property: KProperty<*>): T? =
    getValue(thisRef, T::class, runCatching { property.returnType.isMarkedNullable }.getOrDefault(false))

/**
 * Each read builds a full MediaMetadata from the builder. Missing keys are never mapped to null
 * here, so an unset Long such as `position` reads as 0.
 */
inline operator fun <reified T : Any> String.getValue(thisRef: MediaMetadata.Builder, property: KProperty<*>): T =
    getValue(thisRef.build(), T::class, false)

inline operator fun <reified T : Any> String.setValue(thisRef: MediaMetadata.Builder, property: KProperty<*>, value: T?) =
    setValue(thisRef, T::class, value)

/**
 * Reads the same key that setMediaUri writes.
 */
val MediaMetadata.mediaUri: Uri? by "android.media.metadata.MEDIA_URI"

fun MediaMetadata.Builder.setDisplayIconUri(displayIconUri: String?) = setArtworkUri(displayIconUri?.let { Uri.parse(it) })

/**
 * Copies the built extras into a new Bundle before adding the key, so a Bundle held by metadata
 * built earlier is not mutated. Every call runs build(), so a chain of n setters builds n times.
 */
fun MediaMetadata.Builder.putExtra(key: String, value: Any?): MediaMetadata.Builder = setExtras(
    (build().extras?.let { Bundle(it) } ?: bundleOf()).also {
        it.putValue(key, value)
    }
)

/**
 * Read and written as Long through the Builder delegates. MediaMetadata.position below reads the
 * same key.
 */
var MediaMetadata.Builder.position: Long by "dk.dr.lyd.METADATA_KEY_POSITION"

var MediaMetadata.Builder.districtName: String? by "dk.dr.lyd.METADATA_KEY_DISTRICT_NAME"

var MediaMetadata.Builder.imageChannelId: String? by "dk.dr.lyd.METADATA_KEY_IMAGE_CHANNEL_ID"

var MediaMetadata.Builder.imageRectId: String? by "dk.dr.lyd.METADATA_KEY_IMAGE_RECT_ID"

var MediaMetadata.Builder.imageSquareId: String? by "dk.dr.lyd.METADATA_KEY_IMAGE_SQUARE_ID"

var MediaMetadata.Builder.learnId: String? by "dk.dr.lyd.METADATA_KEY_LEARN_ID"

var MediaMetadata.Builder.listId: String? by "dk.dr.lyd.METADATA_KEY_LIST_ID"

var MediaMetadata.Builder.listTitle: CharSequence? by "dk.dr.lyd.METADATA_KEY_LIST_TITLE"

var MediaMetadata.Builder.nextPlayingId: String? by "dk.dr.lyd.METADATA_KEY_NEXT_PLAYING_ID"

var MediaMetadata.Builder.progressState: String by "dk.dr.lyd.METADATA_KEY_PROGRESS_STATE"

var MediaMetadata.Builder.seriesId: String? by "dk.dr.lyd.METADATA_KEY_SERIES_ID"

var MediaMetadata.Builder.slug: String? by "dk.dr.lyd.METADATA_KEY_SLUG"

var MediaMetadata.Builder.umbrellaId: String? by "dk.dr.lyd.METADATA_KEY_UMBRELLA_ID"

/**
 * Merges into a copy of the current extras. Keys in `bundle` overwrite existing ones with the same
 * name.
 */
fun MediaMetadata.Builder.putExtras(bundle: Bundle): MediaMetadata.Builder =
    setExtras(
        (build().extras?.let { Bundle(it) } ?: bundleOf()).also {
            it.putAll(bundle)
        }
    )

fun MediaMetadata.Builder.setMediaId(mediaId: String) =
    putExtra("android.media.metadata.MEDIA_ID", mediaId)

fun MediaMetadata.Builder.setSeriesId(seriesId: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_SERIES_ID", seriesId)

fun MediaMetadata.Builder.setEpisodeId(episodeId: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_EPISODE_ID", episodeId)

fun MediaMetadata.Builder.setMediaUri(mediaUri: String?) =
    putExtra("android.media.metadata.MEDIA_URI", mediaUri)

/**
 * Encodes the bitmap as PNG bytes. PNG is lossless, so Android ignores the quality argument of 90.
 */
fun MediaMetadata.Builder.setDisplayIcon(displayIcon: Bitmap?): MediaMetadata.Builder =
    setArtworkData(displayIcon?.let { ByteArrayOutputStream().apply {
        displayIcon.compress(Bitmap.CompressFormat.PNG, 90, this)
    }.toByteArray() }, MediaMetadata.PICTURE_TYPE_FRONT_COVER)

fun MediaMetadata.Builder.setChannelTitle(channelTitle: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_CHANNEL_TITLE", channelTitle)

fun MediaMetadata.Builder.setChannelSlug(channelSlug: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_CHANNEL_SLUG", channelSlug)

/**
 * Writes two forms: an ISO offset string under DATE, and epoch millis under the start-time key
 * that `startTime` reads. For null, only the DATE entry is written, with null.
 */
fun MediaMetadata.Builder.setStartTime(startTime: OffsetDateTime?): MediaMetadata.Builder {
    putExtra("android.media.metadata.DATE", startTime?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    // Returns this when startTime is null, so call chains keep working.
    return startTime?.toInstant()?.toEpochMilli()?.let { putExtra("dk.dr.lyd.METADATA_KEY_START_TIME", it) } ?: this
}

/**
 * For null, nothing is written and the builder is returned unchanged.
 */
fun MediaMetadata.Builder.setEndTime(endTime: OffsetDateTime?) =
    endTime?.toInstant()?.toEpochMilli()?.let { putExtra("dk.dr.lyd.METADATA_KEY_END_TIME", it) } ?: this

/**
 * Flags are stored as 1L or 0L. The readers treat any value above 0 as true.
 */
fun MediaMetadata.Builder.setDownloadable(downloadable: Boolean) =
    putExtra("dk.dr.lyd.METADATA_KEY_DOWNLOADABLE", if(downloadable) 1L else 0L)

fun MediaMetadata.Builder.setIsUmbrella(isUmbrella: Boolean) =
    putExtra("dk.dr.lyd.METADATA_KEY_IS_UMBRELLA", if(isUmbrella) 1L else 0L)

fun MediaMetadata.Builder.setPresentationUri(presentationUri: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_PRESENTATION_URI", presentationUri)

fun MediaMetadata.Builder.setProductionNumber(productionNumber: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_PRODUCTION_NUMBER", productionNumber)

/**
 * The DURATION extra gets -1 when duration is null, and durationMs is set to null. Example: 90
 * seconds gives 90000 in both places.
 */
fun MediaMetadata.Builder.setDuration(duration: Duration?): MediaMetadata.Builder = putExtra(
    "android.media.metadata.DURATION", duration?.inWholeMilliseconds ?: -1L
).setDurationMs(duration?.inWholeMilliseconds)

/**
 * A null count is stored as 0, so the nullable `trackCount` reader sees 0 rather than null.
 */
fun MediaMetadata.Builder.setTrackCount(trackCount: Long?) =
    putExtra("android.media.metadata.NUM_TRACKS", trackCount ?: 0L)

/**
 * The type is stored as a plain string. `indexPointType` converts it back with valueOf.
 */
fun MediaMetadata.Builder.setIndexPoint(type: String?, title: CharSequence?, subtitle: CharSequence?) =
    putExtra("dk.dr.lyd.METADATA_KEY_INDEX_POINT_TYPE", type)
        .putExtra("dk.dr.lyd.METADATA_KEY_INDEX_POINT_TITLE", title)
        .putExtra("dk.dr.lyd.METADATA_KEY_INDEX_POINT_SUBTITLE", subtitle)

/**
 * Stored as a nested Bundle. `trackingExtra` below rebuilds it with fromBundle.
 */
fun MediaMetadata.Builder.setTrackingExtra(trackingExtra: TrackingExtra?) =
    putExtra("dk.dr.radio.METADATA_KEY_TRACKING_EXTRA", trackingExtra?.toBundle())

fun MediaMetadata.Builder.setBrowsableStyle(browsableStyle: Int?) =
    putExtra("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", browsableStyle)

fun MediaMetadata.Builder.setPlayableStyle(playableStyle: Int?) =
    putExtra("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", playableStyle)

fun MediaMetadata.Builder.setGroupTitle(groupTitle: CharSequence?) =
    putExtra("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)

fun MediaMetadata.Builder.setCompletionStatus(completionStatus: Int?) =
    putExtra("android.media.extra.PLAYBACK_STATUS", completionStatus)

fun MediaMetadata.Builder.setCompletionPercentage(completionPercentage: Double?) =
    putExtra("androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE", completionPercentage)

fun MediaMetadata.Builder.setHlsUrl(url: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_HLS_URL", url)

fun MediaMetadata.Builder.setDownloadUrl(url: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_DOWNLOAD_URL", url)

fun MediaMetadata.Builder.setLabel(label: String?) =
    putExtra("dk.dr.lyd.METADATA_KEY_LABEL", label)

fun MediaMetadata.Builder.setHasVideo(hasVideo: Boolean) =
    putExtra("dk.dr.lyd.METADATA_HAS_VIDEO", if (hasVideo) 1L else 0L)

fun MediaMetadata.Builder.setHasBeenPlayed(hasBeenPlayed: Boolean) =
    putExtra("dk.dr.lyd.METADATA_KEY_HAS_BEEN_PLAYED", if (hasBeenPlayed) 1L else 0L)

fun MediaMetadata.Builder.setHasNewEpisode(hasNewEpisode: Boolean) =
    putExtra("dk.dr.lyd.METADATA_KEY_HAS_NEW_EPISODE", if (hasNewEpisode) 1L else 0L)

// Reading

val MediaMetadata.id: String? by "android.media.metadata.MEDIA_ID"
/**
 * Nullable, so an absent key reads as null rather than 0.
 */
val MediaMetadata.trackCount: Long? by "android.media.metadata.NUM_TRACKS"
val MediaMetadata.districtName: String? by "dk.dr.lyd.METADATA_KEY_DISTRICT_NAME"
val MediaMetadata.listId: String? by "dk.dr.lyd.METADATA_KEY_LIST_ID"
val MediaMetadata.listTitle: CharSequence? by "dk.dr.lyd.METADATA_KEY_LIST_TITLE"
val MediaMetadata.learnId: String? by "dk.dr.lyd.METADATA_KEY_LEARN_ID"

val MediaMetadata.hlsUrl: String? by "dk.dr.lyd.METADATA_KEY_HLS_URL"

val MediaMetadata.downloadUrl: String? by "dk.dr.lyd.METADATA_KEY_DOWNLOAD_URL"

val MediaMetadata.label: String? by "dk.dr.lyd.METADATA_KEY_LABEL"

/**
 * A missing key or missing extras both give false, because getLong defaults to 0.
 */
val MediaMetadata.hasVideo get() = extras?.getLong("dk.dr.lyd.METADATA_HAS_VIDEO")?.let { it > 0 } ?: false

val MediaMetadata.slug: String? by "dk.dr.lyd.METADATA_KEY_SLUG"
val MediaMetadata.seriesId: String? by "dk.dr.lyd.METADATA_KEY_SERIES_ID"
val MediaMetadata.umbrellaId: String? by "dk.dr.lyd.METADATA_KEY_UMBRELLA_ID"
val MediaMetadata.episodeId: String? by "dk.dr.lyd.METADATA_KEY_EPISODE_ID"

val MediaMetadata.channelTitle: String? by "dk.dr.lyd.METADATA_KEY_CHANNEL_TITLE"
val MediaMetadata.channelSlug: String? by "dk.dr.lyd.METADATA_KEY_CHANNEL_SLUG"

/**
 * Names that don't match a TypeModel constant make valueOf throw. runCatching turns that into
 * null.
 */
val MediaMetadata.indexPointType get() = extras?.getString("dk.dr.lyd.METADATA_KEY_INDEX_POINT_TYPE")
    ?.let { kotlin.runCatching { IndexPointModel.TypeModel.valueOf(it) }.getOrNull() }

val MediaMetadata.indexPointTitle: CharSequence? by "dk.dr.lyd.METADATA_KEY_INDEX_POINT_TITLE"
val MediaMetadata.indexPointSubtitle: CharSequence? by "dk.dr.lyd.METADATA_KEY_INDEX_POINT_SUBTITLE"
/**
 * Defaults to 0 when the key or the extras are missing.
 */
val MediaMetadata.position get() = extras?.getLong("dk.dr.lyd.METADATA_KEY_POSITION") ?: 0L
val MediaMetadata.hasBeenPlayed get() = extras?.getLong("dk.dr.lyd.METADATA_KEY_HAS_BEEN_PLAYED")?.let { it > 0 } ?: false
val MediaMetadata.hasNewEpisode get() = extras?.getLong("dk.dr.lyd.METADATA_KEY_HAS_NEW_EPISODE")?.let { it > 0 } ?: false

/**
 * Stored epoch millis. 0 or absence reads as null.
 */
val MediaMetadata.startTime: OffsetDateTime? by "dk.dr.lyd.METADATA_KEY_START_TIME"
val MediaMetadata.endTime: OffsetDateTime? by "dk.dr.lyd.METADATA_KEY_END_TIME"

val MediaMetadata.nextPlayingId: String? by "dk.dr.lyd.METADATA_KEY_NEXT_PLAYING_ID"
val MediaMetadata.imageSquareId: String? by "dk.dr.lyd.METADATA_KEY_IMAGE_SQUARE_ID"
val MediaMetadata.imageChannelId: String? by "dk.dr.lyd.METADATA_KEY_IMAGE_CHANNEL_ID"

val MediaMetadata.isUmbrella get() = extras?.getLong("dk.dr.lyd.METADATA_KEY_IS_UMBRELLA")?.let { it > 0 } ?: false

val MediaMetadata.isDownloadable get() = extras?.getLong("dk.dr.lyd.METADATA_KEY_DOWNLOADABLE")?.let { it > 0 } ?: false

val MediaMetadata.presentationUri: String? by "dk.dr.lyd.METADATA_KEY_PRESENTATION_URI"

val MediaMetadata.productionNumber: String? by "dk.dr.lyd.METADATA_KEY_PRODUCTION_NUMBER"

/**
 * Reads durationMs, which setDuration sets, and falls back to -1 when it is unset.
 */
val MediaMetadata.duration get() = durationMs ?: -1L

/**
 * Null when the nested tracking Bundle is absent.
 */
val MediaMetadata.trackingExtra
    get() = extras
        ?.getBundle("dk.dr.radio.METADATA_KEY_TRACKING_EXTRA")
        ?.let(TrackingExtra.Companion::fromBundle)
