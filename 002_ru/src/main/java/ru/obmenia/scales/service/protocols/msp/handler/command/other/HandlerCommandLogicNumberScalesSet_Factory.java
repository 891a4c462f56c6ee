/*
 * Creates HandlerCommandLogicNumberScalesSet handlers from a settings manager and
 * MSPPasswordManagerImpl. The constructor and create() only keep the providers. get() resolves
 * both and passes them to newInstance, so each request gets its own handler built from the current
 * provider results.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLogicNumberScalesSet_Factory implements Factory<HandlerCommandLogicNumberScalesSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandLogicNumberScalesSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandLogicNumberScalesSet get() {
    // The settings manager is resolved before the password manager; an exception from the first
    // stops the second lookup.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandLogicNumberScalesSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandLogicNumberScalesSet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Lets callers build the handler from ready dependencies without wrapping them in providers.
   */
  public static HandlerCommandLogicNumberScalesSet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandLogicNumberScalesSet(settingsManager, passwordManager);
  }
}
