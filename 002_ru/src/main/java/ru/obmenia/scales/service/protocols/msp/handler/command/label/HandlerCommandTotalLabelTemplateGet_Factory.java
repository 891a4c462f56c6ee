/*
 * Supplies HandlerCommandTotalLabelTemplateGet handlers, which need only the settings manager and
 * the password manager and no template repository, unlike the setter factories beside it. get()
 * resolves both providers in that order and passes the values through newInstance to the
 * constructor, while create() is the static entry that wraps the providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandTotalLabelTemplateGet_Factory implements Factory<HandlerCommandTotalLabelTemplateGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stores the providers unresolved, so nothing is looked up until get() runs.
   */
  public HandlerCommandTotalLabelTemplateGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandTotalLabelTemplateGet get() {
    // Returns a new handler on every call, each built from whatever the two providers yield at
    // that moment.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandTotalLabelTemplateGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandTotalLabelTemplateGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandTotalLabelTemplateGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandTotalLabelTemplateGet(settingsManager, passwordManager);
  }
}
