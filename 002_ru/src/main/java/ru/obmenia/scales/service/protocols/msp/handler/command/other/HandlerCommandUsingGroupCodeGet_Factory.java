/*
 * Supplies HandlerCommandUsingGroupCodeGet instances to Dagger by holding three providers and
 * resolving them only when a handler is requested. create wraps the providers. get pulls one value
 * from each provider and hands them to newInstance, which calls the handler constructor directly.
 * newInstance also serves callers that already hold the three dependencies.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUsingGroupCodeGet_Factory implements Factory<HandlerCommandUsingGroupCodeGet> {
  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stores the providers as given, without calling them or checking them for null, so nothing is
   * resolved at construction time.
   */
  public HandlerCommandUsingGroupCodeGet_Factory(
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.obmeniaProtocolSettingsManagerProvider = obmeniaProtocolSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandUsingGroupCodeGet get() {
    // Each call builds a new handler. The providers are queried left to right in parameter order:
    // both settings managers first, then the password manager.
    return newInstance(obmeniaProtocolSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandUsingGroupCodeGet_Factory create(
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandUsingGroupCodeGet_Factory(obmeniaProtocolSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandUsingGroupCodeGet newInstance(
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandUsingGroupCodeGet(obmeniaProtocolSettingsManager, settingsManager, passwordManager);
  }
}
