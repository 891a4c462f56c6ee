/*
 * Builds HandlerCommandLabelRotateValueSet instances from the same two providers as the
 * rotate-value get factory above. get resolves both providers on every call and forwards the
 * values through newInstance to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLabelRotateValueSet_Factory implements Factory<HandlerCommandLabelRotateValueSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandLabelRotateValueSet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // The providers are only stored here. A null provider is not caught until get calls it and
    // throws a NullPointerException.
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandLabelRotateValueSet get() {
    // Both providers are resolved again on each call, settings first. Nothing from an earlier call
    // is reused by this factory.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandLabelRotateValueSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandLabelRotateValueSet_Factory(
        settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandLabelRotateValueSet newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Returns a new handler on every call, with settings manager first and password manager
    // second.
    return new HandlerCommandLabelRotateValueSet(settingsManager, passwordManager);
  }
}
