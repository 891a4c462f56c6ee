/*
 * Supplies CopyScenariosDialogFragment with a ScalesViewModelFactory for Dagger. injectMembers
 * takes one factory from the provider and passes it to the static injectFactory, which writes the
 * fragment's field.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;

public final class CopyScenariosDialogFragment_MembersInjector implements MembersInjector<CopyScenariosDialogFragment> {
  private final Provider<ScalesViewModelFactory> factoryProvider;

  public CopyScenariosDialogFragment_MembersInjector(
      Provider<ScalesViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<CopyScenariosDialogFragment> create(
      Provider<ScalesViewModelFactory> factoryProvider) {
    return new CopyScenariosDialogFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(CopyScenariosDialogFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(CopyScenariosDialogFragment instance,
      ScalesViewModelFactory factory) {
    // A direct write from the same package, so the fragment's factory field cannot be private.
    // Until this runs, the field keeps its previous value.
    instance.factory = factory;
  }
}
