package dk.dr.radio.core.tracking

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

class CrashlyticsHelper {
    companion object {
        /**
         * <p>Set the key and value of all crash reports eminating from this device</p>
         * @param key the key to give the information
         * @param value the represented data
         */
        fun setKey(key: String, value: String?) {
            // A null value is stored as the text "null", so the key still appears in reports.
            Firebase.crashlytics.setCustomKey(key, value ?: "null")
        }

        /**
         * <p>Leave a message that will be included if a crash report is compiled and sent to crashlytics</p>
         * @param className a name, or an object whose class name is used
         * @param methodName name of the section in the .class
         * @param generalData anything else you want in the report
         */
        fun leaveCrashBreadcrumb(className: Any, methodName: String, generalData: String = "") {
            // A String is logged as given; any other object is logged by its runtime class name.
            // The three parts go on separate lines, with an empty last line when generalData is
            // blank.
            when (className) {
                is String -> {
                    Firebase.crashlytics
                        .log("$className\n$methodName\n$generalData")
                }
                else -> {
                    Firebase.crashlytics
                        .log("${className.javaClass.name}\n$methodName\n$generalData")
                }
            }
        }

        /**
         * <p>Send any crash reports saved on the device that have not been sent yet</p>
         */
        fun sendUnsentReports() = Firebase.crashlytics.sendUnsentReports()
    }
}
