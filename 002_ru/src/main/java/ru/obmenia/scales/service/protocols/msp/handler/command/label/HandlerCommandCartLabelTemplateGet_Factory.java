/*
 * Supplies HandlerCommandCartLabelTemplateGet objects to Dagger, wiring in only the settings
 * manager and the MSP password manager. create stores the two providers, and get resolves them on
 * every call and passes them to newInstance, so each get returns a newly constructed handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandCartLabelTemplateGet_Factory implements Factory<HandlerCommandCartLabelTemplateGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandCartLabelTemplateGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandCartLabelTemplateGet get() {
    // Settings are resolved before the password manager. Both are fetched anew on each call, so
    // any scoping of these objects comes from the supplied providers, not from this factory.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandCartLabelTemplateGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandCartLabelTemplateGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandCartLabelTemplateGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandCartLabelTemplateGet(settingsManager, passwordManager);
  }
}
