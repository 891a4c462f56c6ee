/*
 * Builds HandlerCommandUploadCsvQLoadDIGIProductButtonsFile instances for Dagger from eight
 * providers. It has the same seven dependencies as the DIGI file factory plus a
 * ProductUpdateDateTimeManager, which sits between the coroutine scope and the log repository.
 * Construction and create() only record the providers. get() resolves them all at call time and
 * routes the values through newInstance() into the handler constructor. Because the sequence is
 * positional, any dependency added to or reordered in the handler must be mirrored in the fields,
 * the constructor, get(), create() and newInstance() together.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.data.importer.FileImporterManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUploadCsvQLoadDIGIProductButtonsFile_Factory implements Factory<HandlerCommandUploadCsvQLoadDIGIProductButtonsFile> {
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Supplies the ProductUpdateDateTimeManager that this handler receives in sixth position. It is
   * an extra dependency compared with the DIGI file and Bizerba archive factories.
   */
  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<FileImporterManager> fileImporterManagerProvider;

  /**
   * Only assigns the eight providers. No provider is called here, so a failing binding surfaces in
   * get(), not in the constructor.
   */
  public HandlerCommandUploadCsvQLoadDIGIProductButtonsFile_Factory(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.appContextProvider = appContextProvider;
    this.scopeProvider = scopeProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public HandlerCommandUploadCsvQLoadDIGIProductButtonsFile get() {
    // Produces a new handler on every call after asking each of the eight providers for a value,
    // left to right. A null from any provider is forwarded to the handler unchanged.
    return newInstance(passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), appContextProvider.get(), scopeProvider.get(), productUpdateDateTimeManagerProvider.get(), logScalesRepositoryProvider.get(), fileImporterManagerProvider.get());
  }

  /**
   * Static wrapper that builds the factory from the eight providers without resolving them.
   */
  public static HandlerCommandUploadCsvQLoadDIGIProductButtonsFile_Factory create(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new HandlerCommandUploadCsvQLoadDIGIProductButtonsFile_Factory(passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, appContextProvider, scopeProvider, productUpdateDateTimeManagerProvider, logScalesRepositoryProvider, fileImporterManagerProvider);
  }

  /**
   * Bypasses the providers so callers can pass ready objects. Keep this parameter order in step
   * with the handler constructor.
   */
  public static HandlerCommandUploadCsvQLoadDIGIProductButtonsFile newInstance(
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler stateHandler, Context appContext, CoroutineScope scope,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      ILogScalesRepository logScalesRepository, FileImporterManager fileImporterManager) {
    return new HandlerCommandUploadCsvQLoadDIGIProductButtonsFile(passwordManager, settingsManager, stateHandler, appContext, scope, productUpdateDateTimeManager, logScalesRepository, fileImporterManager);
  }
}
