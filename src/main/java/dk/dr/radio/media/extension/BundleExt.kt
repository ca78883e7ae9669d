/*
 * Builds string-keyed Bundles for a play request and for a notification custom action, each tagged
 * with a TYPE entry.
 */
package dk.dr.radio.media.extension

import android.os.Bundle
import androidx.core.os.bundleOf
import dk.dr.radio.business2.notifications.CustomActionIdentifier

object BundleExt {

    /**
     * A null productionNumber is still stored under its key, as a null value.
     */
    fun buildPlayBundle(urn: String, title: String, productionNumber: String?, type: String) = bundleOf(
        "ACTION_PLAY" to true,
        "URN" to urn,
        "TITLE" to title,
        "PRODUCTION_NUMBER" to productionNumber,
        "TYPE" to type,

        )

    /**
     * Stores the identifier's value rather than the identifier itself; tag and id may be null.
     */
    fun buildNotificationCustomActionBundle(
        url: String,
        identifier: CustomActionIdentifier,
        notificationTag: String?,
        notificationId: Int?
    ): Bundle = bundleOf(
        "URL" to url,
        "IDENTIFIER" to identifier.value,
        "NOTIFICATION_TAG" to notificationTag,
        "NOTIFICATION_ID" to notificationId,
        "TYPE" to "TYPE_NOTIFICATION_CUSTOM_ACTION"
    )
}
