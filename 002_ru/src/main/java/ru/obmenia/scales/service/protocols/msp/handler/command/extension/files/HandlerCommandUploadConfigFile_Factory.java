/*
 * Builds HandlerCommandUploadConfigFile objects from nine providers. Five are specific to this
 * handler: the application context, a Gson instance, a coroutine scope, validator settings and the
 * external app manager. The other four are the log repository, settings manager, state handler and
 * password manager that the other factories here also pass. Construction and create only store the
 * providers. get() resolves all nine at call time and passes them, in constructor order, to
 * newInstance, which always creates a fresh handler. Whether the Gson, scope or managers are
 * shared between handlers is decided by the providers' bindings.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HandlerCommandUploadConfigFile_Factory implements Factory<HandlerCommandUploadConfigFile> {
  private final Provider<Context> appContextProvider;

  private final Provider<Gson> gsonProvider;

  // Resolved once per get(), so each handler holds whatever scope the binding supplies at that
  // moment; the factory itself keeps no scope.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  // No provider is checked for null here; a null one surfaces as a NullPointerException on the
  // first get().
  public HandlerCommandUploadConfigFile_Factory(Provider<Context> appContextProvider,
      Provider<Gson> gsonProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.gsonProvider = gsonProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandUploadConfigFile get() {
    // Providers are called left to right in constructor order. An exception from any of them, for
    // example the validator settings, stops the remaining ones from being resolved and leaves no
    // handler built.
    return newInstance(appContextProvider.get(), gsonProvider.get(), coroutineScopeProvider.get(), validatorSettingsProvider.get(), externalAppManagerProvider.get(), logScalesRepositoryProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), passwordManagerProvider.get());
  }

  // Static equivalent of the constructor, letting callers obtain a factory without naming the
  // constructor.
  public static HandlerCommandUploadConfigFile_Factory create(
      Provider<Context> appContextProvider, Provider<Gson> gsonProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandUploadConfigFile_Factory(appContextProvider, gsonProvider, coroutineScopeProvider, validatorSettingsProvider, externalAppManagerProvider, logScalesRepositoryProvider, settingsManagerProvider, stateHandlerProvider, passwordManagerProvider);
  }

  // Accepts ready values so callers can build a handler without providers; each call constructs a
  // new instance.
  public static HandlerCommandUploadConfigFile newInstance(Context appContext, Gson gson,
      CoroutineScope coroutineScope, IValidatorSettings validatorSettings,
      ExternalAppManager externalAppManager, ILogScalesRepository logScalesRepository,
      ISettingsManager settingsManager, CommandStateHandler stateHandler,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandUploadConfigFile(appContext, gson, coroutineScope, validatorSettings, externalAppManager, logScalesRepository, settingsManager, stateHandler, passwordManager);
  }
}
