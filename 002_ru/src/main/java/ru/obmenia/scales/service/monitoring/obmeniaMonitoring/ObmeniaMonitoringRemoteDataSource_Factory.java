/*
 * Dagger factory for ObmeniaMonitoringRemoteDataSource, whose only dependency is a Context. get
 * reads contextProvider and passes the value through newInstance to the constructor.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObmeniaMonitoringRemoteDataSource_Factory implements Factory<ObmeniaMonitoringRemoteDataSource> {
  private final Provider<Context> contextProvider;

  public ObmeniaMonitoringRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObmeniaMonitoringRemoteDataSource get() {
    // A Context is requested on every get, and newInstance always uses new, so each returned data
    // source is a separate object even if the Context is shared.
    return newInstance(contextProvider.get());
  }

  public static ObmeniaMonitoringRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new ObmeniaMonitoringRemoteDataSource_Factory(contextProvider);
  }

  public static ObmeniaMonitoringRemoteDataSource newInstance(Context context) {
    return new ObmeniaMonitoringRemoteDataSource(context);
  }
}
