package dk.dr.radio

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the stand-in servers once, before any test class or the app is created, and points the
 * app at them (surefire's listener, see pom.xml).
 */
class StandInServers : RunListener() {
    override fun testRunStarted(description: Description?) {
        AppHost.startServers()
        // A background thread's crash is printed; with no default handler Crashlytics' own one exits the test JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in $t"); e.printStackTrace() }
    }
}
