/*
 * Application class that sets up the Dagger graph for the app. It builds the component lazily and
 * hands that same instance to dagger-android through applicationInjector and to other code through
 * appComponent. On construction it tries to start an su process and then logs; onCreate logs
 * before the superclass runs injection.
 */
package ru.obmenia.scales.launcher

import dagger.android.DaggerApplication
import java.io.IOException
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.base.BaseApp
import ru.obmenia.scales.launcher.di.AppComponent
import ru.obmenia.scales.launcher.di.DaggerAppComponent

class App : DaggerApplication(), BaseApp {

    init {
        try {
            // Starts su and closes all three of its streams at once, so no pipe stays open; an
            // IOException is thrown when the binary cannot be started.
            Runtime.getRuntime().exec("su").run {
                outputStream.close()
                inputStream.close()
                errorStream.close()
            }
        } catch (e: IOException) {
            // su is not available on this device
        }
        LoggerApp.debug("LauncherAp", "init main LauncherAp")
    }

    /**
     * Built once on first use, so applicationInjector and appComponent always return the same
     * component.
     */
    private val appComponentLazy by lazy {
        DaggerAppComponent.factory().create(this) as DaggerAppComponent
    }

    override fun applicationInjector(): AppComponent = appComponent

    override fun onCreate() {
        LoggerApp.debug("LauncherAp", "on create LauncherAp")
        super.onCreate()
    }

    override val appComponent: AppComponent
        get() = appComponentLazy
}
