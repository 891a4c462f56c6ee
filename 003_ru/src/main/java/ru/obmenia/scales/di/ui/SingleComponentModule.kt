/*
 * Builds SingleActivity's activity-scoped subcomponent. Installing both dialog modules here makes
 * their subcomponents its children, so they can use its activity-scoped bindings.
 */
package ru.obmenia.scales.di.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.obmenia.scales.di.scope.ActivityScope
import ru.obmenia.scales.ui.SingleActivity

@Module
abstract class SingleComponentModule {

    @ContributesAndroidInjector(
        modules = [SingleModule::class,
            PrintDialogComponentModule::class,
            AcceptDialogComponentModule::class]
    )
    @ActivityScope
    abstract fun contributeSingleAndroidInjector(): SingleActivity
}
