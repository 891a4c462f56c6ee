/*
 * Supplies HandlerCommandFormatLabelGet objects to Dagger, injecting only the settings manager and
 * the MSP password manager. Each get resolves both providers and builds a new handler through
 * newInstance. create is a static equivalent of the constructor and only stores the providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandFormatLabelGet_Factory implements Factory<HandlerCommandFormatLabelGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandFormatLabelGet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandFormatLabelGet get() {
    // Both dependencies are looked up on each call, so this factory adds no caching. Whether
    // handlers share the same settings or password manager object is decided by the providers.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandFormatLabelGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandFormatLabelGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandFormatLabelGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandFormatLabelGet(settingsManager, passwordManager);
  }
}
