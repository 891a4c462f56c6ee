/*
 * Creates HandlerCommandClearNonStandardLabels handlers from a label template repository, a Gson
 * instance, a settings manager and the MSP password manager. get() resolves the four providers in
 * that order and passes the results to newInstance. A new handler is built for each call, while
 * the providers themselves stay held by the factory and are reused.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandClearNonStandardLabels_Factory implements Factory<HandlerCommandClearNonStandardLabels> {
  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Keeps the providers exactly as passed and resolves none of them, so creating the factory
   * touches neither the repository nor the settings.
   */
  public HandlerCommandClearNonStandardLabels_Factory(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandClearNonStandardLabels get() {
    // The label template repository is resolved first; if its provider throws, the Gson, settings
    // and password providers are not asked at all.
    return newInstance(labelTemplateRepositoryProvider.get(), gsonProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandClearNonStandardLabels_Factory create(
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandClearNonStandardLabels_Factory(labelTemplateRepositoryProvider, gsonProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandClearNonStandardLabels newInstance(
      ILabelTemplateRepository labelTemplateRepository, Gson gson, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandClearNonStandardLabels(labelTemplateRepository, gson, settingsManager, passwordManager);
  }
}
