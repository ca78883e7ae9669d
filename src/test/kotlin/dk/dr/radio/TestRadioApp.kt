package dk.dr.radio

import org.koin.core.context.stopKoin

/**
 * The app as Robolectric creates it for each test (robolectric.properties): Koin's global context
 * outlives one test's application, so the previous test's Koin is stopped before the app starts it.
 */
class TestRadioApp : RadioApp() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
