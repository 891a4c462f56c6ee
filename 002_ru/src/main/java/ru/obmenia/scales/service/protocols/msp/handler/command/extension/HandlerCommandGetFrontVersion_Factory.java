/*
 * Builds HandlerCommandGetFrontVersion instances from an Android Context, the settings manager and
 * the MSP password manager. Unlike most factories in this package, the Context comes first in
 * every argument list. The providers are resolved in get(), and newInstance() does the
 * construction.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetFrontVersion_Factory implements Factory<HandlerCommandGetFrontVersion> {
  /**
   * Named as the application context, but the factory does not check which Context the provider
   * returns.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetFrontVersion_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetFrontVersion get() {
    // Context, settings and password manager are resolved in that order on every call, and each
    // call produces a new handler.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetFrontVersion_Factory create(
      Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Stores the three providers as passed, unresolved.
    return new HandlerCommandGetFrontVersion_Factory(appContextProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetFrontVersion newInstance(Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // The Context is forwarded exactly as received, with no conversion or null check here.
    return new HandlerCommandGetFrontVersion(appContext, settingsManager, passwordManager);
  }
}
