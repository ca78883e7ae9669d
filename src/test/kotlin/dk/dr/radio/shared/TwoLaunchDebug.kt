package dk.dr.radio.shared

import dk.dr.radio.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TwoLaunchDebug {
    private fun run(n: Int) {
        println("==== LAUNCH $n")
        ShadowLog.stream = System.out
        if (timber.log.Timber.forest().none { it is timber.log.Timber.DebugTree }) timber.log.Timber.plant(timber.log.Timber.DebugTree())
        AppHost.launch(pastFirstRun = true)
        AppHost.idle(6000)
        println("==== SCREEN $n ${AppHost.texts()}")
        ShadowLog.stream = null
    }
    @Test fun a() = run(1)
    @Test fun b() = run(2)
}
