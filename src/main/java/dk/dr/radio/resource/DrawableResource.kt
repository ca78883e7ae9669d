package dk.dr.radio.resource

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Represents a drawable resource that when resolved provides a [Drawable] or null.
 */
sealed interface DrawableResource {

  /**
   * @return this cast to a [Drawable] resolving the drawable if necessary. The provided [resources] and [theme] can
   * be used to resolve the drawable. The [theme] may be null.
   */
  fun asDrawable(resources: Resources, theme: Resources.Theme?): Drawable?

  /**
   * @return this cast to a [Drawable] resolving the drawable if necessary. The [context] will be used to resolve any
   * necessary resources to complete this resolution.
   */
  fun asDrawable(context: Context): Drawable? = asDrawable(context.resources, context.theme)

  /**
   * @return a [DrawableResource] that applies [tint] to this drawable.
   */
  operator fun times(tint: ColorResource): DrawableResource = TintDrawableResource(this, tint)

  companion object {
    @JvmField
    val NONE: DrawableResource = SimpleDrawableResource(null)

    fun fromDrawable(drawable: Drawable): DrawableResource = SimpleDrawableResource(drawable)
    fun fromDrawableRes(@DrawableRes resId: Int): DrawableResource {
      return when (resId) {
        0 -> NONE
        else -> AssetDrawableResource(resId)
      }
    }
  }

  @JvmInline
  private value class SimpleDrawableResource(val drawable: Drawable?) : DrawableResource {
    /**
     * Returns the same held Drawable on every call, so tinting it changes this one instance.
     */
    override fun asDrawable(resources: Resources, theme: Resources.Theme?) = drawable
  }

  @JvmInline
  private value class AssetDrawableResource(@DrawableRes val drawableResId: Int) : DrawableResource {
    /**
     * The theme may be null, in which case theme attributes in the drawable are not resolved.
     */
    override fun asDrawable(resources: Resources, theme: Resources.Theme?) = ResourcesCompat.getDrawable(
      resources,
      drawableResId,
      theme
    )
  }

  /**
   * Data class, so tints of an equal source with an equal tint compare equal. It overrides both
   * variants so the context one resolves the tint with the context itself.
   */
  private data class TintDrawableResource(val source: DrawableResource, val tint: ColorResource) : DrawableResource {
    override fun asDrawable(context: Context): Drawable? {
      return source.asDrawable(context)?.mutate()?.let {
        // setTintList changes the drawable in place and returns nothing, hence returning it
        // explicitly. A null source stays null and is not tinted.
        DrawableCompat.setTintList(it, tint.asColorStateList(context))
        it
      }
    }

    override fun asDrawable(resources: Resources, theme: Resources.Theme?) = source.asDrawable(resources, theme)?.mutate()?.let {
      DrawableCompat.setTintList(it, tint.asColorStateList(resources, theme))
      it
    }
  }
}
