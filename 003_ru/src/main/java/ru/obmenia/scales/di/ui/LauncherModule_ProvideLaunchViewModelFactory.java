/*
 * Produces a LaunchViewModel from a ViewModelProvider.Factory and the LaunchActivity being
 * injected, leaving construction to LauncherModule.provideLaunchViewModel and null-checking the
 * result.
 */
package ru.obmenia.scales.di.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.ui.LaunchActivity;
import ru.obmenia.scales.ui.LaunchViewModel;

public final class LauncherModule_ProvideLaunchViewModelFactory implements Factory<LaunchViewModel> {
  private final LauncherModule module;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  /**
   * Supplies the LaunchActivity the subcomponent was created for, because AndroidInjector binds
   * its target instance into the subcomponent graph.
   */
  private final Provider<LaunchActivity> targetProvider;

  public LauncherModule_ProvideLaunchViewModelFactory(LauncherModule module,
      Provider<ViewModelProvider.Factory> factoryProvider, Provider<LaunchActivity> targetProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.targetProvider = targetProvider;
  }

  @Override
  public LaunchViewModel get() {
    // The factory is resolved before the activity, and both are fetched again on each call; the
    // module alone decides how they combine into the ViewModel.
    return provideLaunchViewModel(module, factoryProvider.get(), targetProvider.get());
  }

  public static LauncherModule_ProvideLaunchViewModelFactory create(LauncherModule module,
      Provider<ViewModelProvider.Factory> factoryProvider, Provider<LaunchActivity> targetProvider) {
    return new LauncherModule_ProvideLaunchViewModelFactory(module, factoryProvider, targetProvider);
  }

  public static LaunchViewModel provideLaunchViewModel(LauncherModule instance,
      ViewModelProvider.Factory factory, LaunchActivity target) {
    return Preconditions.checkNotNullFromProvides(instance.provideLaunchViewModel(factory, target));
  }
}
