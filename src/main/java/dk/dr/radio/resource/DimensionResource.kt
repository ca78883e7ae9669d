package dk.dr.radio.resource

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.DimenRes

/**
 * Represents a dimension resource that when resolved provides pixels.
 */
sealed interface DimensionResource {
  /**
   * @return this cast to a [Float] with the resolved dimension in pixels using the provided [context] to resolve the
   * dimension.
   */
  fun asPixels(context: Context): Float

  /**
   * @return this cast to an [Int] with the resolved dimension in pixels using the provided [context] to resolve the
   * dimension as an offset.
   */
  fun asOffset(context: Context): Int

  /**
   * @return this cast to an [Int] with the resolved dimension in pixels using the provided [context] to resolve the
   * dimension as an int.
   */
  fun asSize(context: Context): Int

  /**
   * Identity check: only the shared NONE instance, which fromAssetRes(0) returns, counts as
   * invalid. ZERO and MATCH_PARENT are valid.
   */
  val isValid get() = this !== NONE

  companion object {
    @JvmField
    val NONE: DimensionResource = AssetDimensionResource(0)
    @JvmField
    val ZERO: DimensionResource = SimpleDimensionResource(0.0f)

    @JvmField
    val MATCH_PARENT: DimensionResource = Size(ViewGroup.LayoutParams.MATCH_PARENT)
    @JvmField
    val WRAP_CONTENT: DimensionResource = Size(ViewGroup.LayoutParams.WRAP_CONTENT)

    fun fromPixels(pixels: Float): DimensionResource {
      return when (pixels) {
        // A pixel value of exactly zero reuses the shared ZERO instance, which stays valid, unlike
        // NONE.
        0f -> ZERO
        else -> SimpleDimensionResource(pixels)
      }
    }

    fun fromAssetRes(@DimenRes resId: Int): DimensionResource {
      return when (resId) {
        0 -> NONE
        else -> AssetDimensionResource(resId)
      }
    }

    @JvmStatic
    fun fromSize(size: Int): DimensionResource {
      return Size(size)
    }
  }

  @JvmInline
  private value class SimpleDimensionResource(val pixels: Float) : DimensionResource {
    override fun asPixels(context: Context) = pixels
    /**
     * Truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
     */
    override fun asOffset(context: Context) = pixels.toInt()
    override fun asSize(context: Context): Int {
      // Adds 0.5 and truncates, e.g. 2.6 gives 3. A non-zero value that truncates to 0 becomes 1
      // or -1 so it never vanishes, e.g. 0.3 gives 1 and -0.3 gives -1.
      val offset = pixels.plus(.5f).toInt()
      return when {
        offset == 0 && pixels != 0f -> when {
          pixels > 0f -> 1
          else -> -1
        }

        else -> offset
      }
    }
  }

  @JvmInline
  private value class AssetDimensionResource(@DimenRes val dimenRes: Int) : DimensionResource {
    override fun asPixels(context: Context) = context.safeResources().getDimension(dimenRes)
    override fun asOffset(context: Context) = context.safeResources().getDimensionPixelOffset(dimenRes)
    override fun asSize(context: Context) = context.safeResources().getDimensionPixelSize(dimenRes)

    // Falls back to the application context when the context has no resources.
    private fun Context.safeResources(): Resources = resources ?: applicationContext.resources
  }

  @JvmInline
  private value class Size(val size: Int) : DimensionResource {
    init {
      // Any other value throws IllegalArgumentException, so plain pixel sizes must go through
      // fromPixels or fromAssetRes.
      require(size == ViewGroup.LayoutParams.MATCH_PARENT || size == ViewGroup.LayoutParams.WRAP_CONTENT) {
        "Size may only be LayoutParams.MATCH_PARENT or LayoutParams.WRAP_CONTENT"
      }
    }

    /**
     * A Size only resolves through asSize; asPixels and asOffset always throw.
     */
    override fun asPixels(context: Context): Float = throw IllegalArgumentException("Size cannot be converted to pixels")
    override fun asOffset(context: Context): Int = throw IllegalArgumentException("Size cannot be converted to offset")
    override fun asSize(context: Context): Int = size
  }
}
