/*
 * Loads remote images into ImageViews through Coil's singleton loader, picking a square or a
 * rectangular image id from the view's aspect ratio and building a URL sized to the view. If the
 * view has not been laid out yet, the whole request is deferred to its first layout change, so
 * width and height are real values. Each request can carry a local fallback drawable, a blurhash
 * placeholder, a tint, a transformation and a one-time retry against a fallback URI. Every
 * enqueued job is cancelled at once if the view is not attached, or later when it detaches.
 */
package dk.dr.radio.databinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.crossfade
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.Transformation
import dk.dr.radio.core.blurhash.BlurHashDecoder
import dk.dr.radio.resource.DrawableResource

@JvmOverloads
internal fun ImageView.setRemoteImageId(
    squareImageId: String?,
    rectImageId: String?,
    fallbackImageResource: DrawableResource?,
    fallbackImageUri: Uri?,
    imageTint: ColorStateList?,
    blurHash: String? = null,
    transformation: Transformation? = null,
    retryCount: Int? = null,
) {
    // With no remote source at all, only the local drawable is shown, or the image is cleared when
    // that is null too, and Coil is never called.
    if (squareImageId == null && rectImageId == null && fallbackImageUri == null) {
        setImageDrawable(fallbackImageResource?.asDrawable(context))
        return
    }
    // This flag is shared by both onError listeners and caps the fallback URI at one attempt. The
    // retried request is built with newBuilder and keeps this same listener, so without the flag a
    // failing fallback would enqueue itself again and again.
    var fallbackTried = false
    if (!isLaidOut || isLayoutRequested) {
        // We have no size information for the view.  So we have to wait until it is ready, or we might request a very large image that will not be used
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself first, so only the first layout pass starts a load.
                // Later layout passes would otherwise enqueue duplicate requests.
                view.removeOnLayoutChangeListener(this)

                // NB copied from below
                val imageUri = if (width / height.toFloat() in 0f .. 1.2f) {
                    (squareImageId ?: rectImageId).idToImageUri(width, height)
                } else {
                    (rectImageId ?: squareImageId).idToImageUri(width, height)
                }
                val imageLoader = SingletonImageLoader.get(context)
                val request = ImageRequest.Builder(context)
                        .data(imageUri)
                        .apply {
                            // One local drawable serves both as Coil's fallback, shown for null
                            // data, and as its error image, shown when a request fails.
                            fallbackImageResource?.let {
                                fallback(fallbackImageResource.asDrawable(context))
                                error(fallbackImageResource.asDrawable(context))
                            }
                            blurHash?.let {
                                // The placeholder is decoded 24 px high, with its width scaled to
                                // the view's ratio. For example, a 640×360 view gives 640/360×24 =
                                // 42.67, which truncates to 42×24. When the decoder returns null,
                                // no placeholder drawable is set.
                                placeholder(BlurHashDecoder.decode(blurHash, (width / height.toFloat() * 24).toInt(), 24)?.let { BitmapDrawable(resources, it) })
                            }
                        }
                        .crossfade(true)
                        .target(this@setRemoteImageId)
                        .also { this@setRemoteImageId.setColorFilter(imageTint?.defaultColor ?: Color.TRANSPARENT) }
                        .listener(object: ImageRequest.Listener {
                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                if (fallbackTried || fallbackImageUri == null) return
                                fallbackTried = true
                                // The retry copies the failed request and swaps only its data, so
                                // the target, placeholder, crossfade, tint listener and
                                // transformation carry over to the fallback URI.
                                val fallbackImageRequest = request.newBuilder()
                                    .data(fallbackImageUri)
                                    .build()
                                SingletonImageLoader.get(context).enqueue(fallbackImageRequest)
                            }
                            override fun onCancel(request: ImageRequest) {
                                // Nothing
                            }
                            override fun onStart(request: ImageRequest) {
                                // Nothing
                            }
                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                // Nothing
                            }
                        })
                        .apply {
                            transformation?.let { transformations(it) }
                        }
                        .build()

                // This is a replacement for using coil.load - we want to keep track of the
                // disposable in order to free up resources if the view is unloaded
                val disposable = imageLoader.enqueue(request)
                // An unattached view gets its job cancelled right away. Otherwise cancellation
                // waits for the next detach, and the listener removes itself so it runs only once.
                if (!isAttachedToWindow) {
                    if (!disposable.job.isCompleted) disposable.job.cancel()
                } else {
                    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewDetachedFromWindow(v: View) {
                            removeOnAttachStateChangeListener(this)
                            if (!disposable.job.isCompleted) disposable.job.cancel()
                        }

                        override fun onViewAttachedToWindow(v: View) {
                            // Nothing
                        }
                    })
                }
            }
        })
    } else {
        // This path runs on an already laid-out view and mirrors the deferred one. For example,
        // 300×300 gives 1.0, which prefers the square id, while 640×360 gives 1.78 and prefers the
        // rectangular id. A zero height yields infinity or NaN, which falls outside the range, so
        // the rectangular id is picked.
        val imageUri = if (width / height.toFloat() in 0f .. 1.2f) {
            (squareImageId ?: rectImageId).idToImageUri(width, height)
        } else {
            (rectImageId ?: squareImageId).idToImageUri(width, height)
        }
        val imageLoader = SingletonImageLoader.get(context)
        // The tint is applied through setColorFilter as a side effect while the request is built.
        // With no tint, Color.TRANSPARENT is used.
        val request = ImageRequest.Builder(context)
            .data(imageUri)
            .apply {
                fallbackImageResource?.let {
                    fallback(fallbackImageResource.asDrawable(context))
                    error(fallbackImageResource.asDrawable(context))
                }
                blurHash?.let {
                    placeholder(BlurHashDecoder.decode(blurHash, (width / height.toFloat() * 24).toInt(), 24)?.let { BitmapDrawable(resources, it) })
                }
            }
            .crossfade(true)
            .also { this@setRemoteImageId.setColorFilter(imageTint?.defaultColor ?: Color.TRANSPARENT) }
            .listener(object: ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    if (fallbackTried || fallbackImageUri == null) return
                    fallbackTried = true
                    val fallbackImageRequest = request.newBuilder()
                        .data(fallbackImageUri)
                        .build()
                    SingletonImageLoader.get(context).enqueue(fallbackImageRequest)
                }
                override fun onCancel(request: ImageRequest) {
                    // Nothing
                }
                override fun onStart(request: ImageRequest) {
                    // Nothing
                }
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    // Nothing
                }
            })
            .apply {
                transformation?.let { transformations(it) }
            }
            .target(this@setRemoteImageId)
            .build()

        // This is a replacement for using coil.load - we want to keep track of the
        // disposable in order to free up resources if the view is unloaded
        val disposable = imageLoader.enqueue(request)
        if (!isAttachedToWindow) {
            if (!disposable.job.isCompleted) disposable.job.cancel()
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    if (!disposable.job.isCompleted) disposable.job.cancel()
                }

                override fun onViewAttachedToWindow(v: View) {
                    // Nothing
                }
            })
        }
    }
}

