/*
 * Builds HandlerCommandDatamatrixLabelItemGet objects for Dagger. The constructor or create holds
 * three providers unchanged. Each get call then takes a settings manager, a label template
 * repository and an MSPPasswordManagerImpl from them. It passes all three to newInstance, which
 * calls the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDatamatrixLabelItemGet_Factory implements Factory<HandlerCommandDatamatrixLabelItemGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ILabelTemplateRepository> labelRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stores the providers without resolving or null-checking them, so a null provider fails only
   * when get runs.
   */
  public HandlerCommandDatamatrixLabelItemGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILabelTemplateRepository> labelRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.labelRepositoryProvider = labelRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandDatamatrixLabelItemGet get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. If
    // one throws, the later ones are not asked and no handler is built. Every call returns a new
    // handler.
    return newInstance(settingsManagerProvider.get(), labelRepositoryProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandDatamatrixLabelItemGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILabelTemplateRepository> labelRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandDatamatrixLabelItemGet_Factory(settingsManagerProvider, labelRepositoryProvider, passwordManagerProvider);
  }

  public static HandlerCommandDatamatrixLabelItemGet newInstance(
      ISettingsManager settingsManager, ILabelTemplateRepository labelRepository,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandDatamatrixLabelItemGet(settingsManager, labelRepository, passwordManager);
  }
}
