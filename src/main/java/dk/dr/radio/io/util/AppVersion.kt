/*
 * Reports whether the device's Build.VERSION.SDK_INT is at least Pie, Oreo, Nougat or Marshmallow;
 * @JvmStatic lets Java call each check without going through INSTANCE.
 */
package dk.dr.radio.io.util

import android.os.Build

object AppVersion {
    @JvmStatic fun isPieOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    @JvmStatic fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    @JvmStatic fun isNougatOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    @JvmStatic fun isMarshmallowOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
