/*
 * Assigns a ScalesViewModelFactory to MainActivity's scalesViewModelFactory field after the
 * activity exists, since Android creates activities itself. injectMembers takes one factory from
 * the provider and delegates to the static setter, which can also be called directly with a
 * factory the caller already has.
 */
package ru.obmenia.scales.service.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ScalesViewModelFactory> scalesViewModelFactoryProvider;

  public MainActivity_MembersInjector(
      Provider<ScalesViewModelFactory> scalesViewModelFactoryProvider) {
    this.scalesViewModelFactoryProvider = scalesViewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ScalesViewModelFactory> scalesViewModelFactoryProvider) {
    return new MainActivity_MembersInjector(scalesViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectScalesViewModelFactory(instance, scalesViewModelFactoryProvider.get());
  }

  public static void injectScalesViewModelFactory(MainActivity instance,
      ScalesViewModelFactory scalesViewModelFactory) {
    // This is a plain field write with no null check, so a null argument is stored as is and
    // replaces any earlier factory.
    instance.scalesViewModelFactory = scalesViewModelFactory;
  }
}
