/*
 * Registers Dagger Android injectors for the background service and three activities. For each
 * abstract method, Dagger generates a subcomponent whose injector fills the returned class's
 * @Inject members, and each of these subcomponents carries ServiceScope.
 */
package ru.obmenia.scales.service.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.obmenia.scales.service.di.scope.ServiceScope
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity
import ru.obmenia.scales.service.ui.main.MainActivity

@Module
abstract class BackgroundServiceComponentModule {

    /**
     * Objects bound to ServiceScope are cached per generated subcomponent, so the service does not
     * share them with the activities' injectors.
     */
    @ContributesAndroidInjector
    @ServiceScope
    abstract fun contributeMainAndroidInjector(): BackgroundService

    @ContributesAndroidInjector
    @ServiceScope
    abstract fun contributeLaunchActivityInjector(): LaunchServiceActivity

    @ContributesAndroidInjector()
    @ServiceScope
    abstract fun contributeMainActivityAndroidInjector(): MainActivity

    @ContributesAndroidInjector
    @ServiceScope
    abstract fun contributeAttachedDeviceActivity(): AttachedDevicesActivity
}
