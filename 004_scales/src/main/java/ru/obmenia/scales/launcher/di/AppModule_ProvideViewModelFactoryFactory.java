/*
 * Supplies the ViewModelProvider.Factory by handing the module a map from ViewModel class to that
 * ViewModel's provider. On each get, the map is taken from providersProvider and passed to the
 * module's provideViewModelFactory. A null result becomes an exception through
 * checkNotNullFromProvides. DaggerAppComponent wraps this factory in DoubleCheck, so the module
 * method runs once per component.
 */
package ru.obmenia.scales.launcher.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class AppModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final AppModule module;

  /**
   * The map's values are providers, so building or passing the map constructs no ViewModel itself.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public AppModule_ProvideViewModelFactoryFactory(AppModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.module = module;
    this.providersProvider = providersProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelFactory(module, providersProvider.get());
  }

  public static AppModule_ProvideViewModelFactoryFactory create(AppModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    return new AppModule_ProvideViewModelFactoryFactory(module, providersProvider);
  }

  public static ViewModelProvider.Factory provideViewModelFactory(AppModule instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(providers));
  }
}
