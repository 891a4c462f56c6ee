/*
 * Constructs HandlerCommandGetEncryptScenarioStatus instances from the settings manager and the
 * MSP password manager. create() builds the factory around the two providers. get() resolves them
 * per call and passes the values to newInstance(), where the handler constructor runs.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetEncryptScenarioStatus_Factory implements Factory<HandlerCommandGetEncryptScenarioStatus> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetEncryptScenarioStatus_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Stored providers are not invoked here, so a missing binding only fails once get() runs.
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetEncryptScenarioStatus get() {
    // Two provider lookups per call, in field order, followed by a fresh handler.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetEncryptScenarioStatus_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetEncryptScenarioStatus_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetEncryptScenarioStatus newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Keep this parameter order in line with the handler constructor, because get() depends on it.
    return new HandlerCommandGetEncryptScenarioStatus(settingsManager, passwordManager);
  }
}
