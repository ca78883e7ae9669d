/*
 * Shows the Cast route button inside the app's text button and keeps its icon in step with a
 * ConnectionState. Previews get a static disconnected icon. At runtime, when the Google API check
 * on the context passes, a MediaRouteButton view is embedded, and the outer button forwards clicks
 * to it through a remembered reference. Each recomposition with a new state reapplies the view's
 * enabled flag and drawable. When the check fails, only a Spacer is laid out.
 */
package dk.dr.radio.ui.player.ui

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRTextButton
import dk.dr.radio.player.chromecast.isGoogleApiAvailable
import dk.dr.radio.player.headset.isChromeCastOnNetwork
import dk.dr.radio.player.headset.isConnectedToChromeCast
import dk.dr.radio.player.headset.isHeadSetConnected
import dk.dr.radio.player.headset.ConnectionState

@Composable
fun MediaRouteButton(
    connectionState: ConnectionState,
    modifier: Modifier = Modifier,
    content: (@Composable RowScope.() -> Unit)? = null
) {
    val context = LocalContext.current
    // Inspection mode covers previews, where the Cast framework is not touched.
    if (LocalInspectionMode.current) {
        DRTextButton(
            onClick = {},
            modifier = modifier
        ) {
            Icon(
                painter = painterResource(id = R.drawable.cc_disconnected_ic),
                contentDescription = null, // no contentDescription is needed.
                modifier = Modifier.size(24.dp),
                tint = DRTheme.colors.icon.sheet.primary,
            )
            content?.invoke(this)
        }
    } else {
        if (context.isGoogleApiAvailable) {
            // Set by the factory and cleared on release; while it is null, a click on the outer
            // button does nothing.
            val button = remember { mutableStateOf<MediaRouteButton?>(null) }
            DRTextButton(
                onClick = { button.value?.performClick() },
                modifier = modifier,
            ) {

                // Shadows the modifier parameter: that one sizes the outer button, while this one
                // fixes the embedded view at 24 dp.
                val modifier = Modifier.size(24.dp)
                // The update block enables the view only when chromeCastState is above 1, so 2
                // enables it and 1 disables it.
                AndroidView(
                    modifier = modifier,
                    factory = { context ->
                        MediaRouteButton(context).apply {
                            // The view ignores taps itself and is reached only through
                            // performClick from the outer button's onClick.
                            isClickable = false
                            setRemoteIndicatorDrawable(
                                AppCompatResources.getDrawable(
                                    context,
                                    R.drawable.cc_disabled_ic
                                )
                            )
                            CastButtonFactory.setUpMediaRouteButton(
                                context,
                                this,
                            )
                        }.also { mediaRouteButton ->
                            button.value = mediaRouteButton
                        }
                    },
                    onRelease = {
                        button.value = null
                    },
                    update = { mediaRouteButton ->
                        mediaRouteButton.isEnabled = connectionState.chromeCastState > 1
                        mediaRouteButton.setDrawable(connectionState)
                    }
                )
                content?.invoke(this)
            }
        } else {
            // Keeps the button's place, so a layout that constrains others to it still resolves.
            Spacer(modifier)
        }
    }
}

/**
 * The first matching check wins, so with both a Cast connection and a headset the Cast selector is
 * shown; only the headset case gives the Bluetooth icon.
 */
private fun MediaRouteButton.setDrawable(connectionState: ConnectionState) {

    setRemoteIndicatorDrawable(
        AppCompatResources.getDrawable(
            context,
            when {
                connectionState.isConnectedToChromeCast ->
                    R.drawable.cc_btn_selector

                connectionState.isHeadSetConnected ->
                    R.drawable.player_ic_bluetooth

                connectionState.isChromeCastOnNetwork ->
                    R.drawable.cc_btn_selector

                else ->
                    R.drawable.cc_btn_selector
            }
        )
    )
}
