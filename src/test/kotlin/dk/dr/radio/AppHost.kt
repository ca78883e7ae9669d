package dk.dr.radio

import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import dk.dr.radio.media.AudioService
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.ApiServer

/**
 * Robolectric as the app's host: the stand-in servers, the launcher activity and the hand-over
 * to the activity it starts, taps on visible text, the visible text and a screenshot.
 */
object AppHost {

    /** Starts the stand-in API server once and points the app at it; call before the app starts. */
    fun startServers() {
        if (System.getProperty("dk.dr.radio.api.url") == null) {
            System.setProperty("dk.dr.radio.api.url", ApiServer.start())
        }
    }

    /** Lets the main looper and the app's background work run for about [millis]. */
    fun idle(millis: Long = 2000) {
        val steps = millis / 100
        repeat(steps.toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Creates the app's media service and hands its binder to whoever binds to it, as the system
     * does for a bound service.
     */
    fun startAudioService(): AudioService {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(app, AudioService::class.java)
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        return service
    }

    /** Opens the app from its launcher activity, as a user does, and follows it to the main screen. */
    fun launch(link: String? = null): ActivityController<MainActivity> {
        // As on test devices: animations off, so endless ones do not keep the main looper busy.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ValueAnimator.setDurationScale(0f)
        startAudioService()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var started: Intent? = null
        repeat(60) {
            if (started == null) {
                idle(500)
                started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            }
        }
        val intent = checkNotNull(started) { "the splash screen started no activity; screen: ${texts()}" }
        check(intent.component?.className == MainActivity::class.java.name) { "splash started $intent" }
        splash.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        if (link != null) {
            main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            idle()
        }
        return main
    }

    private fun windows(): List<View> =
        WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun semanticsNodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(semanticsNodes(it)) }
    }

    private fun composeNodes(): Sequence<SemanticsNode> =
        windows().asSequence().flatMap { views(it) }
            .filter { it is ViewRootForTest && it.isVisibleOnScreen() }
            .flatMap { semanticsNodes((it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.layoutInfo.isPlaced && it.boundsInRoot.width > 0 && it.boundsInRoot.height > 0 }

    private fun SemanticsNode.text(): String? =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: config.getOrNull(SemanticsProperties.EditableText)?.text)?.takeIf { it.isNotBlank() }

    private fun SemanticsNode.description(): String? =
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    /** The texts on screen, in the order of the view and semantics trees. */
    fun texts(): List<String> {
        val fromViews = windows().flatMap { views(it).toList() }
            .filterIsInstance<TextView>()
            .filter { it.isVisibleOnScreen() && it.text.isNotBlank() }
            .map { it.text.toString() }
        return fromViews + composeNodes().mapNotNull { it.text() }.toList()
    }

    /** Clicks the first visible view or composable whose text or description is [text]. */
    fun tap(text: String) {
        val view = windows().flatMap { views(it).toList() }.firstOrNull {
            it.isVisibleOnScreen() &&
                ((it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text)
        }
        if (view != null) {
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        } else {
            val node = composeNodes().firstOrNull { it.text() == text || it.description() == text }
                ?: error("nothing to tap with the text \"$text\"; screen: ${texts()}")
            val clickable = generateSequence(node) { it.parent }
                .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
                ?: error("\"$text\" is not clickable")
            clickable()
        }
        idle()
    }

    /** Draws every window onto one picture and writes it as PNG. */
    fun screenshot(file: File) {
        val roots = windows()
        val width = roots.maxOf { it.width }.coerceAtLeast(1)
        val height = roots.maxOf { it.height }.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { root ->
            val location = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
