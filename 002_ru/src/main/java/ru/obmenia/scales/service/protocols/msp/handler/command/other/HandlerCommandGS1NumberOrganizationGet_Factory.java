/*
 * Produces HandlerCommandGS1NumberOrganizationGet objects from a settings-manager provider and an
 * MSPPasswordManagerImpl provider. The providers are kept as final fields and queried only inside
 * get(). Each call therefore creates a separate handler with the dependencies the providers return
 * at that moment.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGS1NumberOrganizationGet_Factory implements Factory<HandlerCommandGS1NumberOrganizationGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGS1NumberOrganizationGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGS1NumberOrganizationGet get() {
    // The settings manager comes first and the password manager second, matching the parameter
    // order of newInstance and the handler constructor.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It does no validation, so a null provider
   * shows up only as a NullPointerException when get() runs.
   */
  public static HandlerCommandGS1NumberOrganizationGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGS1NumberOrganizationGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGS1NumberOrganizationGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGS1NumberOrganizationGet(settingsManager, passwordManager);
  }
}
