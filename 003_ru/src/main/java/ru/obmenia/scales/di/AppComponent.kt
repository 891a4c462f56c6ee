/*
 * Declares the singleton Dagger graph built from the listed modules. It acts as the injector for
 * App, base activities and ComponentLayoutView. The factory takes the App instance as its seed,
 * and AppModule derives the application context from it.
 */
package ru.obmenia.scales.di

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import ru.obmenia.scales.app.App
import ru.obmenia.scales.common.base.BaseActivityInjector
import ru.obmenia.scales.di.ui.LauncherComponentModule
import ru.obmenia.scales.di.ui.SingleComponentModule
import ru.obmenia.scales.di.ui.ViewModelModule
import ru.obmenia.scales.di.util.UtilModule
import ru.obmenia.scales.views.ComponentLayoutView

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        ApiModule::class,
        UseCaseModule::class,
        ProteusModule::class,
        SingleComponentModule::class,
        LauncherComponentModule::class,
        ViewModelModule::class,
        UtilModule::class
    ]
)
interface AppComponent : AndroidInjector<App>, BaseActivityInjector {
    @Component.Factory
    interface Factory : AndroidInjector.Factory<App>

    /**
     * Members-injection entry point for ComponentLayoutView; its injected fields are filled only
     * after it is passed here.
     */
    fun inject(componentLayoutView: ComponentLayoutView)
}
