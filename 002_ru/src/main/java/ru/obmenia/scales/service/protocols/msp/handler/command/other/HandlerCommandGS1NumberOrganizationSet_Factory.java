/*
 * Creates HandlerCommandGS1NumberOrganizationSet handlers that pair a settings manager with
 * MSPPasswordManagerImpl. Both providers are captured once at construction and consulted on every
 * get(). A previous handler is never reused, because newInstance always calls the constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGS1NumberOrganizationSet_Factory implements Factory<HandlerCommandGS1NumberOrganizationSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Holds the provider rather than a resolved password manager, so the lookup waits until a
   * handler is actually requested.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGS1NumberOrganizationSet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGS1NumberOrganizationSet get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGS1NumberOrganizationSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGS1NumberOrganizationSet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Skips the providers entirely; passing the dependencies directly gives the same handler get()
   * would build from those values.
   */
  public static HandlerCommandGS1NumberOrganizationSet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGS1NumberOrganizationSet(settingsManager, passwordManager);
  }
}
