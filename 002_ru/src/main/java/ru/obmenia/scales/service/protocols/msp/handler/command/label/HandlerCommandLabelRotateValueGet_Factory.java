/*
 * Builds HandlerCommandLabelRotateValueGet instances from a settings-manager provider and a
 * password-manager provider. get resolves both providers on every call and hands the values to
 * newInstance, which calls the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLabelRotateValueGet_Factory implements Factory<HandlerCommandLabelRotateValueGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandLabelRotateValueGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandLabelRotateValueGet get() {
    // The settings provider is asked before the password provider. If the first one throws, the
    // second is never called.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandLabelRotateValueGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandLabelRotateValueGet_Factory(
        settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandLabelRotateValueGet newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Constructs a new handler on every call from dependencies the caller supplies directly, with
    // no provider involved.
    return new HandlerCommandLabelRotateValueGet(settingsManager, passwordManager);
  }
}
