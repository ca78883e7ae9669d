package dk.dr.radio.player

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

fun View.visible() {
    visibility = View.VISIBLE
}

/** Status bar on a dark header: light icons. */
fun Window?.setDarkStatusBar() {
    this ?: return
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = false
}

/** Status bar on a light header: dark icons. */
fun Window?.setLightStatusBar() {
    this ?: return
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = true
}
