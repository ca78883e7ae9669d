/*
 * Sends custom session commands from a controller. One asks the session to move a queue item from
 * one index to another. The other asks it to clear the queue, using tracking data built by the
 * caller's lambda as its bundle.
 */
package dk.dr.radio.media.extension

import android.support.v4.media.session.MediaControllerCompat
import androidx.core.os.bundleOf
import dk.dr.radio.core.tracking.TrackingExtra

fun MediaControllerCompat.moveQueueItem(fromIndex: Int, toIndex: Int) {
    sendCommand(
        "exo_move_window",
        bundleOf(
            "from_index" to fromIndex,
            "to_index" to toIndex
        ),
        null
    )
}

private const val COMMAND_CLEAR_QUEUE_ITEMS = "MediaControllerCompat.COMMAND_CLEAR_QUEUE_ITEMS"

fun MediaControllerCompat.clearQueueItems(trackingBuilder: (TrackingExtra.Builder.() -> Unit)) {
    sendCommand(
        COMMAND_CLEAR_QUEUE_ITEMS,
        TrackingExtra.Builder().also(trackingBuilder).build().toBundle(),
        null
    )
}
