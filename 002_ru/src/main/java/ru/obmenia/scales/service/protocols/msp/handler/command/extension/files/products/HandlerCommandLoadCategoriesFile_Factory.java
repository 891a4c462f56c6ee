/*
 * Builds HandlerCommandLoadCategoriesFile objects for Dagger injection from five providers: an
 * Android Context, a category repository, the MSP password manager, the settings manager and a
 * scales log repository. The static create method wraps the providers in a factory. Each get call
 * pulls one value from every provider and hands them to newInstance, which calls the handler
 * constructor in the same fixed order. newInstance can also be called directly with ready objects,
 * without going through the providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadCategoriesFile_Factory implements Factory<HandlerCommandLoadCategoriesFile> {
  /**
   * Providers are stored without checks, so a null one fails with a NullPointerException only when
   * get is called, not when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadCategoriesFile_Factory(Provider<Context> appContextProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadCategoriesFile get() {
    // Every call builds a new handler and asks each provider again, in left-to-right argument
    // order. Whether the dependencies themselves are shared depends on how those providers are
    // bound.
    return newInstance(appContextProvider.get(), categoryRepositoryProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadCategoriesFile_Factory create(
      Provider<Context> appContextProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadCategoriesFile_Factory(appContextProvider, categoryRepositoryProvider, passwordManagerProvider, settingsManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandLoadCategoriesFile newInstance(Context appContext,
      ICategoryRepository categoryRepository, MSPPasswordManagerImpl passwordManager,
      ISettingsManager settingsManager, ILogScalesRepository logScalesRepository) {
    // Argument order must match the handler's constructor. All five types differ, so a mismatch
    // fails to compile rather than silently swapping values.
    return new HandlerCommandLoadCategoriesFile(appContext, categoryRepository, passwordManager, settingsManager, logScalesRepository);
  }
}
