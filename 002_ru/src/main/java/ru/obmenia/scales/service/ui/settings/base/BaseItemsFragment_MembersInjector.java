/*
 * Injects a BaseItemsFragment by taking a ScalesViewModelFactory from its provider and assigning
 * it through BaseFragment's injection helper.
 */
package ru.obmenia.scales.service.ui.settings.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.ui.base.BaseFragment_MembersInjector;
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;

public final class BaseItemsFragment_MembersInjector implements MembersInjector<BaseItemsFragment> {
  private final Provider<ScalesViewModelFactory> factoryProvider;

  public BaseItemsFragment_MembersInjector(Provider<ScalesViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<BaseItemsFragment> create(
      Provider<ScalesViewModelFactory> factoryProvider) {
    return new BaseItemsFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(BaseItemsFragment instance) {
    // BaseFragment_MembersInjector.injectFactory does the assignment, not this class; the provider
    // is queried once for each fragment injected.
    BaseFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
