/*
 * Builds HandlerCommandCreateFileOrFolder handlers that receive a settings manager, an
 * MSPPasswordManagerImpl and an ILogScalesRepository. The factory holds one provider per
 * dependency. get() resolves them in that order and delegates to newInstance, the one spot where
 * the handler constructor is invoked. create is a static shortcut to the factory constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandCreateFileOrFolder_Factory implements Factory<HandlerCommandCreateFileOrFolder> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Resolved lazily, so the repository is obtained only when a handler is requested, not when this
   * factory is built.
   */
  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandCreateFileOrFolder_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandCreateFileOrFolder get() {
    // Each call yields a separate handler object. Any sharing of the settings manager or
    // repository across handlers comes from how their providers are bound.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandCreateFileOrFolder_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandCreateFileOrFolder_Factory(settingsManagerProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandCreateFileOrFolder newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandCreateFileOrFolder(settingsManager, passwordManager, logScalesRepository);
  }
}
