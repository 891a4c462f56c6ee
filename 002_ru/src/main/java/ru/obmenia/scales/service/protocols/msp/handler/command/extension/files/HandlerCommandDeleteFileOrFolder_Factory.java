/*
 * Makes HandlerCommandDeleteFileOrFolder handlers from the same three dependencies as the
 * create-file handler: a settings manager, an MSPPasswordManagerImpl and an ILogScalesRepository.
 * The three providers are fixed at construction. get() draws one value from each and hands them to
 * newInstance. Callers that already own the objects can call newInstance directly and skip the
 * providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDeleteFileOrFolder_Factory implements Factory<HandlerCommandDeleteFileOrFolder> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * This provider is only read inside get(). Building the factory therefore never touches the
   * repository.
   */
  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandDeleteFileOrFolder_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandDeleteFileOrFolder get() {
    // The providers run in the order settings, password manager, repository. A provider that
    // throws stops handler creation before the constructor runs.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandDeleteFileOrFolder_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandDeleteFileOrFolder_Factory(settingsManagerProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandDeleteFileOrFolder newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandDeleteFileOrFolder(settingsManager, passwordManager, logScalesRepository);
  }
}
