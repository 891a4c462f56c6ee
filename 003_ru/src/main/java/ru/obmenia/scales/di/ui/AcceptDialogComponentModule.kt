/*
 * Generates a Dagger Android subcomponent so that AcceptDialog can receive member injection. It
 * installs no extra modules.
 */
package ru.obmenia.scales.di.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.obmenia.scales.ui.dialog.AcceptDialog

@Module
abstract class AcceptDialogComponentModule {

    @ContributesAndroidInjector
    abstract fun contributeAcceptDialogAndroidInjector(): AcceptDialog
}
