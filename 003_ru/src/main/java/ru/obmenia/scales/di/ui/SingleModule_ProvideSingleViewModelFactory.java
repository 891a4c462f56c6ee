/*
 * Produces a SingleViewModel from a ViewModelProvider.Factory and the SingleActivity being
 * injected, delegating to SingleModule.provideSingleViewModel and null-checking the result.
 */
package ru.obmenia.scales.di.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.ui.SingleActivity;
import ru.obmenia.scales.ui.SingleViewModel;

public final class SingleModule_ProvideSingleViewModelFactory implements Factory<SingleViewModel> {
  private final SingleModule module;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  /**
   * Supplies the SingleActivity the subcomponent was created for, because AndroidInjector binds
   * its target instance into the subcomponent graph.
   */
  private final Provider<SingleActivity> targetProvider;

  public SingleModule_ProvideSingleViewModelFactory(SingleModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SingleActivity> targetProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.targetProvider = targetProvider;
  }

  @Override
  public SingleViewModel get() {
    // Factory first, then activity; both are fetched again on each call, and the module alone
    // decides how they are combined.
    return provideSingleViewModel(module, factoryProvider.get(), targetProvider.get());
  }

  public static SingleModule_ProvideSingleViewModelFactory create(SingleModule module,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SingleActivity> targetProvider) {
    return new SingleModule_ProvideSingleViewModelFactory(module, factoryProvider, targetProvider);
  }

  public static SingleViewModel provideSingleViewModel(SingleModule instance,
      ViewModelProvider.Factory factory, SingleActivity target) {
    return Preconditions.checkNotNullFromProvides(instance.provideSingleViewModel(factory, target));
  }
}
