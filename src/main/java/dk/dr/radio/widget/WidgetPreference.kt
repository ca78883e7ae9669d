/*
 * Serializable per-widget settings. Equality, hashing and toString use only widgetId, so
 * preferences with different slugs or layouts compare equal.
 */
package dk.dr.radio.widget

import kotlinx.serialization.Serializable

@Serializable
class WidgetPreference(var widgetId: Int,
                              var selectedChannelSlug: String = "",
                              var chosenWidgetLayoutType: RadioWidgetProvider.WidgetLayoutType = RadioWidgetProvider.WidgetLayoutType.ONLY_PLAYBUTTON) {



    companion object{
        /**
         * Uses an empty slug and the ONLY_PLAYBUTTON layout.
         */
        fun empty(widgetId: Int): WidgetPreference {
            return WidgetPreference(widgetId, "")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetPreference) return false

        if (widgetId != other.widgetId) return false

        return true
    }

    override fun hashCode(): Int {
        return widgetId
    }

    override fun toString(): String {
        return "WidgetPreference(widgetId=$widgetId)"
    }


}
