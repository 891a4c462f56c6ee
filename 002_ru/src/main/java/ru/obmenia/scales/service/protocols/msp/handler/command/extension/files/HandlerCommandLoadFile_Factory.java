/*
 * Builds HandlerCommandLoadFile handlers from a settings manager, an MSPPasswordManagerImpl and an
 * ILogScalesRepository. The three providers are stored as given, without checks. get() resolves
 * them in that order and passes the results to newInstance, which is the only place the handler
 * constructor runs. create is the static counterpart of the factory constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadFile_Factory implements Factory<HandlerCommandLoadFile> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stored as a provider, so the repository is fetched per handler rather than once for the
   * factory.
   */
  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadFile_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadFile get() {
    // Calls the three providers on every invocation. Whether successive handlers share a
    // repository depends on that provider's binding.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadFile_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadFile_Factory(settingsManagerProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandLoadFile newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandLoadFile(settingsManager, passwordManager, logScalesRepository);
  }
}
