/*
 * Serves images to other components as read-only file descriptors through a content provider. The
 * companion encodes a remote image URI, plus an optional error URI, as Base64 query parameters of
 * a content URI and decodes them again in openFile. openFile first tries Coil's disk cache, then a
 * blocking Coil download, then the error URI, and finally a bundled drawable. Android resource
 * URIs skip the disk cache and are rendered once to PNG files in a cache subdirectory. Every
 * lookup blocks the calling thread with runBlocking.
 */
package dk.dr.radio.media.library

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor

import androidx.core.graphics.drawable.toBitmap

import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

import dk.dr.radio.R
import dk.dr.radio.extension.asResourceUri
import dk.dr.radio.extension.fromFileSystemSafeBase64
import dk.dr.radio.extension.hash
import dk.dr.radio.extension.isAndroidResource
import dk.dr.radio.extension.isEmpty
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.requireContextCompat
import dk.dr.radio.extension.requireDirectory
import dk.dr.radio.extension.toFileSystemSafeBase64
import dk.dr.radio.extension.toUriOrEmpty

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber

@Suppress("RedundantVisibilityModifier")
class MediaArtContentProvider : ContentProvider() {
    companion object {
        /**
         * An empty remote URI is returned unchanged, so callers get no provider URI to load. The
         * error URI is encoded only when it is non-empty.
         */
        fun mapRemoteUriToContentUri(remoteUri: Uri, errorUri: Uri = Uri.EMPTY): Uri {
            if (remoteUri.isEmpty) return remoteUri
            return Uri
                .Builder()
                .scheme("content")
                .authority("dk.dr.radio.provider")
                .appendQueryParameter("qUri", remoteUri.toString().toFileSystemSafeBase64())
                .apply {
                    if (errorUri.isNotEmpty) appendQueryParameter("qErrorUri", errorUri.toString().toFileSystemSafeBase64())
                }
                .build()
        }

        /**
         * error() throws IllegalStateException, so openFile fails for any URI that lacks qUri,
         * such as one not built by mapRemoteUriToContentUri.
         */
        private fun mapContentUriToRemoteUri(contentUri: Uri): Uri {
            val qUri = contentUri.getQueryParameter("qUri")
                ?: error("Missing query param qUri in uri $contentUri")

            return Uri.parse(qUri.fromFileSystemSafeBase64())
        }

        private fun mapContentUriToRemoteUris(contentUri: Uri): Pair<Uri, Uri> {
            val qUri = mapContentUriToRemoteUri(contentUri)

            val qErrorUri = contentUri.getQueryParameter("qErrorUri")
            // A missing qErrorUri passes null to toUriOrEmpty, and openFile treats an empty result
            // as having no fallback.
            val remoteErrorUri = qErrorUri?.fromFileSystemSafeBase64().toUriOrEmpty()

            return qUri to remoteErrorUri
        }
    }

    /**
     * This is lazy so the context is only required on first use, not while the provider is being
     * constructed.
     */
    private val androidResourcesCacheDirectory by lazy {
        File(requireContextCompat().cacheDir, "android_resources")
    }

