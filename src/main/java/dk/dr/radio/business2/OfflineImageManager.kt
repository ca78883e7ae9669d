/*
 * Keeps on-disk copies of remote images under the app cache directory so they can be shown
 * offline. cache downloads an image through Coil's singleton loader, re-encodes it as WEBP at
 * quality 85 and writes it to offline_image_cache/[parent]/id/name, each segment being the
 * toFileSystemSafeBase64 form of the parent id, the id and the image URI. getImage reads back the
 * first file in an id folder as a file Uri, while delete and clear remove folders. Only cache
 * creates folders; the other methods return empty, null or false when they are absent.
 */
package dk.dr.radio.business2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import dk.dr.radio.extension.requireDirectory
import dk.dr.radio.extension.toFileSystemSafeBase64
import dk.dr.radio.extension.isNotEmpty
import java.io.File
import timber.log.Timber

class OfflineImageManager(private val application: Application) {

    /**
     * Any non-success result from the loader, such as an error, yields null, which makes cache
     * return false.
     */
    private suspend fun getBitmapOrNull(remoteUri: Uri): Bitmap? {
        val imgReq = ImageRequest.Builder(application)
            .data(remoteUri)
            .build()
        return when (
            val imgResponse = SingletonImageLoader.get(application)
                .execute(imgReq)
        ) {
            is SuccessResult -> {
                (imgResponse.image
                    .asDrawable(application.resources) as BitmapDrawable)
                    .bitmap
            }
            else -> null
        }
    }

    /**
     * Returns true only when a new file was created and compress reported success; an existing
     * file, a failed download, a lost creation race or a thrown write error all give false, while
     * a blank id or URI fails the checks with IllegalStateException.
     */
    suspend fun cache(id: String, imageUri: Uri, parentId: String? = null): Boolean {
        check(id.isNotEmpty()) { "id is empty" }
        check(imageUri.toString().isNotEmpty()) { "imageUri is empty" }

        val safeParentId = parentId?.toFileSystemSafeBase64()
        val safeId = id.toFileSystemSafeBase64()

        val cacheDir = application.cacheDir
            .resolve("offline_image_cache")
            .requireDirectory()

        val parentDirectory = when (safeParentId) {
            null -> cacheDir
            else -> cacheDir
                .resolve(safeParentId)
                .requireDirectory()
        }.resolve(safeId).requireDirectory()

        // The name comes from the URI, so one id folder can hold one file per distinct image URI,
        // and caching the same URI again stops at the exists check.
        val fileName = imageUri.toString().toFileSystemSafeBase64()
        val file = parentDirectory.resolve(fileName)
        if (file.exists()) {
            // Image already exists in the cache so don't save it again
            return false
        }
        val bitmap = getBitmapOrNull(imageUri) ?: return false

        // WEBP_LOSSY replaces the deprecated WEBP format from API 30
        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP
        }

        return try {
            // False here means the file appeared after the exists check, so it is treated like an
            // already cached image.
            if (!file.createNewFile()) {
                false
            } else {
                file.outputStream().use { outputStream ->
                    bitmap
                        .compress(format, 85, outputStream)

                }
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to cache image")
            false
        }
    }

    /**
     * Subfolders are skipped; when an id folder holds several images, which one comes first
     * depends on listFiles order, which this code does not fix.
     */
    fun getImage(id: String, parentId: String? = null): Uri? = get(id, parentId)
        .filter(File::isFile)
        .firstOrNull()
        ?.let(Uri::fromFile)

    /**
     * Builds the same path as cache but creates nothing, returning an empty array when the root or
     * id folder is missing or listFiles gives null.
     */
    private fun get(id: String, parentId: String?): Array<File> {
        val cacheDir = application.cacheDir.resolve("offline_image_cache")
        if (!cacheDir.exists()) {
            return emptyArray()
        }

        val safeParentId = parentId?.toFileSystemSafeBase64()
        val safeId = id.toFileSystemSafeBase64()

        val file = when (safeParentId) {
            null -> cacheDir.resolve(safeId)
            else -> cacheDir
                .resolve(safeParentId)
                .resolve(safeId)
        }

        if (!file.exists()) {
            return emptyArray()
        }
        return file.listFiles() ?: emptyArray()
    }

    fun delete(id: String, parentId: String? = null): Boolean {
        val cacheDir = application.cacheDir.resolve("offline_image_cache")
        if (!cacheDir.exists()) {
            return false
        }

        val safeParentId = parentId?.toFileSystemSafeBase64()
        val safeId = id.toFileSystemSafeBase64()
        check(safeId.isNotEmpty())

        // Null both when no parentId is given and when that parent folder does not exist; either
        // way the id folder is then looked up directly under the root.
        val parentDirectory = safeParentId
            ?.let(cacheDir::resolve)?.takeIf(File::exists)
        val assumedIdDirectoryAsChildOfParent = cacheDir.resolve(safeId)
        val actualIdDirectory = when (parentDirectory) {
            null -> cacheDir.resolve(safeId)
            else -> parentDirectory.resolve(safeId)
        }

        // This extra deletion does not affect the returned value.
        if (safeParentId != null && assumedIdDirectoryAsChildOfParent.exists()) {
            // Remove any copy stored directly under the cache root, without the parent directory
            assumedIdDirectoryAsChildOfParent.deleteRecursively()
        }
        val deletedIdDirectory = when {
            !actualIdDirectory.exists() -> false
            else -> {
                actualIdDirectory.deleteRecursively()
            }
        }
        if (parentDirectory == null) {
            // There was no parent directory to delete
            return deletedIdDirectory
        }
        // Only subdirectories count, so loose files do not keep the parent. Example: if the parent
        // held just the removed id folder, hasChildren is false and the parent is deleted too.
        val hasChildren = parentDirectory
            .listFiles()
            ?.mapNotNull { candidateObj ->
                when {
                    candidateObj.isDirectory -> candidateObj
                    else -> null
                }
            }
            ?.isNotEmpty() == true
        return when {
            hasChildren -> deletedIdDirectory
            else -> deletedIdDirectory && parentDirectory.deleteRecursively()
        }
    }

    /**
     * Removes every cached image for all ids; returns false when the root folder never existed.
     */
    fun clear(): Boolean {
        val cacheDir = application.cacheDir.resolve("offline_image_cache")
        if (!cacheDir.exists()) {
            return false
        }
        return cacheDir.deleteRecursively()
    }
}
