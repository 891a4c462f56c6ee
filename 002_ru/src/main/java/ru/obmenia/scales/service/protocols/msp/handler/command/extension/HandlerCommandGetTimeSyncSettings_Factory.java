/*
 * Supplies HandlerCommandGetTimeSyncSettings objects to Dagger from a single settings manager
 * provider. Unlike most sibling factories, no password manager is injected. get resolves the
 * settings manager and passes it to newInstance, which calls the constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class HandlerCommandGetTimeSyncSettings_Factory implements Factory<HandlerCommandGetTimeSyncSettings> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  public HandlerCommandGetTimeSyncSettings_Factory(
      Provider<ISettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public HandlerCommandGetTimeSyncSettings get() {
    // Asks the provider on every call, so each request yields a separate handler instance.
    return newInstance(settingsManagerProvider.get());
  }

  public static HandlerCommandGetTimeSyncSettings_Factory create(
      Provider<ISettingsManager> settingsManagerProvider) {
    return new HandlerCommandGetTimeSyncSettings_Factory(settingsManagerProvider);
  }

  /**
   * Needs only the settings manager, matching the one-argument handler constructor.
   */
  public static HandlerCommandGetTimeSyncSettings newInstance(
      ISettingsManager settingsManager) {
    return new HandlerCommandGetTimeSyncSettings(settingsManager);
  }
}
