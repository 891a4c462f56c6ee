/*
 * Singleton Dagger component that combines the support-injection, app and view-model modules. Its
 * Factory builds it from an App instance, which App creates only once through its lazy property.
 */
package ru.obmenia.scales.launcher.di

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import ru.obmenia.scales.common.base.BaseActivityInjector
import ru.obmenia.scales.launcher.App

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        ViewModelModule::class
    ]
)
abstract class AppComponent : AndroidInjector<App>, BaseActivityInjector {
    @Component.Factory
    interface Factory : AndroidInjector.Factory<App>
}
