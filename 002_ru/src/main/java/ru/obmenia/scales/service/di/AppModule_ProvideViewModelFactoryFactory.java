/*
 * Exposes ScalesViewModelFactory as the androidx ViewModelProvider.Factory. get() resolves the
 * concrete factory, and the module's provideViewModelFactory returns it under the library
 * interface, with null rejected.
 */
package ru.obmenia.scales.service.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;

public final class AppModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final AppModule module;

  private final Provider<ScalesViewModelFactory> factoryProvider;

  public AppModule_ProvideViewModelFactoryFactory(AppModule module,
      Provider<ScalesViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Each call resolves factoryProvider again and calls the module again, so two get() calls
    // yield whatever the provider and module produce twice; nothing is kept here.
    return provideViewModelFactory(module, factoryProvider.get());
  }

  public static AppModule_ProvideViewModelFactoryFactory create(AppModule module,
      Provider<ScalesViewModelFactory> factoryProvider) {
    return new AppModule_ProvideViewModelFactoryFactory(module, factoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModelFactory(AppModule instance, ScalesViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(factory));
  }
}
