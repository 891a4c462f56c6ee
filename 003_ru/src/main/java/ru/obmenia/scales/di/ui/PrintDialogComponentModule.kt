/*
 * Generates a Dagger Android subcomponent so that PrintDialog can receive member injection. It
 * installs no extra modules.
 */
package ru.obmenia.scales.di.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.obmenia.scales.ui.print.PrintDialog

@Module
abstract class PrintDialogComponentModule {

    @ContributesAndroidInjector
    abstract fun contributePrintDialogAndroidInjector(): PrintDialog
}
