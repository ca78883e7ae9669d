package dk.dr.radio.media

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import dk.dr.radio.core.BundleableParcelable
import dk.dr.radio.media.extension.position
import dk.dr.radio.media.extension.duration
import java.time.Duration
import java.time.Instant
import kotlin.random.Random

/**
 * The playback window, with position, of the current media item.
 *
 * The relevant values are "windowPosition" (where the playback head is in the window)
 * and "windowSize" (the duration of the window).
 *
 * "canGoForward" and "canGoBackward" tell if the playback head is far enough from the end
 * or the start of the window to seek by one increment.
 */
data class StreamWindowExtra(
    /*
     * mediaItem id
     */
    val mediaId: String,
    /**
     * The current playhead position, starting at the start of the window.
     */
    val windowPosition: Duration,
    /**
     * The duration of the window.
     */
    val windowSize: Duration,
    /**
     * The buffered duration ahead of the playback head.
     */
    val bufferSize: Duration,

    /**
     * The wall clock time at the playback head, null if unknown.
     */
    val currentTime: Instant?,
    /**
     * The wall clock time at the start of the window, null if unknown.
     */
    val windowStartTime: Instant?,

    /**
     * The system clock value (SystemClock.elapsedRealtime) when this data point was captured.
     */
    val timeStamp: Long,

    val seekBackIncrement: Long,
    val seekForwardIncrement: Long,
) : BundleableParcelable {

    /**
     * For example, with a window size of 60000, an increment of 15000 and a position of 40000,
     * 45000 > 40000, so this is true.
     */
    val canGoForward: Boolean
        get() = windowSize.minusMillis(seekForwardIncrement).toMillis() > windowPosition.toMillis()
    /**
     * Both values are in milliseconds, so a position equal to the increment still cannot go back.
     */
    val canGoBackward: Boolean
        get() = windowPosition.toMillis() > seekBackIncrement

    /** Return true if a channel stream is within one seek back increment of the end of the window */
    fun isLiveAtHead(): Boolean =
        mediaId.startsWith("urn:dr:radio:channel") && windowSize.toMillis() - windowPosition.toMillis() < seekBackIncrement



    override fun describeContents(): Int = 0

    /**
     * Fields are written in the exact order that createFromParcel reads them, so any added or
     * reordered field must change both. The nullable Instants go through writeSerializable so that
     * a null round-trips.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaId)
        dest.writeSerializable(windowPosition)
        dest.writeSerializable(windowSize)
        dest.writeSerializable(bufferSize)
        dest.writeSerializable(currentTime)
        dest.writeSerializable(windowStartTime)
        dest.writeLong(timeStamp)
        dest.writeLong(seekBackIncrement)
        dest.writeLong(seekForwardIncrement)
    }

    override fun toBundle(bundle: Bundle): Bundle {
        return super.toBundle(bundle)
    }

    companion object : BundleableParcelable.Creator<StreamWindowExtra> {
        /**
         * This exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StreamWindowExtra> = Creator()

        override fun fromBundle(bundle: Bundle): StreamWindowExtra? {
            return super.fromBundle(bundle)
        }

        fun fromPlayer(
            player: Player,
            windowStartMs: Long = C.TIME_UNSET,
            windowNowMs: Long = C.TIME_UNSET,
            windowEndMs: Long = C.TIME_UNSET
        ): StreamWindowExtra? {
            val timeline = player.currentTimeline
            val window = Timeline.Window()
            if (!timeline.isEmpty) timeline.getWindow(player.currentMediaItemIndex, window)
            // This is only the amount buffered ahead of the head. For example, buffered 12000 and
            // current 10000 give 2000 ms. It is clamped at zero and falls back to 0 if either
            // position is unset.
            val bufferSize = if(player.bufferedPosition != C.TIME_UNSET && player.currentPosition != C.TIME_UNSET)
                (player.bufferedPosition - player.currentPosition).coerceAtLeast(0L)
            else 0L

            // This returns null when the player has no current media item.
            return player.currentMediaItem?.let { currentMediaItem ->
                // Explicit start/now/end values take precedence over the player's timeline
                if (windowStartMs != C.TIME_UNSET && windowNowMs != C.TIME_UNSET && windowEndMs != C.TIME_UNSET) {
                  // With explicit bounds, the position and size are relative to windowStartMs. For
                  // example, start 1000, now 6000 and end 11000 give a position of about 5000 ms
                  // and a size of 10000 ms.
                  return StreamWindowExtra(
                      mediaId = currentMediaItem.mediaId,
                      windowPosition = Duration.ofMillis(windowNowMs - windowStartMs + Random.Default.nextLong(-50, 50)),
                      windowSize = Duration.ofMillis(windowEndMs - windowStartMs),
                      bufferSize = Duration.ofMillis(bufferSize),
                      currentTime = Instant.ofEpochMilli(windowNowMs),
                      windowStartTime = Instant.ofEpochMilli(windowStartMs),
                      timeStamp = SystemClock.elapsedRealtime(),
                      seekBackIncrement = player.seekBackIncrement,
                      seekForwardIncrement = player.seekForwardIncrement
                  )
                }
                // A non-positive player position falls back to the metadata position. A
                // non-positive duration falls back to the metadata only for episode ids, and
                // otherwise the size is zero.
                return StreamWindowExtra (
                    mediaId = currentMediaItem.mediaId,

                    windowPosition  = if (player.currentPosition > 0) {
                        Duration.ofMillis(player.currentPosition)
                    } else Duration.ofMillis(currentMediaItem.mediaMetadata.position),

                    windowSize = if (player.duration > 0) {
                        Duration.ofMillis(player.duration)
                    } else if (currentMediaItem.mediaId?.startsWith("urn:dr:radio:episode") == true)
                        Duration.ofMillis(currentMediaItem.mediaMetadata.duration)
                    else
                        Duration.ZERO,

                    bufferSize = Duration.ofMillis(bufferSize),

                    currentTime = window.windowStartTimeMs
                        .takeIf { it > 0 }
                        ?. let { Instant.ofEpochMilli(it + player.currentPosition) },
                    windowStartTime = if (window.windowStartTimeMs != C.TIME_UNSET)
                        Instant.ofEpochMilli(window.windowStartTimeMs)
                    else
                        null,
                    timeStamp = SystemClock.elapsedRealtime(),

                    seekBackIncrement = player.seekBackIncrement,
                    seekForwardIncrement = player.seekForwardIncrement
                )
            }
        }
    }
    class Creator : Parcelable.Creator<StreamWindowExtra> {
        override fun createFromParcel(parcel: Parcel): StreamWindowExtra {
            // Reads must match the write order in writeToParcel. mediaId is always written from a
            // non-null String, so the non-null assertion holds for parcels written by this class.
            return StreamWindowExtra(
                parcel.readString()!!,
                parcel.readSerializable() as Duration,
                parcel.readSerializable() as Duration,
                parcel.readSerializable() as Duration,
                parcel.readSerializable() as Instant?,
                parcel.readSerializable() as Instant?,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<StreamWindowExtra?> {
            return arrayOfNulls(size)
        }
    }

}
