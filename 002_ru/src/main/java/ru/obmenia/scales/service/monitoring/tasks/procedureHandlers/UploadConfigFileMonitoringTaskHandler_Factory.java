/*
 * Supplies UploadConfigFileMonitoringTaskHandler instances from seven providers: an application
 * Context, ISettingsManager, MSPPasswordManagerImpl, Gson, IMonitoringSettingsManager,
 * ExternalAppManager and IValidatorSettings. This is the widest dependency set among these handler
 * factories. The providers are held unresolved and read only in get(). Their values flow through
 * newInstance() to the handler constructor in declaration order.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class UploadConfigFileMonitoringTaskHandler_Factory implements Factory<UploadConfigFileMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  /**
   * ExternalAppManager and IValidatorSettings appear only in this factory among the ones shown
   * here.
   */
  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public UploadConfigFileMonitoringTaskHandler_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.gsonProvider = gsonProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public UploadConfigFileMonitoringTaskHandler get() {
    // Resolves all seven providers from left to right on every call and returns a fresh handler. A
    // failure in any provider propagates before the handler is constructed.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), gsonProvider.get(), monitoringSettingsManagerProvider.get(), externalAppManagerProvider.get(), validatorSettingsProvider.get());
  }

  /**
   * Static equivalent of the constructor. None of the seven providers is resolved here.
   */
  public static UploadConfigFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new UploadConfigFileMonitoringTaskHandler_Factory(appContextProvider, settingsManagerProvider, passwordManagerProvider, gsonProvider, monitoringSettingsManagerProvider, externalAppManagerProvider, validatorSettingsProvider);
  }

  /**
   * Builds the handler from ready values. get() delegates here, so any change to the handler
   * constructor's parameters must be mirrored in this signature and in get().
   */
  public static UploadConfigFileMonitoringTaskHandler newInstance(Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager, Gson gson,
      IMonitoringSettingsManager monitoringSettingsManager,
      ExternalAppManager externalAppManager, IValidatorSettings validatorSettings) {
    return new UploadConfigFileMonitoringTaskHandler(appContext, settingsManager, passwordManager, gson, monitoringSettingsManager, externalAppManager, validatorSettings);
  }
}
