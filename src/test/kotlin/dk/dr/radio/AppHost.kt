package dk.dr.radio

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.session.MediaSessionService
import androidx.startup.InitializationProvider
import com.google.firebase.messaging.RemoteMessage
import dk.dr.radio.core.datastore.model.ConsentPreferences
import dk.dr.radio.core.datastore.model.OnboardingPreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.managers.ConsentType
import dk.dr.radio.media.AudioService
import dk.dr.radio.service.MessagingService
import dk.dr.radio.widget.WidgetSelectChannelActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import standin.ApiServer
import standin.LoginServer

/**
 * Robolectric as the app's host: the stand-in servers, the launcher activity and the hand-over
 * to the activity it starts, taps on visible text, the visible text and a screenshot.
 */
object AppHost {

    /** Starts the stand-in API and login servers once and points the app at them; call before the app starts. */
    fun startServers() {
        if (System.getProperty("dk.dr.radio.api.url") == null) {
            System.setProperty("dk.dr.radio.api.url", ApiServer.start())
        }
        if (System.getProperty("dk.dr.radio.login.url") == null) {
            System.setProperty("dk.dr.radio.login.url", LoginServer.start(0))
        }
    }

    private const val BROWSER = "org.example.browser"

    /** A browser on the device, as AppAuth looks for one: a signed package whose activity views http and https. */
    private fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = BROWSER
            signatures = arrayOf(Signature("00"))
            applicationInfo = ApplicationInfo().apply { packageName = BROWSER }
        })
        pm.addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null)).addCategory(Intent.CATEGORY_BROWSABLE),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = BROWSER; name = "Browser" }
                filter = IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("http")
                    addDataScheme("https")
                }
            },
        )
    }

    /** The browser: loads [uri] and follows its redirects; a redirect to another scheme opens the app that takes it. */
    private fun browse(uri: Uri) {
        var location = uri.toString()
        while (location.startsWith("http")) {
            val connection = URL(location).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            if (connection.responseCode / 100 != 3) return
            location = connection.getHeaderField("Location")
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0) ?: return
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(target.activityInfo.name) as Class<Activity>, intent).create()
    }

    /**
     * Runs an activity of the app that was started for a result, as the system does: it is shown,
     * a browser it opens is answered, and its result goes back to [caller].
     */
    private fun runForResult(caller: ActivityController<out Activity>) {
        val app = RuntimeEnvironment.getApplication()
        val request = shadowOf(caller.get()).nextStartedActivityForResult ?: return
        shadowOf(app).nextStartedActivity
        caller.pause()
        @Suppress("UNCHECKED_CAST")
        val target = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup()
        shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.let { browse(it.data!!) }
        shadowOf(app).nextStartedActivity?.let { target.pause().newIntent(it).resume() }
        shadowOf(caller.get()).receiveResult(request.intent, shadowOf(target.get()).resultCode, shadowOf(target.get()).resultIntent)
        target.pause().stop().destroy()
        caller.resume()
        if (caller.get().isFinishing) caller.pause().stop().destroy()
    }

    /** The sign-in activity the app started (after a tap on "Log ind"), run as the system does. */
    private fun runSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val intent = shadowOf(app).peekNextStartedActivity()
        if (intent?.component?.className != LoginActivity::class.java.name) return
        shadowOf(app).nextStartedActivity
        runForResult(Robolectric.buildActivity(LoginActivity::class.java, intent).setup())
    }

    /** The device is on Wi-Fi: a connected, validated, unmetered network (downloads wait for one by default). */
    private fun connectWifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            .forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private var startedServices: Pair<Application, MutableMap<String, ServiceController<out Service>>>? = null
    private val handledServiceIntents: MutableSet<Intent> = Collections.newSetFromMap(IdentityHashMap())

    /** Hands the app's started download service its start commands, creating it once, as the system does. */
    private fun runStartedDownloadServices() {
        val app = RuntimeEnvironment.getApplication()
        if (startedServices?.first !== app) startedServices = app to mutableMapOf()
        val services = startedServices!!.second
        shadowOf(app).allStartedServices.filter { it !in handledServiceIntents }.forEach { intent ->
            val cls = Class.forName(intent.component?.className ?: return@forEach)
            if (!androidx.media3.exoplayer.offline.DownloadService::class.java.isAssignableFrom(cls)) return@forEach
            handledServiceIntents += intent
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(cls.name) { Robolectric.buildService(cls as Class<Service>, intent).create() }
            service.withIntent(intent).startCommand(0, handledServiceIntents.size)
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

    private var audioService: Pair<Application, AudioService>? = null

    /**
     * Creates the app's media service and hands its binder to whoever binds to it, as the system
     * does for a bound service; a running one is kept, as the system keeps it between activities.
     */
    fun startAudioService(): AudioService {
        val app = RuntimeEnvironment.getApplication()
        audioService?.takeIf { it.first === app && !shadowOf(it.second).isStoppedBySelf }?.let { return it.second }
        // A service that stopped itself is destroyed, as the system does; a later start creates a new one.
        audioService?.takeIf { it.first === app }?.second?.onDestroy()
        // A previous test's app: its session is released as its process would end, so the session id is free.
        audioService?.second?.sessions?.forEach { it.release() }
        val component = ComponentName(app, AudioService::class.java)
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val binder = service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        audioService = app to service
        return service
    }

    /**
     * Hands the app's media service the start commands sent to it (a media notification's buttons,
     * media buttons), as the system does for a running service.
     */
    fun deliverAudioServiceStarts() {
        val app = RuntimeEnvironment.getApplication()
        idle(500)
        shadowOf(app).allStartedServices.filter { it.component?.className == AudioService::class.java.name && it !in handledServiceIntents }.forEach {
            handledServiceIntents += it
            startAudioService().onStartCommand(it, 0, handledServiceIntents.size)
        }
        idle()
    }

    /**
     * What a user's first run leaves behind: onboarding seen and all consents accepted, stored
     * through the app's data store as its onboarding and consent screens do.
     */
    fun storeFirstRunDone() = await {
        val dataStore = GlobalContext.get().get<DataStore<Preferences>>()
        OnboardingPreferences.hasSeenOnboarding.write(dataStore, true)
        ConsentPreferences.writeHandledConsents(dataStore, setOf("required") + ConsentType.entries.map { it.id })
    }

    /**
     * Runs [block] (e.g. a data store read or write) on a background thread while the main looper
     * keeps running, as the app's own main-thread work that it may wait for needs; at most ~5 s.
     */
    fun <T> await(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        repeat(500) { if (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        check(job.isCompleted) { "still waiting after 5 s" }
        return runBlocking { job.await() }
    }

    /** FCM handing a push message with [data] to the app's messaging service. */
    fun deliverPush(data: Map<String, String>) {
        val service = Robolectric.buildService(MessagingService::class.java).create()
        service.get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
        idle()
        service.destroy()
    }

    /** The notifications the app has posted, as the system's notification shade holds them. */
    fun notifications(): List<Notification> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * The system sending a PendingIntent of the app (a notification or its button, an alarm, a
     * widget button): a broadcast reaches the app's receiver, an activity start the running [main].
     */
    fun send(pendingIntent: PendingIntent, main: ActivityController<MainActivity>) {
        pendingIntent.send()
        idle()
        openStartedActivity(main)
    }

    /**
     * Hands the next activity start that the app or the launcher asked for to the running activity
     * it names (MainActivity is singleTask, WidgetSelectChannelActivity singleTop): onNewIntent.
     */
    fun openStartedActivity(vararg running: ActivityController<out Activity>): Intent? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        open(intent, *running)
        return intent
    }

    /** The launcher or the system starting [intent]; it resolves to one of the [running] activities. */
    fun open(intent: Intent, vararg running: ActivityController<out Activity>) {
        val target = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        running.first { it.get().javaClass.name == target }.newIntent(intent)
        idle()
    }

    /** The system firing the app's next scheduled alarm: its PendingIntent is sent. */
    fun fireNextAlarm(main: ActivityController<MainActivity>): ShadowAlarmManager.ScheduledAlarm {
        val alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)
        val alarm = checkNotNull(shadowOf(alarmManager).nextScheduledAlarm) { "no alarm is scheduled" }
        send(checkNotNull(alarm.operation), main)
        return alarm
    }

    /** The launcher's long-press menu: the intent of the app's shortcut [id], started by the launcher. */
    fun openShortcut(id: String, main: ActivityController<MainActivity>) =
        open(ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication()).first { it.id == id }.intent, main)

    /**
     * The launcher placing a home-screen widget of [provider]: the system binds an id, updates
     * the widget and starts the provider's configuration activity (APPWIDGET_CONFIGURE).
     */
    fun placeWidget(provider: Class<out AppWidgetProvider>): Pair<Int, ActivityController<WidgetSelectChannelActivity>> {
        val id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(provider, R.layout.widget_small)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val activity = Robolectric.buildActivity(WidgetSelectChannelActivity::class.java, configure).setup()
        idle()
        return id to activity
    }

    /** The widget [id] as the home screen shows it. */
    fun widgetView(id: Int): View = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id)

    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no endless animations in the host")
    }

    /** Opens the app from its launcher activity, as a user does, and follows it to the main screen. */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    fun launch(link: String? = null, pastFirstRun: Boolean = false): ActivityController<MainActivity> {
        // The system creates the manifest's providers at the process start; Robolectric does not.
        // androidx.startup's runs the libraries' initializers (process lifecycle, WorkManager).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        if (pastFirstRun) storeFirstRunDone()
        // As on test devices: animations off, so endless ones do not keep the main looper busy.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ValueAnimator.setDurationScale(0f)
        // As Compose's own test rule does: endless Compose animations (spinners, looping Lottie) stop, so they cannot keep idle() running.
        WindowRecomposerPolicy.setFactory(object : WindowRecomposerFactory {
            override fun createRecomposer(windowRootView: View) = windowRootView.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations)
        })
        installBrowser()
        connectWifi()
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

    fun windows(): List<View> =
        WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun View.isVisibleOnScreen(): Boolean = isShown && getGlobalVisibleRect(Rect())

    fun views(root: View): Sequence<View> = sequence {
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
            // Compose lays out changed content when it draws; the host draws nothing, so it lays out here.
            .onEach { (it as ViewRootForTest).measureAndLayoutForTest() }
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

    /** The content descriptions on screen (views and composables), as a screen reader finds them. */
    fun descriptions(): List<String> =
        windows().flatMap { views(it).toList() }.filter { it.isVisibleOnScreen() }.mapNotNull { it.contentDescription?.toString() } +
            composeNodes().mapNotNull { it.description() }.toList()

    /** A loading indicator shows: a spinning progress bar (view or composable). */
    private fun loading(): Boolean =
        windows().flatMap { views(it).toList() }.any { it is ProgressBar && it.isIndeterminate && it.isVisibleOnScreen() } ||
            composeNodes().any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate }

    /** Lets the app run until its screen settles: no loading indicator and the same texts twice in a row; at most ~20 s. */
    fun settle() {
        var last: List<String>? = null
        repeat(40) {
            idle(500)
            val screen = texts() + descriptions()
            if (screen == last && !loading()) return
            last = screen
        }
    }

    /**
     * Lets the app run until [text] shows (as text or description), for at most about 20 s; once
     * the screen has loaded, a user swipes its lists up to look further down.
     */
    fun awaitShown(text: String) {
        repeat(40) {
            if (text in texts() || text in descriptions()) return
            idle(500)
            if (it >= 3 && !loading()) swipeUp()
        }
    }

    /** A user's swipe up on the lists on screen (views and composables): half a screen further down. */
    private fun swipeUp() {
        windows().flatMap { views(it).toList() }.filter { it.isVisibleOnScreen() && it.canScrollVertically(1) }
            .forEach { it.scrollBy(0, it.height / 2) }
        composeNodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }.toList()
            .forEach { it(0f, 500f) }
    }

    /** Clicks the first visible view or composable whose text, description or click label is [text]. */
    fun tap(text: String) {
        val view = windows().flatMap { views(it).toList() }.firstOrNull {
            it.isVisibleOnScreen() &&
                ((it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text) &&
                generateSequence(it) { v -> v.parent as? View }.any { v -> v.isClickable }
        }
        if (view != null) {
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        } else {
            val node = composeNodes().firstOrNull {
                it.text() == text || it.description() == text || it.config.getOrNull(SemanticsActions.OnClick)?.label == text
            }
                ?: error("nothing to tap with the text \"$text\"; screen: ${texts()}")
            val clickable = generateSequence(node) { it.parent }
                .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
                ?: error("\"$text\" is not clickable")
            clickable()
        }
        idle()
        runSignIn()
        runStartedDownloadServices()
        idle()
    }

    /** A user's swipe that brings the view with the text [text] into sight within its scrolling parent. */
    fun scrollTo(text: String) {
        val view = windows().flatMap { views(it).toList() }.first { it.isShown && (it as? TextView)?.text?.toString() == text }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
    }

    /** Types [text] into the visible text field, as the keyboard does (the field's SetText action). */
    fun type(text: String) {
        val setText = composeNodes().firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.SetText)?.action }
            ?: error("no text field to type into; screen: ${texts()}")
        setText(AnnotatedString(text))
        idle()
    }

    /**
     * Draws every window onto one picture and writes it as PNG. A device draws every frame, the
     * host only here: so it draws three times, 0.5 s apart (real time, the app running between),
     * for what starts as it is drawn to end by the last: a composable image is loaded once laid
     * out at its size, then crossfades from its placeholder.
     */
    fun screenshot(file: File) {
        val roots = windows()
        val width = roots.maxOf { it.width }.coerceAtLeast(1)
        val height = roots.maxOf { it.height }.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        repeat(3) { pass ->
            if (pass > 0) {
                Thread.sleep(500)
                idle(100)
                bitmap.eraseColor(0)
            }
            roots.forEach { root ->
                val location = IntArray(2).also { root.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(location[0].toFloat(), location[1].toFloat())
                root.draw(canvas)
                canvas.restore()
            }
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
