/*
 * Produces HandlerCommandUploadLabelImage objects from eight providers. They supply the password
 * manager, settings manager, command state handler, application context, a coroutine scope, a
 * ProductUpdateDateTimeManager, the log repository and an ILabelImageRepository. Constructing the
 * factory or calling create only records the providers. get() resolves each one at that moment and
 * forwards the eight values to newInstance, which always runs the handler's constructor, so
 * repeated get() calls give separate handlers. Unlike the plain upload and update factories, this
 * one also supplies a scope, the label image repository and the date-time manager, whose sharing
 * between handlers is set by their bindings.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HandlerCommandUploadLabelImage_Factory implements Factory<HandlerCommandUploadLabelImage> {
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<Context> appContextProvider;

  // Held as a provider, so the scope is looked up on every get() rather than fixed when the
  // factory is built.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  // Argument order starts with the password manager, unlike the other factories here. get() and
  // newInstance keep this same order, and newInstance passes the values in the handler
  // constructor's order.
  public HandlerCommandUploadLabelImage_Factory(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider) {
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.appContextProvider = appContextProvider;
    this.scopeProvider = scopeProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
  }

  @Override
  public HandlerCommandUploadLabelImage get() {
    // Called left to right: a failure in, say, productUpdateDateTimeManagerProvider means the log
    // and label image providers are never asked and no handler is made.
    return newInstance(passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), appContextProvider.get(), scopeProvider.get(), productUpdateDateTimeManagerProvider.get(), logScalesRepositoryProvider.get(), labelImageRepositoryProvider.get());
  }

  public static HandlerCommandUploadLabelImage_Factory create(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider) {
    return new HandlerCommandUploadLabelImage_Factory(passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, appContextProvider, scopeProvider, productUpdateDateTimeManagerProvider, logScalesRepositoryProvider, labelImageRepositoryProvider);
  }

  // Builds a handler from ready values, for callers that do not go through providers; every call
  // yields a new instance.
  public static HandlerCommandUploadLabelImage newInstance(
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler stateHandler, Context appContext, CoroutineScope scope,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      ILogScalesRepository logScalesRepository, ILabelImageRepository labelImageRepository) {
    return new HandlerCommandUploadLabelImage(passwordManager, settingsManager, stateHandler, appContext, scope, productUpdateDateTimeManager, logScalesRepository, labelImageRepository);
  }
}
