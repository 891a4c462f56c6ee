/*
 * Creates HandlerCommandUploadMarkingFile handlers for Dagger from six providers: the settings
 * manager, Context, a product repository, the MSP password manager, a CommandStateHandler and a
 * scales log repository. create builds the factory around the providers. get resolves each
 * provider once and passes the results to newInstance, which calls the handler constructor. Here
 * the settings manager comes first, and a product repository stands where the other factories put
 * a per-file repository or an importer, so the constructor order differs from its neighbours.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUploadMarkingFile_Factory implements Factory<HandlerCommandUploadMarkingFile> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * This field is named stateHandlerProvider, while the categories upload factory names the same
   * type commandStateHandlerProvider. The field name has no effect on which binding is used.
   */
  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandUploadMarkingFile_Factory(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> appContextProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandUploadMarkingFile get() {
    // A new handler is built on every call, with the providers queried in this order. Nothing is
    // cached in this factory.
    return newInstance(settingsManagerProvider.get(), appContextProvider.get(), productRepositoryProvider.get(), passwordManagerProvider.get(), stateHandlerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandUploadMarkingFile_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> appContextProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandUploadMarkingFile_Factory(settingsManagerProvider, appContextProvider, productRepositoryProvider, passwordManagerProvider, stateHandlerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandUploadMarkingFile newInstance(ISettingsManager settingsManager,
      Context appContext, IProductRepository productRepository,
      MSPPasswordManagerImpl passwordManager, CommandStateHandler stateHandler,
      ILogScalesRepository logScalesRepository) {
    // The settings manager comes first, then Context, following the handler constructor. The order
    // cannot silently swap because each type is unique.
    return new HandlerCommandUploadMarkingFile(settingsManager, appContext, productRepository, passwordManager, stateHandler, logScalesRepository);
  }
}
