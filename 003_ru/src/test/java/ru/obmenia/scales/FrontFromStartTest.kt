package ru.obmenia.scales

import android.app.Activity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.ui.LaunchActivity
import ru.obmenia.scales.ui.SingleActivity
import ru.obmenia.stubs.binder.AppProcess
import ru.obmenia.stubs.binder.BinderBridge

/** The front's start with the service app's start answering through the bridge (a JVM of its own: once the service ends, the front's pollers keep calling it). */
@RunWith(RobolectricTestRunner::class)
class FrontFromStartTest {
    @Test
    fun startUpSplashShowsHomeFromTheServiceAppsStartThroughTheBridge() {
        AppProcess.start(File("../002_ru"), "ru.obmenia.scales.service.StartService", FrontHost.SERVICE.className, 240).use {
            FrontHost.install(service = BinderBridge.connect(FrontHost.SERVICE.className, IScalesAidlService::class.java)!!)
            val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
            val home = FrontHost.run(launch, 150_000) { it is SingleActivity } as SingleActivity
            assertTrue(FrontHost.texts(home.window.decorView).toString(), "Weigh your goods" in FrontHost.texts(home.window.decorView))
            assertTrue(FrontHost.queries.toString(), FrontHost.queries.isEmpty())
        }
    }
}
