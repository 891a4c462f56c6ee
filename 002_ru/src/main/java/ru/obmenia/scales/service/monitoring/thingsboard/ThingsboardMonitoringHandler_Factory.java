/*
 * Assembles ThingsboardMonitoringHandler objects for Dagger from six dependencies: settings, the
 * remote and local Thingsboard data sources, Gson, a Context and the password manager. The factory
 * holds one Provider per dependency and resolves none of them until get() runs. Each get()
 * resolves all six in constructor-parameter order and passes them to newInstance, so every call
 * produces a new handler. Whether the dependencies themselves are shared depends on how each
 * Provider is bound. The static create() takes providers, and newInstance takes values already in
 * hand.
 */
package ru.obmenia.scales.service.monitoring.thingsboard;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.base.IPasswordManager;

public final class ThingsboardMonitoringHandler_Factory implements Factory<ThingsboardMonitoringHandler> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ThingsboardRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ThingsboardLocalDataSource> localDataSourceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IPasswordManager> passwordManagerProvider;

  /**
   * The parameter order here and in create() and newInstance matches the handler's constructor.
   * All six types differ, so swapping two arguments fails to compile instead of wiring the wrong
   * dependency.
   */
  public ThingsboardMonitoringHandler_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ThingsboardRemoteDataSource> remoteDataSourceProvider,
      Provider<ThingsboardLocalDataSource> localDataSourceProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<IPasswordManager> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public ThingsboardMonitoringHandler get() {
    return newInstance(settingsManagerProvider.get(), remoteDataSourceProvider.get(), localDataSourceProvider.get(), gsonProvider.get(), contextProvider.get(), passwordManagerProvider.get());
  }

  public static ThingsboardMonitoringHandler_Factory create(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ThingsboardRemoteDataSource> remoteDataSourceProvider,
      Provider<ThingsboardLocalDataSource> localDataSourceProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<IPasswordManager> passwordManagerProvider) {
    return new ThingsboardMonitoringHandler_Factory(settingsManagerProvider, remoteDataSourceProvider, localDataSourceProvider, gsonProvider, contextProvider, passwordManagerProvider);
  }

  public static ThingsboardMonitoringHandler newInstance(ISettingsManager settingsManager,
      ThingsboardRemoteDataSource remoteDataSource,
      ThingsboardLocalDataSource localDataSource, Gson gson, Context context,
      IPasswordManager passwordManager) {
    return new ThingsboardMonitoringHandler(settingsManager, remoteDataSource, localDataSource, gson, context, passwordManager);
  }
}
