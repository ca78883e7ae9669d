/*
 * Resolves a color lazily from one of three sources chosen by the companion factories, plus a NONE
 * sentinel. Each private implementation answers asColor and asColorStateList. The Context
 * overloads forward to the Resources/Theme variants unless overridden, as the theme-attribute
 * variant does. Zero inputs collapse to the shared TRANSPARENT instance that isTransparent
 * compares against.
 */
package dk.dr.radio.resource

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.ThemeUtils
import androidx.core.content.res.ResourcesCompat

/**
 * Wraps a color given as an RGB int, a color resource or a theme attribute,
 * resolvable with [asColor] or [asColorStateList].
 */
@Suppress("KDocUnresolvedReference")
sealed interface ColorResource {

    fun asColor(context: Context) = asColor(context.resources, context.theme)

    fun asColor(resources: Resources, theme: Resources.Theme?): Int

    fun asColorStateList(context: Context) = asColorStateList(context.resources, context.theme)

    fun asColorStateList(resources: Resources, theme: Resources.Theme?): ColorStateList?

    fun isTransparent(): Boolean = this == TRANSPARENT

    private object NoColorResource : ColorResource {
        /**
         * NONE marks the absence of a color, so asking for an Int throws IllegalStateException,
         * while the state-list form yields null.
         */
        override fun asColor(resources: Resources, theme: Resources.Theme?): Int = throw IllegalStateException("NONE is not a color")
        override fun asColorStateList(resources: Resources, theme: Resources.Theme?): ColorStateList? = null
    }

    @JvmInline
    private value class SimpleColorResource(
        private val color: Int
    ) : ColorResource {
        override fun asColor(resources: Resources, theme: Resources.Theme?): Int = color
        override fun asColorStateList(resources: Resources, theme: Resources.Theme?): ColorStateList = ColorStateList.valueOf(color)
    }

    @JvmInline
    private value class ThemeColorResource(
        @AttrRes private val themeColorId: Int
    ) : ColorResource {
        /**
         * With a Context, AppCompat ThemeUtils resolves the attribute directly instead of the
         * styled-attribute lookup below.
         */
        override fun asColor(context: Context) = ThemeUtils.getThemeAttrColor(context, themeColorId)
        override fun asColor(resources: Resources, theme: Resources.Theme?): Int {
            // Without a theme the attribute cannot be resolved, so 0 is returned, which equals
            // Color.TRANSPARENT.
            if (theme == null) return 0
            // The one-slot companion array is shared by both lookups, so its entry is overwritten
            // with this attribute before each call.
            TEMP_ARRAY[0] = themeColorId
            theme.obtainStyledAttributes(null, TEMP_ARRAY, 0, 0).also {
                val color = it.getColor(0, 0)
                it.recycle()
                return color
            }
        }

        override fun asColorStateList(context: Context) = ThemeUtils.getThemeAttrColorStateList(context, themeColorId)
        override fun asColorStateList(resources: Resources, theme: Resources.Theme?): ColorStateList? {
            if (theme == null) return null
            TEMP_ARRAY[0] = themeColorId
            theme.obtainStyledAttributes(null, TEMP_ARRAY, 0, 0).also {
                // Recycling runs in also after the list is built, because resolveColorStateList
                // still reads the TypedArray.
                return resolveColorStateList(it, resources, 0, theme).also { _ -> it.recycle() }
            }
        }

        /**
         * Prefers a referenced color resource, loaded through ResourcesCompat so a selector's
         * theme attributes resolve against theme. If the slot holds no resource id or loading
         * gives null, it falls back to the TypedArray's own getColorStateList.
         */
        private fun resolveColorStateList(a: TypedArray, resources: Resources, index: Int, theme: Resources.Theme?): ColorStateList? {
            if (a.hasValue(index)) {
                val resourceId = a.getResourceId(index, 0)
                if (resourceId != 0) {
                    // Try to resolve into a generic ColorStateList
                    val value = ResourcesCompat.getColorStateList(resources, resourceId, theme)
                    if (value != null) {
                        return value
                    }
                }
            }
            return a.getColorStateList(index)
        }

        private companion object {
            /**
             * The starting value 1 is overwritten before every lookup.
             */
            private val TEMP_ARRAY = intArrayOf(1)
        }
    }

    @JvmInline
    private value class AssetColorResource(
        @ColorRes private val colorResId: Int
    ) : ColorResource {
        override fun asColor(resources: Resources, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, colorResId, theme)
        override fun asColorStateList(resources: Resources, theme: Resources.Theme?): ColorStateList? = ResourcesCompat.getColorStateList(resources, colorResId, theme)
    }

    companion object {
        @JvmField
        val NONE: ColorResource = NoColorResource
        @JvmField
        val TRANSPARENT: ColorResource = SimpleColorResource(Color.TRANSPARENT)

        fun fromColor(@ColorInt color: Int) = when (color) {
            // Color.TRANSPARENT is 0, so fromColor(0) returns the shared TRANSPARENT instance
            // rather than a new wrapper.
            Color.TRANSPARENT -> TRANSPARENT
            else -> SimpleColorResource(color)
        }

        fun fromColorRes(@ColorRes colorResId: Int) = when (colorResId) {
            // A null resource id (0) maps to TRANSPARENT rather than NONE, so callers get a
            // resolvable color and isTransparent() returns true.
            Resources.ID_NULL -> TRANSPARENT
            else -> AssetColorResource(colorResId)
        }

        @JvmStatic
        fun fromThemeRes(@AttrRes themeColorResId: Int) = when (themeColorResId) {
            Resources.ID_NULL -> TRANSPARENT
            else -> ThemeColorResource(themeColorResId)
        }
    }
}
