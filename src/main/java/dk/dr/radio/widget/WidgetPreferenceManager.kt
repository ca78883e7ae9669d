/*
 * Keeps one JSON-encoded WidgetPreference per widget id in a private SharedPreferences file. Each
 * key is the prefix plus the id. Reads fall back to an empty preference, and writes and deletes go
 * through apply, so they are written asynchronously.
 */
package dk.dr.radio.widget

import android.content.Context

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class WidgetPreferenceManager {


    companion object{
        private const val WIDGET_PREFERENCE_FILENAME = "WIDGET_PREFERENCES"
        private const val WIDGET_KEY_PREFIX = "WIDGETID_"

        /***
         * Will return an empty widget preference, not a nullable widget preference
         */
        fun getPreferencesForWidgetId(context: Context, json: Json, widgetId: Int): WidgetPreference{


            val sharedPrefs = context.getSharedPreferences(WIDGET_PREFERENCE_FILENAME, Context.MODE_PRIVATE)
            // For widget id 42 the key is "WIDGETID_42". A missing key returns the empty default.
            val widgetPrefsString = sharedPrefs.getString("$WIDGET_KEY_PREFIX$widgetId", "")
            if(widgetPrefsString.isNullOrEmpty()) {
                return WidgetPreference.empty(widgetId)
            }else{
                // Malformed JSON throws from decoding. A stored literal null decodes to null and
                // fails the non-null assertion.
                return json.decodeFromString<WidgetPreference?>(WidgetPreference.serializer().nullable, widgetPrefsString)!!
            }
        }

        fun deletePreferenceForWidgetId(context: Context, widgetId: Int){
            val deletedKey = "$WIDGET_KEY_PREFIX$widgetId"
            // Removing a key that was never stored leaves the file unchanged.
            context.getSharedPreferences(WIDGET_PREFERENCE_FILENAME, Context.MODE_PRIVATE).edit().remove(deletedKey).apply()
        }

        fun storePreferenceForWidget(context: Context, json: Json, widgetPreference: WidgetPreference){

            val key = "$WIDGET_KEY_PREFIX${widgetPreference.widgetId}"

            // Storing again for the same widget id overwrites the earlier entry. The Json passed
            // here should decode with the same settings used in getPreferencesForWidgetId.
            val jsonString = json.encodeToString(WidgetPreference.serializer(), widgetPreference)

            val sharedPrefs = context.getSharedPreferences(WIDGET_PREFERENCE_FILENAME, Context.MODE_PRIVATE)

            sharedPrefs.edit().putString(key,jsonString).apply()
        }

    }

}
