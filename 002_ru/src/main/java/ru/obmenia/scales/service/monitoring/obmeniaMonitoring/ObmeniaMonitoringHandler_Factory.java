/*
 * Creates ObmeniaMonitoringHandler objects for Dagger from six providers: the settings manager, a
 * remote and a local ObmeniaMonitoring data source, Gson, Context and the password manager. get
 * resolves each provider once per call and hands the values to newInstance, which calls the
 * handler's constructor. create is a static way to build the factory itself.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.base.IPasswordManager;

public final class ObmeniaMonitoringHandler_Factory implements Factory<ObmeniaMonitoringHandler> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ObmeniaMonitoringRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ObmeniaMonitoringLocalDataSource> localDataSourceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IPasswordManager> passwordManagerProvider;

  public ObmeniaMonitoringHandler_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ObmeniaMonitoringRemoteDataSource> remoteDataSourceProvider,
      Provider<ObmeniaMonitoringLocalDataSource> localDataSourceProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<IPasswordManager> passwordManagerProvider) {
    // Stored without null checks, so a missing provider surfaces only as a NullPointerException
    // inside get.
    this.settingsManagerProvider = settingsManagerProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public ObmeniaMonitoringHandler get() {
    // Providers are read in argument order each time, so the remote data source is obtained before
    // the local one. Whether either is shared between handlers depends on its binding.
    return newInstance(settingsManagerProvider.get(), remoteDataSourceProvider.get(), localDataSourceProvider.get(), gsonProvider.get(), contextProvider.get(), passwordManagerProvider.get());
  }

  public static ObmeniaMonitoringHandler_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ObmeniaMonitoringRemoteDataSource> remoteDataSourceProvider,
      Provider<ObmeniaMonitoringLocalDataSource> localDataSourceProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<IPasswordManager> passwordManagerProvider) {
    return new ObmeniaMonitoringHandler_Factory(settingsManagerProvider, remoteDataSourceProvider, localDataSourceProvider, gsonProvider, contextProvider, passwordManagerProvider);
  }

  /**
   * Builds the handler from ready values, bypassing the providers, for code that already holds the
   * six dependencies.
   */
  public static ObmeniaMonitoringHandler newInstance(ISettingsManager settingsManager,
      ObmeniaMonitoringRemoteDataSource remoteDataSource,
      ObmeniaMonitoringLocalDataSource localDataSource, Gson gson, Context context,
      IPasswordManager passwordManager) {
    return new ObmeniaMonitoringHandler(settingsManager, remoteDataSource, localDataSource, gson, context, passwordManager);
  }
}
