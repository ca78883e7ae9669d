/*
 * Turns a local file Uri into an ExoPlayer MediaSource: a file data source feeds an
 * extractor-based source, which works out the container format from the file's own bytes.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import android.net.Uri
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.FileDataSourceFactory

class FileToStreamConverter {

    companion object {

        fun buildMediaSource(uri: Uri): MediaSource {
            val dataSourceFactory = FileDataSourceFactory()
            val mediaSource = ExtractorMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(uri)
            return mediaSource
        }
    }
}
