/*
 * Produces HandlerCommandTypeDeviceGet handlers, which need only a settings manager: get()
 * resolves that one provider and passes the result to newInstance, creating a new handler on each
 * call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class HandlerCommandTypeDeviceGet_Factory implements Factory<HandlerCommandTypeDeviceGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  public HandlerCommandTypeDeviceGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider) {
    // The provider is stored unresolved and unchecked, so a null provider shows up only as an
    // exception from get().
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public HandlerCommandTypeDeviceGet get() {
    return newInstance(settingsManagerProvider.get());
  }

  public static HandlerCommandTypeDeviceGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider) {
    return new HandlerCommandTypeDeviceGet_Factory(settingsManagerProvider);
  }

  public static HandlerCommandTypeDeviceGet newInstance(ISettingsManager settingsManager) {
    return new HandlerCommandTypeDeviceGet(settingsManager);
  }
}
