/*
 * Produces the ViewModelProvider.Factory by handing ApiModule a map from each ViewModel class to
 * the provider that creates it. The map is fetched again on every get() and passed straight
 * through, so entries added to that map binding reach the factory without changes here.
 */
package ru.obmenia.scales.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ApiModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final ApiModule module;

  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public ApiModule_ProvideViewModelFactoryFactory(ApiModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.module = module;
    this.providersProvider = providersProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelFactory(module, providersProvider.get());
  }

  public static ApiModule_ProvideViewModelFactoryFactory create(ApiModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    return new ApiModule_ProvideViewModelFactoryFactory(module, providersProvider);
  }

  public static ViewModelProvider.Factory provideViewModelFactory(ApiModule instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    // A null factory from the module method triggers a NullPointerException from Dagger's
    // precondition check.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(providers));
  }
}
