package dk.dr.radio.media

import android.content.Context
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Tells whether a media browser caller may use the service: the app itself, the system, or a
 * package listed in the allowed callers XML whose name matches the calling uid.
 */
class PackageValidator(private val context: Context, @XmlRes xmlResId: Int) {

    private val allowedPackages: Set<String> = context.resources.getXml(xmlResId).use { parser ->
        buildSet {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "caller") {
                    parser.getAttributeValue(null, "package")?.let(::add)
                }
            }
        }
    }

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean =
        callingUid == Process.myUid() ||
            callingUid == Process.SYSTEM_UID ||
            (callingPackage in allowedPackages &&
                context.packageManager.getPackagesForUid(callingUid)?.contains(callingPackage) == true)
}
