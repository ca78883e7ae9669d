/*
 * Loads a remote spot image into Compose through Coil and shows a decoded blurhash as its
 * placeholder. Every overload ends in the width/height variant that takes an id, which builds one
 * ImageRequest and watches its painter's state. If that request fails and a fallback URI exists, a
 * second request reuses the same builder settings with only the data swapped. The size resolver is
 * both handed to the request and attached to the modifier, so the loaded size follows the measured
 * layout.
 */
package dk.dr.radio.core.ui.compose

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.compose.rememberConstraintsSizeResolver
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import dk.dr.radio.core.blurhash.BlurHashDecoder
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.databinding.idToImageUri
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.ui.component.compose.utils.asColor
import dk.dr.radio.ui.component.compose.utils.asDrawable

@Composable
fun SpotAsyncImage(
    id: String?,
    size: Dp,
    modifier: Modifier = Modifier,
    blurHash: String? = null,
    fallbackImageUri: Uri? = null,
    fallbackImage: DrawableResource? = SpotAsyncImageDefaults.defaultFallbackImage,
    tint: Color? = null,
) {
    // A square image is simply width equal to height, and fallbackImage keeps this overload's
    // default, not the null default of the target.
    SpotAsyncImage(id, size, size, modifier, blurHash, fallbackImageUri, fallbackImage, tint)
}

@Composable
fun SpotAsyncImage(
    id: String?,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    blurHash: String? = null,
    fallbackImageUri: Uri?,
    fallbackImage: DrawableResource? = null,
    tint: Color? = null,
) {
    val context = LocalContext.current
    val resources = context.resources
    // Blurhash preview is decoded 24px high, keeping the aspect ratio of the image
    val blurHashWidth = (width / height * 24).toInt()
    // Keyed only on blurHash, so a later size change keeps the bitmap decoded for the earlier
    // aspect ratio.
    val blurHashBitmap = remember(blurHash) {
        mutableStateOf<Bitmap?>(BlurHashDecoder.decode(blurHash, blurHashWidth, 24))
    }
    val fallback = fallbackImage?.asDrawable()
    val density = LocalDensity.current
    // Pixel sizes feed idToImageUri so the URI can ask for an image at the rendered size.
    val widthInt = with(density){ width.roundToPx() }
    val heightInt = with(density){ height.roundToPx() }
    val size = rememberConstraintsSizeResolver()
    // Kept as a builder so the fallback request below inherits crossfade, placeholder, error
    // drawable and size and only changes data.
    val requestImageBuilder = ImageRequest.Builder(context)
        .data(id?.idToImageUri(widthInt, heightInt))
        .crossfade(true)
        .placeholder(blurHashBitmap.value?.let { BitmapDrawable(resources, it) })
        .fallback(fallback)
        .error(fallback)
        .size(size)

    val request = requestImageBuilder
        .build()

    val painter = rememberAsyncImagePainter(
        model = request,
        contentScale = ContentScale.Crop
    )
    val painterState by painter.state.collectAsStateWithLifecycle()
    // Attaching the constraints resolver here is what lets it report the measured size to the
    // request.
    val imageModifier = modifier.then(size)
    // A fallback painter is created only in the error state with a URI present; otherwise the
    // primary painter shows its error or fallback drawable.
    if (painterState is AsyncImagePainter.State.Error && fallbackImageUri != null) {
        val fallbackPainter = rememberAsyncImagePainter(
            model = requestImageBuilder.data(fallbackImageUri).build(),
            contentScale = ContentScale.Crop
        )
        SpotImage(
            painter = fallbackPainter, tint = tint,
            modifier = imageModifier,
        )
    } else {
        SpotImage(
            painter = painter, tint = tint,
            modifier = imageModifier,
        )
    }
}

@Composable
fun SpotAsyncImage(
    image: BaseSpotItemViewModel.Image?,
    size: Dp,
    modifier: Modifier = Modifier,
    fallbackImage: DrawableResource? = SpotAsyncImageDefaults.defaultFallbackImage,
    tint: Color? = null,
) {
    // Passes the spot image on so id, blurHash and fallbackImageUri come from it; its own
    // fallbackImage and tint override the arguments when set.
    SpotAsyncImage(
        image = image,
        width = size,
        height = size,
        modifier = modifier,
        fallbackImage = image?.fallbackImage ?: fallbackImage,
        tint = image?.tint?.asColor() ?: tint,
    )
}

@Composable
fun SpotAsyncImage(
    image: BaseSpotItemViewModel.Image?,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    fallbackImage: DrawableResource? = SpotAsyncImageDefaults.defaultFallbackImage,
    tint: Color? = null,
) {
    SpotAsyncImage(
        id = image?.id,
        width = width,
        height = height,
        modifier = modifier,
        blurHash = image?.blurHash,
        fallbackImageUri = image?.fallbackImageUri,
        fallbackImage = image?.fallbackImage ?: fallbackImage,
        tint = image?.tint?.asColor() ?: tint
    )
}

@Composable
private fun SpotImage(
    painter: AsyncImagePainter,
    tint: Color?,
    modifier: Modifier = Modifier
) {
    // A null contentDescription marks the image as decorative, and a non-null tint recolours it
    // through a ColorFilter.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        colorFilter = tint?.let {
            ColorFilter.tint(it)
        }
    )
}