/**
 * This is a bare load with no sizing, fallback, tint or detach cancellation.
 */
internal fun ImageView.setRemoteUri(remoteUri: Uri) {
    SingletonImageLoader.get(context).enqueue(ImageRequest.Builder(context)
        .data(remoteUri)
        .target(this)
        .build())
}

/**
 * The base URL comes from the system property, or from the built-in default when the property is
 * unset. The id is appended unescaped after "images", followed by ratio, w and h parameters. For
 * example, id "abc" at 300×300 gives .../images/abc?ratio=1:1&w=300&h=300. A null id gives
 * Uri.EMPTY.
 */
fun String?.idToImageUri(width: Int, height: Int): Uri {
    if (this == null) return Uri.EMPTY
    // The ratio label follows the view's shape, not which id was chosen. A square id used as the
    // fallback in a wide view is therefore requested as 16:9.
    val isSquare = width / height.toFloat() in 0f .. 1.2f

    val builder = Uri.parse(System.getProperty("dk.dr.radio.api.url", "https://api.broadcaster.example/radio/v5/")).buildUpon()
        .appendEncodedPath("images")
        .appendEncodedPath(this)
        .appendQueryParameter("ratio", if (isSquare) "1:1" else "16:9")
        .appendQueryParameter("w", width.toString())
        .appendQueryParameter("h", height.toString())


    return builder.build()
}
