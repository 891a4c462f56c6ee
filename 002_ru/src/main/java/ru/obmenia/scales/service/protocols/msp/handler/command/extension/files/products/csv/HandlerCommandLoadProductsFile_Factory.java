/*
 * Builds HandlerCommandLoadProductsFile instances for Dagger from five providers: the app Context,
 * a product repository, a settings manager, the MSP password manager and a scales log repository.
 * create() or the constructor only stores the providers and resolves nothing. get() pulls one
 * value from each provider at call time and hands them to newInstance(), which calls the handler
 * constructor with the same five arguments in the same order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadProductsFile_Factory implements Factory<HandlerCommandLoadProductsFile> {
  /**
   * The provider fields are read only inside get(), so a provider that cannot supply its value
   * fails on the first get() rather than when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadProductsFile_Factory(Provider<Context> appContextProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadProductsFile get() {
    // Every call asks all five providers again and builds a new handler with new. Arguments are
    // taken left to right in constructor order, and a null from any provider reaches the handler
    // unchecked.
    return newInstance(appContextProvider.get(), productRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadProductsFile_Factory create(
      Provider<Context> appContextProvider, Provider<IProductRepository> productRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadProductsFile_Factory(appContextProvider, productRepositoryProvider, settingsManagerProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Lets a caller pass ready objects and skip the providers entirely; the parameter order here
   * must track the handler constructor exactly.
   */
  public static HandlerCommandLoadProductsFile newInstance(Context appContext,
      IProductRepository productRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandLoadProductsFile(appContext, productRepository, settingsManager, passwordManager, logScalesRepository);
  }
}
