/*
 * Creates HandlerCommandGetContentsListFromFolder instances from the settings manager, the MSP
 * password manager and a kotlinx CoroutineScope. Providers are stored at construction and resolved
 * lazily in get(), which delegates the actual constructor call to newInstance().
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetContentsListFromFolder_Factory implements Factory<HandlerCommandGetContentsListFromFolder> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * The CoroutineScope comes from its own provider, so the scope handed to the handler is fixed by
   * that binding rather than chosen here.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public HandlerCommandGetContentsListFromFolder_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public HandlerCommandGetContentsListFromFolder get() {
    // The three providers are queried left to right, and a fresh handler is returned every time.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), scopeProvider.get());
  }

  public static HandlerCommandGetContentsListFromFolder_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new HandlerCommandGetContentsListFromFolder_Factory(settingsManagerProvider, passwordManagerProvider, scopeProvider);
  }

  public static HandlerCommandGetContentsListFromFolder newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      CoroutineScope scope) {
    // Used by get(), and also open to callers that already hold the three dependencies.
    return new HandlerCommandGetContentsListFromFolder(settingsManager, passwordManager, scope);
  }
}
