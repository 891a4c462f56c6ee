/*
 * Supplies DownloadConfigFileMonitoringTaskHandler instances from five providers: an application
 * Context, ISettingsManager, MSPPasswordManagerImpl, Gson and IMonitoringSettingsManager. The
 * providers are held unresolved and read only inside get(). get() passes their values straight to
 * newInstance() and on to the handler constructor in the same order.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class DownloadConfigFileMonitoringTaskHandler_Factory implements Factory<DownloadConfigFileMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * This provider uses the concrete MSPPasswordManagerImpl type, so the binding must expose that
   * class itself.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  public DownloadConfigFileMonitoringTaskHandler_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.gsonProvider = gsonProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
  }

  @Override
  public DownloadConfigFileMonitoringTaskHandler get() {
    // Resolves each provider once per call, from left to right, and returns a brand-new handler.
    // Repeated calls never share a handler through this factory.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), gsonProvider.get(), monitoringSettingsManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It resolves none of the providers.
   */
  public static DownloadConfigFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    return new DownloadConfigFileMonitoringTaskHandler_Factory(appContextProvider, settingsManagerProvider, passwordManagerProvider, gsonProvider, monitoringSettingsManagerProvider);
  }

  /**
   * Builds the handler from ready values in constructor order; get() delegates here.
   */
  public static DownloadConfigFileMonitoringTaskHandler newInstance(Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager, Gson gson,
      IMonitoringSettingsManager monitoringSettingsManager) {
    return new DownloadConfigFileMonitoringTaskHandler(appContext, settingsManager, passwordManager, gson, monitoringSettingsManager);
  }
}
