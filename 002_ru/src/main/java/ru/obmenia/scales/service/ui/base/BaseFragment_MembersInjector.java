/*
 * Injects a ScalesViewModelFactory into a BaseFragment that already exists. injectMembers takes
 * one factory from the provider and assigns it through injectFactory.
 */
package ru.obmenia.scales.service.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ScalesViewModelFactory> factoryProvider;

  public BaseFragment_MembersInjector(Provider<ScalesViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ScalesViewModelFactory> factoryProvider) {
    return new BaseFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(BaseFragment instance, ScalesViewModelFactory factory) {
    // This is a direct field write, so a second injection replaces the earlier factory instance.
    instance.factory = factory;
  }
}
