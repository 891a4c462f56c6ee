/*
 * Supplies HandlerCommandGetScaleLanguage objects for Dagger from a settings manager provider, an
 * MSP password manager provider and a command state handler provider. The static create method is
 * the usual entry point for building the factory. get resolves them in that order and passes them
 * to newInstance. newInstance only calls the handler constructor, and the factory keeps no other
 * state.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetScaleLanguage_Factory implements Factory<HandlerCommandGetScaleLanguage> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  public HandlerCommandGetScaleLanguage_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<CommandStateHandler> stateHandlerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
  }

  @Override
  public HandlerCommandGetScaleLanguage get() {
    // Nothing is memoised: each invocation creates a distinct handler, though the injected
    // collaborators may still be shared singletons if their providers are scoped.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), stateHandlerProvider.get());
  }

  public static HandlerCommandGetScaleLanguage_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<CommandStateHandler> stateHandlerProvider) {
    return new HandlerCommandGetScaleLanguage_Factory(settingsManagerProvider, passwordManagerProvider, stateHandlerProvider);
  }

  /**
   * Usable without providers. The argument order mirrors the handler constructor, with the
   * settings manager first, the password manager second and the state handler third.
   */
  public static HandlerCommandGetScaleLanguage newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, CommandStateHandler stateHandler) {
    return new HandlerCommandGetScaleLanguage(settingsManager, passwordManager, stateHandler);
  }
}