    /**
     * There is nothing to set up here, and returning true reports that the provider loaded.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val (remoteUri, fallbackUri) = mapContentUriToRemoteUris(uri)

        // An empty remote URI is only logged. Loading it fails, and the fallbacks further down
        // then apply.
        if (remoteUri.isEmpty) Timber.w("RemoteUri is empty")

        // Resource URIs take the PNG rendering path instead of the disk cache lookup.
        if (remoteUri.isAndroidResource) {
            return runBlocking {
                createAndroidResourceDescriptor(remoteUri)
            }
        }

        val context = requireContextCompat()
        val imageLoader = SingletonImageLoader.get(context)

        // The remote URI string is the key used both for the first lookup and for reopening the
        // entry after a successful request.
        val key = remoteUri.toString()
        val diskSnapshot =
            imageLoader.diskCache?.openSnapshot(key)

                ?: runBlocking {
                    // The memory cache is disabled and the disk cache is enabled, so a successful
                    // load is written to disk, where it is reopened by key.
                    val request =
                        ImageRequest
                            .Builder(context)
                            .data(remoteUri)
                            .diskCachePolicy(CachePolicy.ENABLED)
                            .memoryCachePolicy(CachePolicy.DISABLED)
                            .networkCachePolicy(CachePolicy.ENABLED)
                            .build()

                    val result = imageLoader.execute(request)

                    when (result) {
                        is SuccessResult -> imageLoader.diskCache?.openSnapshot(key)
                        is ErrorResult -> {
                            // With no error URI, the snapshot becomes null and the bundled
                            // drawable is served.
                            if (fallbackUri.isEmpty) return@runBlocking null

                            val fallbackKey = fallbackUri.toString()

                            // The error URI is also tried in the cache first, then fetched with
                            // the same cache policies through newBuilder.
                            imageLoader.diskCache?.openSnapshot(fallbackKey) ?: run {
                                val fallbackRequest =
                                    request
                                        .newBuilder()
                                        .data(fallbackUri)
                                        .build()

                                val fallbackResult = imageLoader.execute(fallbackRequest)

                                when (fallbackResult) {
                                    is SuccessResult -> imageLoader.diskCache?.openSnapshot(fallbackKey)
                                    is ErrorResult -> {
                                        null
                                    }
                                }
                            }
                        }
                    }
                }

        if (diskSnapshot != null) {
            // use closes the snapshot after the file is opened, and the descriptor keeps its own
            // handle to the file.
            val fd = diskSnapshot.use {
                ParcelFileDescriptor.open(it.data.toFile(), ParcelFileDescriptor.MODE_READ_ONLY)
            }
            if (fd != null) return fd
        }

        // This is reached only when no cached file could be opened. A non-resource error URI has
        // already been tried above.
        val resourceFallbackUri = fallbackUri.takeIf { it.isAndroidResource }
        if (resourceFallbackUri != null) {
            val fd = runBlocking {
                createAndroidResourceDescriptor(remoteUri = resourceFallbackUri)
            }
            if (fd != null) return fd
        }

        // As the last resort, this can still return null if the bundled drawable fails to load.
        return runBlocking {
            createAndroidResourceDescriptor(remoteUri = R.drawable.fallback_event_square.asResourceUri())
        }
    }

    /**
     * The drawable is loaded before the existing-file check, and a failed load returns null even
     * when a cached file exists. The file name is the hash of the URI string, so each resource
     * maps to a single file.
     */
    private suspend fun createAndroidResourceDescriptor(remoteUri: Uri): ParcelFileDescriptor? {
        val context = requireContextCompat()
        val request = ImageRequest.Builder(context)
            .data(remoteUri)
            .build()

        val result = SingletonImageLoader.get(context).execute(request)
        if (result !is SuccessResult) return null

        val file = File(androidResourcesCacheDirectory.requireDirectory(), remoteUri.toString().hash())
        if (file.exists()) return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

        // The image is written to a temporary file and moved into place only once complete, so a
        // partly written file is never served.
        val tempFile = File.createTempFile(file.name, ".tmp", file.parentFile)

        // Render the loaded image to a PNG file so it can be served as a file descriptor
        val bitmapCreated = try {
            // PNG is lossless, so the quality argument is ignored. Because of &&, the temp file is
            // renamed only when compress reports success.
            withContext(Dispatchers.IO) {
                tempFile.outputStream().use { stream ->
                    result.image.asDrawable(context.resources).toBitmap()
                        .compress(Bitmap.CompressFormat.PNG, 0, stream)
                } && tempFile.renameTo(file)
            }
        } finally {
            // After a successful rename the temp file no longer exists, so this removes only
            // partly written or failed output.
            tempFile.delete()
        }

        return if (bitmapCreated) ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY) else null
    }

    /**
     * The provider only serves files, so query, insert, update and delete return null or 0.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    /**
     * No MIME type is reported for served files.
     */
    override fun getType(uri: Uri): String? = null
}
