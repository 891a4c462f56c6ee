/*
 * Declares, with no method body, that ApplicationUpdaterViewModel goes into the ViewModel map
 * under its own class as the key.
 */
package ru.obmenia.scales.launcher.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;

@dagger.Module
public abstract class ViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(ApplicationUpdaterViewModel.class)
    abstract ViewModel applicationUpdaterViewModel(ApplicationUpdaterViewModel viewModel);
}
