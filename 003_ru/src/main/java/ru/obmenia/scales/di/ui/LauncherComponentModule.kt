/*
 * Generates the activity-scoped subcomponent for LaunchActivity with LauncherModule installed, so
 * its @ActivityScope bindings live exactly as long as that subcomponent.
 */
package ru.obmenia.scales.di.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.obmenia.scales.di.scope.ActivityScope
import ru.obmenia.scales.ui.LaunchActivity

@Module
abstract class LauncherComponentModule {

    @ContributesAndroidInjector(modules = [LauncherModule::class])
    @ActivityScope
    abstract fun contributeLaucherAndroidInjector(): LaunchActivity
}
