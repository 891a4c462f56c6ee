/*
 * Application class that builds the Dagger component and has Proteus and the service connection
 * holder injected into it. While the instance is being constructed it also tries to start a su
 * process and closes its streams at once, ignoring an IOException when su cannot be run.
 */
package ru.obmenia.scales.app

import com.flipkart.android.proteus.Proteus

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.base.BaseApp
import ru.obmenia.scales.di.AppComponent
import ru.obmenia.scales.di.DaggerAppComponent

class App : DaggerApplication(), BaseApp {

    @Inject
    lateinit var proteus: Proteus

    @Inject
    lateinit var serviceAidlConnectionHolder: ServiceAidlConnectionHolder

    /**
     * Built once on first access and then reused, including by applicationInjector.
     */
    override val appComponent: AppComponent by lazy {
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        DaggerAppComponent.factory().create(this) as DaggerAppComponent
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return appComponent
    }

    /**
     * Runs at construction, before onCreate and injection; only the three streams are closed, and
     * the process is neither waited on nor destroyed.
     */
    init {
        try {
            Runtime.getRuntime().exec("su").run {
                outputStream.close()
                inputStream.close()
                errorStream.close()
            }
        } catch (e: IOException) {
            // su is not available on this device
        }
    }
}
