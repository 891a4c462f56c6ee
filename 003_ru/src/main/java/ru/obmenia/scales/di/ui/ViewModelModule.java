/*
 * Contributes four ViewModel classes to a multibound map keyed by class through @ViewModelKey, so
 * anything that injects that ViewModel map can look each one up by its class.
 */
package ru.obmenia.scales.di.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;
import ru.obmenia.scales.ui.LaunchViewModel;
import ru.obmenia.scales.ui.SingleViewModel;
import ru.obmenia.scales.ui.print.PrintDialogViewModel;

@Module
public abstract class ViewModelModule {
    /**
     * Each entry requires the concrete ViewModel to be injectable in this graph, and Dagger
     * rejects two entries with the same class key at build time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ApplicationUpdaterViewModel.class)
    abstract ViewModel applicationUpdaterViewModel(ApplicationUpdaterViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LaunchViewModel.class)
    abstract ViewModel launchViewModel(LaunchViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SingleViewModel.class)
    abstract ViewModel singleViewModel(SingleViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PrintDialogViewModel.class)
    abstract ViewModel printDialogViewModel(PrintDialogViewModel viewModel);
}
