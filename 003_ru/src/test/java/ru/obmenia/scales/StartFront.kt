package ru.obmenia.scales

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.ui.LaunchActivity
import ru.obmenia.stubs.binder.BinderBridge

/**
 * The front's start: the host's part only. Installs the default scenario and the service's binder
 * (FrontHost; the service app's own, through the binder bridge of stubs/, when its start runs), launches LaunchActivity (HOME), whose splash chain leads to SingleActivity's home
 * screen; runs the main looper for -Dstart.seconds (at least until the home screen shows), then
 * prints the texts of the screen shown and writes a PNG of its window to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
class StartFront {

    @Test
    fun start() {
        val service = BinderBridge.connect(FrontHost.SERVICE.className, IScalesAidlService::class.java)
        FrontHost.install(service = service ?: FrontHost.FakeService())
        if (service != null) println("service app reached through the binder bridge")
        val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        var shown = FrontHost.run(launch, 30_000) { it !is LaunchActivity }
        shown = FrontHost.run(shown, 1000L * (System.getProperty("start.seconds") ?: "0").toLong())
        val root = shown.window.decorView
        println("screen ${shown.javaClass.simpleName}:")
        FrontHost.texts(root).forEach { println("  $it") }
        println("service queries: ${FrontHost.queries.distinct()}")
        println("png: ${FrontHost.screenshot(root, shown.javaClass.simpleName)}")
    }
}
