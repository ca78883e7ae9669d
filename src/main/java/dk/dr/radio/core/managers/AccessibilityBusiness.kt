/*
 * Reports screen-reader state to tracking. At construction it collects the application's TalkBack
 * flow in the app scope and sends a conversion event each time the value changes; the companion
 * offers a synchronous check.
 */
package dk.dr.radio.core.managers

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Application
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.getSystemService
import dk.dr.radio.core.tracking.ConversionType
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.extension.isTalkbackEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AccessibilityBusiness(application: Application, tracker: DRTracker, appScope: CoroutineScope) {

    init {
        // distinctUntilChanged suppresses repeats, so the first value and each later change are
        // tracked once.
        application.isTalkbackEnabled
            .distinctUntilChanged()
            .onEach { talkBackIsEnabled ->
                tracker.trackConversion(ConversionType.SCREEN_READER, mapOf("enabled" to talkBackIsEnabled))
            }
            .launchIn(appScope)
    }

    companion object {
        @JvmStatic
        fun isTalkbackEnabled(context: Context): Boolean {
            val am = context.getSystemService<AccessibilityManager>()!!
            if (!am.isEnabled) {
                return false
            }

            // Any enabled service with spoken feedback counts, not only TalkBack.
            val serviceInfoList =
                am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            return serviceInfoList.isNotEmpty()
        }
    }
}
