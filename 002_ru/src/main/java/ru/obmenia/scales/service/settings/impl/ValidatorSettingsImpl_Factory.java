/*
 * Builds ValidatorSettingsImpl objects from two providers, one for the label template repository
 * and one for Gson. Each get() call asks both providers for a value and passes them to
 * newInstance, which calls the constructor. Whether the repository or Gson object is shared
 * between instances depends on how those providers are bound.
 */
package ru.obmenia.scales.service.settings.impl;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;

public final class ValidatorSettingsImpl_Factory implements Factory<ValidatorSettingsImpl> {
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ValidatorSettingsImpl_Factory(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ValidatorSettingsImpl get() {
    // Providers are called in constructor argument order, the repository first and then Gson, and
    // a fresh ValidatorSettingsImpl results from every call.
    return newInstance(labelTemplateRepositoryProvider.get(), gsonProvider.get());
  }

  public static ValidatorSettingsImpl_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new ValidatorSettingsImpl_Factory(labelTemplateRepositoryProvider, gsonProvider);
  }

  /**
   * Lets a caller that already holds both dependencies construct the object directly, without
   * going through providers.
   */
  public static ValidatorSettingsImpl newInstance(ILabelTemplateRepository labelTemplateRepository,
      Gson gson) {
    return new ValidatorSettingsImpl(labelTemplateRepository, gson);
  }
}
