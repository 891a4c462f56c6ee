/*
 * Supplies HandlerCommandGetScaleLanguage objects for Dagger from a settings manager provider and
 * an MSP password manager provider. The static create method is the usual entry point for building
 * the factory. get resolves the settings manager first, then the password manager, and passes both
 * to newInstance. newInstance only calls the handler constructor, and the factory keeps no other
 * state.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetScaleLanguage_Factory implements Factory<HandlerCommandGetScaleLanguage> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetScaleLanguage_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetScaleLanguage get() {
    // Nothing is memoised: each invocation creates a distinct handler, though the injected
    // collaborators may still be shared singletons if their providers are scoped.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetScaleLanguage_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetScaleLanguage_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Usable without providers. The argument order mirrors the handler constructor, with the
   * settings manager first and the password manager second.
   */
  public static HandlerCommandGetScaleLanguage newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetScaleLanguage(settingsManager, passwordManager);
  }
}
