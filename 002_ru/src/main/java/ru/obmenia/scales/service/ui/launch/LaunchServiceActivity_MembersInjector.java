/*
 * Sets the factory field of a LaunchServiceActivity that already exists, using a
 * ScalesViewModelFactory from the provider. injectMembers does the lookup, and injectFactory does
 * the plain assignment, so code that already holds a factory can call injectFactory directly.
 */
package ru.obmenia.scales.service.ui.launch;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;

public final class LaunchServiceActivity_MembersInjector implements MembersInjector<LaunchServiceActivity> {
  private final Provider<ScalesViewModelFactory> factoryProvider;

  public LaunchServiceActivity_MembersInjector(Provider<ScalesViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<LaunchServiceActivity> create(
      Provider<ScalesViewModelFactory> factoryProvider) {
    return new LaunchServiceActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(LaunchServiceActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(LaunchServiceActivity instance, ScalesViewModelFactory factory) {
    // Replaces any earlier value in the activity's field, with no null check.
    instance.factory = factory;
  }
}
